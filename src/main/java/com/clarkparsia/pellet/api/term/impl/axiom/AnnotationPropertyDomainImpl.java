/*
 * Pairs an annotation property with the class expression that is its domain, held as
 * BinaryTermImpl's arg1 and arg2 and hashed from both. Visitors are sent to their visit overload
 * for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * The domain of an annotation property. The arguments are compared by position.
 */
public class AnnotationPropertyDomainImpl extends BinaryTermImpl<AnnotationProperty, ClassExpression> implements AnnotationPropertyDomain {
	public AnnotationPropertyDomainImpl(AnnotationProperty p, ClassExpression t) {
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
	public ClassExpression getDomain() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts any AnnotationPropertyDomain implementation, not only this class, and compares
		// it through its getters. A null argument fails instanceof and returns false.
		if (!(other instanceof AnnotationPropertyDomain)) {
			return false;
		}
		AnnotationPropertyDomain that = (AnnotationPropertyDomain) other;
		return getProperty().equals(that.getProperty()) && getDomain().equals(that.getDomain());
	}

	@Override
	public String toString() {
		// Prints as Domain(p, t), the same label the data property domain uses.
		return super.toString("Domain");
	}
}
