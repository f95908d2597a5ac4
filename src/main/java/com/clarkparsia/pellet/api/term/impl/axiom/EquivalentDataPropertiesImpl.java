/*
 * Holds the data properties of an equivalence axiom as a set in TermCollectionImpl, which supplies
 * hashing, iteration and equality. Unlike a bare TermSetImpl, it accepts visitors.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentProperties;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import java.util.Set;

/**
 * Axiom stating that data properties are equivalent. The members form a set, so their order does not matter.
 */
public class EquivalentDataPropertiesImpl extends TermSetImpl<DataProperty> implements EquivalentDataProperties {
	public EquivalentDataPropertiesImpl(Set<DataProperty> args) {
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
	 * Narrows equals to EquivalentDataProperties instances with an equal set, regardless of member
	 * order.
	 */
	@Override
	protected Class<EquivalentDataProperties> termClass() {
		return EquivalentDataProperties.class;
	}

	@Override
	public String toString() {
		// Shares the EquivalentProperties label with the object property form, although termClass
		// keeps the two unequal.
		return toString("EquivalentProperties");
	}
}
