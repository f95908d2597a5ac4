/*
 * Checks how built queries render as SPARQL text. Each test assembles a query through the fluent
 * QueryFactory builder, casts the built result, and compares its toString output character for
 * character. The cases cover projection, ORDER BY, FROM clauses, GRAPH blocks, OFFSET and LIMIT,
 * filters, BIND, NOT EXISTS and UNION. The expected strings fix the layout: three spaces of
 * indentation per nesting level, one triple pattern per line ending in " .", and filter conjuncts
 * broken onto aligned lines. Two tests go further: one round-trips escaped literals through two
 * parsers and a Jena model, and one runs a parsed DESCRIBE against the knowledge base.
 */
package com.clarkparsia.pellet.query;

import com.clarkparsia.pellet.api.query.AskQuery;
import com.clarkparsia.pellet.api.query.DescribeQuery;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.query.QueryEngineFactory;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationEntityVariable;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.jena.JenaModelOutput;
import com.clarkparsia.pellet.jena.ModelQueryEngine;
import com.clarkparsia.pellet.rdf.RDFAxiomWriters;
import com.clarkparsia.pellet.sesame.SesameQueryParser;
import com.google.common.collect.ImmutableList;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.selrobex.common.util.PrefixMapping;

import org.junit.Assert;
import org.junit.Test;

/**
 * Uses the shared variables, properties, classes, individuals and knowledge base set up by
 * AbstractQueryTest.
 */
public class TestQuerySerializer extends AbstractQueryTest {

	@Test
	public void selectQuery() {
		// Patterns print in where-clause order. Because no prefixes are supplied, the type
		// shorthand y.type(C) is written out with the full rdf:type IRI.
		final SelectQuery query = (SelectQuery) QueryFactory.select(x, dx, y).where(x.fact(p, y),
		                                                              x.fact(dp, dx),
		                                                              y.type(C)).orderBy(dx).build();
		System.out.println(query);

		Assert.assertEquals(
			"SELECT ?x ?dx ?y\nWHERE {\n   ?x <urn:test:p> ?y .\n   ?x <urn:test:dp> ?dx .\n   ?y "
					+ "<http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:C> .\n}\nORDER BY ?dx\n",
			query.toString());
	}

	@Test
	public void selectQueryPrefixes() {
		final PrefixMapping prefixes = new PrefixMapping(false);

		// With these mappings registered, IRIs under urn:test: shorten to t: and PREFIX lines head
		// the output. The expected text lists t before rdf, the reverse of registration order, so
		// this assertion depends on the order in which PrefixMapping yields its entries.
		prefixes.setMapping("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		prefixes.setMapping("t", "urn:test:");

		final SelectQuery query = (SelectQuery) QueryFactory.select(x, dx, y).where(x.fact(p, y),
		                                                              x.fact(dp, dx),
		                                                              y.type(C)).orderBy(dx).build();
		System.out.println(query);

		Assert.assertEquals(
			"PREFIX t: <urn:test:>\nPREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n\n"
					+ "SELECT ?x ?dx ?y\nWHERE {\n   ?x t:p ?y .\n   ?x t:dp ?dx .\n   ?y rdf:type t:C .\n}\nORDER BY ?dx\n",
			query.toString(prefixes));
	}

	@Test
	public void selectFrom() {
		final SelectQuery query = (SelectQuery) QueryFactory.select(x, dx, y).where(x.fact(p, y),
		                                                              x.fact(dp, dx),
		                                                              y.type(C)).build();
		// Graph URIs are added to the query after build, so it stays mutable. FROM lines appear in
		// the order added and sit between the SELECT line and WHERE.
		query.addGraphURI("http:example.org/g1");
		query.addGraphURI("http:example.org/g2");
		query.addNamedGraphURI("http:example.org/ng1");
		query.addNamedGraphURI("http:example.org/ng2");
		System.out.println(query);

		Assert.assertEquals(
			"SELECT ?x ?dx ?y\nFROM <http:example.org/g1>\nFROM <http:example.org/g2>\nFROM NAMED <http:example.org/ng1>\nFROM NAMED <http:example.org/ng2>\n"
					+ "WHERE {\n   ?x <urn:test:p> ?y .\n   ?x <urn:test:dp> ?dx .\n   ?y <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:C> .\n}\n",
			query.toString());
	}

	@Test
	public void namedGraphWithVar() {
		// An annotation-entity variable names the first graph and prints as GRAPH ?g. The second
		// block passes a plain string, which prints as an IRI in angle brackets. Each GRAPH body
		// nests one level deeper, at six spaces.
		final AnnotationEntityVariable g = TermFactory.annotationEntityVariable("g");

		final SelectQuery query = (SelectQuery) QueryFactory.select(x, g).where(
			TermFactory.queryNamedGraph(g, x.type(A)),
			TermFactory.queryNamedGraph("http://example.org/", x.type(B))).build();
		System.out.println(query);

		Assert.assertEquals(
			"SELECT ?x ?g\nWHERE {\n   GRAPH ?g {\n      ?x <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:A> .\n   }\n   GRAPH <http://example.org/> {\n      ?x <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:B> .\n   }\n}\n",
			query.toString());
	}

	@Test
	public void limitAndOffset() {
		// selectAll prints as SELECT *. The OFFSET line and then the LIMIT line follow the closing
		// brace of WHERE.
		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(x.fact(p, y)).offset(5).limit(
			10).build();
		System.out.println(query);

		Assert.assertEquals("SELECT *\nWHERE {\n   ?x <urn:test:p> ?y .\n}\nOFFSET 5\nLIMIT 10\n",
		             query.toString());
	}

	@Test
	public void datatypeAtom() {
		// A datatype atom on INT does not print as a bare type test. It expands to a filter that
		// requires xsd:integer and bounds the value to the 32-bit int range, -2147483648 to
		// 2147483647. The three conjuncts are joined by && on aligned lines.
		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(
			x.fact(dp, dy),
			TermFactory.datatypeAtom(Datatypes.INT, dy)).build();
		System.out.println(query);

		Assert.assertEquals(
			"SELECT *\nWHERE {\n   ?x <urn:test:dp> ?dy .\n   FILTER ((datatype(?dy) = <http://www.w3.org/2001/XMLSchema#integer>\n            && ?dy >= -2147483648\n            && ?dy <= 2147483647))\n}\n",
			query.toString());
	}

	@Test
	public void filterSimple() {
		// 100f becomes a typed literal printed as "100.0"^^xsd:float in full IRI form. Integer
		// literals elsewhere in this class print bare, such as 1, 2 or 20.
		final FunctionArg[] args = { y, TermFactory.literal(100f) };

		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(
			x.fact(dp, dy),
			TermFactory.functionFilter(TermFactory.functionEval(Functions.LESS_THAN, args))).build();
		System.out.println(query);

		Assert.assertEquals(
			"SELECT *\nWHERE {\n   ?x <urn:test:dp> ?dy .\n   FILTER (?y < \"100.0\"^^<http://www.w3.org/2001/XMLSchema#float>)\n}\n",
			query.toString());

		// A sum inside a product keeps its parentheses, a product inside a comparison needs none.
		final SelectQuery nested = (SelectQuery) QueryFactory.selectAll().where(
			x.fact(dp, dy),
			TermFactory.functionFilter(Functions.LESS_THAN.eval(
				Functions.MULTIPLY.eval(Functions.ADD.eval(dy, TermFactory.literal(1)), TermFactory.literal(2)), y))).build();
		Assert.assertEquals("SELECT *\nWHERE {\n   ?x <urn:test:dp> ?dy .\n   FILTER ((?dy + 1) * 2 < ?y)\n}\n", nested.toString());
	}

	@Test
	public void filterComplex() {
		// An OR over two ANDs. Each binary group is wrapped in parentheses, and each continuation
		// line is indented to sit under the operand it follows, so deeper groups are pushed
		// further right.
		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(
			x.fact(dp, dy),
			TermFactory.functionFilter(Functions.OR.eval(
				Functions.AND.eval(
					Functions.LESS_THAN.eval(y, TermFactory.literal(20)),
					Functions.GREATER_THAN.eval(y, TermFactory.literal(10))),
				Functions.AND.eval(
					Functions.LESS_THAN_OR_EQUAL.eval(y, TermFactory.literal(40)),
					Functions.GREATER_THAN_OR_EQUAL.eval(y, TermFactory.literal(30)))))).build();
		System.out.println(query);

		Assert.assertEquals(
			"SELECT *\nWHERE {\n   ?x <urn:test:dp> ?dy .\n   FILTER (((?y < 20\n             && ?y > 10)\n            || (?y <= 40\n                && ?y >= 30)))\n}\n",
			query.toString());
	}

	@Test
	public void filterNot() {
		// queryNot prints as FILTER NOT EXISTS with its pattern in a nested braced block, not as a
		// negated expression.
		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(x.type(C),
		                                                         TermFactory.queryNot(x
		                                                                              .fact(p, y)))
				.build();
		Assert.assertEquals(
			"SELECT *\nWHERE {\n   ?x <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:C> .\n   FILTER NOT EXISTS {\n      ?x <urn:test:p> ?y .\n   }\n}\n",
			query.toString());
	}

	@Test
	public void askQuery() {
		// ask takes the patterns directly and returns an AskQuery, with no build step or cast. It
		// prints ASK followed by the same WHERE block a select would produce.
		final AskQuery query = QueryFactory.ask(x.fact(p, y), x.fact(dp, dx), y.type(C));
		Assert.assertEquals(
			"ASK\nWHERE {\n   ?x <urn:test:p> ?y .\n   ?x <urn:test:dp> ?dx .\n   ?y " +
			"<http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:C> .\n}\n",
			query.toString());
	}

	@Test
	public void unionQuery() {
		// queryOr puts each alternative in its own braced group and joins the groups with UNION.
		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(
			TermFactory.queryOr(x.fact(p, y), y.type(C))).build();

		Assert.assertEquals(
			"SELECT *\nWHERE {\n   {\n      ?x <urn:test:p> ?y .\n   }\n   UNION\n   {\n      ?y <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <urn:test:C> .\n   }\n}\n",
			query.toString());
	}

	@Test
	public void filterNestedMathOpTest() {
		final String afn = "http://jena.hpl.hp.com/ARQ/function#";
		// Custom functions print as their full IRI in angle brackets, followed by their argument
		// list, even when it is empty, as in pi(). Built-ins such as isURI and lang print by name.
		final Function sqrt = TermFactory.function(afn + "sqrt", 2);
		final Function pi = TermFactory.function(afn + "pi", 1);
		final Function isOdd = TermFactory.function("urn:func:isOdd", 1);

		final IndividualVariable circle = TermFactory.individualVariable("circle");
		final LiteralVariable circumference = TermFactory.literalVariable("circumference");
		final LiteralVariable area = TermFactory.literalVariable("area");
		final NamedDataProperty hasCircumference = TermFactory
				.namedDataProperty("urn:test:hasCircumference");
		final NamedDataProperty hasArea = TermFactory.namedDataProperty("urn:test:hasArea");

		final LiteralVariable[] x = new LiteralVariable[4];

		for (int i = 0; i < x.length; i++) {
			x[i] = TermFactory.literalVariable("x" + i);
		}

		kb.add(hasCircumference.declaration());
		kb.add(hasArea.declaration());

		// MULTIPLY with three operands prints as a flat chain, 2 * pi() * sqrt(...). functionBind
		// prints as BIND (expr AS ?circumference). The four-operand AND breaks after each
		// conjunct, and EQUAL and GREATER_THAN inside it need no extra parentheses.
		final SelectQuery query = (SelectQuery) QueryFactory.selectAll().where(
			circle.fact(hasArea, area),
			TermFactory.functionBind(
				TermFactory.functionEval(
					Functions.MULTIPLY,
					TermFactory.literal(2),
					TermFactory.functionEval(pi),
					TermFactory.functionEval(
						sqrt,
						TermFactory.functionEval(Functions.DIVIDE,
						                         area,
						                         TermFactory.functionEval(pi)))),
				circumference),
			TermFactory.functionFilter(TermFactory.functionEval(
				Functions.AND,
				TermFactory.functionEval(Functions.IS_URI, circle),
				TermFactory.functionEval(isOdd, area),
				TermFactory.functionEval(Functions.EQUAL,
				                         TermFactory.functionEval(Functions.LANG, area),
				                         TermFactory.literal("en")),
				TermFactory.functionEval(
					Functions.GREATER_THAN,
					area,
					TermFactory.functionEval(Functions.MULTIPLY,
					                         TermFactory.literal(2),
					                         TermFactory.functionEval(pi))))))
				.build();

		Assert.assertEquals(
			"" + "SELECT *\n" + "WHERE {\n"
					+ "   ?circle <urn:test:hasArea> ?area .\n"
					+ "   BIND (2 * <http://jena.hpl.hp.com/ARQ/function#pi>() * <http://jena.hpl.hp.com/ARQ/function#sqrt>(?area / <http://jena.hpl.hp.com/ARQ/function#pi>()) AS ?circumference)\n"
					+ "   FILTER ((isURI(?circle)\n" + "            && <urn:func:isOdd>(?area)\n"
					+ "            && lang(?area) = \"en\"\n"
					+ "            && ?area > 2 * <http://jena.hpl.hp.com/ARQ/function#pi>()))\n"
					+ "}\n", query.toString());
	}

	@Test
	public void escapedLiterals() {
		// The literal holds double quotes, a backslash and a newline. Each must be escaped in the
		// SPARQL text for the parsers to read back an equal literal.
		final Literal quoted = TermFactory.literal("say \"hi\" \\ back\nnext line");
		final SelectQuery query = (SelectQuery) QueryFactory.select(x).where(x.fact(dp, quoted),
		                                                         x.fact(dq, TermFactory.literal("it's \"typed\"", DT))).build();

		// The toString(true) form is fed to both parsers, and each must rebuild a query equal to
		// the original. Escaping on output and unescaping on input therefore have to agree.
		Assert.assertEquals(query, QueryFactory.createParser().parse(query.toString(true)));
		Assert.assertEquals(query, new SesameQueryParser().parse(query.toString(true)));

		// Stores the two facts for a with the same tricky literals, plus one fact for b with a
		// different value. Running the query on this model must return only a, which shows that
		// the escaped literals match the stored values exactly.
		final Model model = ModelFactory.createDefaultModel();
		RDFAxiomWriters.create().write(ImmutableList.of(a.fact(dp, quoted), a.fact(dq, TermFactory.literal("it's \"typed\"", DT)),
			b.fact(dp, TermFactory.literal("say"))), new JenaModelOutput(model.getGraph()));
		assertContentEquals(new ModelQueryEngine(model).execute(query).project(x), a);
	}

	@Test
	public void describeNamedResource() {
		// c gets two axioms and a gets one, so the DESCRIBE result can be checked for both
		// inclusion and exclusion.
		addAxioms(c.type(C), c.fact(p, d), a.fact(p, b));

		final Query<?> query = QueryFactory.createParser().parse("DESCRIBE <urn:test:c>");
		// Describing c must return exactly the two axioms about c. The assertion on a separate
		// individual shows that it is left out.
		assertContentEquals(ImmutableList.copyOf(QueryEngineFactory.createQueryEngine(kb).execute((DescribeQuery) query)), c.type(C), c.fact(p, d));
	}
}
