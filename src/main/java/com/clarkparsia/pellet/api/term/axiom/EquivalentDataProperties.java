package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;

/**
 * <p> Represents equivalent data properties </p>
 * 
 */
public interface EquivalentDataProperties extends EquivalentProperties<DataProperty> {
}
