package com.clarkparsia.pellet.rdf;

/**
 * Base for graph-backed outputs: the RDFTerm overloads unwrap to nodes and hand off to the
 * abstract add.
 */
public abstract class AbstractRDFOutput<Graph, Triple, Node, Resource extends Node, Predicate extends Resource>
		implements RDFOutput<Node, Resource, Predicate> {

	/**
	 * Graph to manipulate
	 */
	protected final Graph graph;

	/**
	 * factory to create terms
	 */
	protected final RDFFactory<Triple, Node, Resource, Predicate> factory;

	/**
	 * <p>Constructor for AbstractRDFOutput.</p>
	 *
	 * @param theGraph a Graph object.
	 * @param theFactory a {@link com.clarkparsia.pellet.rdf.RDFFactory} object.
	 */
	public AbstractRDFOutput(final Graph theGraph, final RDFFactory<Triple, Node, Resource, Predicate> theFactory) {
		graph = theGraph;

		factory = theFactory;
	}

	/** {@inheritDoc} */
	public void add(final Resource subj, final RDFTerm<Predicate> pred, final Node obj) {
		add(subj, pred.getNode(), obj);
	}

	/** {@inheritDoc} */
	public void add(final Resource subj, final RDFTerm<Predicate> pred,
					final RDFTerm<? extends Node> obj) {
		// Unlike the input side, a null object term is not allowed here; getNode is called on it
		// directly.
		add(subj, pred.getNode(), obj.getNode());
	}

	/**
	 * <p>Getter for the field <code>factory</code>.</p>
	 *
	 * @return a {@link com.clarkparsia.pellet.rdf.RDFFactory} object.
	 */
	public RDFFactory<Triple, Node, Resource, Predicate> getFactory() {
		return factory;
	}
}
