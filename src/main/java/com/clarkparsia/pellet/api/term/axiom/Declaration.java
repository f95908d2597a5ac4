/*
 * Axiom that declares one named entity and also serves as an atomic query atom.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;

/**
 * <p> A declaration statement </p>
 * 
 */
public interface Declaration extends Axiom, AtomicQueryAtom {

	NamedEntity getEntity();
}
