/*
 * Bundles the subject, predicate and object nodes of one triple pattern, built either from ready
 * nodes or by converting a Sesame StatementPattern.
 */
package com.clarkparsia.pellet.sesame;

import org.openrdf.query.algebra.StatementPattern;

/**
 * <p>Represents a Sesame {@link StatementPattern} in a form that can be
 * queried.</p>
 *
 */
public class SesameBGPStatement {

	private final SesameBGPNode subj;
	private final SesameBGPNode pred;
	private final SesameBGPNode obj;

	public SesameBGPStatement(final SesameBGPNode subj, final SesameBGPNode pred, final SesameBGPNode obj) {
		this.subj = subj;
		this.pred = pred;
		this.obj = obj;
	}

	public SesameBGPStatement(final StatementPattern stmt) {
		// Each position converts independently, so a pattern can mix variables and constants in
		// any position.
		subj = SesameBGPNode.create(stmt.getSubjectVar());
		pred = SesameBGPNode.create(stmt.getPredicateVar());
		obj = SesameBGPNode.create(stmt.getObjectVar());
	}

	public SesameBGPNode getSubject() {
		return subj;
	}

	public SesameBGPNode getPredicate() {
		return pred;
	}

	public SesameBGPNode getObject() {
		return obj;
	}
}
