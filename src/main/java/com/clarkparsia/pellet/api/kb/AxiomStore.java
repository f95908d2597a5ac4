package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.exceptions.VariableNotAllowedException;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;

/**
 * A store for {@link Axiom axioms}.
 * <p>
 * The store should enforce the no variable constraint, see {@link VariableNotAllowedException}.
 * </p>
 * 
 */
public interface AxiomStore {

    /**
     * Add a collection of axioms to this store.
     * 
     * @param theAxioms the axioms to add
     * @return true if all axioms were added
     * @throws VariableNotAllowedException
     *             Iff variables are not allowed and an axiom has a variable
     */
    boolean add(Iterable<? extends Axiom> theAxioms) throws VariableNotAllowedException;

    /**
     * Adds an axiom to this store.
     * 
     * @param theAxiom the axiom to add
     * @return true if the set of axioms changed
     * @throws VariableNotAllowedException
     *             Iff variables are not allowed and axiom is has a variable
     */
    boolean add(Axiom theAxiom) throws VariableNotAllowedException;

    /**
     * Adds a new listener.
     * 
     * @param theListener
     *            the listener
     */
    void addListener(AxiomListener theListener);

    /**
     * Removes a listener.
     * 
     * @param theListener
     *            the listener
     */
    void removeListener(AxiomListener theListener);

    /**
     * Whether the axiom exists in the store.
     * 
     * @param theAxiom
     *            the axiom to check for
     * @return true if the axiom exists in the store
     */
    boolean contains(Axiom theAxiom);

    /**
     * Retrieve the (asserted) axioms of this store.
     * <p>
     *     For stores which backed by an ontology or are associated with multiple ontologies,
     *     	the returned axioms will only be those asserted in the store.
     * </p>
     * 
     * @return the axioms
     */
    Collection<Axiom> getAxioms();

    /**
     * Removes a given axiom from the store.
     * 
     * @param theAxiom
     *            the axiom to remove
     * @return true if the store changed as a result of this operation, false otherwise
     */
    boolean remove(Axiom theAxiom);

    /**
     *Removes a set of axioms from the store.
     * 
     * @param theAxioms
     *            the axioms to remove
     * @return true if the store changed as a result of this operation
     * 
     */
    boolean remove(Iterable<? extends Axiom> theAxioms);

    /**
     * Parse the axioms from a URL.
     *
     * @param theUri the URL of the axioms
     * @throws IOException if the an error occurs while reading the axioms
     */
    void read(String theUri) throws IOException;

    /**
     * Parse the axioms from a URL.
     *
     * @param theUri the URL of the axioms
     * @param theSyntax the syntax of the axioms
     * @throws IOException if the an error occurs while reading the axioms
     */
    void read(String theUri, OntologySyntax theSyntax) throws IOException;

    /**
     * Parse the axioms from a Reader.
     *
     * The closing of resources is delegated to the caller.
     *
     * @param theReader the Reader to read the axioms from
     * @throws IOException if the error occurs while reading the axioms
     */
    void read(Reader theReader) throws IOException;

    /**
     * Parse the axioms from a Reader.
     *
     * The closing of resources is delegated to the caller.
     *
     * @param theReader the Reader to read the axioms from
     * @param theSyntax the syntax of the axioms
     * @throws IOException if the error occurs while reading the axioms
     */
    void read(Reader theReader, OntologySyntax theSyntax) throws IOException;

    /**
     * Parse the axioms from an InputStream.
     *
     * NOTE: In most cases read(Reader) should be preferred over this because it allows a character encoding to be used instead of binary.
     *
     * @param theInput the InputStream to read the axioms from
     * @throws IOException if an error occurs while reading the axioms
     */
    void read(InputStream theInput) throws IOException;

    /**
     * Parse the axioms from an InputStream.
     *
     * NOTE: In most cases read(Reader) should be preferred over this because it allows a character encoding to be used instead of binary.
     *
     * @param theInput the InputStream to read the axioms from
     * @param theSyntax the syntax of the axioms
     * @throws IOException if an error occurs while reading the axioms
     */
    void read(InputStream theInput, OntologySyntax theSyntax) throws IOException;

    /**
     * Write the axioms to an OutputStream using the default syntax.
     *
     * @param theOutput the OutputStream to write the axioms to
     * @throws IOException if an error occurs while writing the axioms
     */
    void write(OutputStream theOutput) throws IOException;

    /**
     * Write the axioms to an OutputStream.
     *
     * @param theOutput the OutputStream to write the axioms to
     * @param theSyntax the syntax to use for the writing
     * @throws IOException if an error occurs while writing the axioms
     */
    void write(OutputStream theOutput, OntologySyntax theSyntax) throws IOException;

    /**
     * Write the axioms to a Writer using the default syntax.
     *
     * @param theWriter the Writer to write the axioms to
     * @throws IOException if an error occurs while writing the axioms
     */
    void write(Writer theWriter) throws IOException;

    /**
     * Write the axioms to a Writer.
     *
     * @param theWriter the Writer to write the axioms to
     * @param theSyntax the syntax to use for the writing
     * @throws IOException if an error occurs while writing the axioms
     */
    void write(Writer theWriter, OntologySyntax theSyntax) throws IOException;
}
