package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.PropertyAssertion;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.impl.TermImpl;
import com.google.common.base.Objects;

/**
 * An assertion that an individual has a value for a property. Subclasses name their kind through
 * termClass, so a positive and a negative assertion are never equal.
 */
public abstract class PropertyAssertionImpl<P extends Property, V extends Value> extends TermImpl implements PropertyAssertion {
	private final Individual subject;

	private final P property;

	private final V object;

	public PropertyAssertionImpl(Individual subject, P property, V object) {
		this.subject = subject;
		this.property = property;
		this.object = object;
	}

	@Override
	public Individual getSubject() {
		return subject;
	}

	@Override
	public P getProperty() {
		return property;
	}

	@Override
	public V getObject() {
		return object;
	}

	/**
	 * The interface of the concrete kind. equals uses it to keep positive and negative assertions
	 * apart.
	 */
	protected abstract Class<? extends PropertyAssertion> termClass();

	@Override
	protected void computeHashCode() {
		// The kind is not hashed, so a positive and a negative assertion on the same triple share
		// a hash code. Only equals separates them.
		hashCode = Objects.hashCode(subject, property, object);
	}

	@Override
	public boolean equals(Object other) {
		// isInstance returns false for null, so equals(null) is false. The fields are dereferenced
		// below, so they are expected to be non-null.
		if (!termClass().isInstance(other)) {
			return false;
		}
		PropertyAssertion that = (PropertyAssertion) other;
		return subject.equals(that.getSubject()) && property.equals(that.getProperty()) && object.equals(that.getObject());
	}

	/**
	 * The assertion as name(subject, property, object).
	 */
	public String toString(String name) {
		// With the name PropertyAssertion this gives PropertyAssertion(a, p, b), where a, p and b
		// are each part's own text.
		return name + "(" + subject + ", " + property + ", " + object + ")";
	}
}
