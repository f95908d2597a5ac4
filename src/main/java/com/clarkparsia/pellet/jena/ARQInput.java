/*
 * Lets RDF input code search a plain in-memory collection of triples; contains is answered by
 * running find.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.rdf.AbstractRDFInput;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.TripleMatchFilter;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.util.iterator.NullIterator;
import com.hp.hpl.jena.util.iterator.SingletonIterator;
import com.hp.hpl.jena.util.iterator.WrappedIterator;

import java.util.Collection;

/**
 * Adapts a collection of ARQ triples to the {@link RDFInput} interface.
 *
 */
public class ARQInput extends AbstractRDFInput<Collection<Triple>, Triple, Node, Node, Node, ExtendedIterator<Triple>> {
	public ARQInput(final Collection<Triple> graph) {
		super(JenaRDFFactory.INSTANCE, graph);
	}

	@Override
	public ExtendedIterator<Triple> find(final Node subj, final Node pred, final Node obj) {
    final Triple match = Triple.createMatch(subj, pred, obj);
    // A pattern with no wildcards is looked up with the collection's contains, giving one triple
    // or none; any wildcard means a scan of every triple through a match filter, so cost grows
    // with the collection size.
    if (match.isConcrete()) {
      return graph.contains(match) ? new SingletonIterator<Triple>(match) : NullIterator.instance();
    }
    else {
      return WrappedIterator.create(graph.iterator()).filterKeep(new TripleMatchFilter(match));
    }
	}

	@Override
	public boolean contains(final Node subj, final Node pred, final Node obj) {
		return find(subj, pred, obj).hasNext();
	}

	@Override
	public void close(final ExtendedIterator<Triple> i) {
		// Callers hand back each iterator from find here once they are done with it.
		i.close();
	}
}
