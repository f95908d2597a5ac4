/*
 * Base for literal values: keeps the lexical string and reports that a literal is never a
 * variable, leaving datatype and language details to subclasses.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.impl.TermImpl;

public abstract class LiteralImpl extends TermImpl implements Literal {

    /**
     * Protected and non-final, so subclasses may read or replace it; the constructor stores the
     * given string as is, without checks.
     */
    protected String lexicalValue;

    public LiteralImpl(String lexicalValue) {
        this.lexicalValue = lexicalValue;
    }

    @Override
    public String getLexicalValue() {
        return lexicalValue;
    }

    @Override
    public boolean isVariable() {
        return false;
    }
}
