/*
 * Select query that holds an ordered set of selected variables, a distinct flag and a select-all
 * flag. In select-all mode selectVars is null, and getSelectVariables rebuilds it lazily from the
 * query's variables; setBody clears it again so it follows the new body. In that mode addSelectVar
 * and removeSelectVar do nothing.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.QueryVisitor;
import com.clarkparsia.pellet.api.query.QueryVisitorVoid;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.selrobex.common.base.HashCodeUtil;
import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.Set;

public class SelectQueryImpl extends AbstractQueryImpl<ResultSet> implements SelectQuery {

	/**
	 * The LinkedHashSet keeps variables in the order they were added, and getSelectVariables
	 * returns them in that order.
	 */
	private LinkedHashSet<Variable> selectVars = Sets.newLinkedHashSet();

	private boolean selectDistinct;

	private boolean selectAll = false;

	@Override
	public void accept(QueryVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(QueryVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public void addSelectVar(Variable var) {
		// Skipped in select-all mode, where selectVars may be null and is derived from the body
		// instead.
		if (!selectAll) {
			selectVars.add(var);
		}
	}

	@Override
	public void removeSelectVar(Variable var) {
		if (!selectAll) {
			selectVars.remove(var);
		}
	}

	@Override
	public Set<Variable> getSelectVariables() {
		if (selectVars == null) {
			assert selectAll;

			// Cached until setBody or setSelectAll(true) sets the field back to null.
			selectVars = Sets.newLinkedHashSet(getVariables());
		}

		return selectVars;
	}

	@Override
	public boolean isDistinct() {
		return selectDistinct;
	}

	@Override
	public boolean isSelectAll() {
		return selectAll;
	}

	@Override
	public void setBody(QueryAtom body) {
		super.setBody(body);
		if (selectAll)
			selectVars = null;
	}

	@Override
	public void setDistinct(boolean selectDistinct) {
		this.selectDistinct = selectDistinct;
	}

	@Override
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
		if (selectAll) {
			selectVars = null;
		}
		else {
			// Turning select-all off starts from an empty set and drops any variables derived
			// earlier.
			selectVars = Sets.newLinkedHashSet();
		}
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		// Calls getSelectVariables instead of reading the field, so in select-all mode a null
		// cache is filled before it is hashed.
		hashCode = HashCodeUtil.hash(hashCode, getSelectVariables());
		hashCode = HashCodeUtil.hash(hashCode, selectAll);
		hashCode = HashCodeUtil.hash(hashCode, selectDistinct);
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SelectQuery && super.equals(obj)) {
			SelectQuery other = (SelectQuery) obj;

			return Objects.equal(getSelectVariables(), other.getSelectVariables())
					&& selectAll == other.isSelectAll()
					&& selectDistinct == other.isDistinct();
		}
		else {
			return false;
		}
	}
}
