package com.clarkparsia.pellet.api.term.entity;

/**
 * A class expression restricting the values of a property.
 */
public interface Restriction extends ClassExpression {

	/**
	 * The property whose values the restriction limits.
	 */
	Property getProperty();
}
