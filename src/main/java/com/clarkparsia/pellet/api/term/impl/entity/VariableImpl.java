/*
 * Serves as the base for named query variables. Every instance reports itself as a variable, and
 * any two variables with the same name are equal regardless of their kind. as() converts a
 * variable to another variable kind by building a new one of the same name through TermFactory.
 * The declaration and annotation helpers wrap this variable into axioms, turning plain strings
 * into literals first.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;

public abstract class VariableImpl extends NamedTermImpl implements Variable {
	
	public VariableImpl(String name) {
		super(name);
	}

	@Override
	public final boolean isVariable() {
		return true;
	}

	@Override
	public boolean equals(Object that) {
		if( this == that ) {
			return true;
		}

		// Only the name is compared, so a class variable and an individual variable both named x
		// are equal.
		if( !(that instanceof Variable) ) {
			return false;
		}
		
		return name.equals(((Variable)that).getName());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends NamedEntity> T as(Class<T> entityType) {
		// Checked first so a request for a type this variable already satisfies, including a
		// supertype such as Variable, returns this same object without building a new one.
		if( entityType.isInstance( this ) ) {
			return (T)this;
		}
		else if( entityType.equals(ClassVariable.class) ) {
			// Each branch builds a fresh variable with the same name; because equals compares only
			// names, the result equals this variable.
			return (T)TermFactory.classVariable( getName() );
		}
		else if( entityType.equals(ObjectPropertyVariable.class) ) {
			return (T)TermFactory.objectPropertyVariable( getName() );
		}
		else if( entityType.equals(DataPropertyVariable.class) ) {
			return (T)TermFactory.dataPropertyVariable( getName() );
		}
		else if( entityType.equals(IndividualVariable.class) ) {
			return (T)TermFactory.individualVariable( getName() );
		}
		else if( entityType.equals(AnonIndividualVariable.class) ) {
			return (T)TermFactory.anonymousIndividualVariable( getName() );
		}	
		else if( entityType.equals(AnnotationPropertyVariable.class) ) {
			return (T)TermFactory.annotationPropertyVariable( getName() );
		}
		else if( entityType.equals(DatatypeVariable.class) ) {
			return (T)TermFactory.datatypeVariable( getName() );
		}
		
		// Reached for any entity type that is neither already implemented by this variable nor one
		// of the seven variable kinds listed above.
		throw new IllegalArgumentException("Unrecognized entity type: " + entityType);
	}
	
	@Override
	public Declaration declaration() {
		return TermFactory.declaration(this);
	}
	
	@Override
	public EntityAnnotation comment(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, value);
	}
	
	@Override
	public EntityAnnotation comment(String value) {
		// The string overloads wrap the text with TermFactory.literal before building the
		// annotation.
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, TermFactory.literal(value));
	}

	@Override
	public EntityAnnotation label(String value) {
		return TermFactory.annotation(this, AnnotationProperties.LABEL, TermFactory.literal(value));
	}
	
	@Override
	public EntityAnnotation label(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.LABEL, value);
	}
	
	@Override
	public EntityAnnotation annotation(AnnotationProperty p, AnnotationValue value) {
		return TermFactory.annotation(this, p, value);
	}
	
	@Override
	public EntityAnnotation annotation(AnnotationProperty p, String value) {
		return TermFactory.annotation(this, p, TermFactory.literal(value));		
	}

	@Override
	public String toString() {
		// A variable named x prints as ?x.
		return "?" + name;
	}
	
}
