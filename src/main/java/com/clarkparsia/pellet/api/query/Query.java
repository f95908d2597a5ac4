package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.selrobex.common.util.PrefixMapping;

import java.util.Collection;
import java.util.Set;

/**
 * <p>A representation of a SPARQL query
 */
public interface Query<ReturnType> {

	/**
	 * Accept the {@link QueryVisitorVoid}
	 * 
	 * @param theVisitor
	 */
	public void accept(QueryVisitorVoid theVisitor);

	/**
	 * Accept the {@link QueryVisitor}
	 * 
	 * @param theVisitor
	 * @param <T>
	 * @return
	 */
	public <T> T accept(QueryVisitor<T> theVisitor);

	/**
	 * Gets the body of this query
	 * 
	 * @return
	 */
	public QueryAtom getBody();

	/**
	 * Returns a set of all {@link Variable}s contained in this query
	 * 
	 * @return
	 */
	public Set<Variable> getVariables();

	/**
	 * Sets the body of this query
	 * 
	 * @param theBody
	 *            the body if this query
	 */
	public void setBody(final QueryAtom theBody);

	/**
	 * Returns the set of default graph uris for this query
	 * 
	 * @return
	 */
	public Set<String> getGraphURIs();

	/**
	 * Adds a uri to the query's default graph set
	 * 
	 * @param theURI
	 */
	public void addGraphURI(final String theURI);

	/**
	 * removes a uri from the query's default graph set
	 * 
	 * @param theURI
	 */
	public void removeGraphURI(final String theURI);

	/**
	 * Returns the set of named graph uris for this query
	 * 
	 * @return
	 */
	public Set<String> getNamedGraphURIs();

	/**
	 * Adds a uri to the query's named graph set
	 * 
	 * @param theURI
	 */
	public void addNamedGraphURI(final String theURI);

	/**
	 * removes a uri from the query's named graph set
	 * 
	 * @param theURI
	 */
	public void removeNamedGraphURI(final String theURI);

    /**
     * Returns the value of limit, may return null if there is no limit
     *
     *
     * @return the limit of this query or null
     */
    public Long getLimit();

    /**
     * Sets the value of limit. You may unset the limit by seting it to null.
     *
     *
     * @param theLimit
     */
	public void setLimit(final Long theLimit);

    /**
     * Returns the value of offset, may return null
     *
     *
     * @return the offset of this query or null
     */
    public Long getOffset();

    /**
     * Sets the value of offset. You may unset the offset by seting it to null.
     *
     *
     * @param theOffset
     */
	public void setOffset(final Long theOffset);

    /**
     * Return the ordering which this query will use to order its bindings, iteration order should match order
     * preference.
     *
     *
     * @return the ordering for this query
     */
    public Collection<OrderCondition> getOrderBy();

    /**
     * Add a condition to the query ordering.
     *
     *
     * @param theCondition the condition to add
     */
    public void addOrderBy(final OrderCondition theCondition);

    /**
     * Return a string representation of this query
     *
     *
     * @return the query as a string
     */
    public String toString();
    /**
     * Return a string representation of this query
     *
     *
     * @return the query as a string
     */
    public String toString(final boolean tryFaster);

    /**
     * Return a string representation of this query using the given {@link PrefixMapping} to abbreviate terms. If terms
     * are not able to be abbreviated using the given mapping, they are not.
     *
     *
     * @param theMapping the mapping to use to abbreviate terms in this query
     * @return the query as a string
     */
    public String toString(final PrefixMapping theMapping);
}
