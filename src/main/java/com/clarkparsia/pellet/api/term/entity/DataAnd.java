package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.And;

/**
 * The intersection of data ranges.
 */
public interface DataAnd extends And<Datatype>, Datatype {
}
