package com.clarkparsia.pellet.rdf;

/**
 * <p>
 * Title: RDF Output
 * </p>
 */
public interface RDFOutput<Node, Resource extends Node, Predicate extends Resource> {

	/**
	 * The writer factory calls this once before any add call.
	 */
	public void start();

	/**
	 * The writer factory calls this once after the last add, but only if writing did not throw.
	 */
	public void end();

	/**
	 * Adds a new triple to the output.
	 * 
	 * @param subj
	 * @param pred
	 * @param obj
	 */
	public void add(Resource subj, Predicate pred, Node obj);

	/**
	 * Overloads taking RDFTerm let callers pass predefined vocabulary terms instead of raw nodes.
	 */
	public void add(Resource subj, RDFTerm<Predicate> pred, Node obj);

	public void add(Resource subj, RDFTerm<Predicate> pred, RDFTerm<? extends Node> obj);

	/**
	 * Returns an <code>RDFFactory</code> suitable for creating resources and
	 * literals for this output.
	 */
	public RDFFactory<?, Node, Resource, Predicate> getFactory();
}
