package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;

import java.util.Set;

/**
 * Iterating yields one Binding per result row. project and projectAs give a view of a single
 * variable's values.
 */
public interface ResultSet extends Iterable<Binding> {

	/**
	 * Return the variables which are being selected by this result set
	 * 
	 * @return an immutable set of selected variables
	 */
	public Set<Variable> getSelectVariables();

	/**
	 * Project the given variable and return an iterable over the result which is bound to the given variable in the
	 * result set.
	 * 
	 * @param theVariable
	 * @return an iterable over bindings of the variable
	 */
	public Iterable<? extends Term> project(final Variable theVariable);

	/**
	 * Like project, but each value is typed as theClass.
	 */
	public <T> Iterable<T> projectAs(final Variable theVariable, final Class<T> theClass);
}
