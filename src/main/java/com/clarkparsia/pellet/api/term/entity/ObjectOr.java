package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.Or;

/**
 * The union of class expressions.
 */
public interface ObjectOr extends Or<ClassExpression>, ClassExpression {
}
