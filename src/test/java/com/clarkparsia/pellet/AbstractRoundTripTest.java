/*
 * Checks that axioms survive a round trip through a subclass-supplied writer and reader, by
 * comparing the returned axioms with an expected set. Every check funnels into the three-argument
 * testRoundTrip. It merges the instance's default reader options into the options passed in, then
 * calls the abstract roundTrip. Anything missing from the result, or anything extra, fails the
 * test. File-based checks first obtain their input through the abstract read and then take the
 * same path. The test methods build axioms with the term factory, from rules and annotations to
 * declaration-handling modes, and pass them through that path.
 */
package com.clarkparsia.pellet;

import static com.clarkparsia.pellet.api.io.OntologyReaderOptions.DECLARATION_HANDLING;
import static com.clarkparsia.pellet.api.term.TermFactory.annotation;
import static com.clarkparsia.pellet.api.term.TermFactory.dataNot;
import static com.clarkparsia.pellet.api.term.TermFactory.dataOneOf;
import static com.clarkparsia.pellet.api.term.TermFactory.datatypeAtom;
import static com.clarkparsia.pellet.api.term.TermFactory.differentIndividuals;
import static com.clarkparsia.pellet.api.term.TermFactory.disjointClasses;
import static com.clarkparsia.pellet.api.term.TermFactory.equivalentClasses;
import static com.clarkparsia.pellet.api.term.TermFactory.function;
import static com.clarkparsia.pellet.api.term.TermFactory.functionBind;
import static com.clarkparsia.pellet.api.term.TermFactory.functionEval;
import static com.clarkparsia.pellet.api.term.TermFactory.functionFilter;
import static com.clarkparsia.pellet.api.term.TermFactory.individualVariable;
import static com.clarkparsia.pellet.api.term.TermFactory.inverse;
import static com.clarkparsia.pellet.api.term.TermFactory.literal;
import static com.clarkparsia.pellet.api.term.TermFactory.literalVariable;
import static com.clarkparsia.pellet.api.term.TermFactory.namedClass;
import static com.clarkparsia.pellet.api.term.TermFactory.namedDataProperty;
import static com.clarkparsia.pellet.api.term.TermFactory.namedDatatype;
import static com.clarkparsia.pellet.api.term.TermFactory.namedIndividual;
import static com.clarkparsia.pellet.api.term.TermFactory.namedObjectProperty;
import static com.clarkparsia.pellet.api.term.TermFactory.not;
import static com.clarkparsia.pellet.api.term.TermFactory.oneOf;
import static com.clarkparsia.pellet.api.term.builtins.AnnotationProperties.COMMENT;
import static com.clarkparsia.pellet.api.term.builtins.Functions.GREATER_THAN;
import static com.clarkparsia.pellet.api.term.rule.RuleFactory.head;
import static com.google.common.collect.Iterables.concat;
import static com.google.common.collect.Sets.newHashSet;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.pellet.api.io.OntologyReaderOptions.DeclarationHandling;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.Bindings;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Terms;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.util.Substitution;
import com.selrobex.common.base.Option;
import com.selrobex.common.base.Options;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Ignore;
import org.junit.Test;

public abstract class AbstractRoundTripTest extends AbstractTest {

	/**
	 * Reader options fixed per subclass at construction. Every overload that takes no options uses
	 * them, and the three-argument testRoundTrip copies them into whatever options it receives.
	 */
	private final Options defaultReaderOptions;

	public AbstractRoundTripTest(final Options readerOptions) {
		defaultReaderOptions = readerOptions;
	}

	/**
	 * Hook for the implementation under test: given axioms and reader options, returns the axioms
	 * that come back. testRoundTrip only iterates the result, so any Iterable works, and a
	 * repeated axiom in it counts as unexpected.
	 */
	public abstract Iterable<Axiom> roundTrip(Iterable<Axiom> axioms, Options readerOptions);

	/**
	 * Hook that parses the resource at fileURL in the given syntax; its result is the input, and
	 * by default also the expected output, for the testRoundTripFile overloads.
	 */
	public abstract Iterable<Axiom> read(String fileURL, OntologySyntax syntax, Options readerOptions) throws IOException;

	/**
	 * Varargs convenience: the listed axioms are both the input and the expected output, with the
	 * default reader options.
	 */
	public void testRoundTrip(final Axiom... expectedAxioms) {
		testRoundTrip(Arrays.asList(expectedAxioms));
	}

	/**
	 * Same as the varargs form but for any Iterable; passes defaultReaderOptions, which the
	 * three-argument form then copies onto themselves with no change.
	 */
	public void testRoundTrip(final Iterable<Axiom> expectedAxioms) {
		testRoundTrip(expectedAxioms, defaultReaderOptions);
	}

	/**
	 * Used when a test wants non-default options but still expects exactly its input back.
	 */
	public void testRoundTrip(final Iterable<Axiom> expectedAxioms, final Options readerOptions) {
		testRoundTrip(expectedAxioms, expectedAxioms, readerOptions);
	}

	/**
	 * Core check. inputAxioms are what is written, and expectedAxioms are what the result must
	 * equal as a set. The two can differ when reading is expected to add, drop or rename axioms,
	 * as in testDeclarationHandling and testRuleWithoutURIs.
	 */
	public void testRoundTrip(final Iterable<Axiom> inputAxioms, final Iterable<Axiom> expectedAxioms, final Options readerOptions) {
		// Each option held by the defaults is written into readerOptions. The passed object is
		// changed in place, and for a key present in both it ends up holding the default value.
		for (final Option<Object> option : defaultReaderOptions) {
			readerOptions.set(option, defaultReaderOptions.get(option));
		}

		// Copied into a HashSet so that matched axioms can be removed one by one; duplicates among
		// the expected axioms collapse here.
		final Set<Axiom> expected = newHashSet(expectedAxioms);

		// roundTrip runs after the option merge, so the implementation sees the merged options.
		final Iterable<Axiom> actual = roundTrip(inputAxioms, readerOptions);

		// Collects result axioms that match nothing still left in expected.
		final Set<Axiom> unexpected = newHashSet();

		for (final Axiom axiom : actual) {
			// remove returns false both for an axiom never expected and for a second copy of one
			// already matched, so a duplicate in the result is reported as unexpected. For
			// example, expected {X, Y} and actual [X, X] leave expected = {Y} and unexpected =
			// {X}.
			if (!expected.remove(axiom)) {
				unexpected.add(axiom);
			}
		}

		// Passes only when every expected axiom was matched and nothing extra came back. The
		// message lists both leftovers, so a failure shows what went missing and what appeared.
		assertTrue("Not found: " + expected + "\nUnexpected: " + unexpected, expected.isEmpty() && unexpected.isEmpty());
	}

	/**
	 * Reads the file with the default options and then checks that those same axioms survive a
	 * second write and read unchanged.
	 */
	public void testRoundTripFile(final String fileURL, final OntologySyntax syntax) throws IOException {
		testRoundTrip(read(fileURL, syntax, defaultReaderOptions));
	}

	/**
	 * Variant where the file's axioms are the input but the result must equal the given axioms.
	 * Those are wrapped in a HashSet, so their order and repeats do not matter.
	 */
	public void testRoundTripFile(final String fileURL, final OntologySyntax syntax, final Axiom... expectedAxioms) throws IOException {
		testRoundTrip(read(fileURL, syntax, defaultReaderOptions), newHashSet(expectedAxioms), defaultReaderOptions);
	}

	@Test
	public void testWine() throws IOException {
		// Round-trips a whole RDF/XML ontology; the expected set is whatever read returned, so the
		// test checks stability rather than specific content.
		testRoundTripFile("file:test/data/modularity/wine.owl", OntologySyntax.RDF_XML);
	}

	@Test
	public void testInvalidRestriction() throws IOException {
		// Expected output is exactly what the reader produced from the Turtle file, so the test
		// passes however read handles the restriction, as long as writing and reading it again
		// gives the same set.
		testRoundTripFile("file:test/data/misc/invalidRestriction.ttl", OntologySyntax.TURTLE);
	}

	@Test
	public void testUntypedDataProperty() throws IOException {
		// Axioms read from the file are written and read back, and the result must be exactly
		// these two subclass axioms.
		testRoundTripFile("file:test/data/misc/untypedDataProperty.ttl", OntologySyntax.TURTLE,
			C.subClassOf(dp.some(Datatypes.INTEGER)), C.subClassOf(dq.value(litPlain)));
	}

	@Test
	public void testClassDeclaration() {
		testRoundTrip(A.declaration());
	}

	@Test
	public void testSubClass() {
		testRoundTrip(A.declaration(), B.declaration(), A.subClassOf(B));
	}

	@Test
	public void testSubClassNoDeclaration() {
		// Input has no declarations for A or B. The result must still be only the subclass axiom,
		// so under the default options the round trip must not add declarations.
		testRoundTrip(A.subClassOf(B));
	}

	@Test
	public void testAnnotationOnClass() {
		testRoundTrip(A.declaration(), A.label("label"));
	}

	@Test
	public void testAnnotationOnObjProperty() {
		testRoundTrip(p.declaration(), p.label("label"));
	}

	@Test
	public void testAnnotationOnIndividual() {
		testRoundTrip(a.declaration(), a.label("label"));
	}

	@Test
	public void testAnnotationWithLangTag() {
		// A literal with a language tag must keep that tag through the round trip, since axiom
		// equality here includes it.
		testRoundTrip(A.declaration(), A.label(literal("label", "en")));
	}

	@Test
	public void testUsersDefinedAnnotations() {
		// Gives an annotation to each kind of entity: class, object property, data property,
		// annotation property, datatype and individual. Each pairs a declaration with a label, so
		// every entity kind must keep both.
		testRoundTrip(A.declaration(), A.label("Class A"),
				p.declaration(), p.label("Obj Property p"),
				dp.declaration(), dp.label("Data Property dp"),
				ap.declaration(), ap.label("Ann Property ap"),
				DT.declaration(), DT.label("Datatype DT"),
				a.declaration(), a.label("Individual a"));
	}

	@Test
	public void testAllDifferent() {
		// Three individuals in one axiom; it must come back as a single axiom, not split into
		// pairs.
		testRoundTrip(differentIndividuals(a, b, c));
	}

	@Test
	public void testQualifiedCardinality() {
		// A cardinality with a filler class D, so the filler must be kept rather than dropped to
		// an unqualified restriction.
		testRoundTrip(C.subClassOf(p.exactly(1, D)));
	}

	@Test
	public void testFamilyAxioms() {
		// Local names and IRIs differ for Man and Woman; only the IRI decides equality, so the
		// mismatch does not affect the check.
		final NamedClass Person = namedClass("urn:test:Person");
		final NamedClass Man = namedClass("urn:test:Male");
		final NamedClass Woman = namedClass("urn:test:Female");
		final NamedClass Parent = namedClass("urn:test:Parent");
		final NamedClass Mother = namedClass("urn:test:Mother");
		final NamedClass Father = namedClass("urn:test:Father");

		final ObjectProperty hasParent = namedObjectProperty("urn:test:hasParent");
		final ObjectProperty hasChild = namedObjectProperty("urn:test:hasChild");
		final ObjectProperty hasFather = namedObjectProperty("urn:test:hasFather");
		final ObjectProperty hasMother = namedObjectProperty("urn:test:hasMother");

		final DataProperty hasName = namedDataProperty("urn:test:hasName");
		final DataProperty hasAge = namedDataProperty("urn:test:hasAge");

		final Individual john = namedIndividual("urn:test:john");
		final Individual jack = namedIndividual("urn:test:jack");

		// Mutable list so axioms can be added one per line; testRoundTrip later copies it into a
		// set.
		final List<Axiom> kb = Lists.newArrayList();
		kb.add(Person.declaration());
		kb.add(Person.comment("Represents the set of all people."));

		kb.add(Woman.subClassOf(Person));
		kb.add(Mother.subClassOf(Woman));
		kb.add(Man.disjointWith(Woman));
		kb.add(Parent.equivalentTo(hasChild.some(Person)));
		// Parent gets two separate equivalence axioms; both must come back as distinct axioms
		// rather than merged.
		kb.add(Parent.equivalentTo(Mother.or(Father)));
		kb.add(Person.subClassOf(hasFather.some(Man)));
		kb.add(Person.subClassOf(hasMother.only(Woman)));
		kb.add(Person.subClassOf(hasMother.min(1)));
		kb.add(Person.subClassOf(hasParent.exactly(2, Parent)));

		kb.add(hasParent.domain(Person));
		kb.add(hasParent.range(Parent));
		kb.add(hasChild.inverseOf(hasParent));
		kb.add(hasFather.subPropertyOf(hasParent));
		kb.add(hasMother.subPropertyOf(hasParent));

		kb.add(hasAge.functional());

		kb.add(john.type(Man));
		kb.add(john.fact(hasParent, jack));
		kb.add(john.fact(hasName, literal("john")));
		// An integer literal and a plain string literal are both used as data values; both must
		// keep their datatype through the round trip.
		kb.add(john.fact(hasAge, literal(30)));

		testRoundTrip(kb);
	}

	@Ignore("Axiom annotations not supported yet")
	@Test
	public void testAxiomAnnotation() {
		// The base axiom and its annotation are both passed, so the annotation axiom must come
		// back alongside the axiom it annotates.
		final Axiom a = A.subClassOf(B);
		testRoundTrip(a, annotation(a, COMMENT, literal("comment")));
	}

	@Test
	public void testPrimerAxioms() {
		final NamedIndividual John = namedIndividual("urn:test:John");
		final NamedIndividual JohnBrown = namedIndividual("urn:test:JohnBrown");
		final NamedIndividual Mary = namedIndividual("urn:test:Mary");
		final NamedIndividual MaryBrown = namedIndividual("urn:test:MaryBrown");
		final NamedIndividual Jim = namedIndividual("urn:test:Jim");
	    final NamedIndividual James = namedIndividual("urn:test:James");
	    final NamedIndividual Jack = namedIndividual("urn:test:Jack");
	    final NamedIndividual Bill = namedIndividual("urn:test:Bill");
	    final NamedIndividual Meg = namedIndividual("urn:test:Meg");
	    final NamedIndividual Susan = namedIndividual("urn:test:Susan");

	    final NamedClass Person = namedClass("urn:test:Person");
	    final NamedClass Happy = namedClass("urn:test:Happy");
	    final NamedClass Grandfather = namedClass("urn:test:Grandfather");
	    final NamedClass Woman = namedClass("urn:test:Woman");
	    final NamedClass Parent = namedClass("urn:test:Parent");
	    final NamedClass Father = namedClass("urn:test:Father");
	    final NamedClass Mother = namedClass("urn:test:Mother");
	    final NamedClass SocialRole = namedClass("urn:test:SocialRole");
	    final NamedClass Man = namedClass("urn:test:Man");
	    final NamedClass Grownup = namedClass("urn:test:Grownup");
	    final NamedClass Teenager = namedClass("urn:test:Teenager");
	    final NamedClass ChildlessPerson = namedClass("urn:test:ChildlessPerson");
	    final NamedClass Human = namedClass("urn:test:Human");
	    final NamedClass Female = namedClass("urn:test:Female");
	    final NamedClass HappyPerson = namedClass("urn:test:HappyPerson");
	    final NamedClass JohnsChildren = namedClass("urn:test:JohnsChildren");
	    final NamedClass NarcisticPerson = namedClass("urn:test:NarcisticPerson");
	    final NamedClass MyBirthdayGuests = namedClass("urn:test:MyBirthdayGuests");
	    final NamedClass Dead = namedClass("urn:test:Dead");
	    final NamedClass Orphan = namedClass("urn:test:Orphan");
	    final NamedClass Adult = namedClass("urn:test:Adult");
	    final NamedClass YoungChild = namedClass("urn:test:YoungChild");

	    final NamedObjectProperty hasWife = namedObjectProperty("urn:test:hasWife");
	    final NamedObjectProperty hasChild = namedObjectProperty("urn:test:hasChild");
	    final NamedObjectProperty hasDaughter = namedObjectProperty("urn:test:hasDaughter");
	    final NamedObjectProperty loves = namedObjectProperty("urn:test:loves");
	    final NamedObjectProperty hasSpouse = namedObjectProperty("urn:test:hasSpouse");
	    final NamedObjectProperty hasGrandparent = namedObjectProperty("urn:test:hasGrandparent");
	    final NamedObjectProperty hasParent = namedObjectProperty("urn:test:hasParent");
	    final NamedObjectProperty hasFather = namedObjectProperty("urn:test:hasFather");
	    final NamedObjectProperty hasRelative = namedObjectProperty("urn:test:hasRelative");
	    final NamedObjectProperty child = namedObjectProperty("urn:test:child");
	    final NamedObjectProperty parentOf = namedObjectProperty("urn:test:parentOf");
	    final NamedObjectProperty hasBrother = namedObjectProperty("urn:test:hasBrother");
	    final NamedObjectProperty hasUncle = namedObjectProperty("urn:test:hasUncle");
	    final NamedObjectProperty hasSon = namedObjectProperty("urn:test:hasSon");
	    final NamedObjectProperty hasAncestor = namedObjectProperty("urn:test:hasAncestor");
	    final NamedObjectProperty hasHusband = namedObjectProperty("urn:test:hasHusband");

	    final NamedDataProperty hasAge = namedDataProperty("urn:test:hasAge");
	    final NamedDataProperty hasSSN = namedDataProperty("urn:test:hasSSN");
	    final NamedDataProperty age = namedDataProperty("urn:test:age");

	    final NamedDatatype personAge = namedDatatype("urn:test:personAge");
	    final NamedDatatype majorAge = namedDatatype("urn:test:majorAge");
	    final NamedDatatype minorAge = namedDatatype("urn:test:minorAge");
	    final NamedDatatype toddlerAge = namedDatatype("urn:test:toddlerAge");

		// Broad coverage list touching property characteristics, chains, keys, datatype
		// definitions, restrictions, negative facts and individual equality. Any axiom kind the
		// implementation cannot round-trip makes the single assertion fail.
		final List<Axiom> kb = Lists.newArrayList();

		kb.add(Person.declaration());
		kb.add(Person.comment("urn:test:Represents the set of all people."));

		kb.add(hasWife.subPropertyOf(hasSpouse));
		kb.add(hasWife.domain(Man));
		kb.add(hasWife.range(Woman));
		kb.add(hasParent.inverseOf(hasChild));

		kb.add(hasSpouse.symmetric());
		kb.add(hasChild.asymmetric());

		kb.add(hasRelative.reflexive());
		kb.add(parentOf.irreflexive());

		kb.add(hasHusband.functional());
		kb.add(hasHusband.inverseFunctional());
		kb.add(hasAncestor.transitive());

		// Property chain of two steps; the order of the chain members is part of the axiom and
		// must survive.
		kb.add(hasGrandparent.subPropertyChain(hasParent, hasParent));
		kb.add(hasUncle.subPropertyChain(hasFather, hasBrother));

	    kb.add(hasFather.subPropertyOf(hasParent));
	    kb.add(hasParent.disjointWith(hasSpouse));
	    kb.add(hasSon.disjointWith(hasDaughter));
	    kb.add(hasChild.equivalentTo(child));

	    kb.add(hasAge.equivalentTo(age));
	    kb.add(hasAge.domain(Person));
	    kb.add(hasAge.range(Datatypes.NON_NEGATIVE_INTEGER));
	    kb.add(hasAge.functional());

	    // Datatype restriction built by chaining two facets on INTEGER, bounding it from 0 to 150
	    // inclusive.
	    kb.add(personAge.equivalentTo(Datatypes.INTEGER.minInclusive(literal(0)).maxInclusive(literal(150))));
	    kb.add(majorAge.equivalentTo(personAge.and(dataNot(minorAge))));
	    kb.add(toddlerAge.equivalentTo(dataOneOf(literal(1), literal(2))));

	    kb.add(Woman.subClassOf(Person));
	    kb.add(Mother.subClassOf(Woman));
	    kb.add(Mother.equivalentTo(Woman.and(Parent)));
	    kb.add(Person.equivalentTo(Human));

	    kb.add(hasSSN.declaration());
	    kb.add(Person.hasKey(hasSSN));

	    kb.add(Parent.equivalentTo(hasChild.some(Person)));
	    kb.add(Parent.equivalentTo(Mother.or(Father)));

	    kb.add(ChildlessPerson.equivalentTo(Person.and(not(Parent))));
	    // Uses an anonymous inverse property inside the restriction rather than a named one.
	    kb.add(ChildlessPerson.subClassOf(Person.and(not(inverse(hasParent).some(Classes.THING)))));

	    kb.add(Grandfather.subClassOf(Man.and(Parent)));
	    kb.add(HappyPerson.equivalentTo(hasChild.only(Happy.and(hasChild.some(Happy)))));
	    kb.add(JohnsChildren.equivalentTo(hasParent.value(John)));
	    // Self restriction: the class is equivalent to individuals related to themselves by loves.
	    kb.add(NarcisticPerson.equivalentTo(loves.self()));
	    kb.add(Orphan.equivalentTo(inverse(hasChild).only(Dead)));

	    kb.add(Teenager.subClassOf(hasAge.some(Datatypes.INTEGER.minInclusive(literal(13)).maxInclusive(literal(19)))));

	    // Kept in a local before adding; the variable is not used again afterwards.
	    final Axiom a = Man.subClassOf(Person);
	    kb.add(a);

	    kb.add(MyBirthdayGuests.equivalentTo(oneOf(Bill, John, Mary)));
	    kb.add(Father.subClassOf(Man.and(Parent)));
	    // The subclass side is an intersection of an enumeration with a class, so a complex class
	    // expression appears on the left of a subclass axiom.
	    kb.add(oneOf(Mary, Bill, Meg).and(Female).subClassOf(Parent.and(hasChild.max(1), hasChild.only(Female))));
	    kb.add(disjointClasses(Mother, Father, YoungChild));
	    kb.add(disjointClasses(Woman, Man));
	    kb.add(equivalentClasses(Adult, Grownup));

	    kb.add(Jack.type(Person.and(not(Parent))));
	    kb.add(John.type(Father));
	    kb.add(John.type(hasChild.max(4, Parent)));
	    kb.add(John.type(hasChild.min(2, Parent)));
	    kb.add(John.type(hasChild.exactly(3, Parent)));
	    // John carries four cardinality restrictions on hasChild. The last has no filler, so
	    // qualified and unqualified forms must stay distinct.
	    kb.add(John.type(hasChild.exactly(5)));

	    kb.add(John.fact(hasAge, literal(51)));
	    kb.add(John.fact(hasWife, Mary));
	    kb.add(John.differentFrom(Bill));
	    // Negative property assertions, for an object property here and a data property on the
	    // later Jack line; each must come back as a negative assertion, not as a plain fact.
	    kb.add(Bill.notFact(hasWife, Mary));
	    kb.add(Bill.notFact(hasDaughter, Susan));
	    kb.add(James.sameAs(Jim));
	    kb.add(Jack.notFact(hasAge, literal(53)));

	    // The IRI of the class Father is reused as an individual, so the same IRI appears both as
	    // a class and as an individual.
	    kb.add(Father.as(NamedIndividual.class).type(SocialRole));

	    kb.add(Meg.declaration());
	    kb.add(Susan.declaration());

	    kb.add(John.sameAs(JohnBrown));
	    kb.add(Mary.sameAs(MaryBrown));

	    testRoundTrip(kb);
	}

	@Test
	public void testRule() {
		final List<Axiom> kb = Lists.newArrayList();

		final NamedClass Male = namedClass("urn:test:Male");
		final ObjectProperty hasParent = namedObjectProperty("urn:test:hasParent");
		final ObjectProperty hasFather = namedObjectProperty("urn:test:hasFather");

		final IndividualVariable child = individualVariable("urn:test:child");
		final IndividualVariable parent = individualVariable("urn:test:parent");

		// Rule built head first: the head atom states hasFather, and the body requires hasParent
		// plus a Male type on the parent variable.
		final Rule rule = head(child.fact(hasFather, parent)).body(child.fact(hasParent, parent), parent.type(Male));

		kb.add(rule);

		testRoundTrip(kb);
	}

	@Test
	public void testRuleWithBuiltIns() {
		final List<Axiom> kb = Lists.newArrayList();

		final NamedClass Adult = namedClass("urn:test:Adult");
		final DataProperty hasAge = namedDataProperty("urn:test:hasAge");
		final IndividualVariable person = individualVariable("urn:test:person");
		final LiteralVariable age = literalVariable("urn:test:age");
		final Literal age18 = literal(18);

		// Argument array for the comparison: the bound age variable first and the constant 18
		// second, so the filter compares them in that order.
		final FunctionArg[] args = {age, age18};
		// Body joins a property atom, a datatype atom limiting age to integers, and a filter over
		// the GREATER_THAN builtin; all three must survive as rule atoms.
		final Rule rule = head(person.type(Adult)).body(person.fact(hasAge, age),
		                                                datatypeAtom(Datatypes.INTEGER, age),
		                                                functionFilter(functionEval(GREATER_THAN, args)));

		kb.add(rule);

		testRoundTrip(kb);
	}

	@Test
	public void testRuleWithUnrecognizedBuiltIns() {
		final List<Axiom> kb = Lists.newArrayList();

		final DataProperty hasAge = namedDataProperty("urn:test:hasAge");
		final DataProperty hasLogAge = namedDataProperty("urn:test:hasLogAge");

		final IndividualVariable person = individualVariable("urn:test:person");
		final LiteralVariable age = literalVariable("urn:test:age");
		final LiteralVariable logAge = literalVariable("urn:test:logAge");

		// Head uses logAge, which only the bind atom gives a value, by evaluating a custom
		// function that is not one of the builtins. The function's identity and arguments must
		// survive the round trip.
		final Rule rule = head(person.fact(hasLogAge, logAge)).body(person.fact(hasAge, age),
		                                                            functionBind(functionEval(function("tag:stardog:api:functions:log", 1), logAge),
		                                                                         age));

		kb.add(rule);

		testRoundTrip(kb);
	}

	@Test
	public void testRuleWithoutURIs() {
	    final NamedClass Male = namedClass("urn:test:Male");
	    final ObjectProperty hasParent = namedObjectProperty("urn:test:hasParent");
	    final ObjectProperty hasFather = namedObjectProperty("urn:test:hasFather");

	    // Variables are created from bare names rather than full IRIs, unlike the other rule
	    // tests.
	    final IndividualVariable child = individualVariable("child");
	    final IndividualVariable parent = individualVariable("parent");

	    final Axiom rule = head(child.fact(hasFather, parent)).body(child.fact(hasParent, parent), parent.type(Male));

	    // A first attempt expects the rule back unchanged. Any Throwable, including the
	    // AssertionError from testRoundTrip, sends control to the catch block, which checks again
	    // against renamed variables.
	    try {
            testRoundTrip(rule);
        }
        catch (Throwable expected) {
            // variables without URIs may come back with generated URIs, so compare against the renamed rule
            final Binding binding = Bindings.create(Bindings.singleton(child, individualVariable("urn:var:child")),
                                                    parent, individualVariable("urn:var:parent"));

            // Applying the binding gives a copy of the rule whose variables child and parent are
            // replaced by their urn:var: versions; the cast is needed because apply's declared
            // result is not Axiom.
            final Axiom expectedRule = (Axiom) Substitution.createSubstitution(binding).apply(rule);

            // Writes the original rule but expects the renamed one. The empty Options still
            // receive the defaults through the merge in testRoundTrip.
            testRoundTrip(Collections.singleton(rule), Collections.singleton(expectedRule), Options.create());
        }
	}

	@Test
	public void testDeclarationHandling() {
		// Base axioms use a, b, c, d, A, B, C, p, q and dp. Only a, A and p get explicit
		// declarations below.
		final List<Axiom> axioms = Lists.newArrayList();

		axioms.add(a.type(A));
		axioms.add(b.type(B));

		axioms.add(a.fact(p, c));
		axioms.add(a.fact(q, d));
		axioms.add(a.fact(dp, literal("test")));

		axioms.add(C.subClassOf(A.and(B)));

		// Lists.transform gives lazy views mapping each entity to its declaration axiom; concat
		// and newArrayList then copy them into fixed lists.
		final List<? extends Axiom> declarations = Lists.transform(Arrays.<NamedEntity>asList(a, A, p), Terms.entityDeclarationMapper());
		final List<? extends Axiom> missingDeclarations = Lists.transform(Arrays.<NamedEntity>asList(b, c, d, B, C, q, dp), Terms.entityDeclarationMapper());

		// Input is the base axioms plus declarations for a, A and p only.
		final List<Axiom> inputAxioms = Lists.newArrayList(concat(axioms, declarations));
		// Adds declarations for the remaining seven used entities, giving every entity in the
		// input a declaration.
		final List<Axiom> allAxioms = Lists.newArrayList(concat(inputAxioms, missingDeclarations));

		// test declarations handling
		testRoundTrip(inputAxioms);

		// With CREATE_NONE the expected result is the base axioms alone. The three explicit
		// declarations are expected to be gone as well, not just no new ones added.
		testRoundTrip(inputAxioms, axioms, Options.of(DECLARATION_HANDLING, DeclarationHandling.CREATE_NONE));

		// With CREATE_ALL the expected result includes a declaration for every entity used, so the
		// seven missing ones must be generated. Duplicate declarations for a, A or p would fail as
		// unexpected.
		testRoundTrip(inputAxioms, allAxioms, Options.of(DECLARATION_HANDLING, DeclarationHandling.CREATE_ALL));
	}
}
