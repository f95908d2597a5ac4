/*
 * Builds Jena SPARQL queries from Pellet query terms by walking the term tree with a visitor. The
 * private Converter collects triple patterns in a current ElementGroup. Conjunctions add to that
 * group. Disjunctions and negations swap in fresh groups, attach them as UNION branches or FILTER
 * NOT EXISTS, and then restore the outer group. The two convert entry points run the visitor over
 * a query body first. Only then do they install the finished group as the query pattern and set
 * SELECT type, DISTINCT and the projection or a star.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.expr.E_NotExists;
import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementUnion;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

/**
 * <p>
 * Converts a query atom into a SPARQL query.
 * </p>
 * 
 *
 */
public class JenaQueryConverter {

	/**
	 * Logger for this class
	 */
	public static final Logger log = Logger.getLogger(JenaQueryConverter.class.getName());

	/**
	 * Private, so the class is reached only through its static convert methods.
	 */
	private JenaQueryConverter() {
	}

	/**
	 * Keeps mutable state in group, so each convert call makes its own Converter.
	 */
	private static class Converter extends BaseTermVisitorVoid {
		/**
		 * The group currently receiving triples. It starts as the outermost pattern and is
		 * swapped, then restored, by the QueryOr and QueryNot visits.
		 */
		private ElementGroup group = new ElementGroup();

		public Converter() {
		}

		private void addTriple(Node s, Node p, Node o) {
			Triple triple = new Triple(s, p, o);
			group.addTriplePattern(triple);
		}

		/**
		 * Any term kind without its own visit override aborts the conversion here. SameIndividual
		 * with more than two arguments is routed here as well.
		 */
		@Override
		protected void defaultVisit(final Term term) {
			throw new UnsupportedOperationException("Cannot convert: " + term);
		}

		/**
		 * Variables become SPARQL variables by name, and named terms become URI resources. Typed
		 * literals get their datatype by name from Jena's TypeMapper. Plain literals keep their
		 * language tag when they have one.
		 */
		public Node node(final Entity term) {
			if (term.isVariable()) {
				return Var.alloc(((Variable)term).getName());
			}
			else if (term.isNamed()) {
				return ResourceFactory.createResource(((NamedTerm)term).getName()).asNode();
			}
			else if (term instanceof TypedLiteral) {
				TypedLiteral literal = (TypedLiteral) term;
				return ResourceFactory.createTypedLiteral(literal.getLexicalValue(), TypeMapper.getInstance().getSafeTypeByName(literal.getDatatype().getName())).asNode();
			}
			else if (term instanceof PlainLiteral) {
				PlainLiteral literal = (PlainLiteral) term;
				return (literal.hasLanguage() ? ResourceFactory.createLangLiteral(literal.getLexicalValue(), literal.getLanguage())
					: ResourceFactory.createPlainLiteral(literal.getLexicalValue())).asNode();
			}

			// Entities that are neither variables, named terms, typed literals nor plain literals
			// end here, with no message.
			throw new IllegalArgumentException();
		}

		/**
		 * Object and data property assertions each become one subject-predicate-object triple in
		 * the current group.
		 */
		@Override
		public void visit(final DataPropertyAssertion axiom) {
			Node s = node(axiom.getSubject());
			Node p = node(axiom.getProperty());
			Node o = node(axiom.getObject());
			addTriple(s, p, o);
		}

		@Override
		public void visit(final ObjectPropertyAssertion axiom) {
			Node s = node(axiom.getSubject());
			Node p = node(axiom.getProperty());
			Node o = node(axiom.getObject());
			addTriple(s, p, o);
		}

		/**
		 * A conjunction needs no new group: every conjunct's triples land in the same group, which
		 * SPARQL evaluates as a join.
		 */
		@Override
		public void visit(QueryAnd query) {
			for (QueryAtom atom : query) {
				atom.accept(this);
			}
		}

		/**
		 * Each disjunct gets a fresh group, is visited into it, and becomes one branch of a single
		 * UNION held by the outer group. Restoring group afterwards keeps later sibling atoms in
		 * the outer pattern. For example, Or(A, B) yields {A} UNION {B} inside the enclosing
		 * group.
		 */
		@Override
		public void visit(QueryOr query) {
			ElementGroup oldGroup = group;
			ElementUnion unionGroup = new ElementUnion();
			oldGroup.addElement(unionGroup);
			for (QueryAtom atom : query) {
				group = new ElementGroup();
				atom.accept(this);
				unionGroup.addElement(group);
			}
			group = oldGroup;
		}

		/**
		 * The argument is visited into a fresh group, which is wrapped in FILTER NOT EXISTS inside
		 * the outer group. Restoring group at the end keeps later atoms out of the filter.
		 */
		@Override
		public void visit(QueryNot query) {
			ElementGroup oldGroup = group;
			group = new ElementGroup();
			query.getArg().accept(this);
			oldGroup.addElement(new ElementFilter(new E_NotExists(group)));
			group = oldGroup;
		}
		
		/**
		 * Only a two-member set becomes an owl:sameAs triple, and larger sets are rejected through
		 * defaultVisit. The set's iteration order decides which individual is the subject.
		 */
		@Override
		public void visit(SameIndividual axiom) {
			Set<Individual> terms = axiom.getArgs();
			if (terms.size() > 2) {
				defaultVisit(axiom);
				return;
			}
			Iterator<Individual> i = terms.iterator();
			Node s = node(i.next());
			Node p = OWL.sameAs.asNode();
			Node o = node(i.next());
			addTriple(s, p, o);
		}
		
		/**
		 * A type assertion becomes the triple individual rdf:type class.
		 */
		@Override
		public void visit(TypeAssertion axiom) {
			Node s = node(axiom.getIndividual());
			Node p = RDF.type.asNode();
			Node o = node(axiom.getType());
			addTriple(s, p, o);
		}
	}

	/**
	 * Convert a query into a SPARQL query.
	 * 
	 * @param query
	 *            the query.
	 * @return a SPARQL query.
	 */
	public static Query convert(final com.clarkparsia.pellet.api.query.Query<?> query) {
		// The body is visited before the query is built, so the group is complete by the time it
		// becomes the pattern.
		Converter sparqlConverter = new Converter();
		query.getBody().accept(sparqlConverter);

		Query q = QueryFactory.make();

		// Query type, distinctness and projection are set only for a SelectQuery. Select-all maps
		// to SELECT *.
		if (query instanceof SelectQuery) {
			q.setQuerySelectType();
			q.setDistinct(((SelectQuery)query).isDistinct());
			if (((SelectQuery)query).isSelectAll()) {
				q.setQueryResultStar(true);
			}
			else {
				for (Variable selectedVar : ((SelectQuery)query).getSelectVariables()) {
					q.addResultVar(sparqlConverter.node(selectedVar));
				}
			}
		}

		q.setQueryPattern(sparqlConverter.group);
		return q;

	}

	/**
	 * Convert a query and selected variables into a SPARQL query.
	 * 
	 * @param query
	 *            the query.
	 * @param selectedVars
	 *            the variables to be selected.
	 * @param isDistinct
	 *            whether the results should be distinct.
	 * @return a SPARQL query.
	 */
	public static Query convert(final QueryAtom query, final Set<Variable> selectedVars, boolean isDistinct) {
		Converter sparqlConverter = new Converter();
		query.accept(sparqlConverter);

		Query q = QueryFactory.make();
		q.setQuerySelectType();
		q.setDistinct(isDistinct);

		q.setQueryPattern(sparqlConverter.group);

		// An empty variable set means SELECT *. Otherwise each variable is projected in the set's
		// iteration order.
		if (selectedVars.isEmpty()) {
			q.setQueryResultStar(true);
		}
		else {
			for (Variable selectedVar : selectedVars) {
				q.addResultVar(sparqlConverter.node(selectedVar));
			}
		}

		return q;
	}
}
