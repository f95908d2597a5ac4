/*
 * Describes a SELECT query that yields a ResultSet, with its projected variables and its
 * select-all and distinct flags, which SPARQLSerializer reads to write the query header.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.entity.Variable;

import java.util.Set;

public interface SelectQuery extends Query<ResultSet> {


	Set<Variable> getSelectVariables();


	void addSelectVar(final Variable value);


	void removeSelectVar(final Variable value);

	/**
	 * When true, SPARQLSerializer writes "*" and does not write the variables from
	 * getSelectVariables().
	 */
	boolean isSelectAll();


	void setSelectAll(final boolean value);


	boolean isDistinct();


	void setDistinct(final boolean value);

}
