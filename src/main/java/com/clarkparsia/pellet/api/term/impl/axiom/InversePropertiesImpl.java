/*
 * Holds an inverse-properties axiom as an ordered pair in BinaryTermImpl. The first argument is
 * the property and the second is its inverse. Equality compares each position with the same
 * position of any InverseProperties.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that one object property is the inverse of the other. The arguments are compared by position.
 */
public class InversePropertiesImpl extends BinaryTermImpl<ObjectProperty, ObjectProperty> implements InverseProperties {
	public InversePropertiesImpl(ObjectProperty p, ObjectProperty q) {
		// p becomes arg1 (getProperty) and q becomes arg2 (getInverseProperty).
		super(p, q);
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
	public ObjectProperty getInverseProperty() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof InverseProperties)) {
			return false;
		}
		InverseProperties that = (InverseProperties) other;
		// Order matters: (p, q) does not equal (q, p), because each side is compared only with the
		// matching position of the other axiom.
		return getProperty().equals(that.getProperty()) && getInverseProperty().equals(that.getInverseProperty());
	}

	@Override
	public String toString() {
		return super.toString("InverseProperties");
	}
}
