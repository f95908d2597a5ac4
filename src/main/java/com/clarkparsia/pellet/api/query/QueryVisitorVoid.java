package com.clarkparsia.pellet.api.query;

/**
 * <p>Visitor pattern implementation for queries in which there are no return values.</p>
 * 
 */
public interface QueryVisitorVoid {
	/**
	 * Same four forms as QueryVisitor, used when visiting only for side effects.
	 */
	public void visit(AskQuery theQuery);

	public void visit(ConstructQuery theQuery);

	public void visit(DescribeQuery theQuery);

	public void visit(SelectQuery theQuery);
}
