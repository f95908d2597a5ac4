/*
 * Holds one position of a basic graph pattern as either a named variable or a concrete Sesame
 * value, and gives nodes value equality so they can be compared and hashed.
 */
package com.clarkparsia.pellet.sesame;

import com.selrobex.common.base.HashCodeUtil;
import com.google.common.base.Objects;

import org.openrdf.model.Value;
import org.openrdf.query.algebra.Var;

public class SesameBGPNode {

	private final String var;
	private final Value value;

	private SesameBGPNode(final String var, final Value value) {
		this.var = var;
		this.value = value;
	}

	public static SesameBGPNode createVar(final String name) {
		return new SesameBGPNode(name, null);
	}

	public static SesameBGPNode createValue(final Value value) {
		return new SesameBGPNode(null, value);
	}

	public static SesameBGPNode create(final Var var) {
		// A bound Var becomes a value node and drops its name; an unbound one becomes a variable
		// node named after it.
		return var.hasValue() ? new SesameBGPNode(null, var.getValue()) : new SesameBGPNode(var.getName(), null);
	}

	public boolean hasValue() {
		// The factory methods set a value only for constant nodes, so a missing value means the
		// node is a variable.
		return value != null;
	}

	public String getVarName() {
		return var;
	}

	public Value getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		int hashCode = 23;

		hashCode = HashCodeUtil.hash(hashCode, var);
		hashCode = HashCodeUtil.hash(hashCode, value);

		return hashCode;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (obj instanceof SesameBGPNode) {
			final SesameBGPNode other = (SesameBGPNode) obj;

			// Compares both fields, tolerating nulls, which matches the two fields hashed above.
			return Objects.equal(var, other.var) && Objects.equal(value, other.value);
		}
		else {
			return false;
		}
	}
}
