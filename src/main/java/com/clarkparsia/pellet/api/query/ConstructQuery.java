/*
 * A query whose result is an iterator of axioms, produced from a replaceable set of template
 * axioms.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

import java.util.Iterator;
import java.util.Set;

public interface ConstructQuery extends Query<Iterator<Axiom>> {
    public Set<Axiom> getConstructTemplate();

    public void setConstructTemplate(Set<Axiom> axioms);
}
