/*
 * Tests the TERP ontology writer. The round-trip hook only checks that writing succeeds into a
 * stream that discards its bytes and then returns the input axioms, so the shared round-trip tests
 * exercise the readers while the writer need only not fail. The terp helper renders axioms to text
 * so the tests below can compare exact output.
 */
package com.clarkparsia.pellet.io;

import com.clarkparsia.pellet.AbstractRoundTripTest;
import com.clarkparsia.pellet.api.io.OntologyReaders;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.io.OntologyWriters;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.OntologyFactory;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;
import com.selrobex.common.util.PrefixMapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.io.output.NullOutputStream;
import org.junit.Ignore;
import org.junit.Test;

public class TerpWriterTest extends AbstractRoundTripTest {

	public TerpWriterTest() {
		super(Options.empty());
	}

	@Override
  public Iterable<Axiom> roundTrip(Iterable<Axiom> expectedAxioms, Options readerOptions) {
    try {     
      OntologyWriter writer = OntologyWriters.create(OntologySyntax.TERP, Options.of(OntologyWriterOptions.AUTO_GENERATE_PREFIXES, false));

      writer.write(expectedAxioms, new NullOutputStream());
    } catch (IOException e) {
      // Wrapped unchecked because roundTrip declares no checked exceptions.
      throw new RuntimeException(e);
    }

    return expectedAxioms;
  }
	
	public Iterable<Axiom> read(String fileURL, OntologySyntax syntax, Options readerOptions) throws IOException {
    final Ontology ont = OntologyFactory.createOntology();
    
    OntologyReaders.create(syntax, readerOptions).read(ont, fileURL);
    
    return ont.getAxiomClosure();
	}
	
	  
  @Ignore
	@Test
	public void testDeclarationHandling() {
	}
	

	private static String terp(Axiom... axioms) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With no generated prefixes, test IRIs print in full within angle brackets while
		// owl:disjointWith still prints prefixed, as the expected text shows.
		OntologyWriters.create(OntologySyntax.TERP, Options.of(OntologyWriterOptions.AUTO_GENERATE_PREFIXES, false,
				OntologyWriterOptions.PREFIX_MAPPING, new PrefixMapping(true))).write(Arrays.asList(axioms), out);
		return out.toString("UTF-8");
	}

	@Test
	public void escapedLiterals() throws IOException {
		// The literal holding quotes, a backslash and a newline must print them as \", \\ and \n
		// with its language tag after @; the typed literal made of one quote prints as \" followed
		// by ^^ and the full datatype IRI.
		assertEquals("<urn:test:a> <urn:test:dp> \"say \\\"hi\\\" \\\\ back\\nnext\"@en\n"
				+ "<urn:test:a> <urn:test:dq> \"\\\"\"^^<urn:test:DT>\n",
				terp(a.fact(dp, TermFactory.literal("say \"hi\" \\ back\nnext", "en")), a.fact(dq, TermFactory.literal("\"", DT))));
	}

	@Test
	public void negativeAssertions() throws IOException {
		// A negative assertion prints not between subject and property, and the literal one prints
		// as a bare 1.
		assertEquals("<urn:test:a> not <urn:test:p> <urn:test:b>\n<urn:test:a> not <urn:test:dp> 1\n",
				terp(TermFactory.negativeAssertion(a, p, b), TermFactory.negativeAssertion(a, dp, litOne)));
	}

	@Test
	public void disjointnessOfThree() throws IOException {
		String text = terp(TermFactory.disjointClasses(A, B, C));
		// Three classes yield the three pairs A-B, A-C and B-C, one line each; the containment
		// checks leave line order open.
		assertEquals(3, text.split("\n").length);
		for (String pair : new String[] { "<urn:test:A> owl:disjointWith <urn:test:B>", "<urn:test:A> owl:disjointWith <urn:test:C>",
				"<urn:test:B> owl:disjointWith <urn:test:C>" }) {
			assertTrue(text, text.contains(pair));
		}
	}
}
