package com.selrobex.stardog.reasoning;

import com.selrobex.common.openrdf.util.Expression;

import java.util.Set;

import org.openrdf.model.IRI;
import org.openrdf.model.Namespace;
import org.openrdf.model.Statement;

/**
 * <p>
 * A proof for an statement which has been asserted, inferred, or is violated.
 * With each Proof container we provide an expression, or collection of statement so long as they share the same status
 * and can be treated as a single container {@link Expression}.
 * <ul>
 * <li>If the status of this proof is {@link ProofType#ASSERTED}, then this expression is
 * was asserted and, therefore, has no children.</li>
 * <li>If the status of this proof is {@link ProofType#NOT_ASSERTED} then this expression exists in the database but is excluded from reasoning.
 * It may be referenced in other proof nodes.
 * <li>If the status of this proof is {@link ProofType#INFERRED} then this expression was inferred
 * and the underlying statements may either be inferred or asserted.</li>
 * <li>If the status of this proof is {@link ProofType#NOT_INFERRED} then this expression was not inferred, but was used for inference 
 * in other proof nodes that match the preceding rules (INFERRED, etc).
 * <li>If the status of this proof is {@link ProofType#VIOLATED} then this expression
 * represents the violated expressions and explains exactly why the expressions were violated.</li>
 * </ul>
 * </p>
 */
public interface Proof {

	/**
	 * Returns the expression being explained.
	 *
	 * @return the expression being explained
	 */
	Expression getExpression();

	/**
	 * Returns the {@link ProofType status} of the expression.
	 *
	 * @return the status.
	 */
	ProofType getType();

	/**
	 * Returns any named graphs that are applicable with this proof.
	 *
	 * @return the named graphs
	 */
	Set<IRI> getNamedGraphs();

	/**
	 * Returns any children of this node.
	 *
	 * @return the children of this node
	 */
	Iterable<Proof> getChildren();

	/**
	 * Returns true if this node has children
	 *
	 * @return true if children are present
	 */
	boolean hasChildren();

	/**
	 * Another proof of the same expression, or null if there is none.
	 */
	Proof getAlternate();

	/**
	 * True exactly when getAlternate returns a non-null value.
	 */
	boolean hasAlternate();

	/**
	 * <p>
	 * Returns the asserted expressions of the entire proof tree.
	 * </p>
	 *
	 * @return the expressions of this proof
	 */
	Iterable<Expression> getExpressions();

	/**
	 * <p>
	 * Returns the asserted statements of the entire proof tree.
	 * </p>
	 *
	 * @return the statements of this proof
	 */
	Iterable<Statement> getStatements();

	/**
	 * <p>
	 * Returns all expressions of the proof that have the given status.
	 * </p>
	 *
	 * @param theStatus the status to find
	 * @return all expressions with the given status
	 */
	Iterable<Expression> getExpressions(ProofType theStatus);

	/**
	 * <p>
	 * Returns all statements of the proof that have the given status.
	 * </p>
	 *
	 * @param theStatus the status to find
	 * @return all statements with the given status
	 */
	Iterable<Statement> getStatements(ProofType theStatus);

	/**
	 * <p>
	 * Returns a String representation of this proof with the provided namespaces.
	 * </p>
	 *
	 * @param theNamespaces namespaces to use in prefixing output
	 * @return the String representation of this Proof
	 */
	String toString(final Iterable<Namespace> theNamespaces);
}
