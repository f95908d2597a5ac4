/*
 * Turns SPARQL text or a Sesame parsed query into a Pellet query. A visitor walks the Sesame
 * algebra tree once. It collects triple patterns, filter and bind atoms built on an argument
 * stack, the projected names, DISTINCT, ORDER BY, LIMIT/OFFSET and the CONSTRUCT projections. The
 * triple patterns are read as axioms through an RDF axiom reader and joined with the filter atoms
 * into one body. The parsed query's type then picks ASK, SELECT or CONSTRUCT on a query builder. A
 * rejected algebra node or any checked exception surfaces as UnsupportedOperationException.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.AbstractQueryParser;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.query.QueryBuilder;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.rdf.RDFAxiomReader;
import com.clarkparsia.pellet.rdf.RDFAxiomReaders;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.Options;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.openrdf.model.Literal;
import org.openrdf.model.IRI;
import org.openrdf.model.Value;
import org.openrdf.model.vocabulary.XMLSchema;
import org.openrdf.query.algebra.And;
import org.openrdf.query.algebra.ArbitraryLengthPath;
import org.openrdf.query.algebra.Compare;
import org.openrdf.query.algebra.Distinct;
import org.openrdf.query.algebra.ExtensionElem;
import org.openrdf.query.algebra.Filter;
import org.openrdf.query.algebra.FunctionCall;
import org.openrdf.query.algebra.IsURI;
import org.openrdf.query.algebra.Lang;
import org.openrdf.query.algebra.LeftJoin;
import org.openrdf.query.algebra.MathExpr;
import org.openrdf.query.algebra.Not;
import org.openrdf.query.algebra.Or;
import org.openrdf.query.algebra.Order;
import org.openrdf.query.algebra.OrderElem;
import org.openrdf.query.algebra.Projection;
import org.openrdf.query.algebra.ProjectionElem;
import org.openrdf.query.algebra.ProjectionElemList;
import org.openrdf.query.algebra.Slice;
import org.openrdf.query.algebra.StatementPattern;
import org.openrdf.query.algebra.ValueConstant;
import org.openrdf.query.algebra.ValueExpr;
import org.openrdf.query.algebra.Var;
import org.openrdf.query.algebra.ZeroLengthPath;
import org.openrdf.query.algebra.helpers.QueryModelVisitorBase;
import org.openrdf.query.parser.ParsedBooleanQuery;
import org.openrdf.query.parser.ParsedGraphQuery;
import org.openrdf.query.parser.ParsedQuery;
import org.openrdf.query.parser.ParsedTupleQuery;
import org.openrdf.query.parser.sparql.SPARQLParser;

public class SesameQueryParser extends AbstractQueryParser {
	public static Logger log = Logger.getLogger(SesameQueryParser.class.getName());

	/**
	 * Supplies the BGP input through which the axiom reader reads the visitor's statements, both
	 * for the body and for the CONSTRUCT template.
	 */
	private final SesameBGPFactory factory;

	public SesameQueryParser() {
		this(SesameBGPFactory.INSTANCE);
	}

	public SesameQueryParser(final SesameBGPFactory factory) {
		this.factory = factory;
	}

	/**
	 * Recovers the kind a variable name has in the query body by probing the set in a fixed order:
	 * individual, literal, class, object property, data property. The first kind present wins, and
	 * a name found in none falls back to an individual variable. For example, a name used only
	 * inside a FILTER is a literal variable in the body and comes back as one.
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

	@Override
	public Query<?> parse(final String sparql, final KnowledgeBase kb) {
		ParsedQuery sesameQuery = null;
		try {
			// The fixed base IRI resolves any relative IRIs in the query text.
			sesameQuery = new SPARQLParser().parseQuery(sparql, "urn:base:");
			return parse(sesameQuery, kb);
		}
		catch (Exception e) {
			// Runtime exceptions and errors are rethrown unchanged; checked ones, such as a
			// malformed query, are wrapped on the next line.
			Throwables.propagateIfPossible(e);
			throw new UnsupportedOperationException(e);
		}
	}

	public Query<?> parse(final ParsedQuery sesameQuery,
						  final KnowledgeBase kb) {

		// A fresh reader with default options per call; the same reader reads both the body
		// triples and the CONSTRUCT template.
		RDFAxiomReader bgpReader = RDFAxiomReaders.create(Options.create(), kb);

		TupleExprVisitor visitor = new TupleExprVisitor();
		try {
			// Visiting fills the visitor's fields; nothing below runs if the tree contains a node
			// the visitor rejects.
			sesameQuery.getTupleExpr().visit(visitor);
		}
		catch (Exception e) {
			Throwables.propagateIfPossible(e);
			throw new UnsupportedOperationException(e);
		}

		// Triple atoms come first, then filter and bind atoms in the order the visitor produced
		// them.
		List<QueryAtom> atoms = parseTriples(bgpReader, visitor.body);
		atoms.addAll(visitor.atoms);
		// A lone atom is used as is rather than wrapped in a one-element conjunction.
		QueryAtom body = atoms.size() == 1 ? atoms.iterator().next() : TermFactory.queryAnd(atoms);

		// Variables are collected from the finished body so getVar can recover each name's kind.
		final Set<Variable> allVars = TermCollector.collect(body, Variable.class);

		// ASK returns before any builder step, so ORDER BY, LIMIT and OFFSET are not applied to
		// it.
		if (sesameQuery instanceof ParsedBooleanQuery) {
			return QueryFactory.ask(body);
		}

		QueryBuilder<?> builder = null;
		if (sesameQuery instanceof ParsedTupleQuery) {
			// Each projected name is mapped to the variable kind it has in the body.
			final Variable[] selectVars = new Variable[visitor.vars.size()];
			int i = 0;
			for (String var : visitor.vars) {
				selectVars[i++] = getVar(var, allVars);
			}

			boolean isQueryResultStar = false; // TODO: need to capture the query "star"
			if (visitor.isDistinct) {
				builder = isQueryResultStar ? QueryFactory.selectDistinctAll() : QueryFactory.selectDistinct(selectVars);
			}
			else {
				builder = isQueryResultStar ? QueryFactory.selectAll() : QueryFactory.select(selectVars);
			}
		}
		else if (sesameQuery instanceof ParsedGraphQuery) {
			// sesame uses the WHERE clause for both the constant and the query body
			final Set<Axiom> template = RDFAxiomReaders.read(new SesameBGPInput(factory, visitor.getConstructTemplate()),
															 bgpReader);

			// The template is built from the visitor's projection lists and read as axioms by the
			// same reader as the body.
			builder = QueryFactory.construct(template);
		}
		else {
			throw new UnsupportedOperationException("Query type not supported");
		}

		// The same body serves as WHERE for both SELECT and CONSTRUCT.
		builder.where(body);

		if (visitor.order != null) {
			for (OrderElem cond : visitor.order) {
				// Each sort key must be a plain variable; the cast fails for any other expression.
				final Variable var = getVar(((Var)cond.getExpr()).getName(), allVars); // TODO, handle > 1 or bnodes instead of variables
				if (!cond.isAscending()) {
					builder.orderByDesc(var);
				}
				else {
					builder.orderBy(var);
				}
			}
		}

		if (visitor.slice != null) {
			// LIMIT and OFFSET are applied independently, and either may be absent.
			if (visitor.slice.hasLimit()) {
				builder.limit(visitor.slice.getLimit());
			}

			if (visitor.slice.hasOffset()) {
				builder.offset(visitor.slice.getOffset());
			}
		}

		return builder.build();

	}

	/**
	 * Reads the collected statements as axioms and keeps them only if every one is a query atom. A
	 * triple that reads as any other kind of axiom makes the size check fail and throws. The
	 * result is a new mutable list, so callers may append to it, as parse does.
	 */
	public List<QueryAtom> parseTriples(final RDFAxiomReader bgpReader, final Collection<SesameBGPStatement> triples) {
		Set<Axiom> axioms = RDFAxiomReaders.read(new SesameBGPInput(factory, triples), bgpReader);

		List<QueryAtom> atoms = Lists.newArrayList(Iterators.filter(axioms.iterator(), QueryAtom.class));

		if(axioms.size() != atoms.size()) {
			throw new UnsupportedOperationException();
		}

		return atoms;
	}

	/**
	 * A minimal SPARQL AST visitor which only supports select clauses, distinct, projections, slices, orders by, filters
	 *
	 */
	private static class TupleExprVisitor extends QueryModelVisitorBase<Exception> {
		/**
		 * Triple patterns in the order they were met; they become the query body.
		 */
		private List<SesameBGPStatement> body = Lists.newArrayList();

		/**
		 * Every projection element list met; each becomes one CONSTRUCT template triple.
		 */
		private List<ProjectionElemList> projections = Lists.newArrayList();

		/**
		 * Maps variable and extension names to nodes; a later entry for the same name replaces an
		 * earlier one.
		 */
		private Map<String, SesameBGPNode> nodes = Maps.newHashMap();

		private boolean isDistinct;

		/**
		 * Binding names of the Projection recorded last; stays null if no Projection is met.
		 */
		private Set<String> vars;

		private Slice slice;

		private List<OrderElem> order;

		/**
		 * Filter and bind atoms, appended in the order their nodes finish visiting.
		 */
		private Deque<QueryAtom> atoms = Queues.newArrayDeque();

		/**
		 * Stack of expression results. Each expression node leaves exactly one argument on top,
		 * and function nodes pop their operands from it.
		 */
		private Deque<FunctionArg> arguments = Queues.newArrayDeque();

		/**
		 * Builds one template triple per projection list, taking its subject, predicate and object
		 * nodes from the names recorded while visiting. A target name other than the three roles,
		 * or a role still unset after the list, throws UnsupportedOperationException.
		 */
		public List<SesameBGPStatement> getConstructTemplate() {
			List<SesameBGPStatement> template = Lists.newArrayList();
			SesameBGPNode s = null;
			SesameBGPNode p = null;
			SesameBGPNode o = null;

			for (ProjectionElemList projection : projections) {
				for (ProjectionElem proj : projection.getElements()) {
					if (proj.getTargetName().equals("subject")) {
						s = nodes.get(proj.getSourceName());
						continue;
					}
					else if (proj.getTargetName().equals("predicate")) {
						p = nodes.get(proj.getSourceName());
						continue;
					}
					else if (proj.getTargetName().equals("object")) {
						o = nodes.get(proj.getSourceName());
						continue;
					}
					throw new UnsupportedOperationException();
				}
				if (s == null || p == null || o == null) {
					throw new UnsupportedOperationException();
				}
				else {
					template.add(new SesameBGPStatement(s, p, o));
					continue;
				}
			}
			return template;
		}

		@Override
		public void meet(final Slice node) throws Exception {
			// super runs first so children are visited before this node's own data is recorded,
			// the same order the other meet methods follow.
			super.meet(node);
			this.slice = node;
		}

		@Override
		public void meet(final Order node) throws Exception {
			super.meet(node);
			this.order = node.getElements();
		}

		@Override
		public void meet(final Distinct node) throws Exception {
			super.meet(node);
			this.isDistinct = true;
		}

		@Override
		public void meet(final Projection node) throws Exception {
			super.meet(node);
			// Because children are visited first, an outer Projection overwrites the names set by
			// an inner one.
			this.vars = node.getBindingNames();
		}

		@Override
		public void meet(final ProjectionElemList node) throws Exception {
			super.meet(node);
			this.projections.add(node);
		}

		@Override
		public void meet(ExtensionElem ext) throws Exception {

			// No super call; the expression is visited explicitly only when it is not a constant.
			ValueExpr expr = ext.getExpr();

			if (expr instanceof ValueConstant) {
				// A constant is stored as a value node, so a CONSTRUCT template can refer to it by
				// this name.
				nodes.put(ext.getName(), SesameBGPNode.createValue(((ValueConstant)expr).getValue()));
			}
			else {
				// Visiting pushes exactly one argument for the expression, which is popped just
				// below.
				expr.visit(this);
				nodes.put(ext.getName(), SesameBGPNode.create(new Var(ext.getName())));
				FunctionArg arg = arguments.pop();
				// Only computed values become atoms, bound to a literal variable of this name; a
				// plain variable or constant result is dropped.
				if (arg instanceof FunctionEval) {
					atoms.add(((FunctionEval)arg).bindAs(TermFactory.literalVariable(ext.getName())));
				}
			}
		}

		@Override
		public void meet(final Filter node) throws Exception {
			super.meet(node);
			// The condition's result is the top of the stack. It must be a function evaluation,
			// which becomes a filter atom.
			atoms.add(TermFactory.functionFilter((FunctionEval)arguments.pop()));
		}

		@Override
		public void meet(final StatementPattern pattern) throws Exception {
			// No super call, so the pattern's Var children are never pushed onto the argument
			// stack.
			SesameBGPStatement stmt = new SesameBGPStatement(pattern);
			addNode(pattern.getSubjectVar(), stmt.getSubject());
			addNode(pattern.getPredicateVar(), stmt.getPredicate());
			addNode(pattern.getObjectVar(), stmt.getObject());

			body.add(stmt);
		}

		private void addNode(final Var var, final SesameBGPNode node) {
			nodes.put(var.getName(), node);
		}

		@Override
		public void meet(final LeftJoin node) throws Exception {
			throw new UnsupportedOperationException();
		}

		public void meet(final ValueConstant node) throws Exception {
			Entity entity = createEntity(node.getValue());
			this.arguments.push(entity);
		}

		public void meet(final Var node) throws Exception {
			Entity entity = null;
			// Unbound variables inside expressions are taken as literal variables.
			if (!node.hasValue()) {
				entity = TermFactory.literalVariable(node.getName());
			}
			else {
				entity = createEntity(node.getValue());
			}
			arguments.push(entity);
		}

		/**
		 * IRIs become named individuals, and literals become language-tagged, typed or plain
		 * literals. Any other value, such as a blank node, throws.
		 */
		private Entity createEntity(final Value value) throws Exception {
			if (value instanceof IRI) {
				return TermFactory.namedIndividual(value.stringValue());
			}
			else if (value instanceof Literal) {

				Literal lit = (Literal)value;
				String lexicalForm = lit.getLabel();
				String language = lit.getLanguage().orElse(null);
				// Sesame 4 types a simple literal as xsd:string.
				IRI datatypeURI = XMLSchema.STRING.equals(lit.getDatatype()) ? null : lit.getDatatype();

				// A language tag takes precedence over any datatype.
				if(language != null) {
					return TermFactory.literal(lexicalForm, language);
				}
				else if(datatypeURI != null) {
					// An unknown datatype IRI gets a named datatype of its own instead of failing.
					NamedDatatype datatype = Datatypes.get(datatypeURI.stringValue());
					if(datatype == null) {
						datatype = TermFactory.namedDatatype(datatypeURI.stringValue());
					}
					else if(datatype.equals(Datatypes.NORMALIZED_STRING)) {
						// Tabs, newlines and carriage returns become spaces, so "a\tb" turns into
						// "a b".
						lexicalForm = lexicalForm.replaceAll("\\t|\\n|\\r", " ");
					}
					else if(!datatype.equals(Datatypes.STRING)) {
						// Other known datatypes lose leading and trailing whitespace, so " 5 "
						// becomes "5".
						lexicalForm = lexicalForm.trim();
					}

					return TermFactory.literal(lexicalForm, datatype);
				}
				else {
					return TermFactory.literal(lexicalForm);
				}
			}
			else {
				throw new UnsupportedOperationException();
			}
		}

		/**
		 * Replaces the top arity arguments on the stack with one evaluation of the function.
		 * Popping more arguments than the stack holds throws.
		 */
		private void createFunctionEval(final Function function) {
			int arity = function.getArity();
			boolean mergeArgs = function.getMaxArity() == Integer.MAX_VALUE;

			List<FunctionArg> args = Lists.newArrayList();
			for (int i=0; i < arity; i++) {
				FunctionArg arg = arguments.pop();
				// When the maximum arity is Integer.MAX_VALUE, an operand that already evaluates
				// the same function is spliced in. For a binary variadic F, F(F(a,b),c) pushes a
				// and b, replaces them with F(a,b), then pushes c. Popping gives c, then b and a,
				// and the reverse below yields F(a,b,c).
				if (mergeArgs && arg instanceof FunctionEval && ((FunctionEval)arg).getFunction().equals(function)) {
					args.addAll(Lists.reverse(((FunctionEval)arg).getArgs()));
				}
				else {
					args.add(arg);
				}
			}

			// Operands come off the stack last-first, so the list is reversed back into source
			// order.
			Collections.reverse(args);
			arguments.push(function.eval(args));
		}

		public void meet(final Compare node) throws Exception {
			super.meet(node);
			// super.meet pushed both operands, and the mapped comparison consumes them.
			Function op = compareOp(node.getOperator());
			createFunctionEval(op);
		}

		private Function compareOp(final Compare.CompareOp op) {
			switch (op) {
				case EQ: return Functions.EQUAL;
				case NE: return Functions.NOT_EQUAL;
				case LT: return Functions.LESS_THAN;
				case LE: return Functions.LESS_THAN_OR_EQUAL;
				case GT: return Functions.GREATER_THAN;
				case GE: return Functions.GREATER_THAN_OR_EQUAL;
				default:
					// Only the six listed operators are mapped; any other raises an
					// AssertionError.
					throw new AssertionError();
			}
		}

		public void meet(final FunctionCall call) throws Exception {
			super.meet(call);
			// The arity is the call's argument count, so every argument the call pushed is
			// consumed.
			final int arity = call.getArgs().size();
			createFunctionEval(TermFactory.function(call.getURI(), arity));
		}

		@Override
		public void meet(final MathExpr node) throws Exception {
			super.meet(node);
			Function op = mathOp(node.getOperator());
			createFunctionEval(op);
		}

		private Function mathOp(final MathExpr.MathOp op) {
			switch (op) {
				case PLUS: return Functions.ADD;
				case MINUS: return Functions.SUBTRACT;
				case MULTIPLY: return Functions.MULTIPLY;
				case DIVIDE: return Functions.DIVIDE;
				default:
					throw new AssertionError();
			}
		}

		@Override
		public void meet(final And node) throws Exception {
			super.meet(node);
			// AND consumes its operands' results and, if variadic, flattens nested ANDs into one
			// evaluation.
			createFunctionEval(Functions.AND);
		}

		@Override
		public void meet(final Not node) throws Exception {
			super.meet(node);
			// NOT replaces as many results as its arity with one evaluation.
			createFunctionEval(Functions.NOT);

		}

		@Override
		public void meet(final Or node) throws Exception {
			super.meet(node);
			createFunctionEval(Functions.OR);
		}

		@Override
		public void meet(final IsURI node) throws Exception {
			super.meet(node);
			createFunctionEval(Functions.IS_URI);
		}

		@Override
		public void meet(final Lang node) throws Exception {
			super.meet(node);
			createFunctionEval(Functions.LANG);
		}

		@Override
		public void meet(final ZeroLengthPath node) throws Exception {
			// Property paths are rejected, as are OPTIONAL joins above.
			throw new UnsupportedOperationException();
		}

		@Override
		public void meet(final ArbitraryLengthPath node) throws Exception {
			throw new UnsupportedOperationException();
		}

	}
}
