/*
 * Sorts ontology axioms into those that fit the OWL 2 EL profile and those that do not, as a
 * visitor with one visit overload per axiom kind. Each overload checks the axiom's parts through
 * four helpers: isValidClassExpression, isValidDataRange, isValidDatatype and
 * isValidObjectProperty. The class expression and data range helpers recurse into nested
 * expressions. An accepted axiom is appended to the inherited mProfileAxioms collection. A
 * rejected axiom is only logged as a warning through the inherited LOGGER, so it drops out of the
 * result. Declarations, annotation axioms and datatype definitions are kept without checks, and
 * SWRL rules are always dropped.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.OneOf;
import com.clarkparsia.pellet.api.term.rule.Rule;

/**
 * The collection and logger come from ProfileFilter, so they are shared with whatever code in the
 * parent reads the filtered axioms.
 */
public final class ELFilter extends ProfileFilter {


	/**
	 * Catch-all for any term with no matching visit overload here: it is warned about and never
	 * added to mProfileAxioms.
	 */
	@Override
	public void defaultVisit(com.clarkparsia.pellet.api.term.Term theTerm) {
		LOGGER.warn("{} is not a valid OWL 2 EL axiom.", theTerm);
	}

	/**
	 * Recursive check: a named class passes at once, and a compound expression passes only if
	 * every nested part passes; any expression type not listed below returns false.
	 */
	private boolean isValidClassExpression(ClassExpression ce) {
		if (ce.isNamed()) {
			return true;
		}
		else if (ce instanceof ObjectAnd) {
			// Every conjunct must pass, and the loop stops at the first failing one, e.g. (A and
			// (B or C)) fails on its second argument.
			for (ClassExpression arg : ((ObjectAnd) ce).getArgs()) {
				if (!isValidClassExpression(arg))
					return false;
			}
			return true;
		}
		else if (ce instanceof OneOf) {
			// Only singleton enumerations are allowed: {a} passes if a is a named individual or a
			// literal, while {a, b} has size 2 and returns false without looking at its members.
			if (((OneOf) ce).getArgs().size() == 1) {
				for (Object arg : ((OneOf) ce).getArgs()) {
					if (!(arg instanceof NamedIndividual) && !(arg instanceof com.clarkparsia.pellet.api.term.entity.Literal)) {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		}
		else if (ce instanceof ObjectSome) {
			// Both the property and the filler must pass, so some r.(A and some s.B) is checked
			// all the way down the nesting.
			return isValidObjectProperty(((ObjectSome) ce).getProperty()) && isValidClassExpression(((ObjectSome) ce).getQualification());
		}
		else if (ce instanceof ObjectHasValue) {
			// The property must be named and the value must be a named individual, so an anonymous
			// value rejects the whole expression.
			return isValidObjectProperty(((ObjectHasValue) ce).getProperty()) && ((ObjectHasValue) ce).getValue().isNamed();
		}
		else if (ce instanceof ObjectSelf) {
			return isValidObjectProperty(((ObjectSelf) ce).getProperty());
		}
		else if (ce instanceof DataSome) {
			// Only the data range is checked here, through isValidDataRange.
			return isValidDataRange(((DataSome) ce).getQualification());
		}
		else if (ce instanceof DataHasValue) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Named datatypes go to the allow-list in isValidDatatype, intersections recurse, and
	 * enumerations must be singletons; any other range form returns false.
	 */
	private boolean isValidDataRange(Datatype range) {
		if (range instanceof NamedDatatype) {
			return isValidDatatype((NamedDatatype) range);
		}
		else if (range instanceof DataAnd) {
			for (com.clarkparsia.pellet.api.term.entity.Datatype r : ((DataAnd) range).getArgs()) {
				if (!isValidDataRange(r)) {
					return false;
				}
			}
			return true;
		}
		else if (range instanceof DataOneOf) {
			// Same singleton rule as for OneOf: a one-literal enumeration passes, and a
			// two-literal one fails.
			return ((DataOneOf) range).getArgs().size() == 1;
		}
		else {
			return false;
		}
	}

	/**
	 * Allow-list compared with equals against the Datatypes constants; any named datatype not in
	 * this list makes the enclosing range, and so the axiom, invalid.
	 */
	private boolean isValidDatatype(NamedDatatype datatype) {
		return (datatype.equals(Datatypes.PLAIN_LITERAL) ||
				datatype.equals(Datatypes.XML_LITERAL) ||
				datatype.equals(Datatypes.LITERAL) ||
				datatype.equals(Datatypes.REAL) ||
				datatype.equals(Datatypes.RATIONAL) ||
				datatype.equals(Datatypes.DECIMAL) ||
				datatype.equals(Datatypes.INTEGER) ||
				datatype.equals(Datatypes.NON_NEGATIVE_INTEGER) ||
				datatype.equals(Datatypes.STRING) ||
				datatype.equals(Datatypes.NORMALIZED_STRING) ||
				datatype.equals(Datatypes.TOKEN) ||
				datatype.equals(Datatypes.NAME) ||
				datatype.equals(Datatypes.NCNAME) ||
				datatype.equals(Datatypes.NMTOKEN) ||
				datatype.equals(Datatypes.HEX_BINARY) ||
				datatype.equals(Datatypes.BASE_64_BINARY) ||
				datatype.equals(Datatypes.ANY_URI) ||
				datatype.equals(Datatypes.DATE_TIME) ||
				datatype.equals(Datatypes.DATE_TIME_STAMP));
	}

	/**
	 * Only named properties pass, so any property expression where isNamed is false is rejected
	 * wherever a property is checked.
	 */
	private boolean isValidObjectProperty(ObjectProperty property) {
		return property.isNamed();
	}

	@Override
	public void visit(SubClassOf axiom) {
		// Both sides must pass; && short-circuits, so the super class is not examined once the sub
		// class fails.
		if (isValidClassExpression(axiom.getSub()) && isValidClassExpression(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentClasses axiom) {
		boolean valid = true;
		// Every operand must pass, and the loop breaks at the first failure; an empty argument
		// list leaves valid true, so such an axiom is kept.
		for (ClassExpression arg : axiom.getArgs()) {
			if (!isValidClassExpression(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(DisjointClasses axiom) {
		boolean valid = true;
		// Same every-operand rule as EquivalentClasses.
		for (ClassExpression arg : axiom.getArgs()) {
			if (!isValidClassExpression(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentObjectProperties axiom) {
		boolean valid = true;
		// All properties must be named; the first one that is not ends the loop.
		for (ObjectProperty arg : axiom.getArgs()) {
			if (!isValidObjectProperty(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyOf axiom) {
		// Both properties must be named.
		if (isValidObjectProperty(axiom.getSub()) && isValidObjectProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyChain axiom) {
		// The super property is checked first, then each link of the chain; e.g. r o s sub t needs
		// r, s and t all named. Both failure branches log the same warning.
		if (isValidObjectProperty(axiom.getSuper())) {
			boolean valid = true;
			for (ObjectProperty arg : axiom.getSub()) {
				if (!isValidObjectProperty(arg)) {
					valid = false;
					break;
				}
			}

			if (valid) {
				mProfileAxioms.add(axiom);
			}
			else {
				LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
			}
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyDomain axiom) {
		// The property must be named and the domain must be a valid class expression.
		if (isValidObjectProperty(axiom.getProperty()) && isValidClassExpression(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyRange axiom) {
		// The range of an object property is a class expression, so it uses the same recursive
		// check as the domain.
		if (isValidObjectProperty(axiom.getProperty()) && isValidClassExpression(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(Reflexive axiom) {
		// Only the property is checked.
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(Transitive axiom) {
		// Only the property is checked.
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubDataPropertyOf axiom) {
		// TODO: Fix this check!
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(EquivalentDataProperties axiom) {
		// TODO: Fix this check!
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DisjointDataProperties axiom) {
		// TODO: Fix this check!
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DataPropertyDomain axiom) {
		// Only the domain class expression is checked here.
		if (isValidClassExpression(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyRange axiom) {
		// The data range must pass isValidDataRange, e.g. an intersection of allowed datatypes
		// passes, while a two-literal enumeration fails.
		if (isValidDataRange(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataFunctional axiom) {
		// TODO: Fix this check!
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(SameIndividual axiom) {
		boolean valid = true;
		// Any anonymous individual rejects the axiom; this uses isAnon rather than isNamed.
		for (Individual arg : axiom.getArgs()) {
			if (arg.isAnon()) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(DifferentIndividuals axiom) {
		boolean valid = true;
		// Same anonymous-individual rule as SameIndividual.
		for (Individual arg : axiom.getArgs()) {
			if (arg.isAnon()) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(TypeAssertion axiom) {
		// The class must pass the recursive check and the asserted individual must be named.
		if (isValidClassExpression(axiom.getType()) && axiom.getIndividual().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyAssertion axiom) {
		// Both the subject and the object must be named individuals.
		if (axiom.getObject().isNamed() && axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(NegativeObjectPropertyAssertion axiom) {
		// Same rule as the positive assertion: both ends must be named.
		if (axiom.getObject().isNamed() && axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyAssertion axiom) {
		// Only the subject is checked; the literal value is not inspected.
		if (axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(NegativeDataPropertyAssertion axiom) {
		// Same subject-only check as the positive data assertion.
		if (axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(HasKey axiom) {
		// The key class must be valid, at least one key property of either kind must be present,
		// and each object property must be named; e.g. a key with no object and no data properties
		// is rejected.
		if (isValidClassExpression(axiom.getKeyClass())) {
			if (axiom.getObjectProperties().size() <= 0 && axiom.getDataProperties().size() <= 0) {
				LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
			}
			else {
				// Returns at the first unnamed object property, so the axiom is never added when
				// one fails.
				for (ObjectProperty p : axiom.getObjectProperties()) {
					if (!isValidObjectProperty(p)) {
						LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom.toString());
						return;
					}
				}
				mProfileAxioms.add(axiom);
			}
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 EL axiom.", axiom);
		}
	}

	@Override
	public void visit(Declaration declaration) {
		// Declarations are kept unconditionally.
		mProfileAxioms.add(declaration);
	}

	/**
	 * Annotation axioms, here and in the next three overloads, are kept without inspecting their
	 * parts.
	 */
	@Override
	public void visit(AnnotationPropertyDomain axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(AnnotationPropertyRange axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(SubAnnotationPropertyOf axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(EntityAnnotation axiom) {
		mProfileAxioms.add(axiom);
	}

	/**
	 * Datatype definitions are kept without checking the defined datatype against the allow-list.
	 */
	@Override
	public void visit(DatatypeDefinition axiom) {
		mProfileAxioms.add(axiom);
	}

	/**
	 * Rules are only warned about and never added, whatever their content.
	 */
	@Override
	public void visit(Rule axiom) {
		LOGGER.warn("OWL 2 EL does not support SWRL. Rule {} will be ignored.", axiom);
	}
}
