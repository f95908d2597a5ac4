/*
 * Tests proof trees over statements: a single-statement expression from one rdfs:subClassOf
 * statement is the unit from which proofs are built, merged and printed. It also checks that
 * statements and axioms convert into each other and that a reasoning type is found by its
 * lowercase name.
 */
package com.selrobex.stardog.reasoning;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.openrdf.model.IRI;
import org.openrdf.model.Statement;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.SimpleValueFactory;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.selrobex.common.openrdf.util.Expression;
import com.selrobex.common.openrdf.util.ExpressionFactory;
import com.selrobex.stardog.reasoning.api.ReasoningType;

/**
 * Proof trees built from expressions, merged and written, and the conversion between statements
 * and axioms they rest on.
 */
public class ProofTests {
	private static final ValueFactory VF = SimpleValueFactory.getInstance();

	private static final IRI A = VF.createIRI("urn:test:A"), B = VF.createIRI("urn:test:B"), C = VF.createIRI("urn:test:C"),
			a = VF.createIRI("urn:test:a");

	/**
	 * Makes an expression holding one statement "sub rdfs:subClassOf sup".
	 */
	private static Expression expression(IRI sub, IRI sup) {
		return ExpressionFactory.fromStatements(VF.createStatement(sub, RDFS.SUBCLASSOF, sup));
	}

	@Test
	public void statementsAndAxioms() {
		Statement subClassOf = VF.createStatement(A, RDFS.SUBCLASSOF, B), type = VF.createStatement(a, RDF.TYPE, A);
		NamedClass classA = TermFactory.namedClass("urn:test:A");
		ImmutableSet<Axiom> axioms = ImmutableSet.<Axiom> of(classA.subClassOf(TermFactory.namedClass("urn:test:B")),
				TermFactory.namedIndividual("urn:test:a").type(classA));

		// Both directions are compared as sets, so the order of the converted items does not
		// matter.
		assertEquals(axioms, ReasoningUtils.convertToAxioms(subClassOf, type));
		assertEquals(ImmutableSet.of(subClassOf, type), ReasoningUtils.convertToStatements(axioms));
	}

	@Test
	public void buildMergeAndWrite() {
		// The head A under C is INFERRED from two supports, which the expected text prints as
		// ASSERTED children indented three spaces.
		Proof proof = Proofs.forExpressions(expression(A, C), ProofType.INFERRED, ImmutableList.of(expression(A, B), expression(B, C)));
		assertEquals("INFERRED <urn:test:A> rdfs:subClassOf <urn:test:C>\n"
				+ "   ASSERTED <urn:test:A> rdfs:subClassOf <urn:test:B>\n"
				+ "   ASSERTED <urn:test:B> rdfs:subClassOf <urn:test:C>\n", proof.toString().replace(System.lineSeparator(), "\n"));

		// A second proof of the same head whose only support is the head's own statement.
		Proof told = Proofs.forExpressions(expression(A, C), ProofType.INFERRED, ImmutableList.of(expression(A, C)));
		List<MutableProof> merged = Proofs.merge(ImmutableList.of(proof, told));
		// Both proofs share one head, so merging yields one merged proof holding two distinct
		// proofs, printed as 1.1 and 1.2.
		assertEquals(1, merged.size());
		assertEquals(2, Proofs.countDistinctProofs(merged.get(0)));
		assertEquals("1.1) INFERRED <urn:test:A> rdfs:subClassOf <urn:test:C>\n"
				+ "   ASSERTED <urn:test:A> rdfs:subClassOf <urn:test:B>\n"
				+ "   ASSERTED <urn:test:B> rdfs:subClassOf <urn:test:C>\n"
				+ "1.2) INFERRED <urn:test:A> rdfs:subClassOf <urn:test:C>\n"
				+ "   ASSERTED <urn:test:A> rdfs:subClassOf <urn:test:C>\n", merged.get(0).toString().replace(System.lineSeparator(), "\n"));

		// a proof with a child more than the head's is another proof, not the same one
		Proof fewer = Proofs.forExpressions(expression(A, C), ProofType.INFERRED, ImmutableList.of(expression(A, B)));
		Proof more = Proofs.forExpressions(expression(A, C), ProofType.INFERRED, ImmutableList.of(expression(A, B), expression(B, C)));
		// fewer has only A under B and more adds B under C; merged they still count as two proofs.
		assertEquals(2, Proofs.countDistinctProofs(Proofs.merge(ImmutableList.of(fewer, more)).get(0)));
	}

	@Test
	public void reasoningTypeByName() {
		// The lowercase name "ql" finds QL.
		assertEquals(ReasoningType.QL, ReasoningType.getReasoningType("ql").get());
	}
}
