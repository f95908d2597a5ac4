/*
 * Provides owl:Thing and owl:Nothing as shared NamedClass constants and exposes both through one
 * immutable set.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class Classes {
	private Classes() {

	}

	/**
	 * equivalent to owl:Thing
	 */
	public static final NamedClass THING = TermFactory.namedClass("http://www.w3.org/2002/07/owl#Thing");

	/**
	 * equivalent to owl:Nothing
	 */
	public static final NamedClass NOTHING = TermFactory.namedClass("http://www.w3.org/2002/07/owl#Nothing");

	/**
	 * Declared after both constants so static initialization sees them non-null, since
	 * ImmutableSet.of rejects null elements.
	 */
	private static final Set<NamedClass> BUILT_INS = ImmutableSet.of(
			THING,
			NOTHING
	);

	public static Set<NamedClass> getBuiltIns() {
		return BUILT_INS;
	}
}
