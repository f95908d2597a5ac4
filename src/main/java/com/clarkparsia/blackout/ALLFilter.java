/*
 * Sorts the terms of an ontology into those that fit a restricted axiom profile and those that
 * don't. Each visit method checks one kind of axiom and either adds it to the inherited
 * mProfileAxioms or logs a warning through LOGGER. Class expressions are judged by where they
 * stand: isValidSubClass admits the forms allowed on the left of a subclass axiom and
 * isValidSuperClass those allowed on the right. The two call each other where a nested operand
 * changes side, as under a negation or in a max-cardinality qualification. Data ranges are limited
 * to listed named datatypes and intersections of them, and no checked property may be the top or
 * bottom property. Assertions, declarations, annotation axioms, datatype definitions and rules are
 * added with no check.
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
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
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
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.OneOf;
import com.clarkparsia.pellet.api.term.rule.Rule;

public final class ALLFilter extends ProfileFilter {
	@Override
	public void defaultVisit(Term term) {
		LOGGER.warn("{} is not a valid SL axiom.", term);
	}

	/**
	 * Decides whether a class expression may stand on the subclass side. Named classes, nominals
	 * and has-value restrictions pass outright, and intersections and unions pass only if every
	 * operand does. Existential restrictions need a property that is neither top nor bottom plus a
	 * valid filler, so ObjectSome(p, ObjectAll(q, C)) fails because ObjectAll reaches the final
	 * false.
	 */
	private boolean isValidSubClass(final ClassExpression sub) {
		if (sub.isNamed()) {
			return true;
		}

		// An intersection with no operands passes, since the loop finds nothing to reject.
		if (sub instanceof ObjectAnd) {
			for (ClassExpression arg : ((ObjectAnd) sub).getArgs()) {
				if (!isValidSubClass(arg)) {
					return false;
				}
			}
			return true;
		}

		// Unions are allowed here but not on the superclass side, where ObjectOr matches no
		// branch.
		if (sub instanceof ObjectOr) {
			for (ClassExpression arg : ((ObjectOr) sub).getArgs()) {
				if (!isValidSubClass(arg)) {
					return false;
				}
			}
			return true;
		}

		// Enumerations of any size pass on this side, unlike the single-member limit in
		// isValidSuperClass.
		if (sub instanceof ObjectOneOf) {
			return true;
		}

		// The filler is checked again as a subclass expression, so nested restrictions recurse to
		// any depth.
		if (sub instanceof ObjectSome) {
			return isValidObjectProperty(((ObjectSome) sub).getProperty()) && isValidSubClass(((ObjectSome) sub).getQualification());
		}

		// Only the property is checked, because the value is an individual rather than a class
		// expression.
		if (sub instanceof ObjectHasValue) {
			return isValidObjectProperty(((ObjectHasValue) sub).getProperty());
		}

		// Data fillers go through isValidDataRange, which accepts only listed named datatypes and
		// intersections of them.
		if (sub instanceof DataSome) {
			return isValidDataProperty(((DataSome) sub).getProperty()) && isValidDataRange(((DataSome) sub).getQualification());
		}

		if (sub instanceof DataHasValue) {
			return isValidDataProperty(((DataHasValue) sub).getProperty());
		}

		// Any form not matched above, such as a negation or a universal restriction, ends here and
		// is rejected.
		return false;
	}

	/**
	 * Decides whether a class expression may stand on the superclass side. This admits a different
	 * set of forms from isValidSubClass: negation, universal and max-cardinality restrictions are
	 * allowed, while unions are not.
	 */
	private boolean isValidSuperClass(final ClassExpression sup) {
		if (sup.isNamed()) {
			return true;
		}

		if (sup instanceof ObjectAnd) {
			for (ClassExpression arg : ((ObjectAnd) sup).getArgs()) {
				if (!isValidSuperClass(arg)) {
					return false;
				}
			}
			return true;
		}

		// Existential and universal fillers stay on the superclass side, so they recurse into this
		// method rather than into isValidSubClass.
		if (sup instanceof ObjectSome) {
			return isValidObjectProperty(((ObjectSome) sup).getProperty()) && isValidSuperClass(((ObjectSome) sup).getQualification());
		}

        // The operand of a negation is checked with isValidSubClass, so not(C or D) passes while
        // not(ObjectAll(p, C)) is rejected.
        if (sup instanceof ObjectNot) {
            return isValidSubClass(((ObjectNot) sup).getArg());
		}

        if (sup instanceof ObjectAll) {
			return isValidObjectProperty(((ObjectAll) sup).getProperty()) && isValidSuperClass(((ObjectAll) sup).getQualification());
		}

		if (sup instanceof ObjectHasValue) {
			return isValidObjectProperty(((ObjectHasValue) sup).getProperty());
		}

		// Only cardinality 0 or 1 is allowed, and the qualification is held to subclass rules;
		// ObjectMax with cardinality 2 is rejected whatever its property and filler.
		if (sup instanceof ObjectMax) {
			return (((ObjectMax) sup).getCardinality() == 0 || ((ObjectMax) sup).getCardinality() == 1) &&
				   isValidObjectProperty(((ObjectMax) sup).getProperty()) && isValidSubClass(((ObjectMax) sup).getQualification());
		}

		// A universal data restriction needs a non-top/bottom data property and a filler accepted
		// by isValidDataRange.
		if (sup instanceof DataAll) {
			return isValidDataProperty(((DataAll) sup).getProperty()) && isValidDataRange(((DataAll) sup).getQualification());
		}

		if (sup instanceof DataHasValue) {
			return isValidDataProperty(((DataHasValue) sup).getProperty());
		}

		// The same 0-or-1 limit applies to data cardinality, with the filler checked as a data
		// range instead of a class.
		if (sup instanceof DataMax) {
			return (((DataMax) sup).getCardinality() == 0 || ((DataMax) sup).getCardinality() == 1) &&
				   isValidDataProperty(((DataMax) sup).getProperty()) && isValidDataRange((((DataMax) sup).getQualification()));
		}

        // An enumeration passes only with exactly one member, and that member must be a named
        // individual or a literal; a two-member enumeration is rejected even if both members are
        // named.
        if (sup instanceof OneOf) {
            if (((OneOf) sup).getArgs().size() == 1) {
                for (Object arg : ((OneOf) sup).getArgs()) {
                	if (!(arg instanceof NamedIndividual) && !(arg instanceof Literal))
            			return false;
                }
                return true;
            }

            return false;
        }

        return false;
	}

	/**
	 * Accepts a named datatype from the fixed list, or an intersection whose operands all pass
	 * recursively; any other datatype expression returns false.
	 */
	private boolean isValidDataRange(Datatype range) {
		if (range instanceof NamedDatatype) {
			return isValidDatatype((NamedDatatype) range);
		}

		if (range instanceof DataAnd) {
			for (Datatype r : ((DataAnd) range).getArgs()) {
				if (!isValidDataRange(r)) {
					return false;
				}
			}
			return true;
		}

		return false;
	}

	private boolean isValidDatatype(NamedDatatype datatype) {
		// Compares the datatype by equals against each listed built-in datatype, so a named
		// datatype passes only if it equals one of these constants.
		if ( !datatype.equals(Datatypes.PLAIN_LITERAL) && !datatype.equals(Datatypes.XML_LITERAL) &&
		     !datatype.equals(Datatypes.LITERAL) && !datatype.equals(Datatypes.DECIMAL) && !datatype.equals(Datatypes.INTEGER) &&
		     !datatype.equals(Datatypes.NON_NEGATIVE_INTEGER) && !datatype.equals(Datatypes.NON_POSITIVE_INTEGER) &&
		     !datatype.equals(Datatypes.POSITIVE_INTEGER) && !datatype.equals(Datatypes.NEGATIVE_INTEGER) && !datatype.equals(Datatypes.LONG) &&
		     !datatype.equals(Datatypes.INT) && !datatype.equals(Datatypes.SHORT) && !datatype.equals(Datatypes.BYTE) &&
		     !datatype.equals(Datatypes.UNSIGNED_LONG) && !datatype.equals(Datatypes.UNSIGNED_INT) && !datatype.equals(Datatypes.UNSIGNED_SHORT) &&
		     !datatype.equals(Datatypes.UNSIGNED_BYTE) && !datatype.equals(Datatypes.FLOAT) && !datatype.equals(Datatypes.DOUBLE) &&
		     !datatype.equals(Datatypes.STRING) && !datatype.equals(Datatypes.NORMALIZED_STRING) && !datatype.equals(Datatypes.TOKEN) &&
		     !datatype.equals(Datatypes.LANGUAGE) && !datatype.equals(Datatypes.NAME) && !datatype.equals(Datatypes.NCNAME) &&
		     !datatype.equals(Datatypes.NMTOKEN) && !datatype.equals(Datatypes.BOOLEAN) && !datatype.equals(Datatypes.HEX_BINARY) &&
		     !datatype.equals(Datatypes.BASE_64_BINARY) && !datatype.equals(Datatypes.ANY_URI) && !datatype.equals(Datatypes.DATE_TIME) &&
		     !datatype.equals(Datatypes.DATE_TIME_STAMP) ) {
			return false;
		}

		return true;
	}

	/**
	 * Rejects only the top and bottom object properties; every other property passes.
	 */
	private boolean isValidObjectProperty(ObjectProperty property) {
		return !property.equals(ObjectProperties.TOP) && !property.equals(ObjectProperties.BOTTOM);
	}

	/**
	 * True when every property passes isValidObjectProperty; an empty iterable gives true.
	 */
	private boolean isValidObjectProperties(Iterable<ObjectProperty> properties) {
		for (ObjectProperty property : properties) {
			if (!isValidObjectProperty(property)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Same rule for data properties: only the top and bottom data properties are rejected.
	 */
	private boolean isValidDataProperty(DataProperty property) {
		return !property.equals(DataProperties.TOP) && !property.equals(DataProperties.BOTTOM);
	}

	@Override
	public void visit(SubClassOf axiom) {
		// The left side is held to subclass rules and the right side to superclass rules; the &&
		// short-circuits, so the superclass check is skipped once the subclass check fails.
		if (isValidSubClass(axiom.getSub()) && isValidSuperClass(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	/**
	 * Each operand of an equivalence takes both sides of a subclass relation, so both the
	 * subclass and the superclass checks are applied to it.
	 */
	@Override
	public void visit(EquivalentClasses axiom) {
		boolean valid = true;

		for (ClassExpression arg : axiom.getArgs()) {
			// Stops at the first operand that fails either check, and that one operand rejects the
			// whole axiom.
			if (!isValidSubClass(arg) || !isValidSuperClass(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(DisjointClasses axiom) {
		boolean valid = true;

		for (ClassExpression arg : axiom.getArgs()) {
			// Operands are checked only against subclass rules, so an operand such as ObjectAll(p,
			// C) rejects the axiom even though it would pass as a superclass.
			if (!isValidSubClass(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyOf axiom) {
		// Property axioms below check nothing beyond the top/bottom exclusion on each property
		// involved.
		if (isValidObjectProperty(axiom.getSub()) && isValidObjectProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyChain axiom) {
		// Every property in the chain and the super property must be neither top nor bottom; an
		// empty chain passes the chain test.
		if (isValidObjectProperties(axiom.getSub()) && isValidObjectProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentObjectProperties axiom) {
		boolean valid = true;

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
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(DisjointObjectProperties axiom) {
		boolean valid = true;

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
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(InverseProperties axiom) {
		if (isValidObjectProperty(axiom.getProperty()) && isValidObjectProperty(axiom.getInverseProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyDomain axiom) {
		// Domain and range classes are held to superclass rules, as they play the part of the
		// right side of a subclass axiom.
		if (isValidObjectProperty(axiom.getProperty()) && isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyRange axiom) {
		if (isValidObjectProperty(axiom.getProperty()) && isValidSuperClass(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectFunctional axiom) {
		// The property is read through a cast to UnaryObjectPropertyAxiom; this and the
		// characteristic axioms that follow test only that their single property is neither top
		// nor bottom.
		if (isValidObjectProperty(((UnaryObjectPropertyAxiom) axiom).getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectInverseFunctional axiom) {
		if (isValidObjectProperty(((UnaryObjectPropertyAxiom) axiom).getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(Irreflexive axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(Symmetric axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(Asymmetric axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(Transitive axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(Reflexive axiom) {
		if (isValidObjectProperty(axiom.getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubDataPropertyOf axiom) {
		if (isValidDataProperty(axiom.getSub()) && isValidDataProperty(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(EquivalentDataProperties axiom) {
		boolean valid = true;

		for (DataProperty arg : axiom.getArgs()) {
			if (!isValidDataProperty(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(DisjointDataProperties axiom) {
		boolean valid = true;

		for (DataProperty arg : axiom.getArgs()) {
			if (!isValidDataProperty(arg)) {
				valid = false;
				break;
			}
		}

		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyDomain axiom) {
		// The domain of a data property is a class expression and uses superclass rules, while the
		// range in the next method is checked as a data range.
		if (isValidDataProperty(axiom.getProperty()) && isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyRange axiom) {
		if (isValidDataProperty(axiom.getProperty()) && isValidDataRange(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataFunctional axiom) {
		// As with ObjectFunctional, the property is read through a cast, here to
		// UnaryDataPropertyAxiom.
		if (isValidDataProperty(((UnaryDataPropertyAxiom) axiom).getProperty())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(SameIndividual axiom) {
		// Equality and inequality of individuals are accepted with no check.
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DifferentIndividuals axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(TypeAssertion axiom) {
		// The asserted type must have superclass form, so a union such as C or D is rejected here.
		if (isValidSuperClass(axiom.getType())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyAssertion axiom) {
		// Property assertions, positive or negative, object or data, are added unchecked.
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
		// The key class must have subclass form, the key needs at least one object or data
		// property, and each property must be neither top nor bottom; every failure logs the
		// warning and returns before the add.
		if (isValidSubClass(axiom.getKeyClass())) {
			// Sizes can't be negative, so this fires only when both property lists are empty.
			if (axiom.getObjectProperties().size() <= 0 && axiom.getDataProperties().size() <= 0) {
				LOGGER.warn("{} is not a valid SL axiom.", axiom);
				return;
			}

			// The object properties are all checked before the data properties; the first bad one
			// ends the method.
			for (ObjectProperty p : axiom.getObjectProperties()) {
				if (!isValidObjectProperty(p)) {
					LOGGER.warn("{} is not a valid SL axiom.", axiom);
					return;
				}
			}

			for (DataProperty p : axiom.getDataProperties()) {
				if (!isValidDataProperty(p)) {
					LOGGER.warn("{} is not a valid SL axiom.", axiom);
					return;
				}
			}

			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid SL axiom.", axiom);
		}
	}

	@Override
	public void visit(Declaration declaration) {
		// Declarations, and the annotation, datatype-definition and rule visits below, are added
		// without any check.
		mProfileAxioms.add(declaration);
	}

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

	@Override
	public void visit(DatatypeDefinition axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(Rule axiom) {
		mProfileAxioms.add(axiom);
	}

	
}
