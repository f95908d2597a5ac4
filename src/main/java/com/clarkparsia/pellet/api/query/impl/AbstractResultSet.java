/*
 * Base for result sets over a fixed set of selected variables, giving per-variable views of the
 * bindings it iterates.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.util.Set;

public abstract class AbstractResultSet implements ResultSet {

	private final java.util.Set<Variable> selectVars;

	public AbstractResultSet(java.util.Set<Variable> selectVars) {
		this.selectVars = selectVars;
	}

	@Override
	public Set<Variable> getSelectVariables() {
		return selectVars;
	}

	@Override
	public Iterable<? extends Term> project(final Variable var) {
		// A lazy view: each iteration walks the result set again and maps every binding to the
		// term bound to var.
		return Iterables.transform(this, new Function<Binding, Term>() {
			@Override
			public Term apply(Binding input) {
				return input.apply(var);
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <T> Iterable<T> projectAs(Variable var, Class<T> cls) {
		// cls is not consulted; the caller must know that the terms bound to var are of that
		// class.
		return (Iterable) project(var);
	}
}
