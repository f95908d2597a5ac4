/*
 * Represents an ordered chain of object properties held by PropertyListImpl; besides visitor
 * dispatch it can build the inverted chain and a sub-property-chain axiom through TermFactory.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

import java.util.List;

public class ObjectPropertyListImpl extends PropertyListImpl<ObjectProperty>
                                    implements ObjectPropertyList {

	public ObjectPropertyListImpl(List<ObjectProperty> chain) {
		super(chain);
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
	public ObjectPropertyList inverse() {
		// Builds the inverse chain by walking the arguments backwards and inverting each one: for
		// [p, q, r], n starts at 3 and slots 0 to 2 receive r, q and p inverted, in that order. An
		// empty chain gives an empty array.
		int n = size();
		List<ObjectProperty> args = getArgs();
		ObjectProperty[] chain = new ObjectProperty[n];
		for (int i = 0; i < chain.length; i++) {
			n--;
			chain[i] = args.get(n).inverse();
		}
		return TermFactory.propertyList(chain);
	}
	
	@Override
	public boolean isVariable() {
		return false;
	}
	
	@Override
	protected Class<ObjectPropertyList> termClass() {
		return ObjectPropertyList.class;
	}
	
	@Override
	public SubObjectPropertyChain subPropertyOf(ObjectProperty sup) {
		return TermFactory.subPropertyOf(this, sup);
	}
	
	@Override
	public String toString() {
		return toString("ObjectPropertyChain");
	}

}
