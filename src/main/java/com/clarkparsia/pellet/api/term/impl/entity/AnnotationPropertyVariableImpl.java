/*
 * A variable standing for an annotation property, sent to the variable-specific visit overloads.
 * Its domain, range and subPropertyOf helpers each forward to TermFactory with this variable as
 * the property being described, so the variable sits in the property position of the resulting
 * axiom.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class AnnotationPropertyVariableImpl extends VariableImpl implements AnnotationPropertyVariable {
	
	public AnnotationPropertyVariableImpl(String name) {
		super(name);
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
    public AnnotationPropertyDomain domain(ClassExpression domain) {
        return TermFactory.domain(this, domain);
    }

	@Override
    public AnnotationPropertyRange range(Type range) {
        // The range is any Type, while domain only accepts a class expression.
        return TermFactory.range(this, range);
    }

	@Override
    public SubAnnotationPropertyOf subPropertyOf(AnnotationProperty sup) {
        // This variable becomes the sub side and the argument becomes the super side.
        return TermFactory.subPropertyOf(this, sup);
    }
}
