/*
 * Models a query term for direct sub-property relations between two data properties, built on the
 * generic subsumption term with the sub-property first and the super-property second. The accept
 * methods dispatch to visitors, and termClass names the interface for the superclass.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.impl.axiom.SubsumptionImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DirectSubDataPropertyOfImpl extends SubsumptionImpl<DataProperty, DataProperty> implements DirectSubDataPropertyOf {

	public DirectSubDataPropertyOfImpl(DataProperty sub, DataProperty sup) {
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
	protected Class<DirectSubDataPropertyOf> termClass() {
		// Hands the superclass the interface type rather than this implementation class.
		return DirectSubDataPropertyOf.class;
	}

	@Override
	public String toString() {
		return super.toString("DirectSubDataPropertyOf");
	}

}
