/*
 * Works as a binding helper that binds no variables and only tests. It needs every variable of its
 * function evaluation to be bound first. rebind evaluates the registered function against the
 * current binding, and selectNextBinding then reports that result once. As a result, a binding
 * passes at most once per rebind.
 */
package com.clarkparsia.pellet.rules;

import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;

import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.function.FunctionArgs;
import com.clarkparsia.pellet.function.FunctionImpl;
import com.clarkparsia.pellet.function.FunctionRegistry;

/**
 * Keeps a binding only when a built-in test, such as a comparison, holds for it.
 */
public class FilterBindingHelper implements BindingHelper {
	public static final Logger log = Logger.getLogger( FilterBindingHelper.class.getName() );

	private final FunctionImpl function;

	private final FunctionEval eval;

	private boolean holds;

	public FilterBindingHelper(final FunctionFilter atom) {
		eval = atom.getFunctionEval();
		// The implementation is looked up once, when the helper is built, from the function the
		// evaluation names.
		function = FunctionRegistry.getImpl( eval.getFunction() );
	}

	@Override
	public Collection<? extends Variable> getBindableVars(final Collection<Variable> bound) {
		return Collections.emptySet();
	}

	@Override
	public Collection<? extends Variable> getPrerequisiteVars(final Collection<Variable> bound) {
		// The test can run only after all of these are bound, since the helper supplies none of
		// them itself.
		return VariableUtils.getVars( eval );
	}

	@Override
	public void rebind(final VariableBinding binding) {
		// Reset first, so a failed evaluation leaves the test false rather than keeping the
		// previous binding's result.
		holds = false;
		try {
			// A failing function is logged and treated as a test that does not hold.
			holds = Literals.TRUE.equals( function.eval( new FunctionArgs( binding, eval ) ) );
		}
		catch( Exception e ) {
			log.warning( "Function evaluation error: " + e );
		}
	}

	@Override
	public boolean selectNextBinding() {
		boolean result = holds;
		// Clearing the flag makes the next call return false, so each rebind yields at most one
		// passing binding.
		holds = false;
		return result;
	}

	@Override
	public void setCurrentBinding(final VariableBinding currentBinding) {
	}
}
