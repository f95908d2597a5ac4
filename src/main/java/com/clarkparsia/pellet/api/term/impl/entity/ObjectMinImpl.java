/*
 * Represents a minimum qualified cardinality restriction on an object property; state lives in the
 * shared object-restriction superclass, and this class adds visitor dispatch, reports ObjectMin as
 * its term interface and picks the min label for rendering.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class ObjectMinImpl extends ObjectQualifiedCardinalityRestrictionImpl
                           implements ObjectMin {

	public ObjectMinImpl(ObjectProperty p, int n, ClassExpression c) {
		super(p,n,c);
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
	protected Class<? extends QualifiedCardinalityRestriction> termClass() {
		return ObjectMin.class;
	}
	
	@Override
	public String toString() {
		// The super prefix binds this call to the inherited toString(String), so an override of
		// that method in this class or a subclass would not be used.
		return super.toString("min");
	}

}
