/*
 * A same-individual assertion stored as a TermSetImpl over the given individuals. This class
 * supplies visitor dispatch, its kind and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Assertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import java.util.Set;

/**
 * Assertion that individuals are the same. The members form a set, so their order does not matter.
 */
public class SameIndividualImpl extends TermSetImpl<Individual> implements SameIndividual {
	public SameIndividualImpl(Set<Individual> args) {
		// The set goes to TermSetImpl unchanged.
		super(args);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	protected Class<SameIndividual> termClass() {
		// The kind SameIndividual is what this term reports to TermSetImpl, apart from other
		// set-based terms.
		return SameIndividual.class;
	}

	@Override
	public String toString() {
		// Labels the printed set SameIndividual.
		return toString("SameIndividual");
	}
}
