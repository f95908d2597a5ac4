package com.clarkparsia.pellet.api.term.function;

import com.clarkparsia.pellet.api.term.Term;

/**
 * An argument of a function: an entity or the result of another function.
 */
public interface FunctionArg extends Term {
}
