/*
 * Class axiom whose operands form a set of class expressions.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;

public interface DisjointClasses extends TermSet<ClassExpression>, ClassAxiom {
}
