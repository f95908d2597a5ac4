package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.base.Objects;

/**
 * A literal with no datatype, and maybe a language tag. It is always plain and never typed.
 */
public class PlainLiteralImpl extends LiteralImpl implements PlainLiteral {

	// the language tag, null when there is none
	private final String language;

	public PlainLiteralImpl(String lexicalValue) {
		// The one-argument form leaves the language null, meaning no tag.
		this(lexicalValue, null);
	}

	public PlainLiteralImpl(String lexicalValue, String language) {
		super(lexicalValue);
		this.language = language;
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
	public boolean isPlain() {
		return true;
	}

	@Override
	public boolean isTyped() {
		return false;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public boolean hasLanguage() {
		return language != null;
	}

	@Override
	protected void computeHashCode() {
		// Hashes the same two fields that equals compares. Objects.hashCode accepts the null
		// language.
		hashCode = Objects.hashCode(lexicalValue, language);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PlainLiteral)) {
			return false;
		}
		PlainLiteral that = (PlainLiteral) other;
		// Objects.equal is null-safe, so two untagged literals match. Tags are compared as exact
		// strings, so a difference in case makes them unequal.
		return getLexicalValue().equals(that.getLexicalValue())
				&& Objects.equal(language, that.getLanguage());
	}

	@Override
	public String toString() {
		// Output is "lex", or "lex"@lang with a language tag.
		return '\"' + lexicalValue + '\"' + (language == null ? "" : "@" + language);
	}
}
