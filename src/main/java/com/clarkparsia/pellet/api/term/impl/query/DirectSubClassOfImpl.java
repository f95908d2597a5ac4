/*
 * Models a query term for direct subclass relations between two class expressions, reusing the
 * generic subsumption term with the subclass first and the superclass second. Visitor dispatch
 * goes through accept, and termClass reports DirectSubClassOf to the superclass.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.impl.axiom.SubsumptionImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DirectSubClassOfImpl extends SubsumptionImpl<ClassExpression, ClassExpression> implements DirectSubClassOf {

	public DirectSubClassOfImpl(ClassExpression sub, ClassExpression sup) {
		super(sub, sup);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		// Passing this selects the visitor overload for this term's type.
		return visitor.visit(this);
	}

	@Override
	protected Class<DirectSubClassOf> termClass() {
		return DirectSubClassOf.class;
	}
	
	@Override
	public String toString() {
		return super.toString("DirectSubClassOf");
	}
	
}
