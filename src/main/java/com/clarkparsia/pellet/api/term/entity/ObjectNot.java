package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.Not;

/**
 * The complement of a class expression.
 */
public interface ObjectNot extends Not, ClassExpression {

	/**
	 * The class being complemented.
	 */
	ClassExpression getArg();
}
