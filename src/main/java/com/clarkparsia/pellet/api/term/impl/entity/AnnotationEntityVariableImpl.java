/*
 * A variable that can take the subject position of an entity annotation. Every annotation helper
 * builds its result through TermFactory.annotation with this variable as the subject. The comment
 * and label helpers fix the property to the built-in comment or label property. The String
 * overloads first wrap the text as a literal through TermFactory.literal. Visitors are sent to
 * their AnnotationEntityVariable visit overloads.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.AnnotationEntityVariable;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class AnnotationEntityVariableImpl extends VariableImpl implements AnnotationEntityVariable {

    public AnnotationEntityVariableImpl(String name) {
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

    @Override
    public EntityAnnotation comment(AnnotationValue value) {
        // The casts fix at compile time which TermFactory.annotation overload is chosen: the one
        // taking an entity, an annotation property and an annotation value.
        return TermFactory.annotation((AnnotationEntity) this, (AnnotationProperty) AnnotationProperties.COMMENT, value);
    }

    @Override
    public EntityAnnotation comment(String value) {
        // The raw string becomes a literal before it is used as the annotation value, so
        // comment("x") and comment(literal("x")) pass the same kind of value.
        return TermFactory.annotation((AnnotationEntity) this, (AnnotationProperty) AnnotationProperties.COMMENT, (AnnotationValue) TermFactory.literal(value));
    }

    @Override
    public EntityAnnotation label(String value) {
        return TermFactory.annotation((AnnotationEntity) this, (AnnotationProperty) AnnotationProperties.LABEL, (AnnotationValue) TermFactory.literal(value));
    }

    @Override
    public EntityAnnotation label(AnnotationValue value) {
        return TermFactory.annotation((AnnotationEntity) this, (AnnotationProperty) AnnotationProperties.LABEL, value);
    }

    @Override
    public EntityAnnotation annotation(AnnotationProperty p, AnnotationValue value) {
        // This is the general form: the caller picks the property, and the comment and label
        // helpers are this call with that property fixed.
        return TermFactory.annotation((AnnotationEntity) this, p, value);
    }

    @Override
    public EntityAnnotation annotation(AnnotationProperty p, String value) {
        return TermFactory.annotation((AnnotationEntity) this, p, (AnnotationValue) TermFactory.literal(value));
    }
}
