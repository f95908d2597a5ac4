package com.clarkparsia.pellet.tableau.tbox;

import java.util.Iterator;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.tableau.TableauKB;

/**
 * The class axioms of a knowledge base, as what each class unfolds to.
 */
public interface TBox {
	/**
	 * What an individual of the class also is; for owl:Thing, the general class axioms every
	 * individual is subject to.
	 */
	Iterator<Unfolding> unfold(ClassExpression c);

	/**
	 * Whether the class has no definition, only superclasses.
	 */
	boolean isPrimitive(NamedClass c);

	/**
	 * The knowledge base given to the constructor together with the axioms.
	 */
	TableauKB getKB();
}
