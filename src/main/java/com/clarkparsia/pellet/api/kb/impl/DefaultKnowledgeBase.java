/*
 * Knowledge base that, on top of its parent's axiom-to-store bookkeeping, keeps one set per kind
 * of entity that its axioms mention, seeded with the built-in classes, properties and datatypes.
 * Entities are gathered by visiting an axiom the first time it enters the knowledge base from any
 * store. These sets back contains, the entity getters and the parent's lookup by name, and the
 * class hierarchy is built on demand by a structural classifier over this knowledge base.
 */
package com.clarkparsia.pellet.api.kb.impl;

import com.clarkparsia.pellet.api.kb.AxiomListener;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.visitor.RecursiveTermVisitorVoid;
import com.clarkparsia.pellet.classifier.impl.StructuralClassifier;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.selrobex.common.base.Options;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

public class DefaultKnowledgeBase extends AbstractKnowledgeBase {

	private final Set<NamedClass> classes;
	private final Set<NamedAnnotationProperty> annProperties;
	private final Set<NamedObjectProperty> objProperties;
	private final Set<NamedDataProperty> dataProperties;
	private final Set<NamedDatatype> datatypes;
	/**
	 * Holds named and anonymous individuals alike.
	 */
	private final Set<Individual> individuals;

	/**
	 * Cached result of getClassHierarchy; null until its first call.
	 */
	private Hierarchy<NamedClass> classHierarchy;

	public DefaultKnowledgeBase(final Options theOptions) {
		super( theOptions );

		// Seeding with built-ins makes them count as contained, and findable through getEntities,
		// before any axiom is added; individuals has no built-ins and starts empty.
		classes = Sets.newHashSet( Classes.getBuiltIns() );
		annProperties = Sets.newHashSet( AnnotationProperties.getBuiltIns() );
		objProperties = Sets.newHashSet( ObjectProperties.getBuiltIns() );
		dataProperties = Sets.newHashSet( DataProperties.getBuiltIns() );
		datatypes = Sets.newHashSet( Datatypes.getBuiltIns() );
		individuals = Sets.newHashSet();
	}

	/**
	 * Annotation properties are searched here along with the other tracked entity kinds.
	 */
	@Override
	public boolean contains(final NamedEntity theEntity) {
		return (classes.contains( theEntity )
			|| annProperties.contains( theEntity )
			|| objProperties.contains( theEntity )
			|| dataProperties.contains( theEntity )
			|| individuals.contains( theEntity )
			|| datatypes.contains( theEntity ));
	}

	public DefaultKnowledgeBase copy() {
		// The axioms go through the public add, so the copy records itself as their only store and
		// does not carry over the loaded ontologies or the import tracking.
		DefaultKnowledgeBase kb = new DefaultKnowledgeBase( options );
		kb.add( getAxioms() );
		return kb;
	}

	@Override
	protected boolean add(final Axiom theAxiom, final AxiomStore theStore) {
		// The parent returns true only when no store held the axiom yet, so an axiom loaded from
		// two ontologies is scanned once: the first add visits it, and the second just records the
		// extra store and returns false.
		if( super.add( theAxiom, theStore ) ) {
			// The visitor sorts each entity it meets into the matching set; set semantics make
			// repeated mentions harmless.
			theAxiom.accept( new RecursiveTermVisitorVoid() {
				@Override
				public void visit(final NamedClass theClass) {
					classes.add( theClass );
				}

				@Override
				public void visit(final NamedObjectProperty theProp) {
					objProperties.add( theProp );
				}

				@Override
				public void visit(final NamedDataProperty theProp) {
					dataProperties.add( theProp );
				}

				@Override
				public void visit(final NamedAnnotationProperty theProp) {
					annProperties.add( theProp );
				}

				@Override
				public void visit(final NamedDatatype theType) {
					datatypes.add( theType );
				}

				@Override
				public void visit(final NamedIndividual theIndividual) {
					individuals.add( theIndividual );
				}

				@Override
				public void visit(final AnonIndividual theIndividual) {
					individuals.add( theIndividual );
				}
			});

			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Listener registration isn't supported here; both this and removeListener throw
	 * UnsupportedOperationException.
	 */
	public void addListener(AxiomListener axiomListener) {
		throw new UnsupportedOperationException();
	}

	public void removeListener(AxiomListener axiomListener) {
		throw new UnsupportedOperationException();
	}

	public Set<Axiom> explain(final Axiom theTerm) throws UnsupportedOperationException {
		return null;
	}

	public Hierarchy<NamedClass> getClassHierarchy() {
		// Built on the first call and returned from the cache afterwards; nothing in this class
		// resets the field when axioms change.
		if( classHierarchy == null ) {
			classHierarchy = new StructuralClassifier( this ).classify();
		}

		return classHierarchy;
	}

	/**
	 * Returns the live set rather than a copy, so callers see entities added later.
	 */
	public Collection<NamedClass> getClasses() {
		return classes;
	}

	public Collection<NamedDataProperty> getDataProperties() {
		return dataProperties;
	}

	public Hierarchy<NamedDataProperty> getDataPropertyHiearchy() {
		return null;
	}

	public Collection<NamedDatatype> getDatatypes() {
		return datatypes;
	}

	public Hierarchy<NamedDatatype> getDatatypeHiearchy() {
		return null;
	}

	public Collection<Individual> getIndividuals() {
		return individuals;
	}

	public Collection<NamedAnnotationProperty> getAnnotationProperties() {
		return annProperties;
	}

	public Collection<NamedObjectProperty> getObjectProperties() {
		return objProperties;
	}

	public Hierarchy<NamedObjectProperty> getObjectPropertyHiearchy() {
		return null;
	}

	public boolean isConsistent() {
		return false;
	}

	public boolean isPerformed(final ReasoningTask theTask) {
		return false;
	}

	public boolean isSatisfiable(final ClassExpression theExpr) {
		return false;
	}

	public boolean perform(final ReasoningTask theTask) {
		return false;
	}

	public ResultSet selectAll(final AtomicQueryAtom theAxiom) throws UnsupportedOperationException {
		return null;
	}

	public <T extends Entity> Iterable<T> selectEntity(final AtomicQueryAtom theAtom, final Class<T> theClass) throws IllegalArgumentException, UnsupportedOperationException, ClassCastException {
		return null;
	}
}
