package com.clarkparsia.pellet.api.term.entity;

import java.util.Collection;

/**
 * A data range, named or built from others.
 */
public interface Datatype extends Type {

	/**
	 * The varargs and collection forms join more than two ranges at once.
	 */
	Datatype and(Datatype d);

	Datatype and(Datatype... datatypes);

	Datatype and(Collection<? extends Datatype> datatypes);

	Datatype or(Datatype d);

	Datatype or(Datatype... datatypes);

	Datatype or(Collection<? extends Datatype> datatypes);
}
