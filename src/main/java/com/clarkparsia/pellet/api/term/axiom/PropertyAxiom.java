package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;

/**
 * <p>
 *     Property Axiom
 * </p>
 */
public interface PropertyAxiom extends Axiom, AtomicQueryAtom
{

}
