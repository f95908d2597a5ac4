/*
 * Parses SPARQL text with Jena and rebuilds it as a Pellet query. parse creates an RDF axiom
 * reader over the knowledge base and turns the WHERE pattern into query atoms via parseElement and
 * parseBGP. It collects the variables those atoms use, chooses an ASK, SELECT, CONSTRUCT or
 * DESCRIBE builder, and copies ordering, limit and offset onto it. getVar matches projected
 * variable names back to typed Pellet variables using the collected set. parse must run before
 * parseBGP, which reads the bgpReader field that parse assigns.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.AbstractQueryParser;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.query.QueryBuilder;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.rdf.RDFAxiomReader;
import com.clarkparsia.pellet.rdf.RDFAxiomReaders;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.Options;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.SortCondition;
import com.hp.hpl.jena.sparql.core.TriplePath;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementPathBlock;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class JenaQueryParser extends AbstractQueryParser {

	public static Logger log = Logger.getLogger(JenaQueryParser.class.getName());

	/**
	 * Reassigned on each parse call from that call's knowledge base. It is also used for CONSTRUCT
	 * templates and in parseBGP.
	 */
	private RDFAxiomReader bgpReader;

	/**
	 * Recovers a variable's kind from its name alone by probing the body's variables in a fixed
	 * order: individual, literal, class, object property, data property. The first kind present
	 * wins. A name absent from every kind, such as a projected variable the pattern never uses,
	 * defaults to an individual variable. For example, with vars holding x only as a class
	 * variable, the individual and literal probes miss and the class variable is returned.
	 */
	private Variable getVar(final String name, final Set<Variable> vars) {
		IndividualVariable ind = TermFactory.individualVariable(name);
		if (vars.contains(ind)) {
			return ind;
		}

		LiteralVariable lit = TermFactory.literalVariable(name);
		if (vars.contains(lit)) {
			return lit;
		}

		ClassVariable cls = TermFactory.classVariable(name);
		if (vars.contains(cls)) {
			return cls;
		}

		ObjectPropertyVariable op = TermFactory.objectPropertyVariable(name);
		if (vars.contains(op)) {
			return op;
		}

		DataPropertyVariable dp = TermFactory.dataPropertyVariable(name);
		if (vars.contains(dp)) {
			return dp;
		}

		return ind;
	}

	/**
	 * @see com.clarkparsia.pellet.api.query.QueryParser#parse(java.lang.String,
	 *      com.clarkparsia.pellet.api.kb.KnowledgeBase)
	 */
	@Override
	public Query<?> parse(final String queryStr, final KnowledgeBase kb) {
		this.bgpReader = RDFAxiomReaders.create(Options.create(), kb);

		com.hp.hpl.jena.query.Query sparql = QueryFactory.create(queryStr);

		// A DESCRIBE of named resources alone has no pattern, and its query no body.
		QueryAtom body = sparql.getQueryPattern() == null ? null : parseElement(sparql.getQueryPattern());

		// With no body the set is empty, so every name passed to getVar falls back to an
		// individual variable.
		Set<Variable> allVars = body == null ? Collections.<Variable> emptySet() : TermCollector.collect(body, Variable.class);

		// ASK uses only the body; ordering, limit and offset are not read for it.
		if (sparql.isAskType()) {
			return com.clarkparsia.pellet.api.query.QueryFactory.ask(body);
		}
		else {
			QueryBuilder<?> builder = null;

			if (sparql.isSelectType()) {
				// Keeps the SPARQL projection order.
				Variable[] selectVars = new Variable[sparql.getResultVars().size()];
				for (int i = 0; i < sparql.getResultVars().size(); i++) {
					selectVars[i] = getVar(sparql.getResultVars().get(i), allVars);
				}

				// Chooses one of four builders from the DISTINCT flag and whether the projection
				// is *. With *, the selectVars array is not passed on.
				builder = sparql.isDistinct() ? sparql.isQueryResultStar() ? com.clarkparsia.pellet.api.query.QueryFactory.selectDistinctAll() : com.clarkparsia.pellet.api.query.QueryFactory.selectDistinct(selectVars) : sparql.isQueryResultStar() ? com.clarkparsia.pellet.api.query.QueryFactory.selectAll() : com.clarkparsia.pellet.api.query.QueryFactory.select(selectVars);
			}
			else if (sparql.isConstructType()) {
				// The template triples are read into axioms by the same reader that reads the
				// body.
				Set<Axiom> template = RDFAxiomReaders.read(new ARQInput(sparql.getConstructTemplate().getTriples()), bgpReader);
				builder = com.clarkparsia.pellet.api.query.QueryFactory.construct(template);
			}
			else if (sparql.isDescribeType()) {
				// Result variables fill the front of the array and named resources follow, so the
				// URI at index i lands in slot varCount + i. For example, DESCRIBE ?x <a> <b>
				// gives [x, a, b].
				Entity[] selectVars = new Entity[sparql.getResultVars().size() + sparql.getResultURIs().size()];
				for (int i = 0; i < sparql.getResultVars().size(); i++) {
					selectVars[i] = getVar(sparql.getResultVars().get(i), allVars);
				}
				// A named resource is the entity of the knowledge base with its IRI, an individual
				// when there is none.
				for (int i = 0; i < sparql.getResultURIs().size(); i++) {
					String iri = sparql.getResultURIs().get(i).getURI();
					NamedEntity entity = kb == null ? null : kb.getEntity(iri);
					selectVars[sparql.getResultVars().size() + i] = entity == null ? TermFactory.namedIndividual(iri) : entity;
				}

				builder = sparql.isQueryResultStar() ? com.clarkparsia.pellet.api.query.QueryFactory.describeAll() : com.clarkparsia.pellet.api.query.QueryFactory.describe(selectVars);
			}
			else {
				throw new UnsupportedOperationException("Query type not supported: " + sparql);
			}

			// The body is null here for a DESCRIBE of named resources alone.
			builder.where(body);

			// Each sort expression is taken as a variable and resolved by name, like the
			// projection. Any direction other than descending, including the default, sorts
			// ascending.
			if (sparql.getOrderBy() != null) {
				for (SortCondition cond : sparql.getOrderBy()) {
					Variable var = getVar(cond.getExpression().asVar().getName(), allVars);

					if (cond.getDirection() == com.hp.hpl.jena.query.Query.ORDER_DESCENDING) {
						builder.orderByDesc(var);
					}
					else {
						builder.orderBy(var);
					}
				}
			}

			// NOLIMIT is Jena's marker for an absent LIMIT; the offset is compared with the same
			// constant.
			if (sparql.getLimit() != com.hp.hpl.jena.query.Query.NOLIMIT) {
				builder.limit(sparql.getLimit());
			}

			if (sparql.getOffset() != com.hp.hpl.jena.query.Query.NOLIMIT) {
				builder.offset(sparql.getOffset());
			}

			return builder.build();
		}
	}

	/**
	 * Accepts only a group holding exactly one triples block or path block, and a path block may
	 * contain only plain triples. Anything else, such as filters, optionals, unions, extra blocks
	 * or real paths, is rejected as unsupported.
	 */
	public QueryAtom parseElement(final Element pattern) {
		if (! (pattern instanceof ElementGroup)) {
			throw new UnsupportedOperationException("ElementGroup was expected, but found '" + pattern.getClass() + "'.");
		}

		ElementGroup elementGroup = (ElementGroup) pattern;
		List<Element> elements = elementGroup.getElements();

		Element first = elements.get(0);

		if (elements.size() == 1 && (first instanceof ElementTriplesBlock || first instanceof ElementPathBlock)) {
			List<Triple> triples;

			if (first instanceof ElementPathBlock) {
				triples = new ArrayList<Triple>();

				for (TriplePath path : ((ElementPathBlock) first).getPattern()) {
					if (!path.isTriple()) {
						throw new UnsupportedOperationException("Path expressions are not supported yet.");
					}
					triples.add(path.asTriple());
				}
			}
			else {
				triples = ((ElementTriplesBlock) first).getPattern().getList();
			}

			return parseBGP(triples);
		}
		else {
			throw new UnsupportedOperationException("Complex query patterns are not supported yet.");
		}
	}

	/**
	 * Reads the triples into axioms with bgpReader and keeps the axioms that are query atoms. If
	 * any axiom is not an atom, the whole pattern is rejected and the leftovers are named. A
	 * single atom is returned as is; any other count is wrapped in a conjunction.
	 */
	public QueryAtom parseBGP(final List<Triple> basicPattern) {
		Set<Axiom> axioms = RDFAxiomReaders.read(new ARQInput(basicPattern), bgpReader);
		Set<QueryAtom> atoms = Sets.newHashSet(Iterators.filter(axioms.iterator(), QueryAtom.class));

		if (axioms.size() != atoms.size()) {
			throw new UnsupportedOperationException("Not a supported query atom: " + Sets.difference(axioms, atoms));
		}

		return atoms.size() == 1 ? atoms.iterator().next() : TermFactory.queryAnd(atoms);

	}

}
