package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.selrobex.common.base.Options;

import java.util.Collection;
import java.util.Set;

/**
 * A knowledge base for managing and reasoning over ontologies.
 * <p>
 * It is recommended that each instance of this interface provide the following:</p>
 * <ul>
 *     <li>Thread-safety</li>
 *     <li>Fresh querying (get{Axioms,Classes,DataProperties,DataPropertyAssertions,...}, etc) between any change</li>
 * </ul>
 */
public interface KnowledgeBase extends AxiomStore  {

	/**
	 * Creates a fresh copy of this knowledge base.
	 * <p>
	 * Implementations must ensure that the following holds: {@code kb.copy().equals(kb) == true}
	 * </p>
	 * <p>
	 * A new KB is returned so that further changes to the original KB can be tested
	 * without changing the original reference.
	 * </p>
	 * 
	 * @return A new knowledge base instance
	 */
	KnowledgeBase copy();

	/**
	 * Associate an {@link Ontology} with this KB - changes to that {@link Ontology} may affect the KB.
	 * 
	 * @param theOntology the ontology to load.
	 */
	void load(Ontology theOntology);

	/**
	 * De-associate an {@link Ontology} from this KB - changes to the {@link Ontology} no longer affect the KB.
	 * <p>
	 * If an {@link Ontology} is not currently loaded, calling this method will have no effect.
	 * </p>
	 * <p>This will remove any axioms from the KB that were in the Ontology.</p>
	 * 
	 * @param theOntology the ontology to unload.
	 */
	void unload(Ontology theOntology);

	/**
	 * Get all of the {@link com.clarkparsia.pellet.api.kb.Ontology ontologies} associated with this KB and any dependencies.
	 * <p>
	 * For example, if a {@link com.clarkparsia.pellet.api.kb.Ontology} is associated with the KB,
	 * that {@link Ontology} may import another and therefore also be retrieved.
	 * </p>
	 * 
	 * @param theImports whether to include any imports. If false, only explicitly loaded ontologies are returned. 
	 * @return the set of ontologies
	 */
	Set<Ontology> getOntologies(boolean theImports);

	/**
	 * Get which loaded {@link AxiomStore axiom stores} contain a given axiom.
	 * <p>
	 * If the axiom is in the KB but asserted in no store, the set will be empty.
	 * </p>
	 * <p>
	 * For instance, if the KB contains the axiom: ClassAssertion(subclass, class) but that axiom was not
	 * asserted into the KB, the returned set will be empty.
	 * However, the KB does contain that axiom and its effects, e.g. {@link #contains(Axiom)},
	 * {@link #isSatisfiable(ClassExpression) isSatisfiable(class)}, {@link #getClassHierarchy()}, etc reflect
	 * the inference of that axiom.
	 * </p>
	 * 
	 * @param theAxiom
	 *            the axiom to retrieve the stores of
	 * @return the set of stores that have the axiom
	 */
	Set<AxiomStore> getStores(Axiom theAxiom);

	/**
	 * Convenience method for retrieving a loaded ontology, by name.
	 * <p>
	 * If there are multiple {@link Ontology ontologies} with the same name, the first {@link Ontology} found is returned.
	 * No attempt is made to determine whether further {@link Ontology ontologies} with the same name are present in the KB,
	 * thus calling {@link Ontology#getName()} is not guaranteed to be unique for all ontologies.
	 * </p>
	 * 
	 * @param theName
	 *            the name of the ontology
	 * @return an ontology with the given name loaded in this KB or null if there is none
	 */
	Ontology getOntology(String theName);

	/**
	 * Checks if a quoted atomic assertion, such as a satisfiability query, is supported.
	 * <p>
	 * Non quoted assertions, e.g. ClassAssertion(A B), must be asked via {@code kb.contains(axiom)}
	 * </p>
	 * 
	 * @param theQuery theQuery
	 * @return true if query was performed
	 * @throws UnsupportedOperationException Iff the query has a variable, which atomic queries do not support - e.g. ObjectProperty(?a, ?b)
	 */
	boolean ask(AtomicQueryAtom theQuery) throws UnsupportedOperationException;

	/**
	 * Explains why an axiom was entailed by a knowledge base.
	 * 
	 * @param theQuestion the explain query
	 * @return the explanation as a set of axioms
	 */
	Set<Axiom> explain(Axiom theQuestion) throws UnsupportedOperationException;
	
	/**
	 * Retrieve all axioms in this KB.
	 * <p>
	 *     The axioms are NOT the asserted axioms but rather those after reasoning.
	 *     Thus, if (A implies B) and (A(x)) were both asserted, B(x) would also be in the KB (as a result of the reasoning
	 *     in the KB) but not the asserted axioms, which only reflect what was asserted.
	 * </p>
	 *
	 * @return the axioms of the KB
	 */
	@Override
	Collection<Axiom> getAxioms();

	/**
	 * Retrieve all axioms referencing an entity from the KB.
	 * <p>
	 * The axioms are NOT the asserted axioms but rather those after reasoning.
	 * Thus, if (A implies B) and (A(x)) were both asserted, B(x) would also be in the KB (as a result of the reasoning
	 * in the KB) but not the asserted axioms, which only reflect what was asserted.
	 * </p>
	 *
	 * @param theEntity the entity to retrieve the axioms of
	 * @return the axioms of the KB that reference the entity
	 */
	Collection<Axiom> getAxioms(NamedEntity theEntity);

	/**
	 * Retrieve axioms matching the prototype from the KB.
	 * <p>
	 *     The axioms are NOT the asserted axioms but rather those after reasoning.
	 *     Thus, if (A implies B) and (A(x)) were both asserted, B(x) would also be in the KB (as a result of the reasoning
	 *     in the KB) but not the asserted axioms, which only reflect what was asserted.
	 * </p>
	 * <p>
	 *     The type of the returned axioms will be the same type of the prototype.
	 * </p>
	 *
	 * @param thePrototype the axiom to retrieve
	 * @param <T> the type of axiom to retrieve
	 * @return a collection of axioms matching the prototype axiom
	 */
	<T extends Axiom> Collection<T> getAxioms(T thePrototype);

	/**
	 * @return All named classes in the KB
	 */
	Collection<NamedClass> getClasses();
	
	/**
	 * @return All named data properties in the KB
	 */
	Collection<NamedDataProperty> getDataProperties();
	
	/**
	 * @return All named datatypes in the KB
	 */
	Collection<NamedDatatype> getDatatypes();
	
	/**
	 * @return All named individuals in the KB
	 */
	Collection<Individual> getIndividuals();
	
	/**
	 * @return All named annotation properties in the KB
	 */
	Collection<NamedAnnotationProperty> getAnnotationProperties();
	
	/**
	 * @return All named object properties in the KB
	 */
	Collection<NamedObjectProperty> getObjectProperties();

    /**
     * @return tasks whose results have been cached in this KB, namely the {@link Hierarchy}s.
     */
    Set<ReasoningTask> getPerformedTasks();

    /**
     * Checks if the KB contains a certain entity.
     * 
     * @param theEntity the entity to search for
     * @return true if the KB has it
     */
    boolean contains(NamedEntity theEntity);

    /**
     * Gets an entity with the given IRI, ignoring the type.
     * 
     * @param theIRI the IRI of the entity to search for
     * @return the Named entity in the KB
     */
    NamedEntity getEntity(String theIRI);

    /**
     * Gets the entities with the given IRI, ignoring the type.
     * 
     * @param theIRI the IRI of the entities to search for
     * @return the Named entities in the KB
     */
    Collection<NamedEntity> getEntities(String theIRI);

    /**
     * Check whether this knowledge base has performed a given task.
     * 
     * @param theTask the task to check for
     * @return true iff the knowledge base has performed the given task
     */
    boolean isPerformed(ReasoningTask theTask);

    /**
     * Returns true if the KB is consistent.
     * This method will trigger full consistency checking if it hasn't been
     * performed yet w/ the current KB.
     * 
     * @return true if the KB is consistent
     */
    boolean isConsistent();

    /**
     * Returns true if the <code>expression</code> is satisfiable w.r.t the KB, e.g. can infer some non-empty individuals.
     * 
     * @param theExpression to check for satisfiability
     * @return true if the <code>expression</code> is satisfiable in the KB
     */
    boolean isSatisfiable(ClassExpression theExpression);
     
    /**
     * <p>
     *    Selects class instances from the knowledge base that match the query.
     * </p>
     * <p>
     *     Throws an exception if the querying fails, e.g. the query is malformed.
     *     An empty iterator indicates that there were no matching classes.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the matching classes to the query
     * @throws UnsupportedOperationException
     *             Iff no variables are found or if all of the variables do not match the potential type
     * @throws IllegalArgumentException Iff distinguishing variables are impossible to get from the query's variables
     */
    Iterable<NamedClass> selectClass(AtomicQueryAtom theQuery) throws UnsupportedOperationException, IllegalArgumentException;
    
    /**
     * <p>
     *    Selects data properties from the knowledge base that match the query.
     * </p>
     * <p>
     *     Throws an exception if the querying fails, e.g. the query is malformed.
     *     An empty iterator indicates that there were no matching data properties.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the matching data properties to the query
     * @throws UnsupportedOperationException
     *             Iff no variables are found or if all of the variables do not match the potential type
     */
    Iterable<NamedDataProperty> selectDataProperty(AtomicQueryAtom theQuery) throws UnsupportedOperationException;
    
    /**
     * <p>
     *    Selects datatypes from the knowledge base that match the query.
     * </p>
     * <p>
     *     Throws an exception if the querying fails, e.g. the query is malformed.
     *     An empty iterator indicates that there were no matching datatypes.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the matching datatypes to the query
     * @throws UnsupportedOperationException
     *             Iff no variables are found or if all of the variables do not match the potential type
     */
    Iterable<NamedDatatype> selectDatatype(AtomicQueryAtom theQuery) throws UnsupportedOperationException;
    
    /**
     * <p>
     *    Selects individuals from the knowledge base that match the query.
     * </p>
     * <p>
     *     Throws an exception if the querying fails, e.g. the query is malformed.
     *     An empty iterator indicates that there were no matching individuals.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the matching individuals to the query
     * @throws UnsupportedOperationException
     *             Iff no variables are found or if all of the variables do not match the potential type
     */
    Iterable<Individual> selectIndividual(AtomicQueryAtom theQuery) throws UnsupportedOperationException;
    
    /**
     * <p>
     *    Selects literals from the knowledge base that match the query.
     * </p>
     * <p>
     *     Throws an exception if the querying fails, e.g. the query is malformed.
     *     An empty iterator indicates that there were no matching literals.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the matching literals to the query
     * @throws UnsupportedOperationException
     *             Iff no variables are found or if all of the variables do not match the potential type
     */
    Iterable<Literal> selectLiteral(AtomicQueryAtom theQuery) throws UnsupportedOperationException;

    /**
     * <p>
     *    Selects object properties from the knowledge base that match the query.
     * </p>
     * <p>
     *     Throws an exception if the querying fails, e.g. the query is malformed.
     *     An empty iterator indicates that there were no matching object properties.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the matching object properties to the query
     * @throws UnsupportedOperationException
     *             Iff no variables are found or if all of the variables do not match the potential type
     */
    Iterable<NamedObjectProperty> selectObjectProperty(AtomicQueryAtom theQuery) throws UnsupportedOperationException;

    /**
     * <p>
     * Selects entity instances from the knowledge base that match the query.
     * </p>
     * <p>
     * Throws an exception if the querying fails, e.g. the query is malformed. An empty iterator indicates that there
     * were no matching entities.
     * </p>
     * 
     * @param theQuery the query to execute
     * @param theType the type of the entity to select
     * @param <T> the type of entity to select         
     * @return the matching entities
     * @throws IllegalArgumentException
     *             Iff the query type is null
     * @throws UnsupportedOperationException
     *             Iff the implementation does not know how to query a given object
     * @throws ClassCastException
     *             Iff the type of the return iterator is not the inputed type
     */
    <T extends Entity> Iterable<T> selectEntity(AtomicQueryAtom theQuery, Class<T> theType) throws IllegalArgumentException, UnsupportedOperationException, ClassCastException;
    
    /**
     * <p>
     * Selects anything that matches a given atomic query from the knowledge base.
     * </p>
     * <p>
     * Throws an exception if the querying fails, e.g. the query is malformed. 
     * The returned set will have all anonymous individuals which appear in 
     * the query filtered out. Thus, an empty set does not always indicate there
     * are no matches; there could be matches with anonymous individuals.
     * </p>
     * 
     * @param theQuery the query to execute
     * @return the result set
     * 
     * @throws UnsupportedOperationException
     *             Iff the query contains no variables or all of the variables do not match the same type 
     */
    ResultSet selectAll(AtomicQueryAtom theQuery) throws UnsupportedOperationException;
    
    /**
     * Runs a new reasoning task on the KB.
     * 
     * @param theTask the task to run
     * @return true if the task was run
     */
    boolean perform(ReasoningTask theTask);
    
    /**
     * Retrieves the class hierarchy for this KB.
     *
     * @return the class hierarchy
     */
    Hierarchy<NamedClass> getClassHierarchy();

    /**
     * Retrieves the object property hierarchy for this KB.
     *
     * @return the object property hierarchy
     */
    Hierarchy<NamedObjectProperty> getObjectPropertyHiearchy();
    
    /**
     * Retrieves the data property hierarchy for this KB.
     *
     * @return the data property hierarchy
     */
    Hierarchy<NamedDataProperty> getDataPropertyHiearchy();
    
    /**
     * Retrieves the datatype hierarchy for this KB.
     *
     * @return the datatype hierarchy
     */
    Hierarchy<NamedDatatype> getDatatypeHiearchy();
    
    /**
     * Gets options associated with this KB.
     *
     * @return the options
     */
    Options getOptions();
}
