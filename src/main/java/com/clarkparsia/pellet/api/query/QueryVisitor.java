package com.clarkparsia.pellet.api.query;

/**
 * <p>
 * Visitor pattern implementation for query types
 * </p>
 * 
 */
public interface QueryVisitor<T> {

	/**
	 * There is one overload per query form. accept dispatches to the matching overload.
	 */
	public T visit(AskQuery theQuery);

	public T visit(ConstructQuery theQuery);

	public T visit(DescribeQuery theQuery);

	public T visit(SelectQuery theQuery);
}
