/*
 * Walks the ABox's individual iterator and yields only the nodes that are IndNode instances and
 * root nominals. It looks one element ahead, so hasNext can be called several times without
 * skipping nodes.
 */
package com.clarkparsia.pellet.rules;

import com.clarkparsia.pellet.tableau.abox.ABox;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.Node;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>
 * Returns an iterator that traverses each of the named root individuals in 
 * the ABox. 
 * </p>
 *
 */
public class AllNamedIndividualsIterator implements Iterator<IndNode> {
	/**
	 * Node found by hasNext and not yet returned; null means the underlying iterator must be
	 * advanced.
	 */
	private IndNode nextIndividual = null;
	private Iterator<IndNode> nodeIterator = null;
	
	public AllNamedIndividualsIterator(ABox abox) {
		this.nodeIterator = abox.getIndIterator();
	}
	
	@Override
	public boolean hasNext() {
		if (this.nextIndividual != null)
			return true;
		while (nodeIterator.hasNext()) {
			Node candidate = nodeIterator.next();
			if (!(candidate instanceof IndNode)) 
				continue;
			if (!candidate.isRootNominal()) 
				continue;
			this.nextIndividual = (IndNode) candidate;
			return true;
		}
		return false;
	}

	@Override
	public IndNode next() {
		// hasNext fills the buffer if it is empty, and clearing it below makes the next call
		// search again.
		if (!hasNext())
			throw new NoSuchElementException();
		IndNode result = this.nextIndividual;
		this.nextIndividual = null;
		return result;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
