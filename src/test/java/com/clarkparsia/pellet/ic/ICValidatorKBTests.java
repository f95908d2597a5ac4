package com.clarkparsia.pellet.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

/**
 * Integrity constraints validated with the query engine of the reasoning knowledge base.
 */
public class ICValidatorKBTests extends AbstractKBTest {
	private static final NamedClass Employee = TermFactory.namedClass("urn:test:Employee");

	private static final NamedObjectProperty employer = TermFactory.namedObjectProperty("urn:test:employer");

	private static final Individual alice = TermFactory.namedIndividual("urn:test:alice"), bob = TermFactory.namedIndividual("urn:test:bob"),
			carol = TermFactory.namedIndividual("urn:test:carol"), acme = TermFactory.namedIndividual("urn:test:acme"),
			initech = TermFactory.namedIndividual("urn:test:initech");

	private static final Axiom hasEmployer = Employee.subClassOf(employer.some(Classes.THING)), oneEmployer = Employee.subClassOf(employer.max(1));

	private Map<Axiom, Set<Individual>> violations() {
		Set<Constraint> constraints = Sets.newHashSet(new DefaultICTranslator().translate(ImmutableList.of(hasEmployer, oneEmployer)));
		Map<Axiom, Set<Individual>> result = Maps.newHashMap();
		for (Iterator<ConstraintViolation> i = new ICValidatorKB(kb).getViolations(constraints); i.hasNext();) {
			ConstraintViolation violation = i.next();
			result.put(violation.getConstraint().getAxiom(), violation.getIndividuals());
		}
		return result;
	}

	@Test
	public void classAndCardinalityConstraints() {
		addAxioms(alice.type(Employee), alice.fact(employer, acme), bob.type(Employee), carol.type(Employee), carol.fact(employer, acme),
				carol.fact(employer, initech));
		assertEquals(ImmutableMap.of(hasEmployer, ImmutableSet.of(bob), oneEmployer, ImmutableSet.of(carol)), violations());

		kb.add(bob.fact(employer, initech));
		kb.add(acme.sameAs(initech));
		assertFalse(violations().containsKey(hasEmployer) || violations().containsKey(oneEmployer));
	}
}
