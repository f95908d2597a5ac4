/*
 * Serves as the shared base for restrictions that apply an n-ary datatype to a list of data
 * properties. It stores the property list and the qualification, and bases equals and hashCode on
 * those two values plus the interface that the subclass returns from termClass. The and, or,
 * disjointness, equivalence, subclass and key builders each pass this term to a static TermFactory
 * method, so the restriction can be combined like any class expression. Subclasses supply visitor
 * dispatch, termClass and a label for toString(String).
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataNaryRestriction;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.NaryDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public abstract class DataNaryRestrictionImpl
		implements DataNaryRestriction
{
	/**
	 * Set by the constructor and not reassigned in this class; it feeds equals, hashCode and
	 * toString.
	 */
	protected DataPropertyList property;

	/**
	 * Set by the constructor alongside property and used with it in equality, hashing and
	 * formatting.
	 */
	protected NaryDatatype qualification;

	/**
	 * The constructor makes no null or emptiness check; the values are stored as given.
	 */
	public DataNaryRestrictionImpl(final DataPropertyList p, final NaryDatatype q)
	{
		this.property = p;
		this.qualification = q;
	}

	@Override
	public DataPropertyList getProperty()
	{
		return property;
	}

	@Override
	public NaryDatatype getQualification()
	{
		return qualification;
	}

	@Override
	public boolean isVariable()
	{
		// A restriction is an anonymous expression, so it is reported as neither a variable nor a
		// named term.
		return false;
	}

	@Override
	public boolean isNamed()
	{
		return false;
	}

	/**
	 * Each subclass returns its own interface, which lets equals tell apart kinds of restriction
	 * that share the same fields.
	 */
	protected abstract Class<? extends DataNaryRestriction> termClass();

	@Override
	public boolean equals(final Object other)
	{
		// isInstance is false for null, so equals(null) returns false. The check is against the
		// subclass's interface rather than getClass, so any object implementing that interface can
		// match.
		if (!termClass().isInstance(other))
		{
			return false;
		}
		final DataNaryRestriction that = (DataNaryRestriction)other;
		// Both the property list and the qualification must be equal, which keeps this consistent
		// with hashCode below.
		return getProperty().equals(that.getProperty()) && getQualification().equals(that.getQualification());
	}

	@Override
	public int hashCode()
	{
		// Guava's Objects.hashCode combines the two values in order. The term class is left out,
		// so an all and a some over the same arguments can share a hash while still being unequal.
		return Objects.hashCode(getProperty(), getQualification());
	}

	@Override
	public ClassExpression and(final ClassExpression c)
	{
		// The single-argument form passes the pair directly, without building a set.
		return TermFactory.and(this, c);
	}

	@Override
	public ClassExpression and(final ClassExpression... classes)
	{
		// The builder adds this term first, then the arguments. ImmutableSet drops duplicates and
		// rejects null elements with NullPointerException, so a repeated argument appears only
		// once in the set given to TermFactory.and.
		return TermFactory.and(ImmutableSet.<ClassExpression>builder().add(this).add(classes).build());
	}

	@Override
	public ClassExpression and(final Collection<? extends ClassExpression> classes)
	{
		// This works like the varargs form; after this term, elements keep the collection's
		// iteration order.
		return TermFactory.and(ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build());
	}

	@Override
	public ClassExpression or(final ClassExpression c)
	{
		return TermFactory.or(this, c);
	}

	@Override
	public ClassExpression or(final ClassExpression... classes)
	{
		return TermFactory.or(ImmutableSet.<ClassExpression>builder().add(this).add(classes).build());
	}

	@Override
	public ClassExpression or(final Collection<? extends ClassExpression> classes)
	{
		return TermFactory.or(ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build());
	}

	/**
	 * This axiom builder and the equivalence, subclass and query builders below all put this
	 * restriction first; for example, subClassOf(c) makes this the subclass and c the superclass.
	 */
	@Override
	public DisjointClasses disjointWith(final ClassExpression c)
	{
		return TermFactory.disjointClasses(this, c);
	}

	@Override
	public EquivalentClasses equivalentTo(final ClassExpression c)
	{
		return TermFactory.equivalentClasses(this, c);
	}

	@Override
	public SubClassOf subClassOf(final ClassExpression c)
	{
		return TermFactory.subClassOf(this, c);
	}

	@Override
	public StrictSubClassOf strictSubClassOf(final ClassExpression c)
	{
		return TermFactory.strictSubClassOf(this, c);
	}

	@Override
	public DirectSubClassOf directSubClassOf(final ClassExpression c)
	{
		return TermFactory.directSubClassOf(this, c);
	}

	/**
	 * The key overloads forward the properties as given; the last form keeps object and data
	 * properties in separate collections.
	 */
	@Override
	public HasKey hasKey(final Property... properties)
	{
		return TermFactory.hasKey(this, properties);
	}

	@Override
	public HasKey hasKey(final Collection<? extends Property> properties)
	{
		return TermFactory.hasKey(this, properties);
	}

	@Override
	public HasKey hasKey(final Collection<? extends ObjectProperty> objProperties,
						 final Collection<? extends DataProperty> dataProperties)
	{
		return TermFactory.hasKey(this, objProperties, dataProperties);
	}

	/**
	 * Builds name(P,Q) from the label and the string forms of the property list and qualification,
	 * with a comma and no spaces between them. For example, the label "some" yields some(P,Q).
	 */
	public String toString(final String name)
	{
		final StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append("(");
		sb.append(getProperty());
		sb.append(",");
		sb.append(getQualification());
		sb.append(")");
		return sb.toString();
	}
}
