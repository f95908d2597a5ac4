/*
 * Class axiom that pairs one named class with the set of class expressions returned by
 * getDefinition.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;

public interface DisjointUnion extends ClassAxiom {

	NamedClass getNamedClass();

	TermSet<ClassExpression> getDefinition();
}
