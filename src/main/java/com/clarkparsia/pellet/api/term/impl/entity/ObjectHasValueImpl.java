/*
 * Represents a restriction pairing an object property with one individual value; construction goes
 * to the generic has-value superclass typed on ObjectProperty and Individual, and this class adds
 * visitor dispatch and reports ObjectHasValue as its term interface.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.HasValue;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class ObjectHasValueImpl extends HasValueImpl<ObjectProperty,Individual>
                                implements ObjectHasValue {

	public ObjectHasValueImpl(ObjectProperty p, Individual i) {
		super(p,i);
	}
	
	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);	
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		// Passing this with its concrete static type makes the compiler choose the visitor
		// overload for object has-value terms.
		return visitor.visit(this);
	}
	
	@Override
	protected Class<? extends HasValue> termClass() {
		return ObjectHasValue.class;
	}

}
