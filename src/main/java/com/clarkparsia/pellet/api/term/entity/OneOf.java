package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermSet;

/**
 * An enumeration of values.
 */
public interface OneOf<T extends Term> extends TermSet<T>, Type {
}
