/*
 * Checks integrity constraint validation on the reasoning kb. Axioms are translated into
 * constraints, either with or without turning sameAs into equality. Each reported violation is
 * mapped back to its axiom and the individuals that break it. The tests show that reasoning, such
 * as a sameAs link, can clear a violation.
 */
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
import com.selrobex.common.base.Options;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

/**
 * Integrity constraints validated with the query engine of the reasoning knowledge base.
 */
public class ICValidatorKBTests extends AbstractKBTest {
	/**
	 * Test vocabulary of its own: the class of employees, the employer link, and named people and
	 * firms.
	 */
	private static final NamedClass Employee = TermFactory.namedClass("urn:test:Employee");

	private static final NamedObjectProperty employer = TermFactory.namedObjectProperty("urn:test:employer");

	private static final Individual alice = TermFactory.namedIndividual("urn:test:alice"), bob = TermFactory.namedIndividual("urn:test:bob"),
			carol = TermFactory.namedIndividual("urn:test:carol"), acme = TermFactory.namedIndividual("urn:test:acme"),
			initech = TermFactory.namedIndividual("urn:test:initech");

	/**
	 * Two constraints on Employee: at least one employer, and at most one.
	 */
	private static final Axiom hasEmployer = Employee.subClassOf(employer.some(Classes.THING)), oneEmployer = Employee.subClassOf(employer.max(1));

	/**
	 * Validates the two employer constraints without translating sameAs into equality.
	 */
	private Map<Axiom, Set<Individual>> violations() {
		return violations(false, hasEmployer, oneEmployer);
	}

	/**
	 * Translates the axioms under the given option, validates them against the current kb, and
	 * keys each violation by the axiom of its constraint, with the individuals it names as the
	 * value.
	 */
	private Map<Axiom, Set<Individual>> violations(boolean sameAsIntoEquality, Axiom... axioms) {
		Set<Constraint> constraints = Sets.newHashSet(new DefaultICTranslator(Options.of(ICOptions.TRANSLATE_SAME_AS_INTO_EQUALITY, sameAsIntoEquality))
				.translate(ImmutableList.copyOf(axioms)));
		Map<Axiom, Set<Individual>> result = Maps.newHashMap();
		for (Iterator<ConstraintViolation> i = new ICValidatorKB(kb).getViolations(constraints); i.hasNext();) {
			ConstraintViolation violation = i.next();
			result.put(violation.getConstraint().getAxiom(), violation.getIndividuals());
		}
		return result;
	}

	@Test
	public void classAndCardinalityConstraints() {
		// alice has one employer, bob none, and carol two.
		addAxioms(alice.type(Employee), alice.fact(employer, acme), bob.type(Employee), carol.type(Employee), carol.fact(employer, acme),
				carol.fact(employer, initech));
		// bob breaks only the first constraint and carol only the second; alice breaks neither.
		assertEquals(ImmutableMap.of(hasEmployer, ImmutableSet.of(bob), oneEmployer, ImmutableSet.of(carol)), violations());

		kb.add(bob.fact(employer, initech));
		// Once acme and initech are the same, carol's two employers count as one, and bob now has
		// one.
		kb.add(acme.sameAs(initech));
		assertFalse(violations().containsKey(hasEmployer) || violations().containsKey(oneEmployer));
	}

	@Test
	public void dataPropertyConstraints() {
		// dp may have one value per individual, Employees may have at most one dq value, and no
		// two individuals may share a dr value.
		Axiom functional = dp.functional(), max = Employee.subClassOf(dq.max(1)), inverseFunctional = dr.inverseFunctional();
		// bob has two dp values, carol, an Employee, has two dq values, and alice and bob share
		// the dr value "id"; carol's "other" and alice's single dq value are allowed.
		addAxioms(alice.type(Employee), alice.fact(dp, TermFactory.literal(30)), bob.fact(dp, TermFactory.literal(30)),
				bob.fact(dp, TermFactory.literal(31)), alice.fact(dq, TermFactory.literal("x")), carol.type(Employee),
				carol.fact(dq, TermFactory.literal("x")), carol.fact(dq, TermFactory.literal("y")), alice.fact(dr, TermFactory.literal("id")),
				bob.fact(dr, TermFactory.literal("id")), carol.fact(dr, TermFactory.literal("other")));

		// The same violations are expected under both settings of the sameAs option.
		for (boolean sameAsIntoEquality : new boolean[] { false, true }) {
			assertEquals(ImmutableMap.of(functional, ImmutableSet.of(bob), max, ImmutableSet.of(carol), inverseFunctional, ImmutableSet.of(alice, bob)),
					violations(sameAsIntoEquality, functional, max, inverseFunctional));
		}
	}
}
