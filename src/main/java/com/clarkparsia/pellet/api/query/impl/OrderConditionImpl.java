/*
 * Holds one sort key for query results: a non-null variable and a direction, which is ascending
 * unless the two-argument constructor says otherwise. Equality and hashing both use the variable
 * and the direction, so two conditions on the same variable with opposite directions are not
 * equal.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.OrderCondition;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Preconditions;

public class OrderConditionImpl implements OrderCondition {

	private final Variable variable;

	private final boolean isAscending;

	public OrderConditionImpl(Variable variable) {
		this(variable, true);
	}

	public OrderConditionImpl(Variable variable, boolean isAscending) {
		// Throws NullPointerException on null, which is why equals and toString can call methods
		// on variable without a null check.
		Preconditions.checkNotNull(variable);
		this.variable = variable;
		this.isAscending = isAscending;
	}

	@Override
	public Variable getVariable() {
		return variable;
	}

	@Override
	public boolean isAscending() {
		return isAscending;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (isAscending ? 1231 : 1237);
		result = prime * result
				+ ((variable == null) ? 0 : variable.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof OrderConditionImpl))
			return false;
		OrderConditionImpl other = (OrderConditionImpl) obj;
		return isAscending == other.isAscending &&
									variable.equals(other.variable);
	}

	@Override
	public String toString() {
		// Ascending prints the bare variable, and descending wraps it as DESC(variable).
		return isAscending ? variable.toString() : "DESC(" + variable
				+ ")";
	}
}
