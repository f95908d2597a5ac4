package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;

/**
 * <p> Represents disjoint data properties </p>
 * 
 */
public interface DisjointDataProperties extends DisjointProperties<DataProperty> {
}
