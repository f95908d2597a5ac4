/*
 * Holds an ontology in memory as a name, a set of axioms and a set of directly imported
 * ontologies. Listeners are told about an add or remove only when the axiom set actually changes,
 * through a single listener collection. The import closure comes from a breadth-first walk
 * starting at this ontology, and the axiom closure is built over it. Reading and writing hand this
 * ontology or its axioms to syntax-specific readers and writers, with RDF/XML when no syntax is
 * given.
 */
package com.clarkparsia.pellet.api.kb.impl;

import com.clarkparsia.pellet.api.exceptions.VariableNotAllowedException;
import com.clarkparsia.pellet.api.io.OntologyReaders;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriters;
import com.clarkparsia.pellet.api.kb.AxiomListener;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;

public class MemOntology implements Ontology {

	/**
	 * Null when built with the no-argument constructor.
	 */
	private String name;

	private Set<Axiom> axioms;
	private Set<Ontology> imports;

	private AxiomListenerCollection listener;


	public MemOntology() {
		this( null );
	}

	public MemOntology(final String theName) {
		name = theName;

		axioms = Sets.newHashSet();
		imports = Sets.newHashSet();

		listener = new AxiomListenerCollection();
	}

	public boolean add(final Axiom theAxiom) throws VariableNotAllowedException {
		// Listeners hear only of real changes, so adding a duplicate returns false and fires no
		// event.
		if( axioms.add( theAxiom ) ) {
			listener.axiomAdded( theAxiom );
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * True if at least one axiom was new; an empty iterable gives false, and each new axiom fires
	 * its own event.
	 */
	public boolean add(final Iterable<? extends Axiom> theAxioms) throws VariableNotAllowedException {
		boolean modified = false;

		for( final Iterator<? extends Axiom> e = theAxioms.iterator(); e.hasNext(); ) {
			if( add( e.next() ) ) {
				modified = true;
			}
		}

		return modified;
	}

	public void addImport(final Ontology theOntology) {
		imports.add( theOntology );
	}

	public void addListener(final AxiomListener theListener) {
		listener.add( theListener );
	}

	public void removeListener(final AxiomListener theListener) {
		listener.remove( theListener );
	}

	public boolean contains(final Axiom theAxiom) {
		return axioms.contains( theAxiom );
	}

	public Iterable<Axiom> getAxiomClosure() {
		// getImportClosure runs right away, but each ontology's axioms are read only during
		// iteration; an axiom held by two ontologies in the closure appears twice.
		return Iterables.concat( Iterables.transform( getImportClosure(), new Function<Ontology, Iterable<Axiom>>() {
			public Iterable<Axiom> apply(final Ontology theOntology) {
				return theOntology.getAxioms();
			}
		}) );
	}

	public Set<Axiom> getAxioms() {
		return axioms;
	}

	/**
	 * Includes this ontology itself. The seen check ends cycles: if A imports B and B imports A,
	 * the queue yields A, then B, then A again, which is already in the set, so the walk ends with
	 * {A, B}.
	 */
	public Set<Ontology> getImportClosure() {
		Set<Ontology> importClosure = Sets.newHashSet();
		// we construct a separate queue of ontologies so that we can start with
		// this ontology even though it's not really part of the
		// getImports()'s iterable
		Queue<Ontology> queue = Lists.newLinkedList();
		queue.add( this );
		while( !queue.isEmpty() ) {
			Ontology ont = queue.remove();
			if( importClosure.add( ont ) ) {
				queue.addAll( ont.getImports() );
			}
		}
		return importClosure;
	}

	public Set<Ontology> getImports() {
		return imports;
	}

	public String getName() {
		return name;
	}

	public void read(final Reader theIn) throws IOException {
		read( theIn, OntologySyntax.RDF_XML );
	}

	public void read(final Reader theIn, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax).read(this, theIn);
	}

	public void read(final String theURI) throws IOException {
		// The syntax is picked from the URI by OntologySyntax.forFile.
		read( theURI, OntologySyntax.forFile( theURI ) );
	}

	public void read(final String theURI, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax).read(this, theURI);
	}

	public void read(final InputStream theIn) throws IOException {
		read( theIn, OntologySyntax.RDF_XML );
	}

	public void read(final InputStream theIn, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax).read(this, theIn);
	}

	public boolean remove(final Axiom theAxiom) {
		// As with add, removing an absent axiom returns false with no event.
		if( axioms.remove( theAxiom ) ) {
			listener.axiomRemoved( theAxiom );
			return true;
		}
		else {
			return false;
		}
	}

	public boolean remove(final Iterable<? extends Axiom> theAxioms) {
		boolean modified = false;

		for( final Iterator<? extends Axiom> e = theAxioms.iterator(); e.hasNext(); ) {
			if( remove( e.next() ) ) {
				modified = true;
			}
		}

		return modified;
	}

	/**
	 * Changes only the direct imports; an ontology reached through the removed one stays in the
	 * closure if another import path still leads to it.
	 */
	public void removeImport(final Ontology theOntology) {
		imports.remove( theOntology );
	}

	public void setName(final String theName) {
		name = theName;
	}

	public void write(final Writer theOut) throws IOException {
		write( theOut, OntologySyntax.RDF_XML );
	}

	public void write(final Writer theOut, final OntologySyntax theSyntax) throws IOException {
		// Writes only this ontology's own axioms, not those of its imports.
		OntologyWriters.create(theSyntax).write( getAxioms(), theOut);
	}

	public void write(final OutputStream theOut) throws IOException {
		write( theOut, OntologySyntax.RDF_XML );
	}

	public void write(final OutputStream theOut, final OntologySyntax theSyntax) throws IOException {
		OntologyWriters.create(theSyntax).write( getAxioms(), theOut);
	}
}
