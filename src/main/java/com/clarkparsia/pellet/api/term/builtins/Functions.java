/*
 * Names SWRL built-ins and SPARQL functions. Each has a full URI, formed from a namespace prefix
 * and a local name, and minimum and maximum argument counts. A static map from URI to constant
 * backs the get lookup. eval wraps the constant and its arguments into a FunctionEval through
 * TermFactory.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Built-in functions for SWRL and SPARQL.
 *
 */
public enum Functions implements Function {

	// SWRL general functions
	AND(2, Integer.MAX_VALUE, NS.SWRL, "and"),
	/**
	 * Integer.MAX_VALUE as the upper bound means any number of arguments from the minimum upward.
	 */
	OR(2, Integer.MAX_VALUE, NS.SWRL, "or"),
	/**
	 * NOT is the single-argument wrapper that FunctionAtomRewriter uses for complemented
	 * datatypes.
	 */
	NOT(1, NS.SWRL, "booleanNot"),
	LESS_THAN(2, NS.SWRL, "lessThan"),
	GREATER_THAN(2, NS.SWRL, "greaterThan"),
	LESS_THAN_OR_EQUAL(2, NS.SWRL, "lessThanOrEqual"),
	GREATER_THAN_OR_EQUAL(2, NS.SWRL, "greaterThanOrEqual"),
	EQUAL(2, NS.SWRL, "equal"),
	NOT_EQUAL(2, NS.SWRL, "notEqual"),

	// SWRL date, time and duration functions
	DATE(3, 4, NS.SWRL, "date"),
	DATE_TIME(6, 7, NS.SWRL, "dateTime"),
	DAY_TIME_DURATION(4, NS.SWRL, "dayTimeDuration"),
	TIME(3, 4, NS.SWRL, "time"),
	YEAR_MONTH_DURATION(2, NS.SWRL, "yearMonthDuration"),

	// SWRL URI functions
	RESOLVE_URI(2, NS.SWRL, "resolveURI"),
	ANY_URI(6, NS.SWRL, "anyURI"),

	// SWRL Mathematical functions
	ABS(1, NS.SWRL, "abs"),
	ADD(2, Integer.MAX_VALUE, NS.SWRL, "add"),
	CEILING(1, NS.SWRL, "ceiling"),
	COS(1, NS.SWRL, "cos"),
	DIVIDE(2, NS.SWRL, "divide"),
	FLOOR(1, NS.SWRL, "floor"),
	INTEGER_DIVIDE(2, NS.SWRL, "integerDivide"),
	MOD(2, NS.SWRL, "mod"),
	MULTIPLY(2, Integer.MAX_VALUE, NS.SWRL, "multiply"),
	POW(2, NS.SWRL, "pow"),
	ROUND(1, NS.SWRL, "round"),
	ROUND_HALF_TO_EVEN(1, 2, NS.SWRL, "roundHalfToEven"),
	SIN(1, NS.SWRL, "sin"),
	SUBTRACT(2, NS.SWRL, "subtract"),
	TAN(1, NS.SWRL, "tan"),
	UNARY_MINUS(1, NS.SWRL, "unaryMinus"),
	UNARY_PLUS(1, NS.SWRL, "unaryPlus"),

	// SWRL String functions
	STRING_EQUAL_IGNORE_CASE(2, NS.SWRL, "stringEqualIgnoreCase"),
	/**
	 * Accepts from zero arguments upward.
	 */
	STRING_CONCAT(0, Integer.MAX_VALUE, NS.SWRL, "stringConcat"),
	SUBSTRING(2, 3, NS.SWRL, "substring"),
	STRING_LENGTH(1, NS.SWRL, "stringLength"),
	NORMALIZE_SPACE(1, NS.SWRL, "normalizeSpace"),
	UPPER_CASE(1, NS.SWRL, "upperCase"),
	LOWER_CASE(1, NS.SWRL, "lowerCase"),
	TRANSLATE(3, NS.SWRL, "translate"),
	CONTAINS(2, NS.SWRL, "contains"),
	CONTAINS_IGNORE_CASE(2, NS.SWRL, "containsIgnoreCase"),
	STARTS_WITH(2, NS.SWRL, "startsWith"),
	ENDS_WITH(2, NS.SWRL, "endsWith"),
	SUBSTRING_BEFORE(2, NS.SWRL, "substringBefore"),
	SUBSTRING_AFTER(2, NS.SWRL, "substringAfter"),
	MATCHES(2, NS.SWRL, "matches"),
	REPLACE(3, NS.SWRL, "replace"),
	TOKENIZE(2, NS.SWRL, "tokenize"),

	// SPARQL functions
	NEW_INDIVIDUAL(0, NS.SPARQL, "UUID"),
	IS_URI(1, NS.SPARQL, "isURI"),
	BOUND(1, NS.SPARQL, "bound"),
	LANG(1, NS.SPARQL, "lang"),
	/**
	 * FunctionAtomRewriter applies DATATYPE to a literal when testing it against a named datatype
	 * that has no definition.
	 */
	DATATYPE(1, NS.SPARQL, "datatype"),

	;

	/**
	 * Its toString yields the namespace prefix that the constructor prepends to each local name.
	 */
	private enum NS {
		SWRL("http://www.w3.org/2003/11/swrlb#"),
		SPARQL("http://www.w3.org/ns/sparql#");

		private final String ns;

		private NS(final String ns) {
			this.ns = ns;
		}

		@Override
		public String toString() {
			return ns;
		}
	}

	/**
	 * Keyed by full URI and filled after all constants exist.
	 */
	private static final Map<String, Function> FUNCTIONS = Maps.newHashMap();

	static {
		for (final Function function : values()) {
			FUNCTIONS.put(function.getName(), function);
		}
	}

	public static Function get(final String uri) {
		return FUNCTIONS.get(uri);
	}

	private String name;
	private int minArity;
	private int maxArity;

	/**
	 * In this single-arity form, minimum and maximum are equal, so NOT takes exactly one argument.
	 */
	private Functions(final int arity, final NS ns, final String name) {
		this(arity, arity, ns, name);
	}

	private Functions(final int minArity, final int maxArity, final NS ns, final String name) {
		this.name = ns.toString() + name;
		this.minArity = minArity;
		this.maxArity = maxArity;
	}

	/**
	 * Reports the minimum, so a variable-arity function such as AND gives 2.
	 */
	@Override
	public int getArity() {
		return minArity;
	}

	@Override
	public int getMaxArity() {
		return maxArity;
	}

	@Override
	public int getMinArity() {
		return minArity;
	}

	/**
	 * True for NOT (1 to 1), false for ROUND_HALF_TO_EVEN (1 to 2).
	 */
	@Override
	public boolean isFixedArity() {
		return minArity == maxArity;
	}

	@Override
	public void accept(final TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(final TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Passes the arguments straight to TermFactory. This method does not itself compare their
	 * count with the arity bounds.
	 */
	@Override
	public FunctionEval eval(final FunctionArg... entities) {
		return TermFactory.functionEval(this, entities);
	}

	@Override
	public FunctionEval eval(final Iterable<? extends FunctionArg> entities) {
		return TermFactory.functionEval(this, entities);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isNamed() {
		return true;
	}

	/**
	 * Returns the full URI, unlike Facets, whose toString is the local name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
