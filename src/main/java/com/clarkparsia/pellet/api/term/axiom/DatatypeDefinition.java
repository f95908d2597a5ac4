/*
 * Axiom that ties a named datatype to the datatype given as its definition.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;

/**
 * <p> Represents datatype definition axiom </p>
 * 
 */
public interface DatatypeDefinition extends Axiom {

	NamedDatatype getDatatype();

	Datatype getDefinition();
}
