/*
 * A self restriction over one object property, held by RestrictionImpl. This class adds visitor
 * dispatch, its kind and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.Restriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Self restriction: the individuals related to themselves by the property.
 */
public class ObjectSelfImpl extends RestrictionImpl<ObjectProperty> implements ObjectSelf {

	public ObjectSelfImpl(ObjectProperty p) {
		super(p);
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
	protected Class<? extends Restriction> termClass() {
		// The kind ObjectSelf keeps this restriction apart from other one-property restrictions
		// handled by RestrictionImpl.
		return ObjectSelf.class;
	}

	@Override
	public String toString() {
		// Printed with the lowercase label self through RestrictionImpl.
		return super.toString("self");
	}
}
