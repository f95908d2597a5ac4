/*
 * Represents a query atom asking for the direct types of an individual, storing the class
 * expression in the first argument slot and the individual in the second. The getters read those
 * slots back, the accept methods dispatch to visitors, and equality compares type and individual.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DirectTypeAssertionImpl extends BinaryTermImpl<ClassExpression, Individual> implements DirectTypeAssertion {

	public DirectTypeAssertionImpl(ClassExpression concept, Individual individual) {
		super(concept, individual);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public ClassExpression getType() {
		// The class expression is the first constructor argument, so it sits in arg1.
		return arg1;
	}

	@Override
	public Individual getIndividual() {
		// The individual is the second constructor argument, held in arg2.
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		// A null or non-DirectTypeAssertion argument fails the instanceof test and yields false;
		// other implementations of the interface can compare equal.
		if (!(other instanceof DirectTypeAssertion)) {
			return false;
		}
		DirectTypeAssertion that = (DirectTypeAssertion) other;
		return getType().equals(that.getType()) && getIndividual().equals(that.getIndividual());
	}

	@Override
	public String toString() {
		return super.toString("DirectTypeAssertion");
	}	
}
