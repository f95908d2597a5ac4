/*
 * Represents a named OWL class and acts as a builder for the class expressions and axioms that
 * mention it. Each method passes this object, plus its arguments, to a TermFactory method and
 * returns the result, and the class declares no fields of its own. The n-ary and/or overloads
 * first gather this class and the operands into a Guava ImmutableSet, which drops duplicates and
 * keeps insertion order. as() reinterprets the same name as another entity kind, and accept hands
 * this object to a visitor.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/**
 * <p>
 * Implementation of an OWL named class (concept)
 * </p>
 *
 */
public class NamedClassImpl extends NamedTermImpl implements NamedClass {

	public NamedClassImpl( String name ) {
		super( name );
	}

	@Override
	public void accept( TermVisitorVoid visitor ) {
		// The visit overload is fixed at compile time from this class's static type, which is why
		// the body is repeated here rather than inherited.
		visitor.visit( this );
	}

	@Override
	public <T> T accept( TermVisitor<T> visitor ) {
		return visitor.visit( this );
	}

	@Override
	public boolean isVariable() {
		return false;
	}

	@Override
	public <T extends NamedEntity> T as( Class<T> entityType ) {
		// Checked first, so a request for NamedClass, NamedEntity or any other interface this
		// object implements returns this object rather than a new one.
		if ( entityType.isInstance( this ) ) {
			return (T) this;
		}

		// Any other recognised kind is built anew from getName(); for example, a class named C
		// requested as NamedIndividual gives TermFactory.namedIndividual(C).
		if ( entityType.equals( NamedClass.class) ) {
			return (T) TermFactory.namedClass( getName( ) );
		}
		if ( entityType.equals( NamedObjectProperty.class) ) {
			return (T) TermFactory.namedObjectProperty( getName( ) );
		}
		if ( entityType.equals( NamedDataProperty.class) ) {
			return (T) TermFactory.namedDataProperty( getName( ) );
		}
		if ( entityType.equals( NamedIndividual.class) ) {
			return (T) TermFactory.namedIndividual( getName( ) );
		}
		if ( entityType.equals( NamedAnnotationProperty.class) ) {
			return (T) TermFactory.namedAnnotationProperty( getName( ) );
		}
		if ( entityType.equals( NamedDatatype.class) ) {
			return (T) TermFactory.namedDatatype( getName( ) );
		}

		// Thrown for any NamedEntity subtype outside the six kinds listed above.
		throw new IllegalArgumentException( "Unrecognized entity type: " + entityType );
	}

	@Override
	public Declaration declaration() {
		return TermFactory.declaration(this);
	}

	@Override
	public EntityAnnotation comment( AnnotationValue value ) {
		return TermFactory.annotation( this, AnnotationProperties.COMMENT, value );
	}

	@Override
	public EntityAnnotation comment( String value ) {
		return TermFactory.annotation( this, AnnotationProperties.COMMENT, TermFactory.literal( value ) );
	}

	@Override
	public EntityAnnotation label( String value ) {
		return TermFactory.annotation( this, AnnotationProperties.LABEL, TermFactory.literal( value ) );
	}

	@Override
	public EntityAnnotation label( AnnotationValue value ) {
		return TermFactory.annotation( this, AnnotationProperties.LABEL, value );
	}

	@Override
	public EntityAnnotation annotation( AnnotationProperty p, AnnotationValue value ) {
		return TermFactory.annotation( this, p, value );
	}

	@Override
	public EntityAnnotation annotation( AnnotationProperty p, String value ) {
		return TermFactory.annotation( this, p, TermFactory.literal(value) );
	}

	@Override
    public ClassExpression and( ClassExpression c ) {
	    // A one-argument call binds here rather than to the varargs overload, because Java prefers
	    // fixed-arity methods. No set is built, and the two operands go straight to TermFactory.
	    return TermFactory.and( this, c );
    }

	@Override
    public ClassExpression and( ClassExpression ... classes ) {
		// The set puts this class first and removes repeats: for x.and(y, y, x) it holds just x
		// and y. Guava's builder throws NullPointerException for a null element.
		return TermFactory.and( ImmutableSet.<ClassExpression>builder().add(this).add(classes).build() );
    }

	@Override
    public ClassExpression and( Collection<? extends ClassExpression> classes ) {
		// Same as the varargs form but reads the operands from a collection; an empty collection
		// leaves a set holding only this class.
		return TermFactory.and( ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build() );
    }

	@Override
    public ClassExpression or( ClassExpression c ) {
	    return TermFactory.or( this, c );
    }

	@Override
    public ClassExpression or( ClassExpression ... classes ) {
		// Builds the union's operand set the same way as and(...), with this class first and
		// duplicates removed.
		return TermFactory.or( ImmutableSet.<ClassExpression>builder().add(this).add(classes).build() );
    }

	@Override
    public ClassExpression or( Collection<? extends ClassExpression> classes ) {
		return TermFactory.or( ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build() );
    }

	@Override
    public DisjointClasses disjointWith( ClassExpression c ) {
	    // This class is the first operand of the pair built here, as it is in equivalentTo and
	    // subClassOf.
	    return TermFactory.disjointClasses( this, c );
    }

	@Override
    public EquivalentClasses equivalentTo( ClassExpression c ) {
	    return TermFactory.equivalentClasses( this, c );
    }

	@Override
    public SubClassOf subClassOf( ClassExpression c ) {
	    return TermFactory.subClassOf( this, c );
    }

	@Override
    public StrictSubClassOf strictSubClassOf( ClassExpression c ) {
	    // strictSubClassOf and directSubClassOf return query terms rather than axioms, as their
	    // result types come from the query package.
	    return TermFactory.strictSubClassOf( this, c );
    }

	@Override
    public DirectSubClassOf directSubClassOf( ClassExpression c ) {
	    return TermFactory.directSubClassOf( this, c );
    }

	@Override
	public HasKey hasKey( Property ... properties ) {
		return TermFactory.hasKey( this, properties );
	}

	@Override
	public HasKey hasKey( Collection<? extends Property> properties ) {
		return TermFactory.hasKey( this, properties );
	}

	@Override
	public HasKey hasKey( Collection<? extends ObjectProperty> objProperties,
						  Collection<? extends DataProperty> dataProperties ) {
		// This overload takes object and data properties as separate collections, and both go to
		// TermFactory with this class as the keyed class.
		return TermFactory.hasKey( this, objProperties, dataProperties );
	}

}
