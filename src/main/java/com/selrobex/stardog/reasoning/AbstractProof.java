package com.selrobex.stardog.reasoning;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.openrdf.util.Expression;
import com.selrobex.common.rdf.model.StardogValueFactory;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Queues;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.openrdf.model.IRI;
import org.openrdf.model.Model;
import org.openrdf.model.Namespace;
import org.openrdf.model.Statement;

/**
 * <p>
 * Provides a skeletal implementation for {@link com.selrobex.stardog.reasoning.Proof}.
 * </p>
 */
abstract class AbstractProof implements Proof {

	/**
	 * Filter for only those nodes that are asserted.
	 */
	private static final Predicate<Proof> ASSERTED_NODES = filterNodes(ProofType.ASSERTED);

	/**
	 * Transform which returns an iterator of statements contained in the proof node.  If the proof node has named graphs,
	 * it will add back an extra 4th field, i.e. the graph, for each named graph.
	 */
	private static final Function<Proof, Iterator<Statement>> STMT_FUNC = theNode -> {
		// Every named graph gets its own copy of the statements. For example, 3 statements and 2
		// graphs yield 6 quads.
		Model aGraph = theNode.getExpression().model();

		Set<IRI> aNamedGraphs = theNode.getNamedGraphs();

		// if there are no named graphs then just return the statements in the expression
		if (aNamedGraphs.isEmpty()) {
			return aGraph.iterator();
		}

		// if there are named graphs, add a 4th field for each one
		List<Iterator<Statement>> aIterators = Lists.newArrayList();

		for (IRI aNamedGraph : aNamedGraphs) {
			aIterators.add(Iterators.transform(aGraph.iterator(),
			                                   theStmt -> StardogValueFactory.instance().createStatement(theStmt.getSubject(), theStmt.getPredicate(),
			                                                                                             theStmt.getObject(), aNamedGraph)));
		}

		// With a single graph the one iterator is returned directly, which avoids the concat
		// wrapper.
		return aIterators.size() == 1 ? aIterators.get(0) : Iterators.concat(aIterators.iterator());
	};

	/**
	 * Transform which returns an iterator containing a single expression which has already been parsed into an underlying
	 * {@code Iterable<Statement>}.
	 */
	private static final Function<Proof, Iterator<Expression>> EXPR_FUNC = theNode -> Iterators.singletonIterator(theNode.getExpression());

	/**
	 * Returns the originating axiom of this proof.
	 *
	 * @return the axiom that infers the statements in this node
	 */
	protected abstract com.clarkparsia.pellet.api.term.axiom.Axiom getAxiom();

	/**
	 * <p>
	 * Returns the asserted expressions of the entire proof tree.
	 * </p>
	 *
	 * @return the expressions of this proof
	 */
	public Iterable<Expression> getExpressions() {
		return collectResults(ASSERTED_NODES, EXPR_FUNC);
	}

	/**
	 * <p>
	 * Returns the asserted statements of the entire proof tree.
	 * </p>
	 *
	 * @return the statements of this proof
	 */
	public Iterable<Statement> getStatements() {
		return collectResults(ASSERTED_NODES, STMT_FUNC);
	}

	/**
	 * <p>
	 * Returns all expressions of the proof that have the given status.
	 * </p>
	 *
	 * @param theStatus the status to find
	 * @return all expressions with the given status
	 */
	public Iterable<Expression> getExpressions(ProofType theStatus) {
		return collectResults(filterNodes(theStatus), EXPR_FUNC);
	}

	/**
	 * <p>
	 * Returns all statements of the proof that have the given status.
	 * </p>
	 *
	 * @param theStatus the status to find
	 * @return all statements with the given status
	 */
	public Iterable<Statement> getStatements(ProofType theStatus) {
		return collectResults(filterNodes(theStatus), STMT_FUNC);
	}

	/**
	 * <p>
	 * Takes a filter to apply when traversing a proof tree to collect results.  Each matching proof node is iterated and
	 * added to the result using the given function.
	 * </p>
	 *
	 * @param theFilter   proof filter to determine which nodes should be considered
	 * @param theFunction the function to transform a proof node into a iterator of the target type
	 * @param <T>         the type of elements being collected
	 * @return list of collected elements
	 */
	private <T> List<T> collectResults(Predicate<Proof> theFilter, Function<Proof, Iterator<T>> theFunction) {
		// Breadth-first walk from this node, so results come out level by level. The walk keeps no
		// visited set, so a shared child is visited once for each parent, and a cycle would never
		// end.
		List<T> aResult = Lists.newArrayList();

		Queue<Proof> aQueue = Queues.newArrayDeque();
		aQueue.add(this);

		while (!aQueue.isEmpty()) {
			Proof aNode = aQueue.remove();

			if (theFilter.test(aNode)) {
				Iterators.addAll(aResult, theFunction.apply(aNode));
			}

			Iterables.addAll(aQueue, aNode.getChildren());
		}

		return aResult;
	}

	/**
	 * <p>
	 * Returns a predicate that will return true if a proof node matches the given status.
	 * </p>
	 *
	 * @param theStatus the status to match
	 * @return predicate that returns true of a proof node matches a given status
	 */
	private static Predicate<Proof> filterNodes(final ProofType theStatus) {
		return theNode -> theNode.getType() == theStatus;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Children are left out here although equals compares them. Equal proofs therefore still
		// hash alike, and this stays cheap on deep trees.
		result = prime * result + ((getAxiom() == null) ? 0 : getAxiom().hashCode());
		result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Matches any AbstractProof subclass, so a mutable proof and an immutable one with the
		// same content are equal.
		if (obj instanceof AbstractProof) {
			AbstractProof other = (AbstractProof) obj;
			return Objects.equal(getAxiom(), other.getAxiom())
			       && getType() == other.getType()
			       && getChildren().equals(other.getChildren());
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString(Iterable<Namespace> theNamespaces) {
		return ProofWriter.toString(theNamespaces, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return ProofWriter.toString(this);
	}
}
