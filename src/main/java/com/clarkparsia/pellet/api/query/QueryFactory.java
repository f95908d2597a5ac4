package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.query.impl.AskQueryImpl;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.jena.JenaQueryParser;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * <p>A simple factory class used to create various types and instances of {@link Query}s</p>
 * 
 */
public class QueryFactory {

	/**
	 * No instantiation
	 */
	private QueryFactory() {
	}

	/**
	 * Create a standard {@link QueryParser} implementation in this package instance.
	 * 
	 * @return a {@link QueryParser} which understands SPARQL
	 */
	public static QueryParser createParser() {
		// A new JenaQueryParser is created on every call.
		return new JenaQueryParser();
	}

	/**
	 * Specify query selection method {@code SELECT}
	 * 
	 * @param theVars variables to be selected
	 * @return builder with query initialized
	 * @throws IllegalArgumentException if vars is emtpy or variables in vars are not unique.
	 */
	public static QueryBuilder<SelectQuery> select(final Variable... theVars) throws IllegalArgumentException {
		return SelectQueryBuilder.createSelect(theVars);
	}

	/**
	 * Specify query selection method {@code SELECT DISTINCT}
	 * 
	 * @param theVars variables to be selected
	 * @return builder with query initialized
	 * @throws IllegalArgumentException if vars is emtpy or variables in vars are not unique.
	 */
	public static QueryBuilder<SelectQuery> selectDistinct(final Variable... theVars) throws IllegalArgumentException {
		return SelectQueryBuilder.createSelectDistinct(theVars);
	}

	/**
	 * Builds SELECT *, the counterpart of selectDistinctAll without DISTINCT.
	 */
	public static QueryBuilder<SelectQuery> selectAll() {
		return SelectQueryBuilder.createSelectAll();
	}

	/**
	 * Create a select all distinct query ({@code SELECT DISTINCT *})
	 * 
	 * @return builder
	 */
	public static QueryBuilder<SelectQuery> selectDistinctAll() {
		return SelectQueryBuilder.createSelectDistinctAll();
	}

	/**
	 * Specify query selection method {@code DESCRIBE}
	 * 
	 * @param theEntities entities to describe
	 * @return builder with query initialized
	 */
	public static QueryBuilder<DescribeQuery> describe(final Entity... theEntities) {
		return DescribeQueryBuilder.createDescribe(theEntities);
	}

	/**
	 * Create a {@code DESCRIBE *} query
	 * 
	 * @return builder
	 */
	public static QueryBuilder<DescribeQuery> describeAll() {
		return DescribeQueryBuilder.createDescribeAll();
	}

	/**
	 * Specify query selection method {@code ASK}
	 * 
	 * @param theAtom Query body
	 * @return query built
	 */
	public static AskQuery ask(final QueryAtom theAtom) {
		// Unlike the other forms, ASK returns the finished query rather than a builder. Limit,
		// offset and order cannot be added through this path.
		final AskQuery aQuery = new AskQueryImpl();
		aQuery.setBody(theAtom);
		return aQuery;
	}

	/**
	 * Specify query selection method {@code ASK}. Query body specified as logical AND of {@code atoms}.
	 * 
	 * @param theAtoms Atoms of query body
	 * @return query built
	 */
	public static AskQuery ask(final QueryAtom... theAtoms) {
		// The atoms are combined by TermFactory.queryAnd into a single body.
		return ask(TermFactory.queryAnd(theAtoms));
	}

	public static QueryBuilder<ConstructQuery> construct(final Axiom theAxiom) {
		// ImmutableSet.of throws NullPointerException for a null axiom.
		return ConstructQueryBuilder.createConstruct(ImmutableSet.of(theAxiom));
	}

	/**
	 * Overloads resolve by arity: a single axiom selects construct(Axiom). Here copyOf drops
	 * duplicates and rejects null elements.
	 */
	public static QueryBuilder<ConstructQuery> construct(final Axiom... theAxioms) {
		return ConstructQueryBuilder.createConstruct(ImmutableSet.copyOf(theAxioms));
	}

	public static QueryBuilder<ConstructQuery> construct(final Set<Axiom> theAxioms) {
		// The set is passed on as given. No copy is made here.
		return ConstructQueryBuilder.createConstruct(theAxioms);
	}
}
