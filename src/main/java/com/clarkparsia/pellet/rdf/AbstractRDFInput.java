/*
 * Base for RDF inputs that keeps a factory and a graph, and builds its lookup helpers on the
 * subclass's own find, contains and close. Each RDFTerm overload takes the term's node and calls
 * the node-based form. getObject and getRequiredObject both take the object of the first triple
 * that matches the subject and predicate. They differ only when nothing matches: getObject returns
 * null and getRequiredObject throws MissingTripleException.
 */
package com.clarkparsia.pellet.rdf;

import java.util.Iterator;

public abstract class AbstractRDFInput<Graph, Triple, Node, Resource extends Node, Predicate extends Resource, ClosableIterator extends Iterator<Triple>>
		implements RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> {

	/**
	 * the factory used to create / access RDF data
	 */
	private RDFFactory<Triple, Node, Resource, Predicate> factory;

	/**
	 * the graph
	 */
	protected Graph graph;

	/**
	 * <p>Constructor for AbstractRDFInput.</p>
	 *
	 * @param theFactory a {@link com.clarkparsia.pellet.rdf.RDFFactory} object.
	 * @param theGraph a Graph object.
	 */
	public AbstractRDFInput(final RDFFactory<Triple, Node, Resource, Predicate> theFactory, final Graph theGraph) {
		factory = theFactory;

		graph = theGraph;
	}

	/** {@inheritDoc} */
	public Node getRequiredObject(final Resource subj, final Predicate pred) throws MissingTripleException {
		// The null object leaves the object position open, so any triple with this subject and
		// predicate matches; only the first one returned is used.
		ClosableIterator i = find(subj, pred, null);
		if (i.hasNext()) {
			final Triple triple = i.next();
			// The iterator is closed as soon as the one triple needed has been taken, before its
			// object is read through the factory.
			close(i);
			return factory.getTripleObject(triple);
		}
		else {
			// The message uses the factory labels, as "Expected to find <predicate label> for
			// subject <subject label>".
			throw new MissingTripleException(factory.getLabel(subj), factory.getLabel(pred));
		}
	}

	/** {@inheritDoc} */
	public Node getRequiredObject(final Resource subj, final RDFTerm<Predicate> pred) 
		throws MissingTripleException {
		return getRequiredObject(subj, pred.getNode());
	}

	/** {@inheritDoc} */
	public Node getObject(final Resource subj, final Predicate pred) {
		ClosableIterator i = find(subj, pred, null);
		if (i.hasNext()) {
			final Triple triple = i.next();
			close(i);
			return factory.getTripleObject(triple);
		}
		else {
			return null;
		}
	}

	/** {@inheritDoc} */
	public boolean contains(final Resource subj, final RDFTerm<Predicate> pred,
							final RDFTerm<? extends Node> obj) {
		// A null object term becomes a null node instead of being dereferenced, which keeps the
		// object position open.
		return contains(subj, pred.getNode(), obj == null ? null : obj.getNode());
	}

	/** {@inheritDoc} */
	public ClosableIterator find(final Resource subj, final RDFTerm<Predicate> pred,
								 final RDFTerm<? extends Node> obj) {
		return find(subj, pred.getNode(), obj == null ? null : obj.getNode());
	}

	/** {@inheritDoc} */
	public RDFFactory<Triple, Node, Resource, Predicate> getFactory() {
		return factory;
	}

	/** {@inheritDoc} */
	public Node getObject(final Resource subj, final RDFTerm<Predicate> pred) {
		return getObject(subj, pred.getNode());
	}

	/**
	 * <p>size.</p>
	 *
	 * @return a int.
	 */
	public int size() {
		// Reports 0 for every graph unless a subclass overrides it.
		return 0;
	}
}
