/*
 * Property axiom over a set of properties of type P, held as a TermSet.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.Property;

public interface EquivalentProperties<P extends Property> extends TermSet<P>, PropertyAxiom {
}
