/*
 * An anonymous individual, identified by the name passed to the named-individual base. The
 * annotation helpers all call TermFactory.annotation with this individual as the subject. comment
 * and label fix the built-in properties, and the String overloads first turn the text into a
 * literal with TermFactory.literal.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class AnonIndividualImpl extends IndividualImpl implements AnonIndividual {
    public AnonIndividualImpl(String name) {
        super(name);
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
     * Always true for this class.
     */
    public boolean isAnon() {
        return true;
    }

    public EntityAnnotation comment(AnnotationValue value) {
        // The built-in comment property is fixed here; the caller supplies only the value.
        return TermFactory.annotation(this, AnnotationProperties.COMMENT, value);
    }

    public EntityAnnotation comment(String value) {
        // The text is wrapped by TermFactory.literal, so the annotation value is a literal and not
        // the raw string.
        return TermFactory.annotation(this, AnnotationProperties.COMMENT, TermFactory.literal(value));
    }

    public EntityAnnotation label(String value) {
        return TermFactory.annotation(this, AnnotationProperties.LABEL, TermFactory.literal(value));
    }

    public EntityAnnotation label(AnnotationValue value) {
        return TermFactory.annotation(this, AnnotationProperties.LABEL, value);
    }

    public EntityAnnotation annotation(AnnotationProperty p, AnnotationValue value) {
        // This is the general form that the comment and label helpers specialise by fixing the
        // property.
        return TermFactory.annotation(this, p, value);
    }

    public EntityAnnotation annotation(AnnotationProperty p, String value) {
        return TermFactory.annotation(this, p, TermFactory.literal(value));
    }
}
