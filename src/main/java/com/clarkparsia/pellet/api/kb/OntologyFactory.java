/*
 * Static helpers that build in-memory ontologies and fill them. Every create overload ends in
 * createOntology(String), which constructs a MemOntology; the unnamed variants pass null as the
 * name. The axiom overloads add their axioms after construction, and the read overloads call the
 * matching read method on a fresh unnamed ontology. An IOException from reading propagates, and
 * the partly filled ontology is not returned.
 */
package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.kb.impl.MemOntology;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Arrays;

public class OntologyFactory {
    public static Ontology createOntology() {
        // The cast selects the String overload; a bare null would be ambiguous between the String,
        // varargs and Iterable overloads.
        return createOntology((String) null);
    }

    public static Ontology createOntology(String theName) {
        return new MemOntology(theName);
    }

    public static Ontology createOntology(Axiom... theAxioms) {
        Ontology aOnt = createOntology();

        // Arrays.asList adapts the varargs array to the Iterable add; with no arguments the
        // ontology stays empty, and the boolean result of add is ignored.
        aOnt.add(Arrays.asList(theAxioms));

        return aOnt;
    }

    public static Ontology createOntology(String theName, Axiom... theAxioms) {
        Ontology aOnt = createOntology(theName);

        aOnt.add(Arrays.asList(theAxioms));

        return aOnt;
    }

    public static Ontology createOntology(Iterable<Axiom> theAxioms) {
        Ontology aOnt = createOntology();

        aOnt.add(theAxioms);

        return aOnt;
    }

    public static Ontology createOntology(String theName, Iterable<Axiom> theAxioms) {
        Ontology aOnt = createOntology(theName);

        aOnt.add(theAxioms);

        return aOnt;
    }

    /**
     * Without a syntax argument, choosing the format is left to the ontology's own read method.
     */
    public static Ontology readOntology(String theUri) throws IOException {
        Ontology aOnt = createOntology();

        aOnt.read(theUri);

        return aOnt;
    }

    public static Ontology readOntology(InputStream theInput) throws IOException {
        Ontology aOnt = createOntology();

        aOnt.read(theInput);

        return aOnt;
    }

    public static Ontology readOntology(Reader theReader) throws IOException {
        Ontology aOnt = createOntology();

        aOnt.read(theReader);

        return aOnt;
    }

    public static Ontology readOntology(String theUri, OntologySyntax theSyntax) throws IOException {
        Ontology aOnt = createOntology();

        aOnt.read(theUri, theSyntax);

        return aOnt;
    }

    public static Ontology readOntology(InputStream theInput, OntologySyntax theSyntax) throws IOException {
        Ontology aOnt = createOntology();

        aOnt.read(theInput, theSyntax);

        return aOnt;
    }

    public static Ontology readOntology(Reader theReader, OntologySyntax theSyntax) throws IOException {
        Ontology aOnt = createOntology();

        aOnt.read(theReader, theSyntax);

        return aOnt;
    }
}
