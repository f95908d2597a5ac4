/*
 * Keeps only the axioms that fit an RDFS subset by acting as a visitor over axiom terms. Each
 * visit overload either adds the axiom to mProfileAxioms or logs a warning and drops it. Class
 * expressions must be named, data ranges must be NamedDatatype instances, and individuals in
 * assertions must be named.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.rule.Rule;

public final class RDFSFilter extends ProfileFilter {
	
	/**
	 * Adds nothing to mProfileAxioms, so any term handled here is rejected with only a warning.
	 */
	@Override
	public void defaultVisit(Term axiom) {
		LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
	}
	
	/**
	 * Only a named class passes; an anonymous expression such as an intersection or restriction
	 * returns false.
	 */
	private boolean isValidSubClass(ClassExpression sub) {
		if (sub.isNamed())
			return true;
		
		return false;
	}
	
	private boolean isValidSuperClass(ClassExpression sup) {
		if (sup.isNamed())
			return true;
		
		return false;
	}
	
	/**
	 * Any Datatype that is not a NamedDatatype is rejected.
	 */
	private boolean isValidDataRange(Datatype range) {
		if (range instanceof NamedDatatype) {
			return true;
		}
		return false;
	}

	@Override
	public void visit(SubClassOf axiom) {
		// Both sides must be named; because && short-circuits, the superclass is not checked once
		// the subclass fails.
		if ((isValidSubClass(axiom.getSub()))
				&& (isValidSuperClass(axiom.getSuper()))) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);				
		}
	}
	
	/**
	 * Accepted with no check on either property.
	 */
	@Override
	public void visit(SubObjectPropertyOf axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(ObjectPropertyDomain axiom) {
		// The domain goes through the superclass rule, so only a named class domain is kept.
		if (isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);				
		}
	}

	@Override
	public void visit(ObjectPropertyRange axiom) {
		if (isValidSuperClass(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
		}
	}

	@Override
	public void visit(SubDataPropertyOf axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(DataPropertyDomain axiom) {
		if (isValidSuperClass(axiom.getDomain())) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyRange axiom) {
		// A data range is checked by datatype kind rather than by the class-expression rule.
		if (isValidDataRange(axiom.getRange())) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
		}
	}

	@Override
	public void visit(ObjectPropertyAssertion axiom) {
		// Both ends must be named, so an assertion with an anonymous individual on either side is
		// dropped.
		if (axiom.getObject().isNamed() && axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
		}
	}

	@Override
	public void visit(DataPropertyAssertion axiom) {
		// Only the subject is checked; the value side is not inspected.
		if (axiom.getSubject().isNamed()) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
		}
	}

	@Override
	public void visit(TypeAssertion axiom) {
		// Needs both a named class as the type and a named individual.
		if (axiom.getType().isNamed() && axiom.getIndividual().isNamed()) {
			mProfileAxioms.add(axiom);
		} else {
			LOGGER.warn("{} is not a valid RDFS axiom.", axiom);
		}
	}
	
	/**
	 * Declarations are kept unconditionally, as are entity annotations below.
	 */
	@Override
	public void visit(Declaration declaration) {
		mProfileAxioms.add(declaration);
	}

	@Override
	public void visit(EntityAnnotation axiom) {
		mProfileAxioms.add(axiom);
	}

	@Override
	public void visit(Rule axiom) {
		// The RDFS profile does not support SWRL.  Print a warning and do nothing else.
		LOGGER.warn("The RDFS profile does not support SWRL. Rule {} will be ignored.", axiom);
	}

}
