package com.clarkparsia.pellet.api.kb.impl;

import com.clarkparsia.pellet.api.io.OntologyReaders;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriters;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.util.SatisfiabilityConverter;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.clarkparsia.pellet.util.terms.TermMatcher;
import com.selrobex.common.base.Options;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Base knowledge base that records, for each axiom, every store (the knowledge base itself or a
 * loaded ontology) that contributed it, so an axiom stays present while any contributor still
 * holds it.
 */
public abstract class AbstractKnowledgeBase implements KnowledgeBase {

	public static Logger logger = Logger.getLogger( AbstractKnowledgeBase.class
			.getName() );

	protected final Options options;

	private final Set<Ontology> ontologies;
	private final Set<Ontology> directlyLoaded;
	private final Map<Ontology, Set<Ontology>> importedBy;

	/**
	 * Keyed by axiom; the value set holds each contributing store once, so re-adding from the same
	 * store changes nothing.
	 */
	private final SetMultimap<Axiom, AxiomStore> axioms;

	public AbstractKnowledgeBase(final Options theOptions) {
		options = theOptions;

		ontologies = Sets.newHashSet();
		directlyLoaded = Sets.newHashSet();
		importedBy = Maps.newHashMap();

		axioms = HashMultimap.create();
	}

	public boolean add(final Iterable<? extends Axiom> theAxioms) {
		boolean changed = false;
		for( Axiom axiom : theAxioms ) {
			if( add( axiom ) ) {
				changed = true;
			}
		}
		return changed;
	}

	public boolean add(final Axiom theAxiom) {
		return add( theAxiom, this );
	}
	
	/**
	 * Returns true only when no store held the axiom before; adding it again from another store
	 * still records that store but reports false.
	 */
	protected boolean add(final Axiom theAxiom, final AxiomStore theStore) {	
		boolean wasNew = !axioms.containsKey( theAxiom );
		axioms.put( theAxiom, theStore );
		return wasNew;
	}

	public Collection<Axiom> getAxioms() {
		return axioms.keySet();
	}

	/**
	 * Returns a live filtered view that rescans the axioms and collects each one's named entities
	 * on every iteration, so repeated iteration pays that cost each time.
	 */
	public Collection<Axiom> getAxioms(final NamedEntity theEntity) {
		return Collections2.filter( getAxioms(), new Predicate<Axiom>() {
			public boolean apply(final Axiom theAxiom) {
				return TermCollector.collect( theAxiom, NamedEntity.class ).contains( theEntity );
			}
		} );
	}

	/**
	 * The result is a live filtered view of the axiom set and reflects later additions and
	 * removals.
	 */
	public <T extends Axiom> Collection<T> getAxioms(final T theTemplate) {
		return Collections2.filter( getAxioms(), new TermMatcher( theTemplate ) );
	}

	public boolean contains(final Axiom theAxiom) {
		return  axioms.containsKey( theAxiom );
	}

	/**
	 * Returns an empty set, not null, for an unknown axiom, since that is how a Guava multimap
	 * answers a missing key.
	 */
	public Set<AxiomStore> getStores(final Axiom theAxiom) {
		return axioms.get( theAxiom );
	}
	
	/**
	 * Removes only this knowledge base's own contribution; if a loaded ontology also supplied the
	 * axiom it stays present and this returns false.
	 */
	public boolean remove(final Axiom theAxiom) {
		return axioms.remove( theAxiom, this );
	}

	public boolean remove(final Iterable<? extends Axiom> theAxioms) {
		boolean changed = false;
		for( Axiom axiom : theAxioms ) {
			if( remove( axiom ) ) {
				changed = true;
			}			
		}
		return changed;
	}

	/**
	 * An atom is entailed when the expression built from it is unsatisfiable, so the answer is the
	 * negation of the satisfiability test.
	 */
	public boolean ask(final AtomicQueryAtom theAtom) throws UnsupportedOperationException {
		if( !(theAtom instanceof Axiom) ) {
			throw new UnsupportedOperationException( "Axiom not supported: " + theAtom );
		}
		return !isSatisfiable( SatisfiabilityConverter.convert( (Axiom) theAtom ) );
	}

	private void addIfContains(Collection<NamedEntity> theResult, NamedEntity theEntity) {
		if( contains( theEntity ) ) {
			theResult.add( theEntity );
		}
	}

	/**
	 * Probes each entity kind in a fixed order, so a fragment naming both a class and a property
	 * yields the class first.
	 */
	public Collection<NamedEntity> getEntities(final String theFragment) {
		Collection<NamedEntity> result = Lists.newArrayList();

		addIfContains( result, TermFactory.namedClass( theFragment ) );
		addIfContains( result, TermFactory.namedObjectProperty( theFragment ) );
		addIfContains( result, TermFactory.namedDataProperty( theFragment ) );
		addIfContains( result, TermFactory.namedAnnotationProperty( theFragment ) );
		addIfContains( result, TermFactory.namedIndividual( theFragment ) );
		addIfContains( result, TermFactory.namedDatatype( theFragment ) );

		return result;
	}

	/**
	 * Returns null when the fragment matches no entity; otherwise the first match in the order of
	 * getEntities.
	 */
	public NamedEntity getEntity(final String theFragment) {
		return Iterables.getFirst( getEntities( theFragment ), null );
	}

	public Set<ReasoningTask> getPerformedTasks() {
		EnumSet<ReasoningTask> performed = EnumSet.noneOf( ReasoningTask.class );
		for( ReasoningTask task : ReasoningTask.values() ) {
			if( isPerformed( task ) ) {
				performed.add( task );
			}
		}
		return performed;
	}

	public Options getOptions() {
		return options;
	}

	/**
	 * Returns the internal sets themselves, not copies, so they change as ontologies are loaded
	 * and unloaded.
	 */
	public Set<Ontology> getOntologies(final boolean theImports) {
		return theImports ? ontologies : directlyLoaded;
	}

	public Ontology getOntology(final String theName) {
		return null;
	}

	public void load(final Ontology theOntology) {
		load( theOntology, true );
	}

	/**
	 * Marks the ontology as directly loaded even when it was already present through an import, so
	 * a later unload sees the explicit load.
	 */
	private void load(final Ontology theOntology, final boolean theRoot) {
		if( theRoot ) {
			directlyLoaded.add( theOntology );
		}

		// Stops here for a repeat visit, which also ends recursion on import cycles.
		if( !ontologies.add( theOntology ) ) {
			// already processed this ontology or an equivalent
			return;
		}

		for( Axiom axiom : theOntology.getAxioms() ) {
			add(axiom, theOntology);
		}

		// Imports are loaded before the importer is recorded as their importer, so a cycle back to
		// an ontology already in the set returns early at the check above.
		for( Ontology importedOnt : theOntology.getImports() ) {
			load( importedOnt, false );

			// we need to keep track of all the ontologies that import this
			// ontology. When the user calls unload(Ontology) for an ontology,
			// we can't just directly remove it because it may also be imported
			// by some other ontology, which would also need to be completely
			// unloaded.
			Set<Ontology> importees = importedBy.get( importedOnt );
			if( importees == null ) {
				importees = Sets.newHashSet();
				importedBy.put( importedOnt, importees );
			}

			importees.add( theOntology );
		}
	}

	/**
	 * Only an explicit load can be undone; an ontology present only through imports is ignored.
	 */
	public void unload(final Ontology theOntology) {
		if( !directlyLoaded.remove( theOntology ) ) {
			// if this ontology was never directly loaded before then ignore the
			// request
			return;
		}

		// An ontology still imported by a directly loaded one stays loaded, its imports with it;
		// only its direct-load mark is dropped.
		if( isImportedByLoaded( theOntology ) ) {
			return;
		}

		// if no loaded ontology imports this one then we can just unload it
		removeOntology( theOntology );
		unloadImports( theOntology );
	}

	/**
	 * Whether the ontology is in the import closure of a directly loaded ontology. An import cycle
	 * alone keeps nothing loaded.
	 */
	private boolean isImportedByLoaded(final Ontology theOntology) {
		for( Ontology loaded : directlyLoaded ) {
			if( loaded.getImportClosure().contains( theOntology ) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the ontology and its contribution of axioms.
	 */
	private void removeOntology(final Ontology theOntology) {
		ontologies.remove( theOntology );
		for( Axiom axiom : theOntology.getAxioms() ) {
			axioms.remove( axiom, theOntology );
		}
	}

	/**
	 * Drops this ontology as an importer of each import, and once an import has no importers left
	 * outside an import cycle and was never loaded directly, removes it and recurses into its own
	 * imports.
	 */
	protected void unloadImports(final Ontology theOntology) {
		for( Ontology importOnt : theOntology.getImports() ) {
			Set<Ontology> importees = importedBy.get( importOnt );
			if( importees != null ) {
				importees.remove( theOntology );
				if( importees.isEmpty() || !isImportedByLoaded( importOnt ) ) {
					// all ontologies importing this one have been unloaded, or are
					// left only in an import cycle, so we no longer need to keep
					// track of which ontologies directly and indirectly import this one
					importedBy.remove( importOnt );

					// no one imports this one
					if( !directlyLoaded.contains( importOnt ) ) {
						// and this one was only loaded because it was imported
						// by the unloaded ontology
						removeOntology( importOnt );

						// unload its imports.
						unloadImports( importOnt );
					}
				}
			}
		}
	}

	/**
	 * Picks the syntax from the file name of the URI.
	 */
	public void read(final String theURI) throws IOException {
		read( theURI, OntologySyntax.forFile( theURI ) );
	}

	public void read(final String theURI, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax, options).read(this, theURI);
	}

	/**
	 * Streams and readers default to RDF/XML when no syntax is given.
	 */
	public void read(final InputStream theIn) throws IOException {
		read( theIn, OntologySyntax.RDF_XML );
	}

	public void read(final InputStream theIn, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax, options).read(this, theIn);
	}

	public void read(final Reader theIn) throws IOException {
		read( theIn, OntologySyntax.RDF_XML );
	}

	public void read(final Reader theIn, final OntologySyntax theSyntax) throws IOException {
		OntologyReaders.create(theSyntax, options).read(this, theIn);
	}

	public void write(final Writer theOut) throws IOException {
		write( theOut, OntologySyntax.RDF_XML );
	}

	/**
	 * Writes every axiom from all contributors, not just those added to the knowledge base
	 * directly.
	 */
	public void write(final Writer theOut, final OntologySyntax theSyntax) throws IOException {
		OntologyWriters.create(theSyntax, options).write( getAxioms(), theOut);
	}

	public void write(final OutputStream theOut) throws IOException {
		write( theOut, OntologySyntax.RDF_XML );
	}

	public void write(final OutputStream theOut, final OntologySyntax theSyntax) throws IOException {
		OntologyWriters.create(theSyntax, options).write( getAxioms(), theOut);
	}

	public Iterable<NamedClass> selectClass(final AtomicQueryAtom theAtom) throws UnsupportedOperationException, IllegalArgumentException {
		return selectEntity(theAtom, NamedClass.class);
	}

	public Iterable<NamedDataProperty> selectDataProperty(final AtomicQueryAtom theAxiom) throws UnsupportedOperationException {
		return selectEntity(theAxiom, NamedDataProperty.class);
	}

	public Iterable<NamedDatatype> selectDatatype(final AtomicQueryAtom theAxiom) throws UnsupportedOperationException {
		return selectEntity(theAxiom, NamedDatatype.class);
	}

	public Iterable<Individual> selectIndividual(final AtomicQueryAtom theAxiom) throws UnsupportedOperationException {
		return selectEntity(theAxiom, Individual.class);
	}
	
	public Iterable<Literal> selectLiteral(final AtomicQueryAtom theAxiom)  throws UnsupportedOperationException {
		return selectEntity(theAxiom, Literal.class);	
	}

	public Iterable<NamedObjectProperty> selectObjectProperty(final AtomicQueryAtom theAxiom) throws UnsupportedOperationException {
		return selectEntity(theAxiom, NamedObjectProperty.class);	
	}

}
