package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.TermList;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;

/**
 * A list of object properties, such as a property chain.
 */
public interface ObjectPropertyList extends TermList<ObjectProperty>, PropertyExpression {

	/**
	 * The inverse of the chain: the inverses of its properties in reverse order.
	 */
	ObjectPropertyList inverse();

	/**
	 * This chain, followed in order, implies sup.
	 */
	SubObjectPropertyChain subPropertyOf(ObjectProperty sup);
}
