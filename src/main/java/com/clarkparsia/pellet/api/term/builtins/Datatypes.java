/*
 * Registers each standard RDF(S), OWL 2 and XSD datatype as a NamedDatatype constant and indexes
 * it by its full URI in one static map, so code can reach a datatype either by constant or by URI
 * lookup. Each constant is built through createDatatype, which creates the term and records it in
 * the map during static initialization. The get, isBuiltIn and getBuiltIns lookups all read that
 * map. TOP is the same instance as LITERAL. BOTTOM is a DataNot built from TOP and is never
 * entered in the map, so it is not reported as built in.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

/**
 * Built-in datatypes for RDF(S), OWL 2, and XSD.
 *
 */
public class Datatypes {

	/**
	 * Private so the class only serves its static constants and lookups.
	 */
	private Datatypes() {
	}

	/**
	 * Keyed by full datatype URI. It must stay declared above the constants. Static fields
	 * initialize in textual order, and each constant's createDatatype call writes into this map,
	 * so moving it below them would make those calls fail on a null map.
	 */
	private static final Map<String, NamedDatatype> MAP = Maps.newHashMap();

	/**
	 * Builds the datatype through TermFactory and registers it under the same URI string it was
	 * built from. If two constants shared a URI, the map would keep only the later instance.
	 */
	private static NamedDatatype createDatatype(final String uri) {
		final NamedDatatype datatype = TermFactory.namedDatatype(uri);
		MAP.put(uri, datatype);
		return datatype;
	}

	/**
	 * Exact lookup by full URI string. It returns null for any URI not declared below, including a
	 * bare local name such as "integer".
	 */
	public static NamedDatatype get(final String datatypeURI) {
		return MAP.get(datatypeURI);
	}

	/**
	 * Only named datatypes can qualify, and the isNamed test guards the cast. Membership is
	 * decided by name, so a separately built NamedDatatype with a built-in URI also counts, while
	 * restricted or combined datatypes never do.
	 */
	public static boolean isBuiltIn(final Datatype datatype) {
		return datatype.isNamed() && MAP.containsKey(((NamedDatatype) datatype).getName());
	}

	/**
	 * Returns a fresh immutable snapshot of the registered values. Its iteration order follows the
	 * hash map, not the order of declaration.
	 */
	public static Set<NamedDatatype> getBuiltIns() {
		return ImmutableSet.copyOf(MAP.values());
	}

	// RDF(S) and OWL
	public static final NamedDatatype LITERAL = createDatatype("http://www.w3.org/2000/01/rdf-schema#Literal");
	public static final NamedDatatype PLAIN_LITERAL = createDatatype("http://www.w3.org/1999/02/22-rdf-syntax-ns#PlainLiteral");
	public static final NamedDatatype XML_LITERAL = createDatatype("http://www.w3.org/1999/02/22-rdf-syntax-ns#XMLLiteral");
	public static final NamedDatatype ANY_URI = createDatatype("http://www.w3.org/2001/XMLSchema#anyURI");
	public static final NamedDatatype BASE_64_BINARY = createDatatype("http://www.w3.org/2001/XMLSchema#base64Binary");
	public static final NamedDatatype BOOLEAN = createDatatype("http://www.w3.org/2001/XMLSchema#boolean");
	public static final NamedDatatype BYTE = createDatatype("http://www.w3.org/2001/XMLSchema#byte");
	public static final NamedDatatype DATE = createDatatype("http://www.w3.org/2001/XMLSchema#date");
	public static final NamedDatatype DATE_TIME = createDatatype("http://www.w3.org/2001/XMLSchema#dateTime");
	public static final NamedDatatype DATE_TIME_STAMP = createDatatype("http://www.w3.org/2001/XMLSchema#dateTimeStamp");
	public static final NamedDatatype DECIMAL = createDatatype("http://www.w3.org/2001/XMLSchema#decimal");
	public static final NamedDatatype DOUBLE = createDatatype("http://www.w3.org/2001/XMLSchema#double");
	public static final NamedDatatype DURATION = createDatatype("http://www.w3.org/2001/XMLSchema#duration");
	public static final NamedDatatype FLOAT = createDatatype("http://www.w3.org/2001/XMLSchema#float");
	public static final NamedDatatype G_DAY = createDatatype("http://www.w3.org/2001/XMLSchema#gDay");
	public static final NamedDatatype G_MONTH = createDatatype("http://www.w3.org/2001/XMLSchema#gMonth");
	public static final NamedDatatype G_MONTH_DAY = createDatatype("http://www.w3.org/2001/XMLSchema#gMonthDay");
	public static final NamedDatatype G_YEAR = createDatatype("http://www.w3.org/2001/XMLSchema#gYear");
	public static final NamedDatatype G_YEAR_MONTH = createDatatype("http://www.w3.org/2001/XMLSchema#gYearMonth");
	public static final NamedDatatype HEX_BINARY = createDatatype("http://www.w3.org/2001/XMLSchema#hexBinary");
	public static final NamedDatatype INT = createDatatype("http://www.w3.org/2001/XMLSchema#int");
	public static final NamedDatatype INTEGER = createDatatype("http://www.w3.org/2001/XMLSchema#integer");
	public static final NamedDatatype LANGUAGE = createDatatype("http://www.w3.org/2001/XMLSchema#language");
	public static final NamedDatatype LONG = createDatatype("http://www.w3.org/2001/XMLSchema#long");
	public static final NamedDatatype NAME = createDatatype("http://www.w3.org/2001/XMLSchema#Name");
	public static final NamedDatatype NCNAME = createDatatype("http://www.w3.org/2001/XMLSchema#NCName");
	public static final NamedDatatype NEGATIVE_INTEGER = createDatatype("http://www.w3.org/2001/XMLSchema#negativeInteger");
	public static final NamedDatatype NMTOKEN = createDatatype("http://www.w3.org/2001/XMLSchema#NMTOKEN");
	public static final NamedDatatype NON_NEGATIVE_INTEGER = createDatatype("http://www.w3.org/2001/XMLSchema#nonNegativeInteger");
	public static final NamedDatatype NON_POSITIVE_INTEGER = createDatatype("http://www.w3.org/2001/XMLSchema#nonPositiveInteger");
	public static final NamedDatatype NORMALIZED_STRING = createDatatype("http://www.w3.org/2001/XMLSchema#normalizedString");
	public static final NamedDatatype POSITIVE_INTEGER = createDatatype("http://www.w3.org/2001/XMLSchema#positiveInteger");
	/**
	 * These two use the OWL namespace rather than XSD, so lookups must use that prefix.
	 */
	public static final NamedDatatype RATIONAL = createDatatype("http://www.w3.org/2002/07/owl#rational");
	public static final NamedDatatype REAL = createDatatype("http://www.w3.org/2002/07/owl#real");
	public static final NamedDatatype SHORT = createDatatype("http://www.w3.org/2001/XMLSchema#short");
	public static final NamedDatatype STRING = createDatatype("http://www.w3.org/2001/XMLSchema#string");
	public static final NamedDatatype TIME = createDatatype("http://www.w3.org/2001/XMLSchema#time");
	public static final NamedDatatype TOKEN = createDatatype("http://www.w3.org/2001/XMLSchema#token");
	public static final NamedDatatype UNSIGNED_BYTE = createDatatype("http://www.w3.org/2001/XMLSchema#unsignedByte");
	public static final NamedDatatype UNSIGNED_INT = createDatatype("http://www.w3.org/2001/XMLSchema#unsignedInt");
	public static final NamedDatatype UNSIGNED_LONG = createDatatype("http://www.w3.org/2001/XMLSchema#unsignedLong");
	public static final NamedDatatype UNSIGNED_SHORT = createDatatype("http://www.w3.org/2001/XMLSchema#unsignedShort");

	/**
	 * Top-datatype, maps to rdfs:Literal.
	 */
	public static final NamedDatatype TOP = LITERAL;

	/**
	 * Bottom-datatype, the complement of rdfs:Literal.
	 */
	public static final DataNot BOTTOM = TermFactory.dataNot(TOP);
}
