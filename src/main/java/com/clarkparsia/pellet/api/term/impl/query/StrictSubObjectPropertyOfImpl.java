/*
 * Models a query term for strict sub-property relations between two object properties, built on
 * the generic subsumption term with the sub-property first and the super-property second. The
 * accept methods dispatch to visitors, and toString labels the printed term.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.impl.axiom.SubsumptionImpl;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class StrictSubObjectPropertyOfImpl extends SubsumptionImpl<ObjectProperty, ObjectProperty> implements StrictSubObjectPropertyOf {

	public StrictSubObjectPropertyOfImpl(ObjectProperty sub, ObjectProperty sup) {
		super(sub, sup);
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
	protected Class<StrictSubObjectPropertyOf> termClass() {
		return StrictSubObjectPropertyOf.class;
	}

	@Override
	public String toString() {
		// The label passed here is the name the inherited formatter prints for this term.
		return super.toString("StrictSubObjectPropertyOf");
	}

}
