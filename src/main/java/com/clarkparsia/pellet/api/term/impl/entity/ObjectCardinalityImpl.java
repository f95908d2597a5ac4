/*
 * Represents an exact qualified cardinality restriction over an object property: the property,
 * number and filler class go to the shared object-restriction superclass, while this class
 * supplies visitor dispatch, the ObjectCardinality interface reported by termClass, and its
 * rendering label.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class ObjectCardinalityImpl extends ObjectQualifiedCardinalityRestrictionImpl
                                   implements ObjectCardinality {

	public ObjectCardinalityImpl(ObjectProperty p, int n, ClassExpression c) {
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
		return ObjectCardinality.class;
	}
	
	@Override
	public String toString() {
		// The inherited toString(String) builds the text; only the label differs between this, the
		// min and the max variants.
		return toString("cardinality");
	}

}
