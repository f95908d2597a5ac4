package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.And;

/**
 * The intersection of class expressions.
 */
public interface ObjectAnd extends And<ClassExpression>, ClassExpression {
}
