/*
 * A sub-property axiom where both sides are annotation properties. SubPropertyOfImpl does the
 * storage and printing, and this class adds visitor dispatch and its kind.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Subproperty axiom between two annotation properties.
 */
public class SubAnnotationPropertyOfImpl extends SubPropertyOfImpl<AnnotationProperty, AnnotationProperty> implements SubAnnotationPropertyOf {
	public SubAnnotationPropertyOfImpl(AnnotationProperty sub, AnnotationProperty sup) {
		// sub is the narrower property and sup the wider one.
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
	protected Class<SubAnnotationPropertyOf> termClass() {
		// Reports SubAnnotationPropertyOf as this term's kind to the base class.
		return SubAnnotationPropertyOf.class;
	}
}
