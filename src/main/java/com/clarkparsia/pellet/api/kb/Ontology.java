package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

import java.util.Set;

/**
 * An ontology
 * <p>
 * Ontologies are stores that may contain other ontologies. The closure of an ontology is defined
 * as the set of axioms reachable by traversing the set of imported ontologies and adding their axioms.
 * </p>
 */
public interface Ontology extends AxiomStore {

    /**
     * Add an imported ontology.
     *
     * @param theImport the ontology to import
     */
    void addImport(Ontology theImport);

    /**
     * A set of Ontologies imported by this ontology.
     * <p>
     * Note:
     * An import is defined as such through the use of {@link #addImport(Ontology)}.
     * </p>
     * 
     * @return the imports, never null.
     */
    Set<Ontology> getImports();

    /**
     * A set of the imported ontologies, transitively imported ontologies, and this ontology.
     * <p>
     * This method will return an Ontology for <b>every</b> ontology imported, which means that if one of those
     * ontologies declares the Ontology name, the names will be duplicated. </p>
     * <p>
     * The returned set is only a snapshot with respect to the current ontology imports graph.
     * </p>
     *
     * @return the imports closure, never null.
     */
    Set<Ontology> getImportClosure();

    /**
     * Create an iterable over this ontology's imports' axioms, transitively imported ontologies' axioms, and
     * this ontologies axioms.
     *
     * @return an iterable over all reachable axioms through imports, and this ontology, never null.
     */
    Iterable<Axiom> getAxiomClosure();

	/**
	 * Get the name of this ontology.
	 * 
	 * @return the name of the ontology.
	 */
	String getName();

	/**
	 * Sets the name of the ontology.
	 * 
	 * @param theName
	 *            the name of the ontology.
	 */
	void setName(String theName);

    /**
     * Remove the imported ontology, if it was imported.
     *
     * @param theImport the ontology to remove from imports
     */
    void removeImport(Ontology theImport);
}
