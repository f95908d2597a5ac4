/*
 * A rewriting result that, besides the clauses held by RewritingResult, carries the SelectQuery it
 * was produced for and an ordered list of variables, both returned exactly as passed to the
 * constructor.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.entity.Variable;

import java.util.List;
import java.util.Set;

public final class OrtizRewritingResult extends RewritingResult {
  private final SelectQuery mQuery;
  private final List<Variable> mVariables;

  protected OrtizRewritingResult(final SelectQuery theQuery, final List<Variable> theVariables, Set<Clause> clauses) {
    super(clauses);
    this.mQuery = theQuery;
    this.mVariables = theVariables;
  }

  public SelectQuery getQuery() {
    return mQuery;
  }

  public List<Variable> getVariableList() {
    return mVariables;
  }
}
