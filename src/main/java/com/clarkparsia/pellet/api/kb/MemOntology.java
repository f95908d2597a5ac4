/*
 * Holds an ontology in memory as a name, a hash set of its own axioms and a hash set of directly
 * imported ontologies. Adding and removing axioms notify the registered listeners only when the
 * axiom set really changes. The import closure is built by a breadth-first walk over the imports,
 * and the axiom closure is built from it. Reading fills this ontology through a reader taken from
 * OntologyReaders, and writing sends its own axioms to a writer from OntologyWriters. The stream
 * and Reader/Writer forms default to RDF/XML; the file-path form picks the syntax from the file
 * name.
 */
package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.exceptions.VariableNotAllowedException;
import com.clarkparsia.pellet.api.io.OntologyReaders;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriters;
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

	private String name;

	private Set<Axiom> axioms;

	private Set<Ontology> imports;

	private AxiomListenerCollection listener;

	public MemOntology() {
		// The ontology starts without a name until setName is called.
		this(null);
	}

	public MemOntology(final String theName) {
		name = theName;
		axioms = Sets.newHashSet();
		imports = Sets.newHashSet();
		listener = new AxiomListenerCollection();
	}

	@Override
	public boolean add(final Axiom theAxiom) throws VariableNotAllowedException {
		// HashSet.add returns false for an axiom that is already present, so listeners hear only
		// about real additions.
		if (axioms.add(theAxiom)) {
			listener.axiomAdded(theAxiom);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean add(final Iterable<? extends Axiom> theAxioms) throws VariableNotAllowedException {
		boolean modified = false;
		for (Iterator<? extends Axiom> e=theAxioms.iterator(); e.hasNext();) {
			// Keeps going past duplicates and returns true if at least one axiom was new, for
			// example false, true, false gives true.
			if (add(e.next())) {
				modified = true;
			}
		}
		return modified;
	}

	@Override
	public void addImport(final Ontology theOntology) {
		imports.add(theOntology);
	}

	@Override
	public void addListener(final AxiomListener theListener) {
		listener.add(theListener);
	}

	@Override
	public void removeListener(final AxiomListener theListener) {
		listener.remove(theListener);
	}

	@Override
	public boolean contains(final Axiom theAxiom) {
		return axioms.contains(theAxiom);
	}

	@Override
	public Iterable<Axiom> getAxiomClosure() {
		// Builds a lazy concatenation of getAxioms from every ontology in the import closure,
		// including this one. The closure set is computed at call time, but each axiom set is read
		// live. An axiom held by two ontologies appears twice.
		return Iterables.concat(Iterables.transform(getImportClosure(), new Function<Ontology, Iterable<Axiom>>() {
			public Iterable<Axiom> apply(final Ontology theInput) {
				return theInput.getAxioms();
			}
		}));
	}

	@Override
	public Set<Axiom> getAxioms() {
		// Returns the backing set itself, so changes made through it skip the listeners.
		return axioms;
	}

	@Override
	public Set<Ontology> getImportClosure() {
		Set<Ontology> aImportClosure = Sets.newHashSet();

		Queue<Ontology> aQueue = Lists.newLinkedList();
		aQueue.add(this);

		while(!aQueue.isEmpty()) {
			Ontology aOnt = aQueue.remove();
			// The add check visits each ontology once, so import cycles end. For example, if A
			// imports B and B imports A, the walk adds A, queues B, adds B, queues A again, then
			// skips A, giving the closure {A, B}.
			if (aImportClosure.add(aOnt)) {
				aQueue.addAll(aOnt.getImports());
			}
		}

		return aImportClosure;
	}

	@Override
	public Set<Ontology> getImports() {
		return imports;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void read(final Reader theInput) throws IOException {
		read(theInput, OntologySyntax.RDF_XML);
	}

	@Override
	public void read(final Reader theInput, final OntologySyntax theSyntax) throws IOException {
		// The reader adds what it parses to this ontology. An unregistered syntax throws
		// IllegalArgumentException from OntologyReaders.create.
		OntologyReaders.create(theSyntax).read(this, theInput);
	}

	@Override
	public void read(final String theFile) throws IOException {
		// The syntax comes from the file name through OntologySyntax.forFile.
		read(theFile, OntologySyntax.forFile(theFile));
	}

	@Override
	public void read(final String theFile, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax).read(this, theFile);
	}

	@Override
	public void read(final InputStream theInput) throws IOException {
		read(theInput, OntologySyntax.RDF_XML);
	}

	@Override
	public void read(final InputStream theInput, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax).read(this, theInput);
	}

	@Override
	public boolean remove(final Axiom theAxiom) {
		// Listeners are told only when the axiom was actually present and has now been removed.
		if (axioms.remove(theAxiom)) {
			listener.axiomRemoved(theAxiom);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean remove(final Iterable<? extends Axiom> theAxioms) {
		boolean modified = false;
		for (Iterator<? extends Axiom> e=theAxioms.iterator(); e.hasNext();) {
			// Returns true if at least one of the given axioms was present and removed.
			if (remove(e.next())) {
				modified = true;
			}
		}
		return modified;
	}

	@Override
	public void removeImport(final Ontology theOntology) {
		imports.remove(theOntology);
	}

	@Override
	public void setName(final String theName) {
		name = theName;
	}

	@Override
	public void write(final Writer theWriter) throws IOException {
		write(theWriter, OntologySyntax.RDF_XML);
	}

	@Override
	public void write(final Writer theWriter, final OntologySyntax theSyntax) throws IOException {
		// Writes only this ontology's own axioms; imported ontologies are not included.
		OntologyWriters.create(theSyntax).write(getAxioms(), theWriter);
	}

	@Override
	public void write(final OutputStream theOutput) throws IOException {
		write(theOutput, OntologySyntax.RDF_XML);
	}

	@Override
	public void write(final OutputStream theOutput, final OntologySyntax theSyntax) throws IOException {
		OntologyWriters.create(theSyntax).write(getAxioms(), theOutput);
	}

	/**
	 * Passes each add or remove event on to every registered listener. Because the listeners are
	 * kept in a set, a listener added twice is stored and called once.
	 */
	private static class AxiomListenerCollection implements AxiomListener {

		private Set<AxiomListener> listeners;

		private AxiomListenerCollection() {
			listeners = Sets.newHashSet();
		}

		public void add(final AxiomListener theListener) {
			listeners.add(theListener);
		}

		public void remove(final AxiomListener theListener) {
			listeners.remove(theListener);
		}

		@Override
		public void axiomAdded(final Axiom theAxiom) {
			// An empty listener set means nothing is notified.
			if (!listeners.isEmpty()) {
				for (AxiomListener l : listeners) {
					l.axiomAdded(theAxiom);
				}
			}
		}

		@Override
		public void axiomRemoved(final Axiom theAxiom) {
			if (!listeners.isEmpty()) {
				for (AxiomListener l : listeners) {
					l.axiomRemoved(theAxiom);
				}
			}
		}
	}
}
