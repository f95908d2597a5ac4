/*
 * Enumerates the built-in range, length, pattern and language-range facets, each identified by a
 * full URI made from a namespace and a local name. A static map from that URI to the constant is
 * filled once the constants exist, and it backs the get and isBuiltIn lookups.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Built-in datatype facets for OWL 2 and XSD.
 */
public enum Facets implements Facet {
	MAX_EXCLUSIVE("http://www.w3.org/2001/XMLSchema#", "maxExclusive", "<"),
	MAX_INCLUSIVE("http://www.w3.org/2001/XMLSchema#", "maxInclusive", "<="),
	MIN_EXCLUSIVE("http://www.w3.org/2001/XMLSchema#", "minExclusive", ">"),
	MIN_INCLUSIVE("http://www.w3.org/2001/XMLSchema#", "minInclusive", ">="),

	LENGTH("http://www.w3.org/2001/XMLSchema#", "length"),
	MIN_LENGTH("http://www.w3.org/2001/XMLSchema#", "minLength"),
	MAX_LENGTH("http://www.w3.org/2001/XMLSchema#", "maxLength"),

	PATTERN("http://www.w3.org/2001/XMLSchema#", "pattern"),

	/**
	 * This is the only facet here outside the XSD namespace.
	 */
	LANG_RANGE("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "langRange");

	private static final Map<String, Facet> MAP = Maps.newHashMap();

	static {
		for (final Facet facet : values()) {
			MAP.put(facet.getName(), facet);
		}
	}

	public static Facet get(final String uri) {
		return MAP.get(uri);
	}

	/**
	 * Decided by URI, so any Facet implementation carrying a built-in URI counts.
	 */
	public static boolean isBuiltIn(final Facet facet) {
		return MAP.containsKey(facet.getName());
	}

	private final String name;
	private final String localName;
	private final String symbol;

	/**
	 * The symbol defaults to the local name, so LENGTH's symbol is "length".
	 */
	Facets(final String nameSpace, final String localName) {
		this(nameSpace, localName, localName);
	}

	Facets(final String nameSpace, final String localName, final String symbol) {
		this.localName = localName;
		this.name = nameSpace + localName;
		this.symbol = symbol;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	@Override
	public void accept(final TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(final TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public boolean isNamed() {
		return true;
	}

	/**
	 * Returns the local name only, unlike getName, which gives the full URI.
	 */
	@Override
	public String toString() {
		return localName;
	}
}
