/*
 * Presents an in-memory collection of SesameBGPStatement patterns as an RDF input, so pattern
 * lookups run by scanning the collection.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.rdf.AbstractRDFInput;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.Collection;
import java.util.Iterator;

public class SesameBGPInput extends AbstractRDFInput<Collection<SesameBGPStatement>, SesameBGPStatement, SesameBGPNode, SesameBGPNode, SesameBGPNode, Iterator<SesameBGPStatement>> {

    public SesameBGPInput(final SesameBGPFactory factory, final Collection<SesameBGPStatement> m) {
        super(factory, m);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Iterator<SesameBGPStatement> find(final SesameBGPNode subj, final SesameBGPNode pred, final SesameBGPNode obj) {
        // Lazily filters the collection in iteration order. A null argument matches any node in
        // that position and a non-null one must be equal, so a variable node only matches a
        // statement using the same variable name: var x matches var x but not an IRI.
        return Iterators.filter(graph.iterator(), new Predicate<SesameBGPStatement>() {
            @Override
            public boolean apply(final SesameBGPStatement theStatement) {
                return equals(subj, theStatement.getSubject()) && equals(pred, theStatement.getPredicate()) && equals(obj, theStatement.getObject());
            }

            private boolean equals(final SesameBGPNode theNode, final SesameBGPNode theOtherNode) {
                return (theNode == null) || theNode.equals(theOtherNode);
            }
        });
    }

    @Override
    public boolean contains(final SesameBGPNode subj, final SesameBGPNode pred, final SesameBGPNode obj) {
        // Stops at the first match instead of scanning the rest.
        return find(subj, pred, obj).hasNext();
    }

    @Override
    public void close(final Iterator<SesameBGPStatement> i) {
        // not implemented
    }
}
