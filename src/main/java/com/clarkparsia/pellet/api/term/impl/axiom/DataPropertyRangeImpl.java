/*
 * Pairs a data property with the datatype that is its range, held as BinaryTermImpl's arg1 and
 * arg2 and hashed from both. Visitors reach their visit overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * The range of a data property. The arguments are compared by position.
 */
public class DataPropertyRangeImpl extends BinaryTermImpl<DataProperty, Datatype> implements DataPropertyRange {
	public DataPropertyRangeImpl(DataProperty p, Datatype t) {
		super(p, t);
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
	public DataProperty getProperty() {
		return arg1;
	}

	@Override
	public Datatype getRange() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts any DataPropertyRange implementation and compares the property and the range
		// through their getters. A null argument returns false.
		if (!(other instanceof DataPropertyRange)) {
			return false;
		}
		DataPropertyRange that = (DataPropertyRange) other;
		return getProperty().equals(that.getProperty()) && getRange().equals(that.getRange());
	}

	@Override
	public String toString() {
		// Shares the Range label with AnnotationPropertyRangeImpl, so the printed form does not
		// show the property's kind.
		return super.toString("Range");
	}
}
