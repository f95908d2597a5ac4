/*
 * Checks axioms one at a time against the OWL 2 RL profile. Each visit overload tests the parts of
 * its axiom with the private isValid helpers, then either adds the axiom to the inherited
 * mProfileAxioms collection or logs a warning through the inherited LOGGER. A class expression is
 * judged by the position it occupies: isValidSubClass for subclass and disjointness positions,
 * isValidSuperClass for superclass, domain, range and type positions, and isValidEquivClass for
 * equivalences, each recursing into nested expressions. Assertions, declarations, annotation
 * axioms and datatype definitions are accepted without checks, while rules are always refused.
 * Accepted axioms build up in mProfileAxioms across calls.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.rule.Rule;

/**
 * Declares no fields of its own; mProfileAxioms and LOGGER are inherited from ProfileFilter.
 */
public final class RLFilter extends ProfileFilter {
	@Override
	public void defaultVisit(Term term) {
		// Any term that reaches the default handler is refused: it is only logged, never added to
		// mProfileAxioms.
		LOGGER.warn("{} is not a valid OWL 2 RL axiom.", term);
	}

	/**
	 * Decides whether a class expression may stand on the subclass side. Named classes pass except
	 * owl:Thing; conjunctions and unions pass only when every operand does; enumerations always
	 * pass; some-values restrictions need a usable property and filler; has-value restrictions
	 * check only the property.
	 */
	private boolean isValidSubClass(ClassExpression sub) {
		if (sub.isNamed()) {
			// A bare owl:Thing is refused here, though ObjectSome below still admits it as its
			// filler.
			return !sub.equals(Classes.THING);
		}
		else if (sub instanceof ObjectAnd) {
			// Stops at the first invalid operand; an empty operand list yields true.
			for (ClassExpression arg : ((ObjectAnd) sub).getArgs()) {
				if (!isValidSubClass(arg)) return false;
			}
			return true;
		}
		else if (sub instanceof ObjectOr) {
			for (ClassExpression arg : ((ObjectOr) sub).getArgs()) {
				if (!isValidSubClass(arg)) return false;
			}
			return true;
		}
		else if (sub instanceof ObjectOneOf) {
			// Enumerations are accepted without examining their individuals.
			return true;
		}
		else if (sub instanceof ObjectSome) {
			// For ObjectSome(p, owl:Thing) the recursive call returns false but the equals test
			// returns true, so the expression passes whenever p is neither the top nor the bottom
			// property.
			return isValidObjectProperty(((ObjectSome) sub).getProperty()) &&
					(isValidSubClass(((ObjectSome) sub).getQualification()) || ((ObjectSome) sub).getQualification().equals(Classes.THING));
		}
		else if (sub instanceof ObjectHasValue) {
			// Only the property is checked; the individual value is not inspected.
			return isValidObjectProperty(((ObjectHasValue) sub).getProperty());
		}
		else if (sub instanceof DataSome) {
			// The data filler must be a listed datatype or an intersection of them, as decided by
			// isValidDataRange.
			return isValidDataProperty(((DataSome) sub).getProperty()) &&
					isValidDataRange(((DataSome) sub).getQualification());
		}
		else if (sub instanceof DataHasValue) {
			return isValidDataProperty(((DataHasValue) sub).getProperty());
		}
		// Every unlisted form, including ObjectNot, ObjectAll, ObjectMax, DataAll and DataMax, is
		// refused on the subclass side.
		return false;
	}

	/**
	 * Decides whether a class expression may stand on the superclass side. Unlike the subclass
	 * test, it refuses unions and enumerations but admits complements, universal restrictions and
	 * max-cardinality restrictions of 0 or 1.
	 */
	private boolean isValidSuperClass(ClassExpression sup) {
		if (sup.isNamed()) {
			return !sup.equals(Classes.THING);
		}
		else if (sup instanceof ObjectAnd) {
			// A conjunction is valid here only when each conjunct is itself a valid superclass.
			for (ClassExpression arg : ((ObjectAnd) sup).getArgs()) {
				if (!isValidSuperClass(arg)) return false;
			}
			return true;
		}
		else if (sup instanceof ObjectNot) {
			// The complement's operand is judged by the subclass rules, so ObjectNot(ObjectOr(A,
			// B)) passes when A and B are named classes other than owl:Thing.
			return isValidSubClass(((ObjectNot) sup).getArg());
		}
		else if (sup instanceof ObjectAll) {
			// The filler of a universal restriction is checked recursively with the superclass
			// rules.
			return isValidObjectProperty(((ObjectAll) sup).getProperty()) &&
					isValidSuperClass(((ObjectAll) sup).getQualification());
		}
		else if (sup instanceof ObjectHasValue) {
			return isValidObjectProperty(((ObjectHasValue) sup).getProperty());
		}
		else if (sup instanceof ObjectMax) {
			// Only cardinalities 0 and 1 pass: ObjectMax(2, p, C) returns false before the
			// property or filler is examined. The filler gets the same owl:Thing allowance as
			// ObjectSome in the subclass test.
			return (((ObjectMax) sup).getCardinality() == 0 || ((ObjectMax) sup).getCardinality() == 1) &&
					isValidObjectProperty(((ObjectMax) sup).getProperty()) &&
					(isValidSubClass(((ObjectMax) sup).getQualification()) || ((ObjectMax) sup).getQualification().equals(Classes.THING));
		}
		else if (sup instanceof DataAll) {
			return isValidDataProperty(((DataAll) sup).getProperty()) &&
					isValidDataRange(((DataAll) sup).getQualification());
		}
		else if (sup instanceof DataHasValue) {
			return isValidDataProperty(((DataHasValue) sup).getProperty());
		}
		else if (sup instanceof DataMax) {
			// Same 0-or-1 limit as ObjectMax, but the filler must pass isValidDataRange and has no
			// owl:Thing allowance.
			return (((DataMax) sup).getCardinality() == 0 || ((DataMax) sup).getCardinality() == 1) &&
					isValidDataProperty(((DataMax) sup).getProperty()) &&
					isValidDataRange(((DataMax) sup).getQualification());
		}
		// Forms not handled above, such as ObjectOr, ObjectOneOf or ObjectSome, are refused here.
		return false;
	}

	/**
	 * Decides whether a class expression may appear in an equivalence. Only three forms pass:
	 * named classes other than owl:Thing, conjunctions of valid operands, and object or data
	 * has-value restrictions.
	 */
	private boolean isValidEquivClass(ClassExpression eq) {
		if (eq.isNamed()) {
			return !eq.equals(Classes.THING);
		}
		else if (eq instanceof ObjectAnd) {
			for (ClassExpression arg : ((ObjectAnd) eq).getArgs()) {
				if (!isValidEquivClass(arg)) return false;
			}
			return true;
		}
		else if (eq instanceof ObjectHasValue) {
			return isValidObjectProperty(((ObjectHasValue) eq).getProperty());
		}
		else if (eq instanceof DataHasValue) {
			return isValidDataProperty(((DataHasValue) eq).getProperty());
		}
		return false;
	}

	/**
	 * Accepts a listed named datatype, or a DataAnd whose operands all pass recursively; any other
	 * data range form returns false. For example DataAnd(xsd:integer, xsd:string) passes, while an
	 * intersection holding an unlisted datatype fails at that operand.
	 */
	private boolean isValidDataRange(Datatype range) {
		if (range instanceof NamedDatatype) {
			return isValidDatatype((NamedDatatype) range);
		}
		else if (range instanceof DataAnd) {
			for (Datatype r : ((DataAnd) range).getArgs()) {
				if (!isValidDataRange(r)) return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Tests membership in a fixed list of built-in datatypes by equality; any datatype not listed
	 * returns false, whatever its definition.
	 */
	private boolean isValidDatatype(NamedDatatype datatype) {
		if (datatype.equals(Datatypes.PLAIN_LITERAL) ||
				datatype.equals(Datatypes.XML_LITERAL) ||
				datatype.equals(Datatypes.LITERAL) ||
				datatype.equals(Datatypes.DECIMAL) ||
				datatype.equals(Datatypes.INTEGER) ||
				datatype.equals(Datatypes.NON_NEGATIVE_INTEGER) ||
				datatype.equals(Datatypes.NON_POSITIVE_INTEGER) ||
				datatype.equals(Datatypes.POSITIVE_INTEGER) ||
				datatype.equals(Datatypes.NEGATIVE_INTEGER) ||
				datatype.equals(Datatypes.LONG) ||
				datatype.equals(Datatypes.INT) ||
				datatype.equals(Datatypes.SHORT) ||
				datatype.equals(Datatypes.BYTE) ||
				datatype.equals(Datatypes.UNSIGNED_LONG) ||
				datatype.equals(Datatypes.UNSIGNED_INT) ||
				datatype.equals(Datatypes.UNSIGNED_SHORT) ||
				datatype.equals(Datatypes.UNSIGNED_BYTE) ||
				datatype.equals(Datatypes.FLOAT) ||
				datatype.equals(Datatypes.DOUBLE) ||
				datatype.equals(Datatypes.STRING) ||
				datatype.equals(Datatypes.NORMALIZED_STRING) ||
				datatype.equals(Datatypes.TOKEN) ||
				datatype.equals(Datatypes.LANGUAGE) ||
				datatype.equals(Datatypes.NAME) ||
				datatype.equals(Datatypes.NCNAME) ||
				datatype.equals(Datatypes.NMTOKEN) ||
				datatype.equals(Datatypes.BOOLEAN) ||
				datatype.equals(Datatypes.HEX_BINARY) ||
				datatype.equals(Datatypes.BASE_64_BINARY) ||
				datatype.equals(Datatypes.ANY_URI) ||
				datatype.equals(Datatypes.DATE_TIME) ||
				datatype.equals(Datatypes.DATE_TIME_STAMP)) {
			return true;
		}
		return false;
	}

	/**
	 * Rejects only the top and bottom object properties; every other object property passes.
	 */
	private boolean isValidObjectProperty(ObjectProperty property) {
		return !property.equals(ObjectProperties.TOP) && !property.equals(ObjectProperties.BOTTOM);
	}

	/**
	 * Returns true for an empty collection and stops at the first top or bottom property.
	 */
	private boolean isValidObjectProperties(Iterable<ObjectProperty> properties) {
		for (ObjectProperty property : properties) {
			if (!isValidObjectProperty(property)) return false;
		}
		return true;
	}

	/**
	 * Data-property counterpart of isValidObjectProperty: refuses only the top and bottom data
	 * properties.
	 */
	private boolean isValidDataProperty(DataProperty property) {
		return !property.equals(DataProperties.TOP) && !property.equals(DataProperties.BOTTOM);
	}

	@Override
	public void visit(SubClassOf axiom) {
		// The subclass test runs first, and its failure skips the superclass test.
		if (isValidSubClass(axiom.getSub()) && isValidSuperClass(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentClasses axiom) {
		boolean valid = true;
		// Every member must pass isValidEquivClass; the loop breaks at the first failure, and a
		// member list with no entries leaves valid true.
		for (ClassExpression arg : axiom.getArgs()) {
			if (!isValidEquivClass(arg)) {
				valid =false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(DisjointClasses axiom) {
		boolean valid = true;
		// Disjointness operands use the subclass rules, so a union of named classes is accepted
		// here while an ObjectAll is not.
		for (ClassExpression arg : axiom.getArgs()) {
			if (!isValidSubClass(arg)) {
				valid =false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyOf axiom) {
		// Both the sub and super property must be neither top nor bottom.
		if (isValidObjectProperty(axiom.getSub()) && isValidObjectProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyChain axiom) {
		// Each property in the chain, and the super property, must be neither top nor bottom; the
		// chain may have any length.
		if (isValidObjectProperties(axiom.getSub()) && isValidObjectProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentObjectProperties axiom) {
		boolean valid = true;
		// Same break-on-first-failure pattern as the class equivalence check, applied to object
		// properties.
		for (ObjectProperty arg : axiom.getArgs()) {
			if (!isValidObjectProperty(arg)) {
				valid =false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(DisjointObjectProperties axiom) {
		boolean valid = true;
		for (ObjectProperty arg : axiom.getArgs()) {
			if (!isValidObjectProperty(arg)) {
				valid =false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(InverseProperties axiom) {
		// Both the property and its inverse go through the same top/bottom test.
		if (isValidObjectProperty(axiom.getProperty()) && isValidObjectProperty(axiom.getInverseProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyDomain axiom) {
		// The domain uses the superclass rules, so a union domain is refused.
		if (isValidObjectProperty(axiom.getProperty()) && isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyRange axiom) {
		// The range of an object property is a class expression and uses the superclass rules as
		// well.
		if (isValidObjectProperty(axiom.getProperty()) && isValidSuperClass(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectFunctional axiom) {
		// getProperty is reached through a cast to UnaryObjectPropertyAxiom.
		if (isValidObjectProperty(((UnaryObjectPropertyAxiom) axiom).getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectInverseFunctional axiom) {
		if (isValidObjectProperty(((UnaryObjectPropertyAxiom) axiom).getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(Irreflexive axiom) {
		// Irreflexive, symmetric, asymmetric and transitive axioms are all checked only for a
		// property that is neither top nor bottom.
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(Symmetric axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(Asymmetric axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(Transitive axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubDataPropertyOf axiom) {
		// Both data properties must be neither top nor bottom.
		if (isValidDataProperty(axiom.getSub()) && isValidDataProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentDataProperties axiom) {
		boolean valid = true;
		// Each data property in the group must pass; the first failure ends the loop.
		for (DataProperty arg : axiom.getArgs()) {
			if (!isValidDataProperty(arg)) {
				valid =false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}

	}

	@Override
	public void visit(DisjointDataProperties axiom) {
		boolean valid = true;
		for (DataProperty arg : axiom.getArgs()) {
			if (!isValidDataProperty(arg)) {
				valid =false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}

	}

	@Override
	public void visit(DataPropertyDomain axiom) {
		// The domain of a data property is a class expression, so it uses the superclass rules
		// rather than isValidDataRange.
		if (isValidDataProperty(axiom.getProperty()) && isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyRange axiom) {
		// The range must be a listed datatype or an intersection of them.
		if (isValidDataProperty(axiom.getProperty()) && isValidDataRange(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataFunctional axiom) {
		// getProperty is reached through a cast to UnaryDataPropertyAxiom.
		if (isValidDataProperty(((UnaryDataPropertyAxiom) axiom).getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(SameIndividual axiom) {
		// Identity axioms are accepted with no check on the individuals.
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DifferentIndividuals axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(TypeAssertion axiom) {
		// The asserted type must be a valid superclass expression, so a type that is a union is
		// refused.
		if (isValidSuperClass(axiom.getType())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyAssertion axiom) {
		// Property assertions of both signs are accepted without checking whether the property is
		// top or bottom.
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(NegativeObjectPropertyAssertion axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DataPropertyAssertion axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(NegativeDataPropertyAssertion axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(HasKey axiom) {
		// Requires three things: the key class must pass the subclass rules, there must be at
		// least one key property, and every key property must be neither top nor bottom. Each
		// failure logs a warning and adds nothing.
		if (isValidSubClass(axiom.getKeyClass())) {
			// A key with no object and no data properties is refused even when its class is valid.
			if (axiom.getObjectProperties().size() > 0 || axiom.getDataProperties().size() > 0) {
				for (ObjectProperty p : axiom.getObjectProperties()) {
					if (!isValidObjectProperty(p)) {
						LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
						// Returning here skips the data-property loop and the add.
						return;
					}
				}
				for (DataProperty p : axiom.getDataProperties()) {
					if (!isValidDataProperty(p)) {
						LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
						return;
					}
				}
				mProfileAxioms.add(axiom);
			}
			else {
				LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
			}
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 RL axiom.", axiom);
		}
	}

	@Override
	public void visit(Declaration declaration) {
		// Declarations are always accepted.
		mProfileAxioms.add(declaration);
	}

	@Override
	public void visit(AnnotationPropertyDomain axiom) {
		// Annotation axioms of all four kinds are accepted without any check.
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

	@Override
	public void visit(DatatypeDefinition axiom) {
		// Datatype definitions are accepted without checking the defining data range, unlike
		// DataPropertyRange.
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(Rule axiom) {
		// Rules are never added; each is reported with its own warning text.
		LOGGER.warn("OWL 2 RL does not support SWRL. Rule {} will be ignored.", axiom);
	}
}
