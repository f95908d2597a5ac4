/*
 * Represents a named annotation property and builds the axioms it can take part in: its
 * declaration, annotations on itself, and its domain, range and sub-property links. Each of these
 * passes this object to the matching TermFactory method. as() lets the same name be viewed as
 * another kind of named entity. Visitors reach it through accept, and it always reports that it is
 * not a variable.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * <p>
 * Implementation of an annotation property
 * </p>
 *
 */
public class NamedAnnotationPropertyImpl extends NamedTermImpl implements NamedAnnotationProperty {

	public NamedAnnotationPropertyImpl( String name ) {
		super( name );
	}

	@Override
	public void accept( TermVisitorVoid visitor ) {
		// Kept in this class because the visit overload is chosen from the static type of this,
		// and an inherited body would see only the superclass type.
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
		// Checked first, so a request for any interface this object already implements, such as
		// NamedAnnotationProperty or NamedEntity, returns this object itself instead of a fresh
		// one.
		if ( entityType.isInstance( this ) ) {
			return (T) this;
		}

		// Otherwise a new entity of the requested kind is built from the same name; for example,
		// an annotation property named p requested as NamedClass yields TermFactory.namedClass(p).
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

		// Reached for any requested NamedEntity subtype that matches none of the branches above.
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
	public AnnotationPropertyDomain domain( ClassExpression domain ) {
		// The domain must be a class expression, while range below takes a Type, so the two axioms
		// accept different kinds of argument.
		return TermFactory.domain(this, domain);
	}

	@Override
	public AnnotationPropertyRange range( Type range ) {
		return TermFactory.range(this, range);
	}

	@Override
	public SubAnnotationPropertyOf subPropertyOf( AnnotationProperty sup ) {
		// sup is the super-property; this object is passed first, as the sub-property.
		return TermFactory.subPropertyOf(this, sup);
	}

}
