/*
 * Answers each kind of query by double dispatch: execute hands this engine to the query's accept,
 * which calls back the matching visit method. Each visit method asks the subclass's execute for
 * the solution bindings of the query body and shapes them into the result its query kind promises.
 * Subclasses supply execute and may override describe, which by default yields no axioms.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.AskQuery;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.ConstructQuery;
import com.clarkparsia.pellet.api.query.DescribeQuery;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.api.query.QueryVisitor;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.util.Substitution;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractQueryEngine implements QueryEngine, QueryVisitor<Object> {

	@Override
	public <ResultType> ResultType execute(Query<ResultType> query) {
		// The unchecked cast holds because each visit method returns the type its query kind is
		// declared with, e.g. Boolean for an AskQuery.
		return (ResultType) query.accept(this);
	}

	@Override
	public Boolean visit(AskQuery query) {
		// No distinct filtering is needed, since only whether a first binding exists matters.
		Iterator<Binding> results = execute(query, query.getVariables(), false);

		return results.hasNext();
	}

	@Override
	public Iterator<Axiom> visit(final ConstructQuery query) {
		Iterator<Binding> results = execute(query, query.getVariables(), false);

		final Set<Axiom> template = query.getConstructTemplate();

		Function<Binding, Iterator<Axiom>> transform = new Function<Binding, Iterator<Axiom>>() {
			@Override
			public Iterator<Axiom> apply(Binding binding) {
				// Each template axiom is rewritten by a substitution built from this binding; the
				// transforms are lazy, so axioms are produced only as the caller iterates.
				return Iterators.transform(template.iterator(), Substitution.createUniformSubstitution(binding));
			}
		};

		return Iterators.concat(Iterators.transform(results, transform));
	}

	@Override
	public Iterator<Axiom> visit(DescribeQuery query) {
		QueryAtom body = query.getBody();
		// Without a body nothing can bind variables, so only the non-variable describe entities
		// are described and variables yield nothing.
		if (body == null) {
			Set<Entity> entities = query.getDescribeEntities();
			return Iterators.concat(Iterators.transform(entities.iterator(), new Function<Entity, Iterator<Axiom>>() {
				@Override
				public Iterator<Axiom> apply(Entity entity) {
					return entity.isVariable() ? Iterators.<Axiom> emptyIterator() : describe((NamedEntity) entity);
				}
			}));
		}
		else {
			// The list starts with the named describe entities, then gains the named value of each
			// describe variable for every solution; it is not deduplicated, so an entity bound in
			// two solutions is described twice.
			List<NamedEntity> entities = Lists.newArrayList(TermCollector.collect(query.getDescribeEntities(), NamedEntity.class));
			Iterator<Binding> results = execute(query, query.getVariables(), false);
			while (results.hasNext()) {
				Binding binding = results.next();
				for (Entity entity : query.getDescribeEntities()) {
					if (entity.isVariable()) {
						Term value = binding.apply((Variable) entity);
						if (value instanceof NamedEntity) {
							entities.add((NamedEntity) value);
						}
					}
				}
			}

			return Iterators.concat(Iterators.transform(entities.iterator(), new Function<Entity, Iterator<Axiom>>() {
				@Override
				public Iterator<Axiom> apply(Entity entity) {
					return entity.isVariable() ? Iterators.<Axiom> emptyIterator() : describe((NamedEntity) entity);
				}
			}));
		}
	}

	protected Iterator<Axiom> describe(NamedEntity entity) {
		return Iterators.emptyIterator();
	}

	@Override
	public ResultSet visit(final SelectQuery query) {
		Iterator<Binding> results = execute(query, query.getSelectVariables(), query.isDistinct());

		// For SELECT * the result set's variables are all variables of the body; the copy keeps
		// later edits to the query from changing them.
		Set<Variable> selectVars = ImmutableSet.copyOf(query.isSelectAll() ? query.getVariables() : query.getSelectVariables());

		return new ResultSetStream(selectVars, results);
	}

	/**
	 * Returns the solutions of the query body as bindings; with isDistinct, solutions that repeat
	 * the values of selectedVars are dropped.
	 */
	protected abstract Iterator<Binding> execute(Query<?> query, Set<Variable> selectedVars, boolean isDistinct);
}
