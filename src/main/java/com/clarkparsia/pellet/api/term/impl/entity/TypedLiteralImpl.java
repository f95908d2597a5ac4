/*
 * Represents a literal made of a lexical string and a named datatype. Equality and hashing both
 * use the pair of lexical value and datatype. Printing renders the literal in a
 * quoted-value-then-^^-then-datatype form.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.selrobex.common.base.HashCodeUtil;

public class TypedLiteralImpl extends LiteralImpl implements TypedLiteral {

	// specifies the datatype of the literal
	private final NamedDatatype datatype;
	
	public TypedLiteralImpl(String lexicalValue, NamedDatatype datatype) {
		super(lexicalValue);
		this.datatype = datatype;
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
	public boolean isTyped() {
		return true;
	}

	@Override
	public boolean isPlain() {
		return false;
	}

	@Override
	protected void computeHashCode() {
		// The hash starts from seed 23, folds in the datatype, then the lexical value; both also
		// drive equals, so equal literals hash alike.
		hashCode = 23;
		hashCode = HashCodeUtil.hash(hashCode, datatype);
		hashCode = HashCodeUtil.hash(hashCode, lexicalValue);
	}
	
	@Override
	public NamedDatatype getDatatype() {
		return datatype;
	}

	@Override
	public String getLexicalValue() {
		return lexicalValue;
	}
	
	@Override
	public boolean equals(Object other) {
		// Any TypedLiteral implementation with the same lexical value and datatype counts as
		// equal; a null argument fails the instanceof test.
		if (!(other instanceof TypedLiteral)) {
			return false;
		}

		TypedLiteral that = (TypedLiteral) other;
		return getLexicalValue().equals(that.getLexicalValue())
				&& getDatatype().equals(that.getDatatype());
	}

	@Override
	public String toString() {
		// A lexical value 5 prints as "5"^^ followed by the datatype's own toString; quotes inside
		// the value are not escaped.
		StringBuilder builder = new StringBuilder();
		builder.append('\"');
		builder.append(lexicalValue);
		builder.append("\"^^");
		builder.append(datatype);
		return builder.toString();
	}
}
