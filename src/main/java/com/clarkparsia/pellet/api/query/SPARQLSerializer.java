package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.FunctionAtomRewriter;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNamedGraph;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOptional;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.api.term.visitor.RecursiveTermVisitorVoid;
import com.clarkparsia.pellet.rdf.RDFAxiomWriter;
import com.clarkparsia.pellet.rdf.RDFAxiomWriters;
import com.clarkparsia.pellet.rdf.TurtleOutputFactory;
import com.clarkparsia.pellet.rdf.TurtleRDFOutput;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.Option;
import com.selrobex.common.base.Options;
import com.selrobex.common.io.block.BlockSpec;
import com.selrobex.common.io.block.BlockWriter;
import com.selrobex.common.io.block.Bracket;
import com.selrobex.common.io.block.TextBlockWriter;
import com.selrobex.common.util.PrefixMapping;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Writes query and rule objects as SPARQL text. An instance keeps the writer, negation counter and
 * reference counter as fields, so it is not safe to run two serializations on one instance at the
 * same time.
 */
public class SPARQLSerializer {

	public static final Logger logger = Logger.getLogger( SPARQLSerializer.class.getName() );

	/**
	 * Indicates to use negations in the minimum number of places possible, where false will produce an OPTIONAL/!BOUND() for every negated atom, resulting in a correct query, but potentially more inefficient (it could have more optionals than necessary)
	 */
	public static final Option<Boolean> COMPACT_NEGATION = Option.create(SPARQLSerializer.class.getName() + ".COMPACT_NEGATION", Boolean.TRUE);

	public static final Option<com.google.common.base.Function<String, String>> NEGATION_VAR_SERIALIZER = Option.create(SPARQLSerializer.class.getName() + ".NEGATION_VAR_SERIALIZER");

	public static final Option<Boolean> SPARQL11 = Option.create(SPARQLSerializer.class.getName() + ".SPARQL11", Boolean.FALSE);

	private static final FunctionAtomRewriter REWRITER = new FunctionAtomRewriter();

	/**
	 * Used to keep track of how many times a variable is used within different parts of the query
	 */
	private static class ReferenceCounter extends RecursiveTermVisitorVoid
	{
		/**
		 * The query we're counting
		 */
		QueryAtom body;

		/**
		 * the current query variable being counted
		 */
		Variable var;

		/**
		 * the number of times {@link #var} has been seen, starting at 0
		 */
		int count;

		public ReferenceCounter(final QueryAtom theBody) {
			body = theBody;
		}

		/**
		 * This resets the count and walks the whole stored atom. Every term equal to the variable
		 * adds one.
		 */
		private int countReferences(final Variable theVar)
		{
			var = theVar;
			count = 0;
			body.accept(this);
			return count;
		}

		@Override
		protected void defaultVisit(final Term term)
		{
			if (term.equals(var)) {
				count++;
			}
		}
	}

	/**
	 * Symbols to use for each of the infix functions that we support
	 */
	private static final Map<Function, String> INFIX_SYMBOLS = ImmutableMap.<Function, String>builder()
			.put(Functions.EQUAL, "=")
			.put(Functions.NOT_EQUAL, "!=")
			.put(Functions.LESS_THAN, "<")
			.put(Functions.LESS_THAN_OR_EQUAL, "<=")
			.put(Functions.GREATER_THAN, ">")
			.put(Functions.GREATER_THAN_OR_EQUAL, ">=")
			.put(Functions.ADD, "+")
			.put(Functions.SUBTRACT, "-")
			.put(Functions.MULTIPLY, "*")
			.put(Functions.DIVIDE, "/")
			.put(Functions.AND, "&&")
			.put(Functions.OR, "||")
		.build();

	private static final Set<Function> SPARQL_FUNCTIONS = ImmutableSet.of(Functions.IS_URI, Functions.BOUND, Functions.LANG, Functions.DATATYPE);

	/**
	 * A type safe predicate is a predicate which only applies to certain terms, defining type safety over its applicability to certain terms
	 */
	private static abstract class TypeSafePredicate<T, E> implements Predicate<T> {

		private final boolean defaultValue;

		private final Class<E> type;

		public TypeSafePredicate(final Class<E> theType, final boolean theDefault) {
			type = theType;
			defaultValue = theDefault;
		}

		@Override
		public final boolean apply(final T input) {
			// Inputs that are not of the target type skip the typed check and give the default
			// value.
			return type.isInstance(input) ? applyTypeSafe(type.cast(input)) : defaultValue;
		}

		public abstract boolean applyTypeSafe(final E input);
	}

	/**
	 * Indicates if the specific function evaluation requires a newline for proper serialization
	 */
	private static final Predicate<FunctionArg> REQUIRES_NEWLINE = new TypeSafePredicate<FunctionArg, FunctionEval>(FunctionEval.class, false) {
		@Override
		public boolean applyTypeSafe(final FunctionEval input) {
			final Function func = input.getFunction();
			return func.equals(Functions.AND) || func.equals(Functions.OR);
		}
	};

	/**
	 * indicates if the specific function evaluation requires parenthesis
	 */
	private static final Predicate<FunctionArg> REQUIRES_PAREN = new TypeSafePredicate<FunctionArg, FunctionEval>(FunctionEval.class, false) {
		@Override
		public boolean applyTypeSafe(final FunctionEval input) {
			final Function func = input.getFunction();
			return INFIX_SYMBOLS.containsKey(func);
		}
	};

	/**
	 * A helper class to make it easier to serialize a list of components which are connected using some connective (e.g. AND)
	 */
	private class Connector {
		/**
		 * the value for the connective
		 */
		private final String connective;

		private final boolean newLineBefore;
		private final boolean newLineAfter;
		private final boolean needsSpace;

		/**
		 * Indicates if an element being visited is the first element
		 */
		private boolean first = true;

		public Connector(final String theConnective) {
			this(theConnective, false, false);
		}

		public Connector(final String theConnective, final boolean theNewLineBefore, final boolean theNewLineAfter) {
			connective = theConnective;
			// A plain space connective needs no extra padding. Any other connective such as "," or
			// "&&" gets a space on each side unless a newline is asked for.
			needsSpace = !connective.equals(" ");
			newLineBefore = theNewLineBefore;
			newLineAfter = theNewLineAfter;
		}

		/**
		 * Print the connective, if the current term is not the first
		 * @param out
		 * @return true if the connective was written, false if it was not
		 */
		public boolean print(final BlockWriter out) {
			// The first element is written without a connective, so there are n-1 connectives for
			// n elements. An instance must not be reused across lists.
			if (first) {
				first = false;
				return false;
			}
			else {
				printNewLineOrSpace(newLineBefore, needsSpace);
				out.print(connective);
				printNewLineOrSpace(newLineAfter, needsSpace);
				return true;
			}
		}

		private void printNewLineOrSpace(final boolean newLine, final boolean space) {
			if (newLine) {
				out.println();
			}
			else if (space) {
				out.printSpace();
			}
		}
	}

	/**
	 * Serializes the SELECT/DESCRIBE/CONSTRUCT/ASK portion of the query, the initial query type definition
	 */
	private QueryVisitorVoid header = new QueryVisitorVoid() {
		public void visit(final SelectQuery query) {
			out.append("SELECT ");

			if (query.isDistinct()) {
				out.append("DISTINCT ");
			}

			if (query.isSelectAll()) {
				out.append("*");
			}
			else {
				writeValues(query.getSelectVariables());
			}

			out.println();

			serializeDatasetClause(query);

			out.beginBlock(WHERE);
		}

		public void visit(final DescribeQuery query) {
			out.append("DESCRIBE ");

			if (query.isDescribeAll()) {
				out.append("*");
			}
			else {
				writeValues(query.getDescribeEntities());
			}

			out.println();

			serializeDatasetClause(query);

			// DESCRIBE may have no body, so WHERE is opened only when one exists. The footer
			// closes it under the same condition.
			if (query.getBody() != null) {
				out.beginBlock(WHERE);
			}
		}

		public void visit(final ConstructQuery query) {
			out.print("CONSTRUCT ");

			out.beginBlock(BLOCK);
			if (query.getConstructTemplate() != null) {
				writeAxioms(query.getConstructTemplate());
			}
			out.println();
			out.endBlock();

			serializeDatasetClause(query);

			out.beginBlock(WHERE);
		}

		public void visit(final AskQuery query) {
			out.println("ASK");

			serializeDatasetClause(query);

			out.beginBlock(WHERE);
		}

		private void serializeDatasetClause(final Query<?> query) {
			for (String graphURI : query.getGraphURIs()) {
				out.append("FROM <").append(graphURI).append(">");
				out.println();
			}

			for (String namedGraphURI : query.getNamedGraphURIs()) {
				out.append("FROM NAMED <").append(namedGraphURI).append(">");
				out.println();
			}
		}
	};

	/**
	 * Print the footer of the query, which will handle what's after the query body such as the OFFSET and LIMIT
	 */
	private QueryVisitorVoid footer = new QueryVisitorVoid() {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void visit(final SelectQuery query) {
			// This closes the WHERE block opened by the header. ORDER BY, OFFSET and LIMIT must
			// follow it in that order.
			out.endBlock();

			if (!query.getOrderBy().isEmpty()) {
				out.append("ORDER BY ");
				writeOrderConditions(query.getOrderBy());
				out.println();
			}
			if (query.getOffset() != null) {
				out.append("OFFSET ");
				out.print(query.getOffset());
				out.println();
			}
			if (query.getLimit() != null) {
				out.append("LIMIT ");
				out.print(query.getLimit());
				out.println();
			}
		}

		public void visit(final DescribeQuery query) {
			if (query.getBody() != null) {
				out.println();
				out.endBlock();
			}
		}

		public void visit(final ConstructQuery query) {
			out.endBlock();
		}

		public void visit(final AskQuery query) {
			out.endBlock();
		}

	};

	private BaseTermVisitorVoid atomWriter = new BaseTermVisitorVoid() {
		public void defaultVisit(final Term axiom) {
			writeAxiom(axiom);
		}

		@Override
		public void visit(final QueryAnd and) {
			for (QueryAtom atom : and) {
				atom.accept(this);
			}
		}

		@Override
		public void visit(final QueryOptional optional) {
			out.print("OPTIONAL ");

			out.beginBlock(BLOCK);

			for (QueryAtom atom : optional) {
				atom.accept(this);
			}

			out.endBlock();
		}

		@Override
		public void visit(final QueryNamedGraph query) {
			out.append("GRAPH ");

			writeEntity(query.getGraph());

			out.printSpace();

			out.beginBlock(BLOCK);
			query.getArg().accept(this);
			out.endBlock();
		}

		@Override
		public void visit(final QueryNot not) {
			final QueryAtom notAtom = not.getArg();

			// A negated test is written as a negated filter: in a NOT EXISTS group of its own the
			// filter would not see the bindings of the enclosing pattern.
			final FunctionEval test = asTest(notAtom);
			if (test != null) {
				TermFactory.functionFilter(TermFactory.functionEval(Functions.NOT, test)).accept(this);
				return;
			}

			if (isSPARQL11()) {
				out.print("FILTER NOT EXISTS ");

				out.beginBlock(BLOCK);

				notAtom.accept(this);

				out.endBlock();
			}
			else {
				Variable safeVar = null;

				if (isCompactQuery()) {
					final Set<Variable> vars = TermCollector.collect(notAtom, Variable.class);

					for (Variable var : vars) {
						// A variable is only usable for the bound() check if it appears nowhere
						// outside the negated atom. Otherwise it could already be bound by the
						// rest of the query, and the filter would reject valid solutions.
						if (isSafe(var, notAtom)) {
							// we've found a variable that we can safely use with a bound() check, use this variable name
							safeVar = var;
							break;
						}
					}
				}

				// When no variable is safe to reuse, a fresh name is made, numbered from 1 within
				// each query body, e.g. "negationVar1" and then "negationVar2".
				final String notVar = safeVar != null ? safeVar.getName() : "negationVar" + negationCount++;

				out.print("OPTIONAL ");

				out.beginBlock(BLOCK);

				notAtom.accept(this);

				// A fresh negation variable has to be bound inside the OPTIONAL, or bound() would
				// always be false. The serializer option, if set, supplies the binding text;
				// otherwise an rdf:type owl:Thing triple on it is written.
				if (safeVar == null) {
					if (negationVarSerializer != null) {
						out.append(negationVarSerializer.apply(notVar));
					}
					else {
						writeAxiom(TermFactory.individualVariable(notVar).type(Classes.THING));
					}
				}

				out.endBlock();

				// The OPTIONAL/!bound() pair emulates negation for SPARQL 1.0. Solutions where the
				// optional part matched are dropped.
				out.println("FILTER (!bound(?" + notVar + "))");
			}
		}

		public void visit(final QueryOr union) {
			Iterator<QueryAtom> atoms = union.iterator();

			while (atoms.hasNext()) {
				QueryAtom atom = atoms.next();

				out.beginBlock(BLOCK);
				atom.accept(this);
				out.endBlock();

				if (atoms.hasNext()) {
					out.println("UNION");
				}
			}
		}

		public void visit(final FunctionFilter atom) {
			out.append("FILTER (");
			writeFunctionCall(atom.getFunctionEval());
			out.println(")");
		}

		@Override
		public void visit(final FunctionBind atom) {
			out.append("BIND (");
			writeFunctionCall(atom.getFunctionEval());
			out.append(" AS ");
			out.append(atom.getVar().toString());
			out.println(")");
		}

		@Override
		public void visit(final DatatypeAtom atom) {
			// The datatype atom is rewritten into other query atoms before writing. If the
			// rewriter returns null, nothing is emitted.
			final QueryAtom result = REWRITER.rewrite(atom);
			if (result != null) {
				result.accept(this);
			}
		}

	};

	private final Options options;

	private BlockWriter out;

	private RDFAxiomWriter axiomWriter;

	private ReferenceCounter referenceCounter;

	private int negationCount;

	private com.google.common.base.Function<String, String> negationVarSerializer = null;

	private PrefixMapping prefixes;

	private TurtleOutputFactory turtle;

	public SPARQLSerializer(Options options) {
		this.options = options;
		// Without a given prefix mapping, an empty one is used, so no PREFIX lines are written.
		prefixes = options.contains(OntologyWriterOptions.PREFIX_MAPPING) ? options.get(OntologyWriterOptions.PREFIX_MAPPING) : new PrefixMapping(false);
		turtle = new TurtleOutputFactory(prefixes);
		// The axiom writer runs in query mode so that variables can appear in triple patterns.
		axiomWriter = RDFAxiomWriters.create(Options.of(OntologyWriterOptions.QUERY_MODE, true));
	}

	/**
	 * Return the value for the {@link SPARQLSerializer#COMPACT_NEGATION} option
	 * @return {@literal true} to use the most compact negation possible not using FILTER NOT EXISTS
	 */
	private boolean isCompactQuery() {
		return options.is(COMPACT_NEGATION);
	}

	/**
	 * Return the value for the {@link SPARQLSerializer#SPARQL11} option
	 * @return {@literal true} if SPARQL 1.1 features (such as NOT EXISTS) should be serialized
	 */
	private boolean isSPARQL11() {
		return options.is(SPARQL11);
	}

	public String serialize(final Query<?> query) {
		StringWriter sb = new StringWriter();

		serialize(query, sb);

		return sb.toString();
	}

	public void serialize(final Query<?> query, final Writer writer) {
		out = new TextBlockWriter(writer);
		// This is read again on each call, so option changes take effect on the next
		// serialization.
		negationVarSerializer = options.get(NEGATION_VAR_SERIALIZER);

		writePrefixes();

		// The header opens the block that the footer closes, so the header, body and footer must
		// run in this order.
		query.accept(header);

		QueryAtom body = query.getBody();

		writeQueryBody(body);

		query.accept(footer);
	}

	/**
	 * Write the prefixes
	 */
	private void writePrefixes() {
		for (String prefix : prefixes.getPrefixes()) {
			out.print("PREFIX ");
			out.print(prefix);
			out.print(": <");
			out.print(prefixes.getNamespace(prefix));
			out.println(">");
		}
		if (!prefixes.getPrefixes().isEmpty()) {
			out.println();
		}
	}

	public String serialize(final Rule rule) {
		StringWriter sb = new StringWriter();

		serialize(rule, sb);

		return sb.toString();
	}

	public void serialize(final Rule rule, final Writer writer) {
		out = new TextBlockWriter(writer);
		negationVarSerializer = options.get(NEGATION_VAR_SERIALIZER);

		out.print("IF ");
		out.beginBlock(BLOCK);

		// The rule's body and head are each wrapped in a conjunction and written inside their own
		// braces, after IF and THEN respectively.
		writeQueryBody(TermFactory.queryAnd(rule.getBody()));

		out.endBlock();

		out.print("THEN ");

		out.beginBlock(BLOCK);

		writeQueryBody(TermFactory.queryAnd(rule.getHead()));

		out.endBlock();

	}

	private void writeQueryBody(final QueryAtom body) {
		if (body != null) {
			// Negation variable numbering and reference counts are both reset for every body.
			// Names are therefore unique only within one body.
			negationCount = 1;
			referenceCounter = new ReferenceCounter(body);

			body.accept(atomWriter);
		}
	}

	private void writeAxiom(final Term axiom) {
		writeAxioms(Collections.singleton(axiom));
	}

	private void writeAxioms(final Iterable<? extends Term> axioms) {
		axiomWriter.write(axioms, new TurtleRDFOutput(out, turtle));
	}

	/**
	 * Determine if the variable is safe to use to check for negation as a bound() check
	 */
	private boolean isSafe(final Variable var, final QueryAtom atom) {
		final int allReferences = referenceCounter.countReferences(var);

		final int atomReferences = new ReferenceCounter(atom).countReferences(var);

		return atomReferences == allReferences;
	}

	private void writeFunctionCall(final FunctionEval atom) {
		if (atom.getFunction().equals(Functions.NOT)) {
			writeNegatedFunction(atom);
		}
		else if (INFIX_SYMBOLS.containsKey(atom.getFunction())) {
			writeInfixFunction(INFIX_SYMBOLS.get(atom.getFunction()), atom);
		}
		else {
			writeNaryFunction(atom);
		}
	}

	/**
	 * The test an atom makes when it is a filter, a datatype atom that constrains its literal, or
	 * a conjunction of them; null otherwise.
	 */
	private static FunctionEval asTest(final QueryAtom atom) {
		if (atom instanceof FunctionFilter) {
			return ((FunctionFilter) atom).getFunctionEval();
		}
		if (atom instanceof DatatypeAtom) {
			final QueryAtom filter = REWRITER.rewrite((DatatypeAtom) atom);
			return filter == null ? null : ((FunctionFilter) filter).getFunctionEval();
		}
		if (atom instanceof QueryAnd && !((QueryAnd) atom).isEmpty()) {
			final List<FunctionEval> tests = Lists.newArrayList();
			for (final QueryAtom arg : (QueryAnd) atom) {
				final FunctionEval test = asTest(arg);
				if (test == null) {
					return null;
				}
				tests.add(test);
			}
			return tests.size() == 1 ? tests.get(0) : Functions.AND.eval(tests);
		}
		return null;
	}

	private void writeDatatypeFunction(final DatatypeAtom atom) {
		Datatype datatype = atom.getDatatype();

		// For the plain literal datatype, "true" is written and then the datatype comparison
		// follows with no separator between them.
		if (datatype.equals(Datatypes.LITERAL)) {
			out.append("true");
		}

		out.append("datatype(");
		writeFunctionArg(atom.getLiteral());
		out.append(") = ");

		writeEntity(datatype);
	}

	/**
	 * Write a !() function evaluation which negates some subfunction
	 */
	private void writeNegatedFunction(final FunctionEval atom) {
		out.append("!(");
		writeFunctionArg(atom.get(0));
		out.append(")");
	}

	/**
	 * Write the specified function using an infix syntax, {@code arg1 op arg2}
	 */
	private void writeInfixFunction(final String connective, final FunctionEval call) {
		boolean withNewLine = REQUIRES_NEWLINE.apply(call);
		Iterator<FunctionArg> args = call.iterator();

		if (args.hasNext()) {
			// Only AND and OR are wrapped in their own parentheses and broken across lines. The
			// other infix functions rely on the caller's parentheses.
			boolean hasMore = withNewLine;

			// if have/need paren, write initial paren
			if (hasMore) {
				out.append("(");
			}

			out.beginBlock();

			Connector connector = new Connector(connective, withNewLine, false);

			while (args.hasNext()) {
				connector.print(out);

				FunctionArg atom = args.next();
				// An argument that binds no tighter than this function, e.g. a sum in a product,
				// is put in parentheses; && and || write their own.
				boolean argParen = REQUIRES_PAREN.apply(atom) && !REQUIRES_NEWLINE.apply(atom)
						&& precedence(((FunctionEval) atom).getFunction()) <= precedence(call.getFunction());
				if (argParen) {
					out.append("(");
				}
				writeFunctionArg(atom);
				if (argParen) {
					out.append(")");
				}
			}

			out.endBlock();

			if (hasMore) {
				out.print(")");
			}
		}
	}

	/**
	 * How tightly an infix function binds: products before sums, sums before comparisons, and
	 * comparisons before && and ||.
	 */
	private static int precedence(final Function func) {
		if (func.equals(Functions.MULTIPLY) || func.equals(Functions.DIVIDE)) {
			return 3;
		}
		if (func.equals(Functions.ADD) || func.equals(Functions.SUBTRACT)) {
			return 2;
		}
		return func.equals(Functions.AND) || func.equals(Functions.OR) ? 0 : 1;
	}

	/**
	 * Write a n-ary function call, {@code function(arg1...argn)}
	 */
	private void writeNaryFunction(final FunctionEval atom) {
		Function f = atom.getFunction();

		if (SPARQL_FUNCTIONS.contains(f)) {
			// Built-in SPARQL functions are written by the fragment of their URI, e.g. "...#bound"
			// gives "bound". Other functions are written as a full IRI call.
			out.append(URI.create(f.getName()).getFragment());
		}
		else {
			out.append("<").append(f.getName()).append(">");
		}
		out.append("(");
		Connector connector = new Connector(",");

		for (FunctionArg arg : atom) {
			connector.print(out);
			writeFunctionArg(arg);
		}

		out.append(")");
	}

	/**
	 * Write the specific function arg
	 */
	private void writeFunctionArg(final FunctionArg arg) {
		if (arg instanceof FunctionEval) {
			writeFunctionCall((FunctionEval) arg);
		}
		else if (arg instanceof Entity) {
			writeEntity((Entity) arg);
		}
		else {
			// Only function calls and entities can be written. Any other argument kind throws an
			// exception.
			throw new UnsupportedOperationException("Cannot serialize: " + arg);
		}
	}

	private void writeEntity(final Entity entity) {
		if (entity.isVariable()) {
			out.append( turtle.createVariable(((NamedTerm) entity).getName()) );
		}
		else if (entity.isNamed()) {
			out.append( turtle.createResource(((NamedTerm) entity).getName()) );
		}
		else if (entity instanceof TypedLiteral) {
			TypedLiteral literal = (TypedLiteral) entity;

			out.append(turtle.createTypedLiteral(literal.getLexicalValue(), literal.getDatatype().getName()));
		}
		else {
			out.append(entity.toString());
		}
	}

	private void writeValues(final Iterable<? extends Entity> values) {
		Connector connector = new Connector(" ");

		for (Entity entity : values) {
			connector.print(out);

			writeEntity(entity);
		}
	}

	private void writeOrderConditions(final Iterable<OrderCondition> values) {
		Connector connector = new Connector(" ");

		for (OrderCondition cond : values) {
			connector.print(out);

			// Descending conditions are wrapped in DESC(...). Ascending ones are written as the
			// bare variable.
			if (!cond.isAscending()) {
				out.print("DESC(");
			}

			writeEntity(cond.getVariable());

			if (!cond.isAscending()) {
				out.print(")");
			}
		}
	}

	private static final BlockSpec BLOCK = BlockSpec.INDENTED.copy()
				.newLineAfterBegin(true)
				.newLineAfterEnd(true)
				.marker(Bracket.CURLY);

	/**
	 * This has the same indented curly block layout, with the title WHERE.
	 */
	private static final BlockSpec WHERE = BLOCK.copy()
					.title("WHERE");
}
