/*
 * Builds from an individual the assertions about it: its types, its data and object property
 * values and their negations, and its sameness or difference with another individual. Each call
 * makes a term with this individual as subject.
 */
package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;

/**
 * An individual, named or anonymous.
 */
public interface Individual extends Value, NamedTerm {

	boolean isAnon();

	DifferentIndividuals differentFrom(Individual ind);

	TypeAssertion type(ClassExpression c);

	DirectTypeAssertion directType(ClassExpression c);

	/**
	 * Overloaded on the property kind: a data property pairs with a literal and an object property
	 * with an individual; notFact follows the same pattern.
	 */
	DataPropertyAssertion fact(DataProperty p, Literal val);

	ObjectPropertyAssertion fact(ObjectProperty p, Individual ind);

	NegativeDataPropertyAssertion notFact(DataProperty p, Literal val);

	NegativeObjectPropertyAssertion notFact(ObjectProperty p, Individual ind);

	SameIndividual sameAs(Individual ind);
}
