/*
 * Defines an abstract JUnit suite that checks an integrity-constraint validator against small
 * knowledge bases. Each test builds one constraint axiom with the static term factory and pairs it
 * with one or more arrays of fact and schema axioms, then calls assertValid or assertInvalid. Both
 * route to testValid, which loads the axioms into a fresh tableau knowledge base and translates
 * the constraint with DefaultICTranslator. It then asks the subclass's validator for violations;
 * the constraint counts as satisfied exactly when none come back. Subclasses supply the validator
 * and state whether it handles sameAs; when it does not, tests whose KB axioms contain
 * sameIndividual end through a JUnit assumption instead of failing.
 */
package com.clarkparsia.pellet.ic;

import static com.clarkparsia.pellet.api.term.TermFactory.*;
import static com.clarkparsia.pellet.api.term.builtins.Classes.NOTHING;
import static com.clarkparsia.pellet.api.term.builtins.Classes.THING;
import static com.clarkparsia.pellet.api.term.rule.RuleFactory.head;
import static com.google.common.base.Predicates.instanceOf;
import static com.google.common.collect.Iterators.any;
import static com.google.common.collect.Iterators.forArray;
import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assume.assumeTrue;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;
import com.selrobex.common.base.Options;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Assert;
import org.junit.Test;

/**
 * <p>
 * Abstract test class for IC validation tests. Tests of a particular validation
 * implementation may subclass this class.
 * </p>
 */
public abstract class ICValidationTests {
	/**
	 * Logger
	 */
	public static final Logger LOGGER = Logger
			.getLogger(ICValidationTests.class.getName());

	/** Namespace for IRIs and IDs */
	protected String NS = "urn:";
	/**
	 * Every vocabulary field below is an instance initializer that concatenates NS, so NS must
	 * stay declared above them. Java runs field initializers in textual order, and moving NS lower
	 * would build IRIs from a null prefix such as "nullA". The same field object is used in both
	 * the constraint and the KB axioms, so the two always name the same entity.
	 */
	protected NamedClass A = namedClass(NS + "A");
	protected NamedClass B = namedClass(NS + "B");
	protected NamedClass C = namedClass(NS + "C");
	protected NamedClass D = namedClass(NS + "D");
	protected NamedClass E = namedClass(NS + "E");
	protected NamedClass F = namedClass(NS + "F");
	protected NamedClass G = namedClass(NS + "G");
	protected NamedClass H = namedClass(NS + "H");

	/**
	 * Two object properties are needed because the subproperty, inverse and disjointness tests
	 * relate p to a distinct q; most restrictions are on p alone.
	 */
	protected ObjectProperty p = namedObjectProperty(NS + "p");
	protected ObjectProperty q = namedObjectProperty(NS + "q");

	/**
	 * Data properties compared against literals; disjointDataPropertyTest needs two distinct ones.
	 */
	protected DataProperty dp = namedDataProperty(NS + "dp");
	protected DataProperty dq = namedDataProperty(NS + "dq");

	/**
	 * The expected results treat these individuals as distinct unless a sameIndividual axiom joins
	 * them, as the contrast between functionalTest1 and functionalTest2 shows.
	 */
	protected Individual a = namedIndividual(NS + "a");
	protected Individual b = namedIndividual(NS + "b");
	protected Individual c = namedIndividual(NS + "c");
	protected Individual d = namedIndividual(NS + "d");

	/**
	 * Individual variables; they appear only inside the rule atoms built by the rule tests.
	 */
	protected IndividualVariable x = individualVariable(NS + "x");
	protected IndividualVariable y = individualVariable(NS + "y");
	protected IndividualVariable z = individualVariable(NS + "z");

	/**
	 * Return a new instance of an IC validator for the given knowledge base to
	 * use for testing.
	 */
	protected abstract ICValidator getValidator(KnowledgeBase theKB);

	/**
	 * Indicates whether the tested IC validator supports reasoning with sameAs
	 * statements.
	 */
	protected abstract boolean supportsSameAsReasoning();

	/**
	 * Create a new reasoner for performing reasoning during validation based
	 * upon the given axiom statements.
	 * 
	 * @param theAxioms
	 *            a list of axiom statements.
	 * @return a new tableau reasoner for performing reasoning.
	 */
	protected KnowledgeBase createReasoner(Axiom... theAxioms) {
		// Each call creates a brand new knowledge base, so facts from one axiom array never leak
		// into the next assertion within the same test method.
		KnowledgeBase aReasoner = TableauKnowledgeBaseFactory.getInstance()
				.create();
		// All axioms go to the reasoner, schema ones such as subClassOf or equivalentClasses
		// included, which is why cardinalityTest4 and subClassNotTest3 can rely on inferred types.
		aReasoner.add(asList(theAxioms));
		return aReasoner;
	}

	/**
	 * Assert that the IC is valid with respect to the given knowledge base
	 */
	protected void assertValid(Axiom[] axioms, Axiom theConstraint) {
		// Expects the validator to report no violation of theConstraint over the given axioms.
		testValid(true, axioms, theConstraint);
	}

	/**
	 * Assert that the IC is invalid with respect to the given knowledge base
	 */
	protected void assertInvalid(Axiom[] axioms, Axiom theConstraint) {
		// Expects at least one violation.
		testValid(false, axioms, theConstraint);
	}

	/**
	 * Perform IC validation test
	 */
	protected void testValid(boolean theValid, Axiom[] axioms,
			Axiom theConstraintAxiom) {
		// The knowledge base is built, and the FINE logging below runs, before the sameAs
		// assumption is checked, so a test that ends up skipped still creates its reasoner.
		KnowledgeBase aValidationKB = createReasoner(axioms);
		
		// The level check keeps the logging from doing any work when FINE is off.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("");
			LOGGER.fine("IC axiom");
			LOGGER.fine("========");
			LOGGER.fine(theConstraintAxiom.toString());
			LOGGER.fine("KB axioms");
			LOGGER.fine("=========");
			for (Axiom anAxiom : axioms) {
				LOGGER.fine(anAxiom.toString());
			}
		}

		// Ends the test as an assumption failure, not a failure, when the validator lacks sameAs
		// reasoning and any KB axiom is a top-level SameIndividual. Only the axioms array is
		// inspected, never the constraint, which is why ruleTest4a adds its own assumption. The
		// assumption throws out of the whole test method, so later assertions in that method never
		// run; maxTest3, for example, checks its first two arrays and stops at the third.
		assumeTrue(supportsSameAsReasoning() || !any(forArray(axioms), instanceOf(SameIndividual.class)));

		// The flag is true exactly for validators without sameAs reasoning. Because of the
		// assumption above, such a validator only reaches this point when the KB contains no
		// SameIndividual axiom.
		Options anOptions = Options.of(ICOptions.TRANSLATE_SAME_AS_INTO_EQUALITY, !supportsSameAsReasoning());
		
		ICTranslator aTranslator = new DefaultICTranslator(anOptions);
		// Translation uses only the constraint axiom and the options; the knowledge base first
		// comes into play when the validator is created below.
		Constraint aConstraint = aTranslator.translate(theConstraintAxiom);
		
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine(aConstraint.getQuery().getBody().toString());
			LOGGER.fine(aConstraint.getQuery().toString());
		}
		
		// getValidator is called once per assertion, each time with that assertion's own fresh
		// knowledge base.
		ICValidator aValidator = getValidator(aValidationKB);
		Iterator<ConstraintViolation> aViolations = aValidator
				.getViolations(singleton(aConstraint));
		// Only the presence of a first violation matters; the number and content of violations are
		// never examined, so a constraint broken by several individuals gives the same verdict as
		// one broken once.
		boolean aValidationResult = !aViolations.hasNext();
		
		// Fails with "Validation failed" when the computed verdict differs from the expected one.
		Assert.assertEquals("Validation failed", theValid, aValidationResult);
	}

	/**
	 * Every individual typed A needs a p-successor known to be B. An asserted edge to an untyped b
	 * is not enough, so the restriction is met only by named successors with the stated type, not
	 * by an unnamed one the reasoner could assume.
	 */
	@Test
	public void someValuesTest1() {
		Axiom aConstraint = subClassOf(A, some(p, B));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms3, aConstraint);
	}

	/**
	 * With equivalence both directions are checked. In axioms3, a has a p-successor in B, so it
	 * falls on the right side without being asserted A, and that direction fails.
	 */
	@Test
	public void someValuesEquivalentTest1() {
		Axiom aConstraint = equivalentClasses(A, some(p, B));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, p, b), type(b, B) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void someValuesEquivalentTest2() {
		Axiom aConstraint = equivalentClasses(A, some(p, and(B, C)));
		// a's only successor b is in B but not C, so a is outside some(p, and(B, C)); a is also
		// not A, so both directions hold.
		Axiom[] axioms1 = { assertion(a, p, b), type(b, B) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), type(b, C) };
		assertValid(axioms2, aConstraint);
		// b is both B and C, so a matches the right side without being A.
		Axiom[] axioms3 = { assertion(a, p, b), type(b, B), type(b, C) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A) };
		assertInvalid(axioms4, aConstraint);
		// An A whose successor is only in B fails the left-to-right direction.
		Axiom[] axioms5 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms5, aConstraint);
		Axiom[] axioms6 = { type(a, A), assertion(a, p, b), type(b, B),
				type(b, C) };
		assertValid(axioms6, aConstraint);
	}

	/**
	 * Any p assertion, to any individual, fulfils some(p, THING), since every individual is a
	 * THING.
	 */
	@Test
	public void someValuesThingTest1() {
		Axiom aConstraint = subClassOf(A, some(p, THING));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
	}

	/**
	 * The negated form forbids an A from having any p assertion at all.
	 */
	@Test
	public void someValuesThingTest2() {
		Axiom aConstraint = subClassOf(A, not(some(p, THING)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	/**
	 * No individual can be NOTHING, so no successor satisfies the restriction and every A violates
	 * it, with or without an edge.
	 */
	@Test
	public void someValuesNothingTest() {
		Axiom aConstraint = subClassOf(A, some(p, NOTHING));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	/**
	 * b must carry both types; either one alone leaves a in violation.
	 */
	@Test
	public void someValuesAndTest() {
		Axiom aConstraint = subClassOf(A, some(p, and(B, C)));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, C) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B),
				type(b, C) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void someValuesNotTest() {
		Axiom aConstraint = subClassOf(A, some(p, not(B)));
		// Negation in the filler is judged against what is known: b is not stated to be B, so it
		// counts as not(B) and satisfies the restriction.
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms1, aConstraint);
		// Typing b as B removes the only candidate successor.
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void someValuesOrTest1() {
		// Either type on b meets or(B, C); an untyped b meets neither.
		Axiom aConstraint = subClassOf(A, some(p, or(B, C)));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, C) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void someValuesOrTest2() {
		// The restriction sits on the subclass side, so any individual with a p-successor in B or
		// C must be A; a is such an individual in every array, and only the arrays that type a as
		// A pass.
		Axiom aConstraint = subClassOf(some(p, or(B, C)), A);
		Axiom[] axioms1 = { assertion(a, p, b), type(b, B) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), type(b, C) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, C) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void allValuesAndTest() {
		// An individual with no p-successors belongs to all(p, X) vacuously, so axioms1 passes. In
		// axioms5 the extra successor c is neither B nor C, and one such successor is enough to
		// break it.
		Axiom aConstraint = subClassOf(A, all(p, and(B, C)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, C) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				type(b, C) };
		assertValid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, p, b), type(b, B),
				type(b, C), assertion(a, p, c) };
		assertInvalid(axioms5, aConstraint);
	}

	@Test
	public void allValuesOrTest() {
		// Each successor needs B or C. An untyped successor fails; in axioms6, b passes but the
		// untyped c does not.
		Axiom aConstraint = subClassOf(A, all(p, or(B, C)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, C) };
		assertValid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, p, b), type(b, B),
				type(b, C) };
		assertValid(axioms5, aConstraint);
		Axiom[] axioms6 = { type(a, A), assertion(a, p, b), type(b, B),
				type(b, C), assertion(a, p, c) };
		assertInvalid(axioms6, aConstraint);
	}

	@Test
	public void allValuesGCI() {
		Axiom aConstraint = subClassOf(all(p, B), C);
		// a has no p-successors, so it vacuously belongs to all(p, B) and must therefore be C.
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		// a's only successor b is not B, so a is outside all(p, B); b has no successors, so it
		// belongs to all(p, B), and it is typed C, leaving nothing violated.
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, C) };
		assertValid(axioms3, aConstraint);
		// Every individual in the KB is checked, not just a: a is C here, but b, with no
		// successors, still falls in all(p, B) without being C.
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				type(a, C) };
		assertInvalid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, p, b), type(b, B),
				type(a, C), type(b, C) };
		assertValid(axioms5, aConstraint);
		// c is not B, so a is outside all(p, B); b and c have no successors and are both typed C.
		Axiom[] axioms6 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c), type(b, C), type(c, C) };
		assertValid(axioms6, aConstraint);
		// b is B, so a belongs to all(p, B) but is not C.
		Axiom[] axioms7 = { assertion(a, p, b), type(b, B) };
		assertInvalid(axioms7, aConstraint);
	}

	/**
	 * Only A individuals are constrained, so b and c never need C. In axioms2 a's successor b is
	 * not B, and in axioms5 c is not B; either keeps a outside the left side. axioms4 adds type(a,
	 * B), which changes nothing about a's successors.
	 */
	@Test
	public void allValuesIntersectionGCI() {
		Axiom aConstraint = subClassOf(and(A, all(p, B)), C);
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				type(a, B) };
		assertInvalid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c) };
		assertValid(axioms5, aConstraint);
		Axiom[] axioms6 = { assertion(a, p, b), type(b, B) };
		assertValid(axioms6, aConstraint);
	}

	@Test
	public void someValuesGCI() {
		// Any individual with a p-successor in B must be C. The extra successor c in axioms4
		// changes nothing; in axioms6 the self edge b p b puts b into some(p, B) as well, and
		// neither a nor b is C.
		Axiom aConstraint = subClassOf(some(p, B), C);
		Axiom[] axioms1 = { type(b, B) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(b, B), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(b, B), assertion(a, p, b), type(a, C) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { assertion(a, p, b), type(b, B), assertion(a, p, c) };
		assertInvalid(axioms4, aConstraint);
		Axiom[] axioms5 = { assertion(a, p, b), type(b, B), assertion(a, p, c),
				type(a, C) };
		assertValid(axioms5, aConstraint);
		Axiom[] axioms6 = { assertion(a, p, b), type(b, B), type(a, A),
				assertion(b, p, b) };
		assertInvalid(axioms6, aConstraint);
	}

	@Test
	public void someValuesIntersectionGCI() {
		// Like someValuesGCI but limited to A individuals, so axioms6, where nothing is A, passes
		// although a has a p-successor in B; axioms2 passes because b is not B.
		Axiom aConstraint = subClassOf(and(A, some(p, B)), C);
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				type(a, C) };
		assertValid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c) };
		assertInvalid(axioms5, aConstraint);
		Axiom[] axioms6 = { assertion(a, p, b), type(b, B) };
		assertValid(axioms6, aConstraint);
	}

	@Test
	public void hasValueTest1() {
		// a must have a p edge to b specifically.
		Axiom aConstraint = subClassOf(A, hasValue(p, b));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void hasValueTest2() {
		// The negated form forbids the specific edge a p b.
		Axiom aConstraint = subClassOf(A, not(hasValue(p, b)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void dataHasValueTest1() {
		// literal(1) and the literal built from the String "1" count as different values here, so
		// only the numeric assertion meets hasValue.
		Axiom aConstraint = subClassOf(A, hasValue(dp, literal(1)));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal("1")) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void dataHasValueTest2() {
		// The negated form: the String-built literal is allowed, the numeric one is not.
		Axiom aConstraint = subClassOf(A, not(hasValue(dp, literal(1))));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal("1")) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void allValuesTest() {
		// b is not known to be B, so a single asserted successor breaks the universal even though
		// the KB never says b lies outside B.
		Axiom aConstraint = subClassOf(A, all(p, B));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void allValuesThingTest() {
		// Every successor is a THING, so this holds whatever edges exist.
		Axiom aConstraint = subClassOf(A, all(p, THING));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void allValuesNothingTest() {
		// all(p, NOTHING) holds only for individuals with no p-successors.
		Axiom aConstraint = subClassOf(A, all(p, NOTHING));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void nothingTest() {
		// B subClassOf NOTHING forbids any member of B; the A typed individual is irrelevant.
		Axiom aConstraint = subClassOf(B, NOTHING);
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), type(b, B) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void intersectionTest1() {
		// a needs both B and C; either type alone fails.
		Axiom aConstraint = subClassOf(A, and(B, C));
		Axiom[] axioms1 = { type(a, A), type(a, B) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), type(a, C) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B), type(a, C) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void intersectionTest3() {
		// Only individuals that are both A and B need C; a single type leaves a outside the left
		// side.
		Axiom aConstraint = subClassOf(and(A, B), C);
		Axiom[] axioms1 = { type(a, A), type(a, B) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), type(a, B), type(a, C) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, B) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void intersectionSomeTest1() {
		// a is A and C, but its successor b is not B, so the some(p, B) conjunct fails.
		Axiom aConstraint = subClassOf(A, and(C, some(p, B)));
		Axiom[] axioms = { type(a, A), type(a, C), assertion(a, p, b) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void intersectionSomeTest2() {
		Axiom aConstraint = subClassOf(A, and(C, some(p, B)));
		Axiom[] axioms = { type(a, A), type(a, C), assertion(a, p, b) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void intersectionSomeTest3() {
		Axiom aConstraint = subClassOf(A, and(C, some(p, B)));
		Axiom[] axioms = { type(a, A), type(a, C), assertion(a, p, b),
				type(b, B) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void intersectionSomeTest4() {
		// Here a is typed B instead of C and b is typed C instead of B, so both conjuncts fail;
		// types on the wrong individuals do not count.
		Axiom aConstraint = subClassOf(A, and(C, some(p, B)));
		Axiom[] axioms = { type(a, A), type(a, B), assertion(a, p, b),
				type(b, C) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void unionTest1() {
		// One of B or C is enough; with neither, a fails.
		Axiom aConstraint = subClassOf(A, or(B, C));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), type(a, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, C) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), type(a, B), type(a, C) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void unionTest2() {
		// Either A or B on a triggers the requirement that a be C.
		Axiom aConstraint = subClassOf(or(A, B), C);
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), type(a, C) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, B), type(a, C) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void unionSomeTest1() {
		// The some(p, B) branch needs b typed B, so an untyped successor does not help; only type
		// C rescues a.
		Axiom aConstraint = subClassOf(A, or(C, some(p, B)));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), type(a, C) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(a, C) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void orNotTest() {
		// not(A) and not(B) mean not known to be A or B. With only type(a, A), a is not known to
		// be B, falls into not(B) and must be C; with both types it falls into neither branch. In
		// axioms4 the C on b does nothing for a.
		Axiom aConstraint = subClassOf(or(not(A), not(B)), C);
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, B) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), type(b, C) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void notAndTest() {
		// Same outcomes as orNotTest, matching the equivalence of not(and(A, B)) and or(not(A),
		// not(B)): a needs C unless it is both A and B.
		Axiom aConstraint = subClassOf(not(and(A, B)), C);
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, B) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), type(b, C) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void subPropertyTest() {
		// Each p pair must also be a q pair; q pairs on their own are allowed.
		Axiom aConstraint = subPropertyOf(p, q);
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, q, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, p, b), assertion(a, q, b) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void subPropertyInverseTest1() {
		// The q edge must run the other way: (a, p, b) requires (b, q, a).
		Axiom aConstraint = subPropertyOf(p, inverse(q));
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), assertion(b, q, a) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void subPropertyInverseTest2() {
		// (a, p, b) puts (b, a) in inverse(p), which requires (b, q, a), the same demand as the
		// previous test.
		Axiom aConstraint = subPropertyOf(inverse(p), q);
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), assertion(b, q, a) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void inversePropertiesTest1() {
		// Both directions are checked: a lone p edge needs its mirrored q edge, and a lone q edge
		// needs its mirrored p edge; axioms4 pairs (b, p, a) with (a, q, b).
		Axiom aConstraint = inverseOf(p, q);
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, q, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, p, b), assertion(b, q, a) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { assertion(b, p, a), assertion(a, q, b) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void functionalTest1() {
		// b and c are not known to be the same, so a has two distinct p values.
		Axiom aConstraint = functional(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(a, p, c) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void functionalTest2() {
		// sameIndividual makes b and c one value; the array contains a SameIndividual, so the test
		// is skipped for validators without sameAs support.
		Axiom aConstraint = functional(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(a, p, c),
				sameIndividual(b, c) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void functionalTest3() {
		// b and c are stated to be the same, and under standard OWL semantics functional(q) with b
		// q b and b q c would entail that too, so a has a single p value.
		Axiom aConstraint = functional(p);
		Axiom[] axioms = { functional(q), assertion(a, p, b), assertion(a, p, c),
				assertion(b, q, b), assertion(b, q, c), sameIndividual(b, c) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void functionalDataProperty1() {
		// 1 and 2 are distinct integers, giving a two values.
		Axiom aConstraint = functional(dp);
		Axiom[] axioms1 = { assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)) };
		assertInvalid(axioms1, aConstraint);
	}

	@Test
	public void functionalDataProperty2() {
		// The expected result treats literal(1) and literal("1", BYTE) as one value, so dp has one
		// value.
		Axiom aConstraint = functional(dp);
		Axiom[] axioms2 = { assertion(a, dp, literal(1)),
				assertion(a, dp, literal("1", Datatypes.BYTE)) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void functionalDataProperty3() {
		// Identical text with different language tags gives two distinct values.
		Axiom aConstraint = functional(dp);
		Axiom[] axioms3 = { assertion(a, dp, literal("test", "en")),
				assertion(a, dp, literal("test", "fr")) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void inverseFunctionalTest1() {
		// a and c share the value b while not being known as the same individual.
		Axiom aConstraint = inverseFunctional(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(c, p, b) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void inverseFunctionalTest2() {
		// Stating a and c are the same leaves one subject for b; skipped without sameAs support.
		Axiom aConstraint = inverseFunctional(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(c, p, b),
				sameIndividual(a, c) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void symmetryTest1() {
		// (a, p, b) requires the mirrored (b, p, a).
		Axiom aConstraint = symmetric(p);
		Axiom[] axioms = { assertion(a, p, b) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void symmetryTest2() {
		Axiom aConstraint = symmetric(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(b, p, a) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void asymmetryTest1() {
		// Having both directions breaks asymmetry; one direction alone is fine.
		Axiom aConstraint = asymmetric(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(b, p, a) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void asymmetryTest2() {
		Axiom aConstraint = asymmetric(p);
		Axiom[] axioms = { assertion(a, p, b) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void reflexiveTest1() {
		// Reflexivity covers individuals that appear only in a type assertion; a lacks a p edge to
		// itself.
		Axiom aConstraint = reflexive(p);
		Axiom[] axioms = { type(a, A) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void reflexiveTest2() {
		Axiom aConstraint = reflexive(p);
		Axiom[] axioms = { type(a, A), assertion(a, p, a) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void irreflexiveTest1() {
		// A self edge breaks irreflexivity; an edge between distinct individuals does not.
		Axiom aConstraint = irreflexive(p);
		Axiom[] axioms = { assertion(a, p, a) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void irreflexiveTest2() {
		Axiom aConstraint = irreflexive(p);
		Axiom[] axioms = { assertion(a, p, b) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void irreflexiveTest3() {
		// With a the same as b, the edge (a, p, b) is a self loop; skipped without sameAs support.
		Axiom aConstraint = irreflexive(p);
		Axiom[] axioms = { assertion(a, p, b), sameIndividual(a, b) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void transitiveTest1() {
		// (a, p, b) and (b, p, c) require (a, p, c).
		Axiom aConstraint = transitive(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(b, p, c) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void transitiveTest2() {
		Axiom aConstraint = transitive(p);
		Axiom[] axioms = { assertion(a, p, b), assertion(b, p, c),
				assertion(a, p, c) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void oneOfTest1() {
		// c is outside the enumeration {a, b}.
		Axiom aConstraint = subClassOf(A, oneOf(a, b));
		Axiom[] axioms = { type(c, A) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void oneOfTest2() {
		Axiom aConstraint = subClassOf(A, oneOf(a, b));
		Axiom[] axioms = { type(a, A), type(b, A) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void oneOfTest3() {
		// c is the same as a, so it is allowed; skipped without sameAs support.
		Axiom aConstraint = subClassOf(A, oneOf(a, b));
		Axiom[] axioms = { type(c, A), sameIndividual(a, c) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void oneOfTest4() {
		// not(oneOf(b)) bans only b from A; a and c may be A.
		Axiom aConstraint = subClassOf(A, not(oneOf(b)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(b, A) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(c, A) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void oneOfTest5() {
		// Any of a or b in A breaks it, even when c, also in A, is allowed.
		Axiom aConstraint = subClassOf(A, not(oneOf(a, b)));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(b, A) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(c, A) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(c, A) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void selfTest1() {
		// self(p) requires an edge from a to itself; the negated tests below forbid exactly that
		// edge.
		Axiom aConstraint = subClassOf(A, self(p));
		Axiom[] axioms = { type(a, A) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void selfTest2() {
		Axiom aConstraint = subClassOf(A, self(p));
		Axiom[] axioms = { type(a, A), assertion(a, p, a) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void selfTest3() {
		Axiom aConstraint = subClassOf(A, not(self(p)));
		Axiom[] axioms = { type(a, A) };
		assertValid(axioms, aConstraint);
	}

	@Test
	public void selfTest4() {
		Axiom aConstraint = subClassOf(A, not(self(p)));
		Axiom[] axioms = { type(a, A), assertion(a, p, a) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void minTest1() {
		// Counts distinct p-successors: none fails min 1, one meets it.
		Axiom aConstraint = subClassOf(A, min(p, 1));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void minTest2() {
		// One successor is short of min 2; b and c make two.
		Axiom aConstraint = subClassOf(A, min(p, 2));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), assertion(a, p, c) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void minTest3() {
		// Only successors known to be B are counted, so an untyped b counts zero.
		Axiom aConstraint = subClassOf(A, min(p, 1, B));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void minTest4() {
		// axioms3 has two successors but only b is B, a count of 1; axioms4 types c as B as well,
		// reaching 2.
		Axiom aConstraint = subClassOf(A, min(p, 2, B));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c), type(c, B) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void minTest5() {
		// min 0 is met by every individual on the superclass side.
		Axiom aConstraint = subClassOf(A, min(p, 0));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		// On the subclass side it takes in every individual, so a must be in B.
		assertInvalid(axioms1, subClassOf(min(p, 0), B));
	}

	@Test
	public void minTestData1() {
		// Counts distinct data values; one literal meets min 1.
		Axiom aConstraint = subClassOf(A, min(dp, 1));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void minTestData2() {
		// Values 1 and 2 give two.
		Axiom aConstraint = subClassOf(A, min(dp, 2));
		Axiom[] axioms1 = { type(a, A), assertion(a, dp, literal(1)) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void minTestData3() {
		// Only INTEGER values count, and the expected result shows the String-built "1" is not
		// one.
		Axiom aConstraint = subClassOf(A, min(dp, 1, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal("1")) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void minTestData4() {
		// axioms3 has one integer and one String-built value, a count of 1; axioms4 has two
		// integers.
		Axiom aConstraint = subClassOf(A, min(dp, 2, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A), assertion(a, dp, literal("1")) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(1)) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal("2")) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void minTestData5() {
		// A minimum of zero is met whatever the values and their types.
		Axiom aConstraint = subClassOf(A, min(dp, 0, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal("1")) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void maxTestData1() {
		// max 0 on p forbids any p edge for an A.
		Axiom aConstraint = subClassOf(A, max(p, 0));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void maxTestData2() {
		// Two distinct values exceed max 1.
		Axiom aConstraint = subClassOf(A, max(dp, 1));
		Axiom[] axioms1 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void maxTestData3() {
		// Three distinct values exceed max 2.
		Axiom aConstraint = subClassOf(A, max(dp, 2));
		Axiom[] axioms1 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)), assertion(a, dp, literal(3)) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void maxTestData4() {
		// Only integer values count toward max 0, so the String-built literal is allowed.
		Axiom aConstraint = subClassOf(A, max(dp, 0, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal("1")) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void maxTestData5() {
		// In axioms3 only literal(1) is an integer, a count of 1; 1 and 2 make two, over the
		// limit.
		Axiom aConstraint = subClassOf(A, max(dp, 1, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(1)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal("1")) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, dp, literal(1)),
				assertion(a, dp, literal(2)) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void maxTest1() {
		Axiom aConstraint = subClassOf(A, max(p, 0));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void maxTest2() {
		// One successor is allowed, two are not.
		Axiom aConstraint = subClassOf(A, max(p, 1));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), assertion(a, p, c) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void maxTest3() {
		// Three distinct successors exceed 2. In axioms3 b is the same as c, leaving two; without
		// sameAs support the assumption ends the method at that array after the first two checks.
		Axiom aConstraint = subClassOf(A, max(p, 2));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b), assertion(a, p, c) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), assertion(a, p, c),
				assertion(a, p, d) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), assertion(a, p, c),
				sameIndividual(b, c) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void maxTest4() {
		// Only B successors count, so an untyped b is allowed.
		Axiom aConstraint = subClassOf(A, max(p, 0, B));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void maxTest5() {
		// In axioms3 c is not B, one qualified successor; axioms4 types c as B, making two.
		Axiom aConstraint = subClassOf(A, max(p, 1, B));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c), type(c, B) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void cardinalityTest1() {
		// Exact cardinality combines min and max: zero edges pass, one fails.
		Axiom aConstraint = subClassOf(A, cardinality(p, 0));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void cardinalityTest2() {
		// No successor is too few and two are too many.
		Axiom aConstraint = subClassOf(A, cardinality(p, 1));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), assertion(a, p, c) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void cardinalityTest3() {
		// In axioms4 b is the same as c, leaving one distinct successor, fewer than 2.
		Axiom aConstraint = subClassOf(A, cardinality(p, 2));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), assertion(a, p, c) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), assertion(a, p, c),
				assertion(a, p, d) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), assertion(a, p, c),
				sameIndividual(b, c) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void cardinalityTest4() {
		// In axioms4 b is only typed C, but the KB axiom subClassOf(C, B) lets the reasoner infer
		// B, so b counts.
		Axiom aConstraint = subClassOf(A, cardinality(p, 0, B));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, C),
				subClassOf(C, B) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void cardinalityTest5() {
		// Only B successors count: untyped b gives 0, b typed B gives 1, and typing c as B too
		// gives 2.
		Axiom aConstraint = subClassOf(A, cardinality(p, 1, B));
		Axiom[] axioms1 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, p, b), type(b, B),
				assertion(a, p, c), type(c, B) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void equivalentClassesTest() {
		// Each direction is checked; a single type fails one of them.
		Axiom aConstraint = equivalentClasses(A, B);
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, B) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void subClassTest() {
		// Only A individuals need B; B alone is fine.
		Axiom aConstraint = subClassOf(A, B);
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void subClassNotTest1() {
		// Being A and B together is forbidden; either alone is fine.
		Axiom aConstraint = subClassOf(A, not(B));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void subClassNotTest2() {
		// not(A) on the subclass side takes in every individual not known to be A. In axioms2, a
		// typed D must be B. In axioms5, a passes, but b is D, not known to be A, and not B.
		Axiom aConstraint = subClassOf(not(A), B);
		Axiom[] axioms1 = { type(a, B) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, D) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, not(A)) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, D), type(a, B) };
		assertValid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, D), type(a, B), type(b, D) };
		assertInvalid(axioms5, aConstraint);
	}

	@Test
	public void subClassNotTest3() {
		// Here C membership comes from the KB axiom equivalentClasses(C, not(A)), so an individual
		// is in C only when the reasoner entails it is not A. Unlike subClassNotTest2, a typed D
		// alone is not in C, so axioms2 passes; axioms3 asserts not(A) and so requires B.
		Axiom aConstraint = subClassOf(C, B);
		Axiom[] axioms1 = { type(a, B), equivalentClasses(C, not(A)) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, D), equivalentClasses(C, not(A)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, not(A)), equivalentClasses(C, not(A)) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, D), type(a, B), equivalentClasses(C, not(A)) };
		assertValid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, not(A)), type(a, B),
				equivalentClasses(C, not(A)) };
		assertValid(axioms5, aConstraint);
	}

	@Test
	public void disjointTest() {
		// Fails only when one individual has both types.
		Axiom aConstraint = disjointClasses(A, B);
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, B) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), type(a, B) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void disjointObjectPropertyTest1() {
		// p and q may not share a pair; (a, b) and (a, c) differ until sameIndividual merges b and
		// c in axioms4, where the SameIndividual axiom also ends the test without sameAs support.
		Axiom aConstraint = disjointProperties(p, q);
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), assertion(a, q, c) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, p, b), assertion(a, q, c) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { assertion(a, p, b), assertion(a, q, c),
				sameIndividual(b, c) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void disjointDataPropertyTest() {
		// 1 and 2 differ, but literal(1) and literal("1", BYTE) count as one value, as in
		// functionalDataProperty2, so dp and dq share it.
		Axiom aConstraint = disjointDataProperties(dp, dq);
		Axiom[] axioms1 = { assertion(a, dp, literal(1)) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, dp, literal(1)),
				assertion(a, dq, literal(2)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, dp, literal(1)),
				assertion(a, dq, literal("1", Datatypes.BYTE)) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void domainTest() {
		// The subject of any p edge must be A.
		Axiom aConstraint = domain(p, A);
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void rangeTest1() {
		// The object of any p edge must be B.
		Axiom aConstraint = range(p, B);
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), type(b, B) };
		assertValid(axioms2, aConstraint);
	}

	@Test
	public void dataSomeValuesTest() {
		// Needs an integer dp value; the String-built "5" and the float 5.0f do not qualify.
		Axiom aConstraint = subClassOf(A, some(dp, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(5)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal("5")) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, dp, literal(5.0f)) };
		assertInvalid(axioms4, aConstraint);
	}

	@Test
	public void dataAllValuesTest() {
		// With no values the universal holds vacuously; in axioms5 one non-integer among the
		// values breaks it.
		Axiom aConstraint = subClassOf(A, all(dp, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(5)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal("5")) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, dp, literal(5.0f)) };
		assertInvalid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, dp, literal(5)),
				assertion(a, dp, literal("1")) };
		assertInvalid(axioms5, aConstraint);
	}

	@Test
	public void restrictedDatatypeSomeValuesTest() {
		// The restricted range is 10 inclusive to 20 exclusive: 5 is below it, 10 and 15 are in,
		// 20 is excluded.
		Axiom aConstraint = subClassOf(
				A,
				some(dp,
						restrict(Datatypes.INTEGER.minInclusive(literal(10))
								.maxExclusive(literal(20)))));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(5)) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(10)) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, A), assertion(a, dp, literal(15)) };
		assertValid(axioms4, aConstraint);
		Axiom[] axioms5 = { type(a, A), assertion(a, dp, literal(20)) };
		assertInvalid(axioms5, aConstraint);
	}

	@Test
	public void dataRangeTest() {
		// Every dp value must be an integer; the String-built and float literals are not.
		Axiom aConstraint = range(dp, Datatypes.INTEGER);
		Axiom[] axioms1 = { assertion(a, dp, literal("5")) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, dp, literal(5)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, dp, literal(5.0f)) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void dataMinCardinalityTest1() {
		// One integer value is fewer than the required 2.
		Axiom aConstraint = subClassOf(A, min(dp, 2, Datatypes.INTEGER));
		Axiom[] axioms1 = { type(a, A), assertion(a, dp, literal(5)) };
		assertInvalid(axioms1, aConstraint);
	}

	@Test
	public void dataMinCardinalityTest2() {
		// 5 is an integer, "10" is built from a String and does not count, leaving 1.
		Axiom aConstraint = subClassOf(A, min(dp, 2, Datatypes.INTEGER));
		Axiom[] axioms2 = { type(a, A), assertion(a, dp, literal(5)),
				assertion(a, dp, literal("10")) };
		assertInvalid(axioms2, aConstraint);
	}

	@Test
	public void dataMinCardinalityTest3() {
		// Two distinct integers meet the minimum.
		Axiom aConstraint = subClassOf(A, min(dp, 2, Datatypes.INTEGER));
		Axiom[] axioms3 = { type(a, A), assertion(a, dp, literal(5)),
				assertion(a, dp, literal(10)) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void ruleTest1() {
		// The first ruleAtoms list is the head and the second the body, as the outcomes show:
		// every A needs some y with (x, p, y) and y typed B. y occurs only in the head, so any
		// such successor satisfies it.
		Axiom aConstraint = rule(ruleAtoms(assertion(x, p, y), type(y, B)),
				ruleAtoms(type(x, A)));
		Axiom[] axioms1 = { type(a, A) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void ruleTest2() {
		// The body matches each A with a p-successor; the head then needs that successor to be B.
		// In axioms1 no successor exists, so the body never matches.
		Axiom aConstraint = rule(ruleAtoms(type(y, B)),
				ruleAtoms(type(x, A), assertion(x, p, y)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), type(b, B) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void ruleTest3() {
		// Each p edge from an A must be matched by a q edge between the same pair.
		Axiom aConstraint = rule(ruleAtoms(assertion(x, q, y)),
				ruleAtoms(type(x, A), assertion(x, p, y)));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertInvalid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), assertion(a, q, b) };
		assertValid(axioms3, aConstraint);
	}

	@Test
	public void ruleTest4a() {
		// The head holds a sameIndividual atom, but testValid's assumption inspects only KB axioms
		// and axioms1 to 3 contain none, so this explicit assumption skips the test without sameAs
		// support. Individuals reached from one x by p and by q must be the same.
		assumeTrue(supportsSameAsReasoning());
		Axiom aConstraint = rule(ruleAtoms(new RuleAtom[] { sameIndividual(y, z) }),
				ruleAtoms(assertion(x, p, y), assertion(x, q, z)));
		Axiom[] axioms1 = { assertion(a, p, b) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { assertion(a, p, b), assertion(a, q, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { assertion(a, p, b), assertion(a, q, c) };
		assertInvalid(axioms3, aConstraint);
		Axiom[] axioms4 = { assertion(a, p, b), assertion(a, q, c),
				sameIndividual(b, c) };
		assertValid(axioms4, aConstraint);
	}

	@Test
	public void ruleTestEmptyHead() {
		// With an empty head, any match of the body is a violation: a must not reach the same
		// individual by both p and q.
		Axiom aConstraint = head().body(assertion(x, q, y), assertion(x, p, y));
		Axiom[] axioms1 = { type(a, A) };
		assertValid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, A), assertion(a, p, b) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, A), assertion(a, p, b), assertion(a, q, b) };
		assertInvalid(axioms3, aConstraint);
	}

	@Test
	public void presentableTest() {
		// A domain-named form of someValuesTest1: m1 is not known to be a Manufacturer, so e1
		// violates the constraint; the Engine subClassOf Product axiom only adds schema that the
		// constraint does not use.
		NamedClass Engine = namedClass(NS + "Engine");
		NamedClass Product = namedClass(NS + "Product");
		NamedClass Manufacturer = namedClass(NS + "Manufacturer");
		ObjectProperty manufacturedBy = namedObjectProperty(NS
				+ "manufacturedBy");
		Individual e1 = namedIndividual(NS + "e1");
		Individual m1 = namedIndividual(NS + "m1");

		Axiom aConstraint = subClassOf(Engine, some(manufacturedBy,
				Manufacturer));
		Axiom[] axioms = {
				subClassOf(Engine, Product),
				type(e1, Engine),
				assertion(
								e1,
								manufacturedBy, m1) };
		assertInvalid(axioms, aConstraint);
	}

	@Test
	public void hasKeyTest1() {
		// Two C individuals sharing a p value break the key unless they are known to be the same.
		// In axioms2 b is not C; in axioms3 b has no p value; in axioms4 the extra value d does
		// not hide the shared c.
		Axiom aConstraint = hasKey(C, p);
		Axiom[] axioms1 = { type(a, C), type(b, C), assertion(a, p, c),
				assertion(b, p, c) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, C), assertion(a, p, c), assertion(b, p, c) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, C), type(b, C), assertion(a, p, c) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, C), type(b, C), assertion(a, p, c),
				assertion(b, p, c), assertion(b, p, d) };
		assertInvalid(axioms4, aConstraint);
	}
	
	@Test
	public void hasKeyTest2() {
		// All three key properties must share values. axioms2 gives b no dp value; axioms3 gives a
		// and b different p values; in axioms4 b's extra dp value 2 does not hide the shared 1.
		Axiom aConstraint = hasKey(C, p, q, dp);
		Axiom[] axioms1 = { type(a, C), type(b, C), assertion(a, p, c),
				assertion(b, p, c), assertion(a, q, d), assertion(b, q, d),
				assertion(a, dp, literal(1)), assertion(b, dp, literal(1)) };
		assertInvalid(axioms1, aConstraint);
		Axiom[] axioms2 = { type(a, C), type(b, C), assertion(a, p, c),
				assertion(b, p, c), assertion(a, q, d), assertion(b, q, d),
				assertion(a, dp, literal(1)) };
		assertValid(axioms2, aConstraint);
		Axiom[] axioms3 = { type(a, C), type(b, C), assertion(a, p, c),
				assertion(b, p, d), assertion(a, q, d), assertion(b, q, d),
				assertion(a, dp, literal(1)), assertion(b, dp, literal(1)) };
		assertValid(axioms3, aConstraint);
		Axiom[] axioms4 = { type(a, C), type(b, C), assertion(a, p, c),
				assertion(b, p, c), assertion(a, q, d), assertion(b, q, d),
				assertion(a, dp, literal(1)), assertion(b, dp, literal(1)),
				assertion(b, dp, literal(2))};
		assertInvalid(axioms4, aConstraint);
	}
}
