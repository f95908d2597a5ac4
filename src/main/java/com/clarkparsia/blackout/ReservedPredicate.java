/*
 * Collects the string constants used as predicate names: two are full IRIs for sameAs and
 * differentFrom, and the rest are short uppercase names. As interface fields they are implicitly
 * public, static and final, so every class that implements or refers to this interface reads the
 * same fixed values.
 */
package com.clarkparsia.blackout;

/**
 * Predicate names reserved for internal use.
 */
public interface ReservedPredicate {

	public static String	QUERY_PREDICATE				= "Q";

	public static String	AUX_PREDICATE				= "AUX";

	public static String	EQUALITY_PREDICATE			= "http://www.w3.org/2002/07/owl#sameAs";

	public static String	INEQUALITY_PREDICATE		= "http://www.w3.org/2002/07/owl#differentFrom";

	public static String	INEQUALITY_LITERALS_PREDICATE	= "DIFFERENT_LITERALS";

	public static String	NEGATIVE_DATATYPE_PREDICATE	= "NOT_DATATYPE";

	public static String	DATATYPE_PREDICATE			= "DATATYPE";
	
	public static String	MAX_CARDINALITY				= "MAX_CARDINALITY";

	public static String	TYPE_PREDICATE				= "TYPE";

	public static String	DIRECT_TYPE_PREDICATE		= "DIRECT_TYPE";

	public static String	FACT_PREDICATE				= "FACT";

	public static String	TBOX_PREDICATE				= "TBOX";

	public static String	FUNCTIONAL_TERM_BASE		= "_f_";
	
	public static String 	VIEW						= "VIEW";
}
