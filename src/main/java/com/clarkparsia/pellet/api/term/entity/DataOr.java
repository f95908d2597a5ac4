package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.Or;

/**
 * The union of data ranges.
 */
public interface DataOr extends Or<Datatype>, Datatype {
}
