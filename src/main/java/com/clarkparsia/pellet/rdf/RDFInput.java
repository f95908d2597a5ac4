package com.clarkparsia.pellet.rdf;

import java.util.Iterator;

/**
 * Read access to an RDF graph in the library's own types; null arguments to find act as wildcards.
 */
public interface RDFInput<Triple, Node, Resource extends Node, Predicate extends Resource, ClosableIterator extends Iterator<Triple>> {

	/**
	 * @param theNode a blank node
	 * @param thePredicate a predicate
	 * @return object from first triple that matches s and p
	 * @throws MissingTripleException a {@link com.clarkparsia.pellet.rdf.MissingTripleException} object.
	 */
	Node getRequiredObject(Resource theNode, Predicate thePredicate)
			throws MissingTripleException;

	/**
	 * <p>getRequiredObject.</p>
	 *
	 * @param theNode a Resource object.
	 * @param thePredicate a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
	 * @return a Node object.
	 * @throws com.clarkparsia.pellet.rdf.MissingTripleException if any.
	 */
	Node getRequiredObject(Resource theNode, RDFTerm<Predicate> thePredicate)
			throws MissingTripleException;

	/**
	 * <p>find.</p>
	 *
	 * @param theSubject a Resource object.
	 * @param thePredicate a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
	 * @param theObject a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
	 * @return a ClosableIterator object.
	 */
	ClosableIterator find(Resource theSubject, RDFTerm<Predicate> thePredicate,
						  RDFTerm<? extends Node> theObject);

	/**
	 * The factory is used to pick apart the triples that find returns.
	 */
	RDFFactory<Triple, Node, Resource, Predicate> getFactory();

	/**
	 * <p>getObject.</p>
	 *
	 * @param theNode a Resource object.
	 * @param thePredicate a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
	 * @return a Node object.
	 */
	Node getObject(Resource theNode, RDFTerm<Predicate> thePredicate);

	/**
	 * @param theNode a blank node
	 * @param thePredicate a predicate
	 * @return object from first triple that matches s and p, and null if [s p]
	 *         is not a subset of the graph
	 */
	Node getObject(Resource theNode, Predicate thePredicate);

	/**
	 * @param theSubject a subject
	 * @param thePredicate a predicate
	 * @param theObject an object
	 * @return true if the incoming node/subject and property/predicate have a
	 *         value of obj
	 */
	public boolean contains(Resource theSubject, RDFTerm<Predicate> thePredicate,
							RDFTerm<? extends Node> theObject);

	/**
	 * @param theSubject a subject
	 * @param thePredicate a predicate
	 * @param theObject an object
	 * @return true if the incoming node/subject and property/predicate have a
	 *         value of obj
	 */
	public boolean contains(Resource theSubject, Predicate thePredicate,
							Node theObject);

	/**
	 * @param theSubj subject
	 * @param thePred predicate
	 * @param theObj object
	 * @return iterator of triples
	 */
	ClosableIterator find(Resource theSubj, Predicate thePred, Node theObj);

	/**
	 * Iterators from find should be passed here once done, so the backing library can free them.
	 */
	void close(ClosableIterator theItr);

	/**
	 * @return the number of triples in the graph
	 */
	public int size();
}
