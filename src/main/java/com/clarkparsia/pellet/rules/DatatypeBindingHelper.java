/*
 * It is a test helper: it binds no variable and needs every variable of the atom bound before it
 * runs. rebind decides once per binding whether the literal lies in the datatype, and
 * selectNextBinding reports that result at most once. The incoming binding therefore either passes
 * through unchanged or is dropped.
 */
package com.clarkparsia.pellet.rules;

import java.util.Collection;
import java.util.Collections;

import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.util.terms.TermCollector;

/**
 * Keeps a binding only when the literal bound in it is in the data range of a data range atom, as
 * the datatype reasoner decides.
 */
public class DatatypeBindingHelper implements BindingHelper {
	private final CompletionStrategy strategy;

	private final DatatypeAtom atom;

	private boolean holds;

	public DatatypeBindingHelper(CompletionStrategy strategy, DatatypeAtom atom) {
		this.strategy = strategy;
		this.atom = atom;
	}

	@Override
	public Collection<? extends Variable> getBindableVars(Collection<Variable> bound) {
		return Collections.emptySet();
	}

	@Override
	public Collection<? extends Variable> getPrerequisiteVars(Collection<Variable> bound) {
		return TermCollector.collect( atom, Variable.class );
	}

	@Override
	public void rebind(VariableBinding binding) {
		// The literal comes from the binding when the atom holds a variable, and otherwise it is
		// the atom's constant.
		Literal lit = atom.getLiteral().isVariable() ? (Literal) binding.apply( (Variable) atom.getLiteral() ) : atom.getLiteral();
		DatatypeReasoner dtReasoner = strategy.getABox().getDatatypeReasoner();
		holds = dtReasoner.isSatisfiable( Collections.<Datatype> singleton( atom.getDatatype() ), dtReasoner.getValue( lit ) );
	}

	@Override
	public boolean selectNextBinding() {
		boolean result = holds;
		// Clearing the flag makes the second call return false, which ends the generator's loop
		// after at most one match.
		holds = false;
		return result;
	}

	/**
	 * There is nothing to add, because the incoming binding already holds every variable of the
	 * atom.
	 */
	@Override
	public void setCurrentBinding(VariableBinding currentBinding) {
	}
}
