/*
 * Holds the domain axiom of an object property as an ordered pair in BinaryTermImpl: the property
 * first, the class expression second. Equality compares these two positions against any
 * ObjectPropertyDomain.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * The domain of an object property. The arguments are compared by position.
 */
public class ObjectPropertyDomainImpl extends BinaryTermImpl<ObjectProperty, ClassExpression> implements ObjectPropertyDomain {
	public ObjectPropertyDomainImpl(ObjectProperty p, ClassExpression t) {
		// p is stored as arg1 and t as arg2. The getters below rely on this order.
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
	public ObjectProperty getProperty() {
		return arg1;
	}

	@Override
	public ClassExpression getDomain() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ObjectPropertyDomain)) {
			return false;
		}
		ObjectPropertyDomain that = (ObjectPropertyDomain) other;
		// Both parts must match by position, so the same class as the domain of a different
		// property is not equal.
		return getProperty().equals(that.getProperty()) && getDomain().equals(that.getDomain());
	}

	@Override
	public String toString() {
		// Printed with the label Domain through BinaryTermImpl.
		return super.toString("Domain");
	}
}
