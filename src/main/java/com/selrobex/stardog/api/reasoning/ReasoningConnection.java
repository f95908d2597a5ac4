package com.selrobex.stardog.api.reasoning;

import com.selrobex.common.openrdf.util.Expression;
import com.selrobex.stardog.StardogException;
import com.selrobex.stardog.api.Connection;
import com.selrobex.stardog.reasoning.StardogExplainer;

import java.util.Collection;

import org.openrdf.model.Statement;
import org.openrdf.model.URI;

/**
 * A subclass of {@link com.selrobex.stardog.api.Connection} allowing explanation queries and reasoning queries
 * that are specific to reasoning.
 */
public interface ReasoningConnection extends Connection {

	/**
	 * Checks whether or not the databases is consistent. In other words, if the intersection between any pair of classes in the database
	 * is both non-empty and a subclass of a built-in owl:Nothing class.
	 *
	 * @return    <code>true</code> if the database is consistent, <code>false</code> otherwise.
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	boolean isConsistent() throws StardogException;

	/**
	 * Checks whether or not the classes in the specified class expression are consistent. In other words, if the intersection between all
	 * classes specified is non-empty.
	 *
	 * @param intersectedClassIRIs    the URIs of all classes which are part of the class expression
	 * @return                        <code>true</code> if the class expression is consistent, <code>false</code> otherwise.
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	boolean isConsistent(Collection<URI> intersectedClassIRIs) throws StardogException;

	/**
	 * Checks if the specified class is satisfiable. A named class is satisfiable if it can be assigned to individuals
	 * under the description logic interpretation.
	 *
	 * @param classIRI        the class to be tested for satisfiability.
	 * @return                <code>true</code> if the class specified by the URI is satisfiable, <code>false</code> otherwise.
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	boolean isSatisfiable(URI classIRI) throws StardogException;

	/**
	 * Query the database for a list of classes
	 *
	 * @return        the classes in the database
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	Collection<URI> getClasses() throws StardogException;

	/**
	 * Returns a list of unsatisfiable classes.
	 *
	 * @return        the unsatisfiable classes
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	Collection<URI> getUnsatisfiableClasses() throws StardogException;

	/**
	 * Get a list of all the object properties
	 *
	 * @return        the object properties
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	Collection<URI> getObjectProperties() throws StardogException;

	/**
	 * Get a list of all the data properties
	 *
	 * @return        the data properties
	 * @throws com.selrobex.stardog.StardogException    If the database is inconsistent.
	 */
	Collection<URI> getDataProperties() throws StardogException;

	/**
	 * Create a new explanation query for the given statement.
	 *
	 * @param  theStatement   the statement for which an explanation is to be computed.
	 * @return                the explanation task scheduler
	 */
	StardogExplainer explain(Statement theStatement);

	/**
	 * Create a new explanation query for the given expression.
	 *
	 * @param  theExpression  the query for which an explanation is to be computed.
	 * @return                the StardogExplanation scheduler
	 */
	StardogExplainer explain(Expression theExpression);

	/**
	 * A default scheduler that provides explanation for the inconsistency in the Stardog database.
	 *
	 * @return             the explanation scheduler
	 */
	StardogExplainer explainInconsistency();
}
