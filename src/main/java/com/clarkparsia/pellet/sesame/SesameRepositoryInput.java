/*
 * Adapts a Sesame Model to the AbstractRDFInput traversal contract. The model goes to the
 * superclass and is also kept here, so that find and contains can answer triple patterns against
 * it. close releases an iterator that find returned.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.rdf.AbstractRDFInput;

import org.openrdf.model.IRI;
import org.openrdf.model.Model;
import org.openrdf.model.Statement;
import org.openrdf.model.Value;

/**
 * Knows how to traverse and extract data from a Sesame Model
 */
public class SesameRepositoryInput extends AbstractRDFInput<Model, Statement, Value, org.openrdf.model.Resource, IRI, IterationWrapper<Statement>> {
	private Model mGraph;

	public SesameRepositoryInput(Model m) {
		super(SesameRDFFactory.INSTANCE, m);
		mGraph = m;
	}

	public SesameRepositoryInput(SesameRDFFactory inFactory, Model m) {
		super(inFactory, m);
		mGraph = m;
	}

	@Override
	public void close(final IterationWrapper<Statement> theIter) {
		theIter.close();
	}

	@Override
	public IterationWrapper<Statement> find(org.openrdf.model.Resource theSubj, IRI theProp, Value theObj) {
		// In Model.filter a null subject, predicate or object matches anything, and the empty
		// context array matches statements in every context.
		return new IterationWrapper<>(mGraph.filter(theSubj, theProp, theObj, new org.openrdf.model.Resource[0]).iterator());
	}

	@Override
	public boolean contains(org.openrdf.model.Resource theSubj, IRI theProp, Value theObj) {
		// Uses the same wildcard rules as find, but only reports whether any match exists.
		return mGraph.contains(theSubj, theProp, theObj, new org.openrdf.model.Resource[0]);
	}
}
