/*
 * Class axiom over a set of class expressions, held as a TermSet.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;

public interface EquivalentClasses extends TermSet<ClassExpression>, ClassAxiom {
}
