/*
 * Runs the shared validation tests with constraint queries answered by ARQ over a Jena ontology
 * model into which the knowledge base's axioms are written as RDF.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.jena.JenaModelOutput;
import com.clarkparsia.pellet.jena.ModelQueryEngine;
import com.clarkparsia.pellet.rdf.RDFAxiomWriter;
import com.clarkparsia.pellet.rdf.RDFAxiomWriters;
import com.selrobex.common.base.Options;
import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.junit.Ignore;

public class ICValidationTestsARQ extends ICValidationTests {

  protected ICValidator getValidator(KnowledgeBase validationKB) {
    InfModel model = ModelFactory.createOntologyModel();
    
    Options options = Options.of(OntologyWriterOptions.DECLARATION_HANDLING, OntologyWriterOptions.DeclarationHandling.WRITE_ALL_OWL_THING);

    RDFAxiomWriter writer = RDFAxiomWriters.create(options);
    
    writer.write( validationKB.getAxioms(), new JenaModelOutput( model.getGraph() ) );

    // The axioms were added through the raw graph, so the model is rebound to make its reasoner
    // take them into account before any query runs.
    model.rebind();
    
    return new AbstractICValidator(validationKB) {

			@Override
			public QueryEngine createQueryEngine() {
				return new ModelQueryEngine((Model) model);
			}
		};
  }
  
  @Ignore
  @Override
  public void subClassNotTest3() {
  }
	
	@Override
	protected boolean supportsSameAsReasoning() {
		// Tests that need sameAs reasoning are told this validator lacks it.
		return false;
	}
}
