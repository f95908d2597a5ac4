/*
 * Holds the data properties of a disjointness axiom as a set in TermCollectionImpl, which supplies
 * hashing, iteration and equality. Unlike a bare TermSetImpl, it accepts visitors.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointProperties;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import java.util.Set;

/**
 * Axiom stating that data properties are pairwise disjoint. The members form a set, so their order does not matter.
 */
public class DisjointDataPropertiesImpl extends TermSetImpl<DataProperty> implements DisjointDataProperties {
	public DisjointDataPropertiesImpl(Set<DataProperty> args) {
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

	/**
	 * Narrows equals to DisjointDataProperties instances with an equal set, regardless of member
	 * order.
	 */
	@Override
	protected Class<DisjointDataProperties> termClass() {
		return DisjointDataProperties.class;
	}

	@Override
	public String toString() {
		// Shares the DisjointProperties label with the object property form, although termClass
		// keeps the two unequal.
		return toString("DisjointProperties");
	}
}
