/*
 * Makes this named property the super-property of a chain, given either as named properties or as
 * a property list.
 */
package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;

/**
 * A named object property.
 */
public interface NamedObjectProperty extends ObjectProperty, NamedProperty {

	SubObjectPropertyChain subPropertyChain(NamedObjectProperty... properties);

	SubObjectPropertyChain subPropertyChain(ObjectPropertyList properties);
}
