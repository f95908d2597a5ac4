package com.clarkparsia.pellet.api.term.entity;

/**
 * A literal with no datatype, and maybe a language tag.
 */
public interface PlainLiteral extends Literal {

	/**
	 * The language tag, or null when there is none.
	 */
	String getLanguage();

	/**
	 * Check this before getLanguage to avoid handling a null tag.
	 */
	boolean hasLanguage();
}
