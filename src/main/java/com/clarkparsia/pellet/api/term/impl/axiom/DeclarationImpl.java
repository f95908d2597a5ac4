/*
 * Wraps one named entity as a declaration term, reached by visitors through the two accept
 * methods. Equality compares only the declared entity, and toString labels the term by the
 * entity's kind before delegating formatting to the parent class.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.impl.UnaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * A declaration of a named entity.
 *
 */
public class DeclarationImpl extends UnaryTermImpl<NamedEntity> implements Declaration {
    /**
     * Create a Declaration.
     *
     * @param arg the thing being declared
     */
    public DeclarationImpl(NamedEntity arg) {
        // The parent stores the entity in the inherited field arg, which getEntity and toString
        // read.
        super( arg );
    }


    @Override
    public NamedEntity getEntity() {
        return arg;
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
    public boolean equals(Object other) {
        // Any Declaration implementation can match, not only this class; null fails instanceof and
        // gives false.
        if( !(other instanceof Declaration) ) return false;
        Declaration that = (Declaration) other;
        // Only the entity is compared, so two declarations of the same entity are equal.
        return this.getEntity().equals( that.getEntity() );
    }



    @Override
    public String toString() {
        String type = "Declaration";
        // The first matching kind wins; an entity matching none keeps the label "Declaration".
        if( arg instanceof NamedClass ) type = "Class";
        else if( arg instanceof NamedObjectProperty ) type = "ObjectProperty";
        else if( arg instanceof NamedDataProperty ) type = "DataProperty";
        else if( arg instanceof NamedAnnotationProperty ) type = "AnnotationProperty";
        else if( arg instanceof NamedIndividual ) type = "Named";
        else if( arg instanceof NamedDatatype ) type = "Datatype";

        return super.toString( type );
    }
}
