/*
 * A sub-property axiom where both sides are data properties. SubPropertyOfImpl holds both sides,
 * and this class adds visitor dispatch and its kind.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Subproperty axiom between two data properties.
 */
public class SubDataPropertyOfImpl extends SubPropertyOfImpl<DataProperty, DataProperty> implements SubDataPropertyOf {
	public SubDataPropertyOfImpl(DataProperty sub, DataProperty sup) {
		super(sub, sup);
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
	protected Class<SubDataPropertyOf> termClass() {
		// Reports SubDataPropertyOf as this term's kind to the base class.
		return SubDataPropertyOf.class;
	}
}
