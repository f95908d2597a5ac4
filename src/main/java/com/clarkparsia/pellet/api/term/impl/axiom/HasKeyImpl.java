/*
 * Models a has-key axiom as one class expression plus separate object and data property sets held
 * in final fields. The getters return those stored references. getProperties merges the two sets
 * into one ordered view. Hash code and equality both use the class and the two sets, so two axioms
 * match when all three match.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.TermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;
import java.util.Set;

/**
 * Axiom stating that the object and data properties are a key of the class expression.
 */
public class HasKeyImpl extends TermImpl implements HasKey {
	/**
	 * The class expression whose instances the properties identify.
	 */
	private final ClassExpression keyClass;

	private final Set<ObjectProperty> objProperties;

	private final Set<DataProperty> dataProperties;

	/**
	 * Keeps the passed sets themselves, without copying them.
	 */
	public HasKeyImpl(ClassExpression keyClass, Set<ObjectProperty> objProperties, Set<DataProperty> dataProperties) {
		this.keyClass = keyClass;
		this.objProperties = objProperties;
		this.dataProperties = dataProperties;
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
	public ClassExpression getKeyClass() {
		return keyClass;
	}

	@Override
	public Set<ObjectProperty> getObjectProperties() {
		return objProperties;
	}

	@Override
	public Set<DataProperty> getDataProperties() {
		return dataProperties;
	}

	/**
	 * The object properties, then the data properties.
	 */
	@Override
	public Set<Property> getProperties() {
		// Builds a new ImmutableSet on each call, keeping insertion order and dropping duplicates.
		// Guava rejects null elements here. Example: objProperties {p} and dataProperties {d} give
		// [p, d].
		return ImmutableSet.<Property> builder().addAll(objProperties).addAll(dataProperties).build();
	}

	@Override
	protected void computeHashCode() {
		// Uses the same three fields that equals compares, so equal axioms get equal hash codes.
		hashCode = Objects.hashCode(keyClass, objProperties, dataProperties);
	}

	@Override
	public boolean equals(Object other) {
		// Any HasKey implementation can match, since the other side is read only through the
		// interface getters.
		if (!(other instanceof HasKey)) {
			return false;
		}
		HasKey that = (HasKey) other;
		// Set.equals ignores order, so {p, q} matches {q, p}.
		return keyClass.equals(that.getKeyClass()) && objProperties.equals(that.getObjectProperties())
				&& dataProperties.equals(that.getDataProperties());
	}

	@Override
	public String toString() {
		// Prints the merged property set, for example HasKey(C, [p, d]).
		return "HasKey(" + keyClass + ", " + getProperties() + ")";
	}
}
