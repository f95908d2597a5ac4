package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * <p>
 * Constants that represent Data builtins in OWL 2 that have no counterpart
 * in RDF(S)
 * </p>
 */
public class DataProperties {
	private DataProperties() {

	}

	/**
	 * equivalent to owl:topDataProperty
	 */
	public static final NamedDataProperty TOP = TermFactory.namedDataProperty("http://www.w3.org/2002/07/owl#topDataProperty");

	/**
	 * equivalent to owl:bottomDataProperty
	 */
	public static final NamedDataProperty BOTTOM = TermFactory.namedDataProperty("http://www.w3.org/2002/07/owl#bottomDataProperty");

	/**
	 * Must stay below TOP and BOTTOM so both are initialised before ImmutableSet.of, which rejects
	 * nulls.
	 */
	private static final Set<NamedDataProperty> BUILT_INS = ImmutableSet.of(
			TOP,
			BOTTOM
	);

	public static Set<NamedDataProperty> getBuiltIns() {
		return BUILT_INS;
	}

	/**
	 * True only for a property equal to TOP or BOTTOM; a null argument gives false.
	 */
	public static boolean isBuiltIn(final Property p){
		return BUILT_INS.contains( p );
	}
}
