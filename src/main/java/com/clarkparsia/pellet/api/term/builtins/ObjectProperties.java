package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * Utility for working with object properties
 */
public class ObjectProperties {
	/**
	 * Static utility holder; never instantiated.
	 */
	private ObjectProperties() {
	}

	/**
	 * Single shared function mapping each property to its inverse, for use wherever a Function
	 * over properties is expected.
	 */
	private static final Function<ObjectProperty, ObjectProperty> INVERSE_TRANSFORM = new Function<ObjectProperty, ObjectProperty>() {
		@Override
		public ObjectProperty apply(ObjectProperty input) {
			return input.inverse();
		}
	};

	/**
	 * The topObjectProperty
	 */
	public static final NamedObjectProperty TOP = TermFactory.namedObjectProperty("http://www.w3.org/2002/07/owl#topObjectProperty");

	/**
	 * The bottomObjectProperty
	 */
	public static final NamedObjectProperty BOTTOM = TermFactory.namedObjectProperty("http://www.w3.org/2002/07/owl#bottomObjectProperty");


	/**
	 * Immutable, so getBuiltIns can return this same set and callers cannot change it.
	 */
	private static final Set<NamedObjectProperty> BUILT_INS = ImmutableSet.of(TOP, BOTTOM);

	/**
	 * Returns the set of built-in object properties
	 * @return the set of built-in object properties
	 */
	public static Set<NamedObjectProperty> getBuiltIns() {
		return BUILT_INS;
	}

	/**
	 * Returns true if the given property is a built-in
	 * @param p the property to check
	 * @return true if the property is a built-in, false otherwise
	 */
	public static boolean isBuiltIn(final Property p) {
		// Matching is by set membership, so only properties equal to TOP or BOTTOM count as
		// built-in.
		return BUILT_INS.contains(p);
	}

	public static Function<ObjectProperty, ObjectProperty> inverseTransform() {
		return INVERSE_TRANSFORM;
	}
}
