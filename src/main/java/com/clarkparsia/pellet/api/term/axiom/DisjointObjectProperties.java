/*
 * Disjoint-properties axiom limited to object properties, with no extra members.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

public interface DisjointObjectProperties extends DisjointProperties<ObjectProperty> {
}
