/*
 * Literal-position variable: a named placeholder that can be used wherever a literal is expected.
 * It dispatches to visitors and answers the Literal queries in a fixed way: its name serves as the
 * lexical value, and it counts as neither plain nor typed.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class LiteralVariableImpl extends VariableImpl implements LiteralVariable {

    public LiteralVariableImpl(String name) {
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
    public String getLexicalValue() {
        // No lexical form exists for a variable, so the variable name is returned in its place.
        return getName();
    }

    @Override
    public boolean isPlain() {
        // Both isPlain and isTyped return false, so code that handles plain and typed literals
        // separately matches neither branch for a variable.
        return false;
    }

    @Override
    public boolean isTyped() {
        return false;
    }
}
