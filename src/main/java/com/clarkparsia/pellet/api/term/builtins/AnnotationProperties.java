/*
 * Holds the RDF Schema and OWL built-in annotation properties as shared constants built through
 * TermFactory, and collects them into one immutable set that backs both the getter and the
 * membership test.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * <p>
 * Constants that represent RDF(S) and OWL annotation properties
 * </p>
 *
 *
 */
public class AnnotationProperties {
	/**
	 * Private so the class cannot be instantiated; it only carries static members.
	 */
	private AnnotationProperties() {

	}

	public static final NamedAnnotationProperty LABEL = TermFactory.namedAnnotationProperty("http://www.w3.org/2000/01/rdf-schema#label");
	public static final NamedAnnotationProperty COMMENT = TermFactory.namedAnnotationProperty("http://www.w3.org/2000/01/rdf-schema#comment");
	public static final NamedAnnotationProperty SEE_ALSO = TermFactory.namedAnnotationProperty("http://www.w3.org/2000/01/rdf-schema#seeAlso");
	public static final NamedAnnotationProperty IS_DEFINED_BY = TermFactory.namedAnnotationProperty("http://www.w3.org/2000/01/rdf-schema#isDefinedBy");

	public static final NamedAnnotationProperty BACKWARD_COMPATIBLE_WITH = TermFactory.namedAnnotationProperty("http://www.w3.org/2002/07/owl#backwardCompatibleWith");
	public static final NamedAnnotationProperty INCOMPATIBLE_WITH = TermFactory.namedAnnotationProperty("http://www.w3.org/2002/07/owl#incompatibleWith");
	public static final NamedAnnotationProperty PRIOR_VERSION = TermFactory.namedAnnotationProperty("http://www.w3.org/2002/07/owl#priorVersion");
	public static final NamedAnnotationProperty VERSION_INFO = TermFactory.namedAnnotationProperty("http://www.w3.org/2002/07/owl#versionInfo");
	public static final NamedAnnotationProperty DEPRECATED = TermFactory.namedAnnotationProperty("http://www.w3.org/2002/07/owl#deprecated");

	/**
	 * Must stay below the nine constants: static fields initialize in textual order, so moving it
	 * up would pass nulls, which ImmutableSet.of rejects.
	 */
	private static final Set<NamedAnnotationProperty> BUILT_INS = ImmutableSet.of(
			LABEL,
			COMMENT,
			SEE_ALSO,
			IS_DEFINED_BY,
			BACKWARD_COMPATIBLE_WITH,
			INCOMPATIBLE_WITH,
			PRIOR_VERSION,
			VERSION_INFO,
			DEPRECATED
	);

	/**
	 * Returns the same immutable instance on each call, so callers cannot alter the built-in list.
	 */
	public static Set<NamedAnnotationProperty> getBuiltIns() {return BUILT_INS;}

	/**
	 * True only when p equals one of the nine constants under their equals method; any other
	 * Property gives false.
	 */
	public static boolean isBuiltIn(final Property p) {
		return BUILT_INS.contains( p );
	}
}
