/*
 * Mutable map from variables to the terms bound to them, backed by a HashMap.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.MutableBinding;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public class BindingMap implements MutableBinding {

	private Map<Variable, Term> values;

	public BindingMap() {
		values = Maps.newHashMap();
	}

	private BindingMap(BindingMap other) {
		// Copies the map but not the terms, so setting values on a copy leaves the original
		// unchanged.
		values = Maps.newHashMap(other.values);
	}

	@Override
	public BindingMap copy() {
		return new BindingMap(this);
	}

	@Override
	public void set(Variable var, Term value) {
		// Rebinding a variable replaces its earlier value.
		values.put(var, value);
	}

	@Override
	public boolean contains(Variable var) {
		return values.containsKey(var);
	}

	@Override
	public boolean isEmpty() {
		return values.isEmpty();
	}

	@Override
	public int size() {
		return values.size();
	}

	@Override
	public Iterator<Variable> vars() {
		// HashMap order, so variables come in no fixed order.
		return values.keySet().iterator();
	}

	@Override
	public Term apply(Variable var) {
		// Null for an unbound variable.
		return values.get(var);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		// Writes entries as var->value joined by commas, e.g. [x->a, y->b] for two bindings.
		Joiner.on(", ").withKeyValueSeparator("->").appendTo(sb, values);
		sb.append(']');
		return sb.toString();
	}
}
