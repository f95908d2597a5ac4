/*
 * Pairs a data property with the class expression that is its domain, held as BinaryTermImpl's
 * arg1 and arg2 and hashed from both. Visitors reach their visit overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * The domain of a data property. The arguments are compared by position.
 */
public class DataPropertyDomainImpl extends BinaryTermImpl<DataProperty, ClassExpression> implements DataPropertyDomain {
	public DataPropertyDomainImpl(DataProperty p, ClassExpression t) {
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
	public ClassExpression getDomain() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts any DataPropertyDomain implementation and compares the property and the domain
		// through their getters. A null argument returns false.
		if (!(other instanceof DataPropertyDomain)) {
			return false;
		}
		DataPropertyDomain that = (DataPropertyDomain) other;
		return getProperty().equals(that.getProperty()) && getDomain().equals(that.getDomain());
	}

	@Override
	public String toString() {
		// Shares the Domain label with AnnotationPropertyDomainImpl, so the printed form does not
		// show the property's kind.
		return super.toString("Domain");
	}
}
