package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.selrobex.common.base.Bool;
import com.selrobex.common.base.Options;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * <p>
 * Caching RDF Axiom Reader
 * </p>
 * <p>
 * Using the graph.find function to get, for example, all the rdf:first values,
 * can be slow. This class builds caches:
 * <ol>
 * <li>Cache rdf:first values.</li>
 * <li>Cache rdf:rest values</li>
 * <li>Cache all blank node expressions</li>
 * <li>Cache restrictions</li>
 * </ol>
 * </p>
 * <p>
 * The caches are built in 'reset' and then this "minimizes" the number of 
 * times the RDF graph is accessed.
 * </p>
 */
public class CachingRDFAxiomReader<Graph extends Object, Triple, Node, Resource extends Node, Predicate extends Resource, ClosableIterator extends Iterator<Triple>>
		extends DefaultRDFAxiomReader<Graph, Triple, Node, Resource, Predicate, ClosableIterator> {

	/**
	 * Mapping of list nodes to rdf:first values.
	 */
	private Map<Node, Node> firsts;

	/**
	 * Mapping of list nodes to rdf:rest values.
	 */
	private Map<Node, Node> rests;

	/**
	 * Mapping of nodes to triples that specify a new axiom.
	 */
	private Map<Node, Triple> expressions;

	/**
	 * Mapping of restriction nodes to information about the restriction.
	 */
	private Map<Node, RestrictionInfo> restrictions;

	/**
	 * <p>
	 * Purpose: Holds information about parsed restrictions
	 * </p>
	 * 
	 */
	private class RestrictionInfo {
		/**
		 * Null until a restriction-type triple is seen; processRestrictionTypes uses a non-null
		 * value to detect duplicates.
		 */
		private RDFTerm<Predicate> type;

		private final Node predicate;

		private Node filler;

		private Node detail;

		/**
		 * Stays UNKNOWN unless an onClass or onDataRange detail is recorded.
		 */
		private Bool isObjectRestriction = Bool.UNKNOWN;

		public RestrictionInfo(final Node thePredicate) {
			predicate = thePredicate;
		}

		public RDFTerm<Predicate> getType() {
			return type;
		}

		/**
		 * <p>
		 * Setter for the field <code>type</code>.
		 * </p>
		 * 
		 * @param theType
		 *            a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
		 */
		public void setType(final RDFTerm<Predicate> theType) {
			type = theType;
		}

		public Node getPredicate() {
			return predicate;
		}

		/**
		 * <p>
		 * Getter for the field <code>filler</code>.
		 * </p>
		 * 
		 * @return a Node object.
		 */
		public Node getFiller() {
			return filler;
		}

		/**
		 * <p>
		 * Setter for the field <code>filler</code>.
		 * </p>
		 * 
		 * @param theFiller
		 *            a Node object.
		 */
		public void setFiller(final Node theFiller) {
			filler = theFiller;
		}

		/**
		 * <p>
		 * Getter for the field <code>detail</code>.
		 * </p>
		 * 
		 * @return a Node object.
		 */
		public Node getDetail() {
			return detail;
		}

		/**
		 * <p>
		 * Setter for the field <code>detail</code>.
		 * </p>
		 * 
		 * @param theDetail
		 *            a Node object.
		 */
		public void setDetail(final Node theDetail) {
			detail = theDetail;
		}

		/**
		 * 
		 * @return true if this is an object restriction
		 */
		public Bool isObjectRestriction() {
			return isObjectRestriction;
		}

		/**
		 * Set to true if the detail / filler aspects of this restriction is an
		 * object restriction.
		 * 
		 * @param theObjectRestriction
		 *            true if this is an object restriction.
		 */
		public void setObjectRestriction(final boolean theObjectRestriction) {
			isObjectRestriction = Bool.valueOf(theObjectRestriction);
		}
	}// class RestrictionInfo

	/**
	 * <p>
	 * Constructor for CachingRDFAxiomReader.
	 * </p>
	 * 
	 * @param theOptions
	 *            the options to be used for this object that controls its parsing/import.
	 * @param theKB theKB
	 */
	public CachingRDFAxiomReader(final Options theOptions, final KnowledgeBase theKB) {
		super(theOptions, theKB);
	}

	/** {@inheritDoc} */
	@Override
	public void reset() {
		super.reset();

		// The maps are rebuilt on every reset, so caches never outlive one graph pass.
		restrictions = Maps.newHashMap();

		expressions = Maps.newHashMap();

		log.fine("processLists");
		// Lists come first, then restrictions, then expressions; restrictions rely on the
		// onProperty map being built before types and details are added.
		processLists();

		log.fine("processRestrictions");
		processRestrictions();

		log.fine("processExpressions");
		processExpressions();
	}

	/**
	 * Indexes the values for the rdf:first/rdf:rest predicates.
	 */
	private void processLists() {
		firsts = new HashMap<Node, Node>();
		cacheObjects(vocabulary.RDF_first, firsts);
		rests = new HashMap<Node, Node>();
		cacheObjects(vocabulary.RDF_rest, rests);
	}

	private void handleParseException(final String msg) {
		handleException(new RDFParseException(msg));
	}

	/**
	 * Adds the objects for pred to values, using triple.getSubject() as the
	 * key.
	 * 
	 * @param pred
	 *            a predicate
	 * @param values
	 *            a Map
	 */
	private void cacheObjects(	final RDFTerm<Predicate> pred,
								final Map<Node, Node> values) {
		ClosableIterator i = graph.find(null, pred, null);
		while (i.hasNext()) {
			monitor.incrementProgress();

			final Triple t = i.next();
			// Map.put returns the old value, so a second rdf:first or rdf:rest for the same
			// subject is reported, and the later value replaces the earlier one.
			final Node prevValue = values.put(factory.getTripleSubject(t),
					factory.getTripleObject(t));
			if (prevValue != null)
				handleParseException("Multiple " + pred + " values for "
						+ factory.getTripleSubject(t) + " ["
						+ factory.getTripleObject(t) + ", " + prevValue + "]");
		}
		// Closed only after a full pass; if handleException throws, the iterator is left open.
		graph.close(i);
	}

	/**
	 * <p>
	 * Adds triples for node specified by pred to values, with the key being the
	 * triple's subject.
	 * </p>
	 * 
	 * @param pred
	 *            a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
	 * @param values
	 *            a {@link java.util.Map} object.
	 */
	private void cachePredicateObjects(	final Iterable<RDFTerm<Predicate>> pred,
										final Map<Node, Triple> values) {
		cachePredicateObjects(pred, values, true);
	}

	/**
	 * <p>
	 * Adds triples for node specified by pred to values, with the key being the
	 * triple's subject.
	 * </p>
	 * 
	 * @param thePreds
	 *            a {@link com.clarkparsia.pellet.rdf.RDFTerm} object.
	 * @param theValues
	 *            a {@link java.util.Map} object.
	 * @param theBNodeOnly
	 *            only records triples with blank node subjects (what about
	 *            lists?)
	 */
	private void cachePredicateObjects(	final Iterable<RDFTerm<Predicate>> thePreds,
										final Map<Node, Triple> theValues,
										final boolean theBNodeOnly) {
		for (final RDFTerm<Predicate> pred : thePreds) {
			ClosableIterator i = graph.find(null, pred, null);
			while (i.hasNext()) {
				monitor.incrementProgress();

				final Triple t = i.next();

				// Triples with URI subjects are skipped, so only blank-node expressions are cached
				// by default.
				if (theBNodeOnly && !factory.isBlank(factory.getTripleSubject(t)))
					continue;

				// Keys are subjects across all predicates, so one bnode with two expression
				// predicates also counts as a duplicate.
				final Triple prevValue = theValues.put(factory.getTripleSubject(t), t);

				if (prevValue != null)
					handleParseException("Multiple owl:"
							+ factory.getTriplePredicate(t) + " values for "
							+ factory.getTripleSubject(t) + " ["
							+ factory.getTripleObject(t) + ", "
							+ factory.getTripleObject(prevValue) + "]");
			}
			graph.close(i);
		}
	}

	/**
	 * Initialize the restrictions by adding a mapping from the restriction's node to
	 * its owl:onProperty value, saying we don't know the detail or filler yet.
	 */
	private void initializeRestrictions() {
		ClosableIterator i = graph.find(null, vocabulary.OWL_onProperty, null);
		while (i.hasNext()) {
			monitor.incrementProgress();

			final Triple t = i.next();
			// The owl:onProperty object is stored as the restriction's predicate; type, filler and
			// detail are filled in by later passes.
			final RestrictionInfo info = new RestrictionInfo(factory.getTripleObject(t));
			final RestrictionInfo prevValue = restrictions.put(factory.getTripleSubject(t), info);
			if (prevValue != null)
				handleParseException("Multiple owl:onProperty values for "
						+ factory.getTripleSubject(t) + " ["
						+ factory.getTripleObject(t) + ", "
						+ prevValue.getPredicate() + "]");
		}
		graph.close(i);
	}

	/**
	 * Adds information about the type of restrictions to the already added
	 * restrictions.
	 */
	private void processRestrictionTypes() {
		for (final RDFTerm<Predicate> pred : vocabulary.RESTRICTIONS) {
			ClosableIterator i = graph.find(null, pred, null);
			while (i.hasNext()) {
				monitor.incrementProgress();

				final Triple t = i.next();
				final Predicate restrictionType = factory.getTriplePredicate(t);
				
				final RestrictionInfo info = restrictions.get(factory.getTripleSubject(t));

				// A restriction type without owl:onProperty is reported and skipped, so it never
				// enters the map.
				if (info == null) {
					handleParseException("No owl:onProperty for owl:"
							+ restrictionType + " restriction "
							+ factory.getTripleSubject(t));
					continue;
				}
				// The first type seen wins; later types for the same bnode are reported and
				// dropped.
				if (info.getType() != null) {
					handleParseException("Multiple restrictions for same bnode "
							+ factory.getTripleSubject(t) + " ["
							+ restrictionType + ", " + info.getType() + "]");
					continue;
				}

				info.setType(vocabulary.predicate(restrictionType));
				info.setFiller(factory.getTripleObject(t));
			}
			graph.close(i);
		}
	}

	/**
	 * Updates the detail for restrictions already added. Restrictions whose
	 * type does not allow this detail are reported as parse errors.
	 * 
	 * @param pred
	 *            the detail predicate ({@link RDFVocabulary#OWL2_onClass} for example)
	 * @param allowedTypes
	 *            restriction types that can take this detail
	 * @param objectRestriction
	 *            is the detail an object or data restriction?
	 */
	private void processRestrictionDetails(	final RDFTerm<Predicate> pred,
											final Collection<RDFTerm<Predicate>> allowedTypes,
											final boolean objectRestriction) {
		ClosableIterator i = graph.find(null, pred, null);
		while (i.hasNext()) {
			monitor.incrementProgress();

			final Triple t = i.next();

			// A failure on one triple is routed to handleException so that the remaining detail
			// triples are still processed.
			try {
				processRestrictionInfo(t, pred, allowedTypes, objectRestriction);
			}
			catch (final RuntimeException e) {
				handleException(e);
			}
		}
		graph.close(i);
	}

	private void processRestrictionInfo(final Triple t, final RDFTerm<Predicate> pred,
										final Collection<RDFTerm<Predicate>> allowedTypes,
										final boolean objectRestriction) {
		final RestrictionInfo info = restrictions.get(factory.getTripleSubject(t));

		if (info == null) {
			handleParseException("No owl:onProperty for owl:" + pred
					+ " restriction " + factory.getTripleSubject(t));
			return;
		}

		// A detail is accepted only for a type in allowedTypes, e.g. owl:onClass on a qualified
		// cardinality; a null type never matches.
		if (!allowedTypes.contains(info.getType())) {
			handleParseException(String.format("Unexpected owl:%s value %s for %s restricion",
					pred, factory.getTripleObject(t), info.getType()));
			return;
		}

		info.setDetail(factory.getTripleObject(t));
		info.setObjectRestriction(objectRestriction);
	}

	/**
	 * Caches the blank node expressions.
	 */
	private void processExpressions() {
		cachePredicateObjects(vocabulary.EXPRESSIONS, expressions);
	}

	/**
	 * Builder method for processing restrictions.
	 */
	private void processRestrictions() {
		// Order matters: types need onProperty entries, and details check the type set by the
		// previous step.
		initializeRestrictions();

		// determine restriction types
		processRestrictionTypes();

		// determine OWL 2 qualified restriction details from:
		// owl:onClass
		// owl:onDataRange
		processRestrictionDetails(vocabulary.OWL2_onClass, vocabulary.QUALIFIED_RESTRICTIONS, true);
		processRestrictionDetails(vocabulary.OWL2_onDataRange, vocabulary.QUALIFIED_RESTRICTIONS, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Triple getExpression(final Resource theNode) {
		// Returns null for nodes not cached, including URI subjects that were skipped.
		return expressions.get(theNode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Node getFirst(final Resource theList) {
		return firsts.get(theList);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Node getRest(final Resource theList) {
		return rests.get(theList);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isRestriction(final Resource theNode) {
		return restrictions.containsKey(theNode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ClassExpression createRestriction(final Resource theNode) {
		final RestrictionInfo info = restrictions.get(theNode);

		// Callers must first check isRestriction; for an unknown node, info is null and this
		// throws NullPointerException.
		return createRestriction(info.getType(), info.getPredicate(), 
				info.getFiller(), info.getDetail(), info.isObjectRestriction());
	}
}
