package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.Not;

/**
 * The complement of a data range.
 */
public interface DataNot extends Not, Datatype {

	/**
	 * The data range being complemented.
	 */
	Datatype getArg();
}
