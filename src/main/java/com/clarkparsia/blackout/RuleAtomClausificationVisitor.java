/*
 * Converts rule atoms from the Pellet term API, one visit at a time, into internal terms and
 * collects them in a body set or a head set, chosen by a flag the caller sets beforehand.
 * Variables, constants and nested function calls go through one cache shared by body and head. As
 * a result, a variable that appears in both parts becomes the same internal variable. An
 * unsupported atom clears a success flag and logs a warning, but visiting goes on. The caller
 * calls setBody, visits the atoms, then calls getResult with the same flag still set.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Visitor class used to convert, atom-by-atom, the atoms of rules to the blackout's internal representation.
 * <p/>
 * Before visiting an atom, call {@link #setBody(boolean)} to set the current flag (body or head); the converted
 * terms are collected separately for body and head.
 * <p/>
 * The visitor tries to visit all atoms even if one of them is not supported in order to report as many problems as
 * possible.
 *
 */
final class RuleAtomClausificationVisitor extends BaseTermVisitorVoid {

	/**
	 * Starts true and is only ever cleared, so after one unsupported atom every later getResult
	 * call returns null, for the body and the head alike.
	 */
	private boolean success = true;
	/**
	 * Linked sets keep insertion order and drop duplicates, so a class assertion written twice
	 * yields one term.
	 */
	private Set<Term> mBodyTerms = Sets.newLinkedHashSet();
	private Set<Term> mHeadTerms = Sets.newLinkedHashSet();
	/**
	 * One counter serves body and head: the first new variable gets index 0, the next gets 1, and
	 * so on.
	 */
	private int mNextVariableIndex = 0;
	/**
	 * Maps each source term already converted to its internal term, so every repeat of a variable
	 * or constant reuses the first result.
	 */
	private Map<com.clarkparsia.pellet.api.term.Term, Term> mVarsMap = Maps.newHashMap();
	private static final Logger LOGGER = LoggerFactory.getLogger(RuleAtomClausificationVisitor.class);

	/**
	 * Defaults to false, so atoms visited before any setBody call go into the head set.
	 */
	private boolean isBody;

	/**
	 * Constructor.
	 */
	protected RuleAtomClausificationVisitor() {
	}

	/**
	 * Retrieves the internal representation of the visited body or head atoms, depending on the current flag, or
	 * returns null if an unsupported atom was visited.
	 *
	 * @return the internal representation of the visited atoms or null if an atom was not supported
	 */
	protected Term[] getResult() {
		if (!success) {
			return null;
		}
		else {
			// The flag at call time, not at visit time, picks the set, and the array follows
			// insertion order.
			return isBody ? mBodyTerms.toArray(new Term[0]) : mHeadTerms.toArray(new Term[0]);
		}
	}

	/**
	 * Any atom type without its own visit overload lands here; recording failure instead of
	 * throwing lets later atoms still be checked and logged.
	 */
	@Override
	public void defaultVisit(com.clarkparsia.pellet.api.term.Term term) {
		success = false;
		LOGGER.warn("The rule contains an unsupported atom: {}", term.toString());
	}

	@Override
	public void visit(ObjectPropertyAssertion assertion) {
		Individual subject = assertion.getSubject();
		ObjectProperty property = assertion.getProperty();
		Individual object = assertion.getObject();

		// Subject and object are converted before the property kind is checked, so their variables
		// take indexes even when the atom is then rejected.
		Term X_0 = getFunctionArg(subject);
		Term X_1 = getFunctionArg(object);

		// A named property becomes a predicate atom over subject and object; a property variable
		// becomes an argument of a generic fact atom ordered subject, property, object.
		if (property instanceof NamedObjectProperty) {
			addTerm(OrtizTermFactory.propertyAssertion(property, X_0, X_1));
		}
		else if (property instanceof ObjectPropertyVariable) {
			// The property variable goes through the same cache, so if it is reused elsewhere in
			// the rule it maps to the same internal variable.
			Variable X_3 = (Variable) getFunctionArg(property);
			addTerm(OrtizTermFactory.propertyFactAssertion(X_0, X_3, X_1));
		}
		else {
			success = false;
			LOGGER.warn("The rule contains an unsupported atom: {}", assertion.toString());
		}
	}

	@Override
	public void visit(DataPropertyAssertion assertion) {
		Individual subject = assertion.getSubject();
		DataProperty property = assertion.getProperty();
		com.clarkparsia.pellet.api.term.entity.Literal object = assertion.getObject();

		Term X_0 = getFunctionArg(subject);
		Term X_1 = getFunctionArg(object);

		// Same three-way split as for object properties, with a literal as the object.
		if (property instanceof NamedDataProperty) {
			addTerm(OrtizTermFactory.propertyAssertion(property, X_0, X_1));
		}
		else if (property instanceof DataPropertyVariable) {
			Variable X_2 = (Variable) getFunctionArg(property);
			addTerm(OrtizTermFactory.propertyFactAssertion(X_0, X_2, X_1));
		}
		else {
			success = false;
			LOGGER.warn("The rule contains an unsupported atom: {}", assertion.toString());
		}
	}

	@Override
	public void visit(TypeAssertion assertion) {
		ClassExpression classExpression = assertion.getType();
		Individual individual = assertion.getIndividual();

		Term X_0 = getFunctionArg(individual);

		// A named class gives a one-argument class atom; a class variable gives a two-argument
		// type atom over individual and variable; any other class expression is rejected.
		if (classExpression instanceof NamedClass) {
			addTerm(OrtizTermFactory.classAssertion((NamedClass) classExpression, X_0));
		}
		else if (classExpression instanceof ClassVariable) {
			Variable X_1 = (Variable) getFunctionArg(classExpression);
			addTerm(OrtizTermFactory.typeAssertion(X_0, X_1));
		}
		else {
			success = false;
			LOGGER.warn("The rule contains an unsupported atom: {}", assertion.toString());
		}
	}

	@Override
	public void visit(DirectTypeAssertion assertion) {
		ClassExpression classExpression = assertion.getType();
		Individual individual = assertion.getIndividual();

		// Unlike TypeAssertion, the class expression is converted whatever its kind, so no case is
		// rejected here.
		Term X_0 = getFunctionArg(individual);
		Term X_1 = getFunctionArg(classExpression);

		addTerm(OrtizTermFactory.directTypeAssertion(X_0, X_1));
	}

	@Override
	public void visit(SameIndividual assertion) {
		Individual[] args = assertion.getArgs().toArray(new Individual[0]);

		// Only adjacent pairs are linked: for a, b, c it adds a = b and b = c, so n arguments give
		// n-1 atoms, and one argument gives none.
		for (int i = 0; i < args.length - 1; i++) {
			addTerm(OrtizTermFactory.equalityAssertion(getFunctionArg(args[i]), getFunctionArg(args[i + 1])));
		}
	}

	@Override
	public void visit(DifferentIndividuals assertion) {
		Individual[] args = assertion.getArgs().toArray(new Individual[0]);

		// Every pair is added: a, b, c gives a≠b, a≠c and b≠c, so n arguments give n(n-1)/2 atoms.
		for (int i = 0; i < args.length - 1; i++) {
			for (int j = i + 1; j < args.length; j++) {
				addTerm(OrtizTermFactory.inequalityAssertion(getFunctionArg(args[i]), getFunctionArg(args[j])));
			}
		}
	}

	@Override
	public void visit(FunctionFilter assertion) {
		// A filter binds no variable, so passing null selects the eval form of the built-in.
		processSWRLBuiltIn(assertion.getFunctionEval(), null);
	}

	@Override
	public void visit(FunctionBind bind) {
		processSWRLBuiltIn(bind.getFunctionEval(), bind.getVar());
	}

	private void processSWRLBuiltIn(FunctionEval assertion, com.clarkparsia.pellet.api.term.entity.Variable bindVar) {
		addTerm(createSWRLBuiltIn(assertion, bindVar));
	}

	private Term createSWRLBuiltIn(FunctionEval assertion, com.clarkparsia.pellet.api.term.entity.Variable bindVar) {
		// In the head, failure is recorded, but the term is still built and added; getResult will
		// then return null.
		if (!isBody) {
			success = false;
			LOGGER.warn("The rule contains an unsupported head atom: {}", assertion.toString());
		}

		List<Term> args = Lists.newArrayList();
		boolean isBind = bindVar != null;
		// For a bind, the bound variable comes first: binding ?x to f(a, b) gives the argument
		// list [x, a, b].
		if (isBind) {
			args.add(getFunctionArg(bindVar));
		}
		for (FunctionArg en : assertion.getArgs()) {
			// Arguments may be nested function calls, which getFunctionArg turns into built-in
			// terms recursively.
			args.add(getFunctionArg(en));
		}

		Function theFunction = assertion.getFunction();
		return isBind ? OrtizTermFactory.swrlBindAssertion(theFunction, args) : OrtizTermFactory.swrlEvalAssertion(theFunction, args);
	}

	private void addTerm(Term term) {
		if (isBody) {
			mBodyTerms.add(term);
		}
		else {
			mHeadTerms.add(term);
		}
	}

	/**
	 * Looks the term up in the cache first; otherwise a source variable gets the next fresh index,
	 * a nested function evaluation becomes a built-in term, and anything else becomes an entity
	 * constant.
	 */
	private Term getFunctionArg(com.clarkparsia.pellet.api.term.Term term) {
		if (mVarsMap.containsKey(term)) {
			return mVarsMap.get(term);
		}
		else {
			Term newTerm;
			if (term instanceof com.clarkparsia.pellet.api.term.entity.Variable) {
				newTerm = TermFactory.variable(mNextVariableIndex++);
			}
			else if (term instanceof FunctionEval) {
				newTerm = createSWRLBuiltIn((FunctionEval) term, null);
			}
			else {
				newTerm = OrtizTermFactory.constant((Entity) term);
			}
			// Nested built-ins are cached too, so an equal nested call met again reuses the term
			// made the first time.
			mVarsMap.put(term, newTerm);
			return newTerm;
		}
	}


	/**
	 * Sets the flag to indicate if the visitor will visit atoms in the body of a rule or in the head.
	 *
	 * @param isBody the new body flag status.
	 */
	public void setBody(boolean isBody) {
		this.isBody = isBody;
	}

}
