/*
 * Adds SWRL rules with facts to the knowledge base and checks what the rules derive. Rule bodies
 * combine class, property, complex-class, built-in comparison and data-range atoms. One test
 * checks that a rule head can make the knowledge base inconsistent.
 */
package com.clarkparsia.pellet.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.clarkparsia.pellet.util.Vars;

/**
 * SWRL rules in the reasoning knowledge base.
 */
public class RuleTests extends AbstractKBTest {
	private static final IndividualVariable x = TermFactory.individualVariable("x");

	private static final IndividualVariable y = TermFactory.individualVariable("y");

	/**
	 * z is a literal variable because it binds values of the data property dp.
	 */
	private static final LiteralVariable z = TermFactory.literalVariable("z");

	@Test
	public void classAndPropertyAtoms() {
		// a parent who is an A is the q
		addAxioms(TermFactory.rule(TermFactory.ruleAtoms(x.fact(q, y)), TermFactory.ruleAtoms(x.fact(p, y), y.type(A))),
				a.fact(p, b), b.type(A), c.fact(p, d), d.type(B));

		// a has p to b and b is an A, so the body matches with x=a and y=b and the head adds a q
		// b.
		assertTrue(kb.ask(a.fact(q, b)));
		// d is a B, not an A, so the body fails for c and d.
		assertFalse(kb.ask(c.fact(q, d)));
		assertContentEquals(kb.selectIndividual(Vars.IND.fact(q, b)), a);
	}

	@Test
	public void complexClassAtom() {
		// b is an instance of p some B without having it in its label
		addAxioms(TermFactory.rule(TermFactory.ruleAtoms(x.type(C)), TermFactory.ruleAtoms(x.type(p.some(B)))),
				a.fact(p, b), b.type(B));

		// a has p to b and b is a B, so a is in "p some B" and the rule makes it a C.
		assertTrue(kb.ask(a.type(C)));
		// b has no p value, so it is not in "p some B" and gets no C.
		assertFalse(kb.ask(b.type(C)));
	}

	@Test
	public void contradictingHead() {
		addAxioms(TermFactory.rule(TermFactory.ruleAtoms(x.type(B)), TermFactory.ruleAtoms(x.type(A))), A.disjointWith(B), a.type(C));
		// Only a:C is asserted so far, and the rule body needs an A, so nothing clashes yet.
		assertTrue(kb.isConsistent());

		addAxioms(a.type(A));
		// a:A now fires the rule, making a a B as well, and A and B are disjoint.
		assertFalse(kb.isConsistent());
	}

	@Test
	public void builtInComparison() {
		addAxioms(TermFactory.rule(TermFactory.ruleAtoms(x.type(A)), TermFactory.ruleAtoms(x.fact(dp, z),
				TermFactory.functionFilter(TermFactory.functionEval(Functions.GREATER_THAN, z, TermFactory.literal(18))))),
				a.fact(dp, TermFactory.literal(30)), b.fact(dp, TermFactory.literal(10)), c.type(B));

		// Only a passes "z greater than 18": a has 30, b has 10, and c has no dp value for z to
		// bind.
		assertContentEquals(kb.selectIndividual(Vars.IND.type(A)), a);
	}

	@Test
	public void dataRangeAtom() {
		addAxioms(TermFactory.rule(TermFactory.ruleAtoms(x.type(A)), TermFactory.ruleAtoms(x.fact(dp, z),
				TermFactory.datatypeAtom(Datatypes.INTEGER.maxInclusive(TermFactory.literal(12)), z))),
				a.fact(dp, TermFactory.literal(12)), b.fact(dp, TermFactory.literal(13)), c.fact(dp, TermFactory.literal(5)), d.type(B));

		// maxInclusive 12 admits 12 and 5 but not 13, so a and c are A and b is not.
		assertContentEquals(kb.selectIndividual(Vars.IND.type(A)), a, c);
	}
}
