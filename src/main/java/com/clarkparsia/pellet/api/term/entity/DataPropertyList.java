package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.TermList;

/**
 * A list of data properties.
 */
public interface DataPropertyList extends TermList<DataProperty>, PropertyExpression {
}
