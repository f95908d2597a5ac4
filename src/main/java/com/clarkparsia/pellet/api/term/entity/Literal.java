/*
 * A literal exposes its lexical text and whether it is plain or typed.
 */
package com.clarkparsia.pellet.api.term.entity;

/**
 * A literal value.
 */
public interface Literal extends Value {

	String getLexicalValue();

	boolean isPlain();

	boolean isTyped();
}
