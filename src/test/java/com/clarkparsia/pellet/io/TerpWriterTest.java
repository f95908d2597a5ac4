package com.clarkparsia.pellet.io;

import com.clarkparsia.pellet.AbstractRoundTripTest;
import com.clarkparsia.pellet.api.io.OntologyReaders;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.io.OntologyWriters;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.OntologyFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;

import java.io.IOException;

import org.apache.commons.io.output.NullOutputStream;
import org.junit.Ignore;
import org.junit.Test;

/**
 * Checks only that TERP writing succeeds; no parsing back is done.
 */
public class TerpWriterTest extends AbstractRoundTripTest {

	public TerpWriterTest() {
		super(Options.empty());
	}

	/**
	 * Writes to a null stream so only exceptions matter, then returns the input axioms unchanged
	 * as the round-trip result.
	 */
	@Override
  public Iterable<Axiom> roundTrip(Iterable<Axiom> expectedAxioms, Options readerOptions) {
    try {     
      // Prefix auto-generation is turned off for this writer.
      OntologyWriter writer = OntologyWriters.create(OntologySyntax.TERP, Options.of(OntologyWriterOptions.AUTO_GENERATE_PREFIXES, false));

      writer.write(expectedAxioms, new NullOutputStream());
    } catch (IOException e) {
      // Wraps the checked exception so the overridden signature stays free of a throws clause.
      throw new RuntimeException(e);
    }

    return expectedAxioms;
  }
	
	/**
	 * Reads a file into a fresh ontology and returns every axiom in its closure.
	 */
	public Iterable<Axiom> read(String fileURL, OntologySyntax syntax, Options readerOptions) throws IOException {
    final Ontology ont = OntologyFactory.createOntology();
    
    OntologyReaders.create(syntax, readerOptions).read(ont, fileURL);
    
    return ont.getAxiomClosure();
	}
	
	  
  /**
   * Declaration handling is not tested for this syntax.
   */
  @Ignore
	@Test
	public void testDeclarationHandling() {
	}
	
}
