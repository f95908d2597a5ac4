/*
 * An intersection of two or more datatypes, held as a set in the shared AndImpl base and reported
 * as not being a variable. Its and and or helpers build a new intersection or union through
 * TermFactory.dataAnd and dataOr. This whole intersection is passed as a single member next to the
 * new arguments.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.impl.AndImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

public class DataAndImpl extends AndImpl<Datatype> implements DataAnd {
    public DataAndImpl(Set<Datatype> args) {

        super(args);

        // The size check comes after super(args) because Java requires the super call first. A set
        // with zero or one element, such as a single datatype, is rejected with
        // IllegalArgumentException.
        if (args.size() < 2) {
            throw new IllegalArgumentException("Expecting more than 1 element but got " + args);
        }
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
    public boolean isVariable() {
        return false;
    }

    /**
     * Identifies DataAnd as this term's collection type to the AndImpl base.
     */
    protected Class<? extends TermCollection<Datatype>> termClass() {
        return DataAnd.class;
    }

    public Datatype and(Datatype c) {
        // Builds a fresh two-member intersection of this term and c, with this term kept whole as
        // one operand.
        return TermFactory.dataAnd(this, c);
    }

    public Datatype and(Datatype... classes) {
        // The set holds this term first, then the arguments; duplicates collapse, so d.and()
        // yields a set holding only this term, and any null argument makes the builder throw.
        return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
    }

    public Datatype and(Collection<? extends Datatype> classes) {
        return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
    }

    public Datatype or(Datatype c) {
        // Although this term is an intersection, or produces a union with this whole intersection
        // as one operand and c as the other.
        return TermFactory.dataOr(this, c);
    }

    public Datatype or(Datatype... classes) {
        return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
    }

    public Datatype or(Collection<? extends Datatype> classes) {
        return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
    }
}
