package com.clarkparsia.pellet.owlapi;

import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;

import com.clarkparsia.pellet.api.io.OntologyReaderOptions.DeclarationHandling;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;

/**
 * Adds the axioms of an OWL API ontology and of its imports to an axiom store, as terms; the
 * axioms the mapper cannot convert are left out with a warning. Declarations are added as the
 * declaration handling says: the asserted ones, none, or one for every entity the axioms use.
 */
public class OWLAPILoader {
	private final AxiomStore store;

	private final DeclarationHandling declarations;

	private final OWLObjectMapper mapper = new OWLObjectMapper();

	public OWLAPILoader(AxiomStore store) {
		this(store, DeclarationHandling.CREATE_ASSERTED);
	}

	public OWLAPILoader(AxiomStore store, DeclarationHandling declarations) {
		this.store = store;
		this.declarations = declarations;
	}

	public void load(OWLOntology ontology) {
		// The imports closure includes the ontology itself, so its own axioms are read along with
		// those of its imports.
		for( OWLOntology ont : ontology.getImportsClosure() ) {
			for( OWLAxiom axiom : ont.getAxioms() ) {
				// With CREATE_NONE, asserted declarations are dropped before mapping, and nothing
				// else adds any.
				if( declarations == DeclarationHandling.CREATE_NONE && axiom.isOfType( AxiomType.DECLARATION ) ) {
					continue;
				}
				Term term = mapper.apply( axiom );
				// A term that is not an axiom, null included, is not added.
				if( term instanceof Axiom ) {
					store.add( (Axiom) term );
				}
				// With CREATE_ALL, every axiom's signature is declared, even when the axiom itself
				// did not map. An entity is added once for each axiom that uses it.
				if( declarations == DeclarationHandling.CREATE_ALL ) {
					for( OWLEntity entity : axiom.getSignature() ) {
						Term entityTerm = entity.isBuiltIn() ? null : mapper.apply( entity );
						if( entityTerm instanceof NamedEntity ) {
							store.add( ((NamedEntity) entityTerm).declaration() );
						}
					}
				}
			}
		}
	}
}
