/*
 * A sub-property axiom whose sub side is a list of object properties and whose super side is one
 * object property. SubPropertyOfImpl holds both, and this class adds dispatch and kind.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that a chain of object properties is a subproperty of an object property.
 */
public class SubObjectPropertyChainImpl extends SubPropertyOfImpl<ObjectPropertyList, ObjectProperty> implements SubObjectPropertyChain {
	public SubObjectPropertyChainImpl(ObjectPropertyList sub, ObjectProperty sup) {
		// The chain goes in the sub position and the single property in the super position.
		super(sub, sup);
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
	protected Class<SubObjectPropertyChain> termClass() {
		// Reports SubObjectPropertyChain as this term's kind to the base class.
		return SubObjectPropertyChain.class;
	}
}
