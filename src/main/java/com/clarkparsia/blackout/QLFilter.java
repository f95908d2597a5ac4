/*
 * Checks each visited axiom against the OWL 2 QL profile, adds those that pass to the inherited
 * set and logs a warning for the rest. Subclass positions take named classes and existentials
 * filled by Classes.THING. Superclass positions also allow intersections, negated subclass
 * expressions and existentials with a named filler. Data ranges must be allow-listed named
 * datatypes or their intersections. Assertions require named individuals, while property,
 * declaration and annotation axioms pass unchecked; rules and terms without an override are only
 * logged.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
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
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.rule.Rule;

public final class QLFilter extends ProfileFilter {	
	@Override
	public void defaultVisit(com.clarkparsia.pellet.api.term.Term theTerm) {
		// Any term kind without its own visit override lands here and is logged as invalid rather
		// than collected.
		LOGGER.warn("{} is not a valid OWL 2 QL axiom.", theTerm);
	}
	
	/**
	 * Accepts a named class, an object existential whose filler equals Classes.THING, or a data
	 * existential over a valid data range; anything else is rejected, so some R Thing passes but
	 * some R A does not.
	 */
	private boolean isValidSubClass(ClassExpression sub) {
		if (sub.isNamed())
			return true;
		
		if (sub instanceof ObjectSome) {
			return ((ObjectSome) sub).getQualification().equals(Classes.THING);
		}
		else if (sub instanceof DataSome) {
			return isValidDataRange(((DataSome) sub).getQualification());
		}
		
		return false;
	}
	
	/**
	 * Intersections are checked member by member and fail on the first bad one, so A and (some R
	 * B) passes while A and (some R (B and C)) fails, since an existential filler here must be
	 * named; an empty intersection passes.
	 */
	private boolean isValidSuperClass(ClassExpression sup) {
		if (sup.isNamed()) {
			return true;
		}
		else if (sup instanceof ObjectAnd) {
			for (ClassExpression arg : ((ObjectAnd) sup).getArgs()) {
				if (!isValidSuperClass(arg)) {
					return false;
				}
			}
			return true;
		}
		else if (sup instanceof ObjectNot) {
			// The negated expression must meet the stricter subclass rules, so not A passes but
			// not (A and B) is rejected.
			return isValidSubClass(((ObjectNot) sup).getArg());
		}
		else if (sup instanceof ObjectSome) {
			return ((ObjectSome) sup).getQualification().isNamed();
		}
		else if (sup instanceof DataSome) {
			return isValidDataRange(((DataSome) sup).getQualification());
		}
		
		return false;
	}
	
	/**
	 * Named datatypes are checked against the allow list, and intersections recursively, with each
	 * member having to pass; every other data range is rejected, and an intersection with no
	 * members passes.
	 */
	private boolean isValidDataRange(Datatype range) {
		if (range instanceof NamedDatatype) {
			return isValidDatatype((NamedDatatype) range);
		}
		else if (range instanceof DataAnd) {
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
		// Accepts only a datatype equal to one of these nineteen built-in constants; any datatype
		// not equal to one of them is rejected.
		if ( !(datatype.equals(Datatypes.PLAIN_LITERAL)
				|| datatype.equals(Datatypes.XML_LITERAL)
				|| datatype.equals(Datatypes.LITERAL)
				|| datatype.equals(Datatypes.REAL)
				|| datatype.equals(Datatypes.RATIONAL)
				|| datatype.equals(Datatypes.DECIMAL)
				|| datatype.equals(Datatypes.INTEGER)
				|| datatype.equals(Datatypes.NON_NEGATIVE_INTEGER)
				|| datatype.equals(Datatypes.STRING)
				|| datatype.equals(Datatypes.NORMALIZED_STRING)
				|| datatype.equals(Datatypes.TOKEN)
				|| datatype.equals(Datatypes.NAME)
				|| datatype.equals(Datatypes.NCNAME)
				|| datatype.equals(Datatypes.NMTOKEN)
				|| datatype.equals(Datatypes.HEX_BINARY)
				|| datatype.equals(Datatypes.BASE_64_BINARY)
				|| datatype.equals(Datatypes.ANY_URI)
				|| datatype.equals(Datatypes.DATE_TIME)
				|| datatype.equals(Datatypes.DATE_TIME_STAMP)) ) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public void visit(SubClassOf axiom) {
		// The sub side uses the subclass rules and the super side the superclass rules; with the
		// short-circuit, the super side is not examined once the sub side fails.
		if (isValidSubClass(axiom.getSub()) && isValidSuperClass(axiom.getSuper())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}
	
	@Override
	public void visit(EquivalentClasses axiom) {
		boolean valid = true;
		// Each member must pass the subclass rules, since in an equivalence every member is also a
		// subclass of the others; the loop stops at the first failure.
		for (ClassExpression arg : axiom.getArgs()) {
			if (!isValidSubClass(arg)) {
				valid = false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}
	
	@Override
	public void visit(DisjointClasses axiom) {
		boolean valid = true;
		// Disjoint classes apply the same subclass rule to every member.
		for (ClassExpression arg : axiom.getArgs()) {
			if (!isValidSubClass(arg)) {
				valid = false;
				break;
			}
		}
		if (valid) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(SubObjectPropertyOf axiom) {
		// Object property axioms are accepted without inspecting the properties involved.
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(EquivalentObjectProperties axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DisjointObjectProperties axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(InverseProperties axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(ObjectPropertyDomain axiom) {
		// A domain is treated as a superclass position, so it must pass isValidSuperClass.
		if (isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyRange axiom) {
		if (isValidSuperClass(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(Reflexive axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(Irreflexive axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(Symmetric axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(Asymmetric axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(SubDataPropertyOf axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(EquivalentDataProperties axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DisjointDataProperties axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DataPropertyDomain axiom) {
		if (isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyRange axiom) {
		// A data range is checked only with isValidDataRange, so intersections of allow-listed
		// datatypes pass while any other range is rejected.
		if (isValidDataRange(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(DifferentIndividuals axiom) {
		boolean valid = true;
		// A single anonymous individual rejects the whole axiom; an axiom with no individuals
		// passes.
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
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyAssertion axiom) {
		// Both subject and object must be named individuals.
		if (axiom.getObject().isNamed() && axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyAssertion axiom) {
		// Only the subject is checked; the object value is accepted as is.
		if (axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(TypeAssertion axiom) {
		// The type must be a named class, not a complex expression, and the individual must be
		// named.
		if (axiom.getType().isNamed() && axiom.getIndividual().isNamed()) {
			mProfileAxioms.add(axiom);
		}
		else {
			LOGGER.warn("{} is not a valid OWL 2 QL axiom.", axiom);
		}
	}

	@Override
	public void visit(Declaration declaration) {
		// Declarations, the annotation axioms and datatype definitions below are accepted without
		// any check.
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
		// Overrides the base class, which would collect rules, so no rule ever reaches the result
		// set under this filter.
		LOGGER.warn("OWL 2 QL does not support SWRL. Rule {} will be ignored.", axiom);
	}
}
