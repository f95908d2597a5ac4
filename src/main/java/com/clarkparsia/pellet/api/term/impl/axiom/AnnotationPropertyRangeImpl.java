/*
 * Pairs an annotation property with the type that is its range, a class expression or a datatype.
 * Both are held as BinaryTermImpl's arg1 and arg2 and hashed together. Visitors reach their visit
 * overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * The range of an annotation property. The arguments are compared by position.
 */
public class AnnotationPropertyRangeImpl extends BinaryTermImpl<AnnotationProperty, Type> implements AnnotationPropertyRange {
	public AnnotationPropertyRangeImpl(AnnotationProperty p, Type t) {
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
	public AnnotationProperty getProperty() {
		return arg1;
	}

	@Override
	public Type getRange() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts any AnnotationPropertyRange implementation and compares it through its getters.
		// A null argument fails instanceof and returns false.
		if (!(other instanceof AnnotationPropertyRange)) {
			return false;
		}
		AnnotationPropertyRange that = (AnnotationPropertyRange) other;
		return getProperty().equals(that.getProperty()) && getRange().equals(that.getRange());
	}

	@Override
	public String toString() {
		// Prints as Range(p, t), the same label the data property range uses.
		return super.toString("Range");
	}
}
