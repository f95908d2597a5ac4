package com.clarkparsia.pellet.api.query;

/**
 * <p>An engine used to execute {@link Query}s</p>
 *
 */
public interface QueryEngine {

    /**
     * Execute the given {@link Query} and return its result. The result type depends on the kind of query:
     * <ul>
     * <li>{@link SelectQuery} - {@link ResultSet}</li>
     * <li>{@link AskQuery} - {@link Boolean}</li>
     * <li>{@link ConstructQuery} - {@code Iterator<Axiom>}</li>
     * <li>{@link DescribeQuery} - {@code Iterator<Axiom>}</li>
     * </ul>
     * 
     * @param theQuery the query being executed
     * @param <ResultType> the result type of the query
     * @return the results of the executed query
     */
    public <ResultType> ResultType execute(Query<ResultType> theQuery);
}
