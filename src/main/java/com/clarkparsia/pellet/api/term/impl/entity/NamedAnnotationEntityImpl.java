/*
 * Wraps a name as an annotation subject that is never a variable, and turns it into annotation
 * axioms by passing itself to TermFactory.annotation. The String overloads first wrap their text
 * with TermFactory.literal. The comment and label methods fix the property to the built-in COMMENT
 * or LABEL, so callers supply only the value.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.NamedAnnotationEntity;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class NamedAnnotationEntityImpl extends NamedTermImpl implements NamedAnnotationEntity {
	
	public NamedAnnotationEntityImpl( String name ) {
		super( name );
	}

	@Override
	public void accept( TermVisitorVoid visitor ) {
		// visitor.visit(this) is resolved against this class's static type, so the override has to
		// sit here for a visitor to reach its overload for this kind of term.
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
	public EntityAnnotation comment( AnnotationValue value ) {
		return TermFactory.annotation( this, AnnotationProperties.COMMENT, value );
	}

	@Override
	public EntityAnnotation comment( String value ) {
		// Works like comment(AnnotationValue), but the raw text is first turned into a literal so
		// callers need not build one.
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
		return TermFactory.annotation( this, p, TermFactory.literal( value ));
	}

}
