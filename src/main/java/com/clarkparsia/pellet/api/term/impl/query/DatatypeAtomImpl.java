/*
 * Represents a query atom that pairs a datatype with a literal, keeping the datatype in the first
 * argument slot of a two-argument term and the literal in the second. The getters read those slots
 * back, the accept methods hand the term to either kind of visitor, and equality compares both
 * parts.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DatatypeAtomImpl extends BinaryTermImpl<Datatype, Literal> implements DatatypeAtom {
	
	public DatatypeAtomImpl(Datatype d, Literal lit) {
		super(d, lit);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		// Passing this lets overload resolution pick the visitor method for this concrete term
		// type, so the call has to stay in this class.
		return visitor.visit(this);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public Datatype getDatatype() {
		return arg1;
	}

	@Override
	public Literal getLiteral() {
		return arg2;
	}
	
	@Override
	public boolean equals(Object other) {
		// The instanceof test also rejects null, so equals(null) returns false; any DatatypeAtom
		// implementation with the same datatype and literal compares equal.
		if (!(other instanceof DatatypeAtom)) {
			return false;
		}
		DatatypeAtom that = (DatatypeAtom) other;
		return getDatatype().equals(that.getDatatype()) && getLiteral().equals(that.getLiteral());
	}
	
	@Override
	public String toString() {
		return super.toString("DatatypeAtom");
	}

}
