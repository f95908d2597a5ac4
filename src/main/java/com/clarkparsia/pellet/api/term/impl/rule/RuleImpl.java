/*
 * Represents a rule as a binary term whose first argument is the set of head atoms and whose
 * second is the set of body atoms. Visitors are dispatched to their overload for this type,
 * equality compares head and body against any Rule, and text output puts the head before the body.
 */
package com.clarkparsia.pellet.api.term.impl.rule;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * <p>Implementation of {@link Rule}</p>
 *
 * @see Rule
 */
public class RuleImpl extends BinaryTermImpl<TermSet<RuleAtom>, TermSet<RuleAtom>> implements Rule {

	/**
	 * The head is stored as arg1 and the body as arg2, and getHead and getBody read them back in
	 * that order, so swapping the arguments here would swap head and body.
	 */
	public RuleImpl(TermSet<RuleAtom> theHead, TermSet<RuleAtom> theBody) {
		super(theHead, theBody);
	}

	/**
     * {@inheritDoc}
     */
    public void accept(TermVisitorVoid visitor) {
        visitor.visit(this);
    }

    /**
     * {@inheritDoc}
     */
    public <T> T accept(TermVisitor<T> visitor) {
        return visitor.visit(this);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TermSet<RuleAtom> getBody() {
		return arg2;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TermSet<RuleAtom> getHead() {
		return arg1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		// Any Rule implementation can compare equal, not only this class; null fails instanceof
		// and gives false.
		if (!(o instanceof Rule)) {
			return false;
		} else {
			Rule that = (Rule) o;
			return getHead().equals(that.getHead()) &&
					getBody().equals(that.getBody());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder();

		// A head H and body B print as "H :- B", head first.
		ret.append(getHead());
		ret.append(" :- ");
		ret.append(getBody());

		return ret.toString();
	}
}
