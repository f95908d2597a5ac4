/*
 * Named placeholder that can stand wherever a datatype is expected, inheriting its name handling
 * from VariableImpl. It dispatches to visitors, and its and/or methods build data intersections
 * and unions through TermFactory with this variable as one operand. The single-argument forms pass
 * the two operands straight to the factory, while the varargs and collection forms first gather
 * everything into an ImmutableSet.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/**
 * Implementation of an Datatype Variable
 */
public class DatatypeVariableImpl extends VariableImpl implements DatatypeVariable {

    public DatatypeVariableImpl(String name) {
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
    public Datatype and(Datatype c) {
        // The two-operand overload goes directly to the factory, so no set is built and no
        // duplicate collapsing happens here.
        return TermFactory.dataAnd(this, c);
    }

    @Override
    public Datatype and(Datatype... classes) {
        // The set is built with this variable added first, then the arguments. Duplicates
        // collapse: and(d, d) gives the set {this, d}, and and(this) gives a set holding only this
        // variable. Guava's builder rejects null elements with a NullPointerException.
        return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
    }

    @Override
    public Datatype and(Collection<? extends Datatype> classes) {
        // Same as the varargs form, but the elements come from a collection. Insertion order
        // follows the collection's iteration order after this variable.
        return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
    }

    @Override
    public Datatype or(Datatype c) {
        return TermFactory.dataOr(this, c);
    }

    @Override
    public Datatype or(Datatype... classes) {
        // Mirrors the varargs and(), building a deduplicated set that starts with this variable,
        // but passes it to dataUnion through dataOr.
        return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
    }

    @Override
    public Datatype or(Collection<? extends Datatype> classes) {
        // Collection form of or(), with the same set rules as the varargs overload.
        return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
    }
}
