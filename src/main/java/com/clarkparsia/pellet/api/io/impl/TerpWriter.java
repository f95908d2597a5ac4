/*
 * Writes a sequence of axioms as Terp text, a Turtle-like form with one "subject predicate object"
 * line per triple and class expressions written inline. write() reads the options, points the
 * shared out, prefixes, autoGeneratePrefixes and ss fields at this call's targets, optionally
 * prints PREFIX lines, and then passes each axiom to axiomWriter. axiomWriter turns each axiom
 * kind into one or more triple lines through the writelnTriple overloads. entityWriter renders
 * every subject, predicate and object, and declarationFinder picks the type used for declarations.
 * Every helper prints to out, so nothing can be written before write() has set it.
 */
package com.clarkparsia.pellet.api.io.impl;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.query.SPARQLSerializer;
import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.AxiomAnnotation;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointUnion;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.NamedAnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.clarkparsia.pellet.rdf.RDFTermEnumeration;
import com.selrobex.common.base.Options;
import com.selrobex.common.util.PrefixMapping;
import com.google.common.collect.Lists;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.openrdf.rio.turtle.TurtleUtil;

/**
 * <p>Serializes to Terp syntax. </p>
 */
public class TerpWriter extends AbstractOntologyWriter {
	/**
	 * Prefix mapping used by writeURI to shorten URIs and by writePrefixes for the header; it is
	 * read from the options in the constructor and read again at the start of each write call.
	 */
	private PrefixMapping prefixes;

	/**
	 * Passed to the prefix mapping's qname lookup. write() forces it to false whenever PREFIX
	 * lines are printed, because those lines come before any axiom and could not list a prefix
	 * made later.
	 */
	private boolean autoGeneratePrefixes;

	/**
	 * Set by write from the WRITE_PREFIXES option; when true, the PREFIX header is printed before
	 * the first axiom.
	 */
	private boolean writePrefixes;

	/**
	 * Target of every print in this class; it stays null until write() runs, so any helper called
	 * earlier would fail.
	 */
	private PrintWriter out;

	/**
	 * Serializer for Rule axioms, rebuilt in each write call with the same prefix mapping so rules
	 * shorten URIs the same way as triples do.
	 */
	private SPARQLSerializer ss;

	/**
	 * Maps each axiom kind to its triple lines, and each visit prints directly to out. OWL
	 * property and class axioms become RDF-style triples, and the query-only kinds at the end use
	 * SPARQL-specific predicates.
	 */
	TermVisitorVoid axiomWriter = new BaseTermVisitorVoid() {
		public void visit(final DisjointClasses axiom) {
			// Disjointness must hold for every pair, so each pair is written, not just pairs with
			// the first member.
			writeBinaryForEachPair(RDFTermEnumeration.OWL_disjointWith, axiom);
		}

		// Writes the named class as the subject, with its disjoint-union definition as the object.
		public void visit(final DisjointUnion term) {
			writelnTriple(term.getNamedClass(),
					RDFTermEnumeration.OWL2_disjointUnionOf,
					term.getDefinition());
		}

		public void visit(final EquivalentClasses axiom) {
			// Equivalence is transitive, so linking the first member to each of the others is
			// enough: {A, B, C} gives "A eq B" and "A eq C".
			writeBinaryForEach(RDFTermEnumeration.OWL_equivalentClass, axiom);
		}

		public void visit(final SubClassOf term) {
			writelnTriple(term.getSub(), RDFTermEnumeration.RDFS_subClassOf,
					term.getSuper());
		}

		public void visit(final DataPropertyAssertion axiom) {
			writelnTriple(axiom.getSubject(), axiom.getProperty(),
					axiom.getObject());
		}

		public void visit(final DifferentIndividuals axiom) {
			writeBinaryForEachPair(RDFTermEnumeration.OWL_differentFrom, axiom);
		}

		public void visit(final TypeAssertion axiom) {
			writelnTriple(axiom.getIndividual(), RDFTermEnumeration.RDF_type,
					axiom.getType());
		}

		// Writes the same line as a positive assertion, with "not " before the property.
		public void visit(final NegativeDataPropertyAssertion axiom) {
			writelnNegatedTriple(axiom.getSubject(), axiom.getProperty(),
					axiom.getObject());
		}

		public void visit(final NegativeObjectPropertyAssertion axiom) {
			writelnNegatedTriple(axiom.getSubject(), axiom.getProperty(),
					axiom.getObject());
		}

		public void visit(final ObjectPropertyAssertion axiom) {
			writelnTriple(axiom.getSubject(), axiom.getProperty(),
					axiom.getObject());
		}

		public void visit(final SameIndividual axiom) {
			// Written like equivalence: the first individual is linked to each of the others.
			writeBinaryForEach(RDFTermEnumeration.OWL_sameAs, axiom);
		}

		// Unary property characteristics are written as a type triple, for example "p a
		// owl:AsymmetricProperty".
		public void visit(final Asymmetric axiom) {
			writeUnary(RDFTermEnumeration.OWL2_AsymmetricProperty,
					axiom.getProperty());
		}

		public void visit(final DataPropertyDomain axiom) {
			writelnTriple(axiom.getProperty(), RDFTermEnumeration.RDFS_domain,
					axiom.getDomain());
		}

		public void visit(final DataPropertyRange axiom) {
			writelnTriple(axiom.getProperty(), RDFTermEnumeration.RDFS_range,
					axiom.getRange());
		}

		public void visit(final DisjointDataProperties axiom) {
			writeBinaryForEachPair(RDFTermEnumeration.OWL2_propertyDisjointWith,
					axiom);
		}

		public void visit(final DisjointObjectProperties axiom) {
			writeBinaryForEachPair(RDFTermEnumeration.OWL2_propertyDisjointWith,
					axiom);
		}

		public void visit(final EquivalentDataProperties axiom) {
			writeBinaryForEach(RDFTermEnumeration.OWL_equivalentProperty, axiom);
		}

		public void visit(final EquivalentObjectProperties axiom) {
			writeBinaryForEach(RDFTermEnumeration.OWL_equivalentProperty, axiom);
		}

		public void visit(final DataFunctional axiom) {
			writeUnary(RDFTermEnumeration.OWL_FunctionalProperty,
					((UnaryDataPropertyAxiom) axiom).getProperty());
		}

		public void visit(final ObjectFunctional axiom) {
			writeUnary(RDFTermEnumeration.OWL_FunctionalProperty,
					((UnaryObjectPropertyAxiom) axiom).getProperty());
		}

		public void visit(final DataInverseFunctional axiom) {
			writeUnary(RDFTermEnumeration.OWL_InverseFunctionalProperty,
					((UnaryDataPropertyAxiom) axiom).getProperty());
		}

		public void visit(final ObjectInverseFunctional axiom) {
			writeUnary(RDFTermEnumeration.OWL_InverseFunctionalProperty,
					((UnaryObjectPropertyAxiom) axiom).getProperty());
		}

		public void visit(final InverseProperties axiom) {
			writelnTriple(axiom.getProperty(),
					RDFTermEnumeration.OWL_inverseOf, axiom.getInverseProperty());
		}

		public void visit(final Irreflexive axiom) {
			writeUnary(RDFTermEnumeration.OWL2_IrreflexiveProperty,
					axiom.getProperty());
		}

		public void visit(final ObjectPropertyRange axiom) {
			writelnTriple(axiom.getProperty(), RDFTermEnumeration.RDFS_range,
					axiom.getRange());
		}

		public void visit(final ObjectPropertyDomain axiom) {
			writelnTriple(axiom.getProperty(), RDFTermEnumeration.RDFS_domain,
					axiom.getDomain());
		}

		public void visit(final Reflexive axiom) {
			writeUnary(RDFTermEnumeration.OWL2_ReflexiveProperty,
					axiom.getProperty());
		}

		public void visit(final SubDataPropertyOf axiom) {
			writelnTriple(axiom.getSub(),
					RDFTermEnumeration.RDFS_subPropertyOf, axiom.getSuper());
		}

		// The super property is the subject, and the chain members are written as a parenthesized
		// list: super p with chain (q r) gives "p <chain> (q r)".
		public void visit(final SubObjectPropertyChain axiom) {
			writelnTriple(axiom.getSuper(),
					RDFTermEnumeration.OWL2_propertyChainAxiom, axiom.getSub()
							.getArgs());
		}

		public void visit(final SubObjectPropertyOf axiom) {
			writelnTriple(axiom.getSub(),
					RDFTermEnumeration.RDFS_subPropertyOf, axiom.getSuper());
		}

		public void visit(final Symmetric axiom) {
			writeUnary(RDFTermEnumeration.OWL_SymmetricProperty,
					axiom.getProperty());
		}

		public void visit(final Transitive axiom) {
			writeUnary(RDFTermEnumeration.OWL_TransitiveProperty,
					axiom.getProperty());
		}

		// A datatype definition is written as an equivalence between the named datatype and its
		// data range.
		public void visit(final DatatypeDefinition axiom) {
			writelnTriple(axiom.getDatatype(),
					RDFTermEnumeration.OWL_equivalentClass,
					axiom.getDefinition());
		}

		// Rules are not triples, so the whole rule is handed to the SPARQL serializer, which
		// prints straight to out.
		public void visit(final Rule rule) {
			ss.serialize(rule, out);
		}

		// Declarations are written as "entity a Type", where the type comes from
		// declarationFinder.
		public void visit(final Declaration declaration) {
			NamedEntity entity = declaration.getEntity();

			// With WRITE_NONE, no declaration is written, whatever kind of entity it declares.
			if (options.get(OntologyWriterOptions.DECLARATION_HANDLING) != OntologyWriterOptions.DeclarationHandling.WRITE_NONE) {
				RDFTermEnumeration type = entity.accept(declarationFinder);
				// declarationFinder returns null for individuals in query mode, and for
				// individuals under handling modes that do not write them; no line is printed in
				// those cases.
				if (type != null)
					writelnTriple(entity, RDFTermEnumeration.RDF_type, type);
			}
		}

		// Axiom annotations produce no output at all.
		public void visit(final AxiomAnnotation axiom) {
		}

		public void visit(final EntityAnnotation axiom) {
			writelnTriple(axiom.getSubject(), axiom.getProperty(),
					axiom.getObject());
		}

		public void visit(final AnnotationPropertyDomain axiom) {
			writelnTriple(axiom.getProperty(), RDFTermEnumeration.RDFS_domain,
					axiom.getDomain());
		}

		public void visit(final AnnotationPropertyRange axiom) {
			writelnTriple(axiom.getProperty(), RDFTermEnumeration.RDFS_range,
					axiom.getRange());
		}

		public void visit(final SubAnnotationPropertyOf axiom) {
			writelnTriple(axiom.getSub(),
					RDFTermEnumeration.RDFS_subPropertyOf, axiom.getSuper());
		}

		// Writes the key class as the subject and its key properties as the object.
		public void visit(final HasKey term) {
			writelnTriple(term.getKeyClass(), RDFTermEnumeration.OWL2_hasKey,
					term.getProperties());
		}

		// The query forms below use SPARQL-specific predicates, so they are only meaningful in
		// query output.
		public void visit(final DirectSubClassOf query) {
			writelnTriple(query.getSub(),
					RDFTermEnumeration.SPARQL_directSubClassOf, query.getSuper());
		}

		public void visit(final StrictSubClassOf query) {
			writelnTriple(query.getSub(),
					RDFTermEnumeration.SPARQL_strictSubClassOf,
					query.getSuper());
		}

		public void visit(final DirectSubObjectPropertyOf query) {
			writelnTriple(query.getSub(),
					RDFTermEnumeration.SPARQL_directSubPropertyOf,
					query.getSuper());
		}

		public void visit(final StrictSubObjectPropertyOf query) {
			writelnTriple(query.getSub(),
					RDFTermEnumeration.SPARQL_strictSubPropertyOf,
					query.getSuper());
		}

		public void visit(final DirectSubDataPropertyOf query) {
			writelnTriple(query.getSub(),
					RDFTermEnumeration.SPARQL_directSubPropertyOf,
					query.getSuper());
		}

		public void visit(final StrictSubDataPropertyOf query) {
			writelnTriple(query.getSub(),
					RDFTermEnumeration.SPARQL_strictSubPropertyOf,
					query.getSuper());
		}

		public void visit(final DirectTypeAssertion query) {
			writelnTriple(query.getIndividual(),
					RDFTermEnumeration.SPARQL_directType, query.getType());
		}
	};

	/**
	 * Writes "subj a type", since writeURI prints rdf:type as "a".
	 */
	private void writeUnary(RDFTermEnumeration type, Term subj) {
		writelnTriple(subj, RDFTermEnumeration.RDF_type, type);
	}

	/**
	 * Used when both the predicate and the object are built-in vocabulary terms, such as "C a
	 * owl:Class".
	 */
	private void writelnTriple(Term subj, RDFTermEnumeration pred,
			RDFTermEnumeration obj) {
		subj.accept(entityWriter);
		out.append(' ');
		writeURI(pred);
		out.append(' ');
		writeURI(obj);
		out.println();
	}

	/**
	 * The object is a collection, printed as a parenthesized, space-separated list such as "(p
	 * q)".
	 */
	private void writelnTriple(Term subj, RDFTermEnumeration pred,
			Iterable<? extends Term> obj) {
		subj.accept(entityWriter);
		out.append(' ');
		writeURI(pred);
		out.append(' ');
		writeList(obj);
		out.println();
	}

	/**
	 * The predicate is built-in vocabulary, while the object may be any term entityWriter can
	 * render, including class expressions.
	 */
	private void writelnTriple(Term subj, RDFTermEnumeration pred, Term obj) {
		subj.accept(entityWriter);
		out.append(' ');
		writeURI(pred);
		out.append(' ');
		obj.accept(entityWriter);
		out.println();
	}

	private void writelnTriple(Term subj, Term pred, Term obj) {
		writelnTriple(subj, pred, obj, false);
	}

	private void writelnNegatedTriple(Term subj, Term pred, Term obj) {
		writelnTriple(subj, pred, obj, true);
	}

	/**
	 * Every term goes through entityWriter, so a term kind it does not handle makes the whole
	 * write throw IllegalArgumentException.
	 */
	private void writelnTriple(Term subj, Term pred, Term obj, boolean negated) {
		subj.accept(entityWriter);
		out.append(' ');
		if (negated) {
			out.append("not ");
		}
		pred.accept(entityWriter);
		out.append(' ');
		obj.accept(entityWriter);
		out.println();
	}

	/**
	 * Writes one line linking the first term to each later term. An empty or one-element input
	 * writes nothing, and duplicates are not removed.
	 */
	private void writeBinaryForEach(RDFTermEnumeration pred,
			Iterable<? extends Term> terms) {
		Iterator<? extends Term> it = terms.iterator();
		if (it.hasNext()) {
			Term subj = it.next();
			while (it.hasNext())
				writelnTriple(subj, pred, it.next());
		}
	}

	/**
	 * Every pair of the terms, the earlier one as the subject, for disjointness and difference,
	 * which hold pairwise: {A, B, C} gives "A p B", "A p C" and "B p C".
	 */
	private void writeBinaryForEachPair(RDFTermEnumeration pred,
			Iterable<? extends Term> terms) {
		// The terms are copied into a list so that sublists can be taken. Pass i writes a line
		// from term i to each term after it, so the last pass, with one element, writes nothing.
		List<? extends Term> list = Lists.newArrayList(terms);
		for (int i = 0; i < list.size(); i++)
			writeBinaryForEach(pred, list.subList(i, list.size()));
	}

	/**
	 * An empty input prints "()".
	 */
	private void writeList(Iterable<? extends Term> terms) {
		out.print("(");
		writeList(terms, " ");
		out.print(")");
	}

	/**
	 * A plain space separator is printed alone, while a keyword is padded with spaces: [A, B, C]
	 * with "and" gives "A and B and C". No separator follows the last term.
	 */
	private void writeList(Iterable<? extends Term> list, String op) {
		for (Iterator<? extends Term> i = list.iterator(); i.hasNext();) {
			Term term = i.next();
			term.accept(entityWriter);
			if (i.hasNext()) {
				if (op.equals(" "))
					out.print(op);
				else
					out.print(" " + op + " ");
			}
		}
	}

	/**
	 * Gives the type written in a declaration line for each kind of entity or variable. The type
	 * for individuals depends on the options, and Declaration treats a null result as nothing to
	 * write.
	 */
	TermVisitor<RDFTermEnumeration> declarationFinder = new BaseTermVisitor<RDFTermEnumeration>() {
		public RDFTermEnumeration visit(final AnonIndividual ind) {
			return getIndividualDeclarationTerm();
		}

		public RDFTermEnumeration visit(final NamedAnnotationProperty p) {
			return RDFTermEnumeration.OWL_AnnotationProperty;
		}

		public RDFTermEnumeration visit(final NamedClass c) {
			return RDFTermEnumeration.OWL_Class;
		}

		public RDFTermEnumeration visit(final NamedDataProperty p) {
			return RDFTermEnumeration.OWL_DatatypeProperty;
		}

		public RDFTermEnumeration visit(final NamedDatatype d) {
			return RDFTermEnumeration.RDFS_Datatype;
		}

		public RDFTermEnumeration visit(final NamedIndividual ind) {
			return getIndividualDeclarationTerm();
		}

		public RDFTermEnumeration visit(final NamedObjectProperty p) {
			return RDFTermEnumeration.OWL_ObjectProperty;
		}

		public RDFTermEnumeration visit(final AnnotationPropertyVariable p) {
			return RDFTermEnumeration.OWL_AnnotationProperty;
		}

		public RDFTermEnumeration visit(final IndividualVariable var) {
			return getIndividualDeclarationTerm();
		}

		public RDFTermEnumeration visit(final ObjectPropertyVariable var) {
			return RDFTermEnumeration.OWL_ObjectProperty;
		}

		public RDFTermEnumeration visit(final DataPropertyVariable var) {
			return RDFTermEnumeration.OWL_DatatypeProperty;
		}

		public RDFTermEnumeration visit(final DatatypeVariable var) {
			return RDFTermEnumeration.RDFS_Datatype;
		}

		public RDFTermEnumeration visit(final ClassVariable var) {
			return RDFTermEnumeration.OWL_Class;
		}
	};

	/**
	 * Prints a single term in Terp form. It recurses into class and data expressions through
	 * accept(this), so nested expressions are rendered inline.
	 */
	TermVisitorVoid entityWriter = new BaseTermVisitorVoid() {
		@Override
		protected void defaultVisit(final Term term) {
			// Any term kind without a visit method here is rejected, and the exception message is
			// the term's own text.
			throw new IllegalArgumentException(term.toString());
		}

		public void visit(final LiteralVariable var) {
			writeVar(var);
		}

		public void visit(final IndividualVariable var) {
			writeVar(var);
		}

		public void visit(final AnnotationPropertyVariable var) {
			writeVar(var);
		}

		public void visit(final ObjectPropertyVariable var) {
			writeVar(var);
		}

		public void visit(final DataPropertyVariable var) {
			writeVar(var);
		}

		public void visit(final DatatypeVariable var) {
			writeVar(var);
		}

		public void visit(final ClassVariable var) {
			writeVar(var);
		}

		public void visit(final NamedAnnotationEntity entity) {
			writeURI(entity.getName());
		}

		// Anonymous individuals are printed by their name as it is, without going through the
		// prefix mapping.
		public void visit(final AnonIndividual ind) {
			out.print(ind.getName());
		}

		public void visit(final NamedIndividual ind) {
			writeURI(ind);
		}

		public void visit(final NamedClass cls) {
			writeURI(cls);
		}

		public void visit(final NamedAnnotationProperty p) {
			writeURI(p);
		}

		public void visit(final NamedDataProperty p) {
			writeURI(p);
		}

		public void visit(final NamedObjectProperty p) {
			writeURI(p);
		}

		public void visit(final ObjectPropertyList p) {
			writeList(p);
		}

		public void visit(final NamedDatatype d) {
			writeURI(d);
		}

		public void visit(final ObjectAll term) {
			visitRestriction(term, "only");
		}

		public void visit(final DataAll term) {
			visitRestriction(term, "only");
		}

		public void visit(final ObjectSome term) {
			visitRestriction(term, "some");
		}

		public void visit(final DataSome term) {
			visitRestriction(term, "some");
		}

		public void visit(final ObjectMin term) {
			visitRestriction(term, "min");
		}

		public void visit(final DataMin term) {
			visitRestriction(term, "min");
		}

		public void visit(final ObjectMax term) {
			visitRestriction(term, "max");
		}

		public void visit(final DataMax term) {
			visitRestriction(term, "max");
		}

		public void visit(final ObjectCardinality term) {
			visitRestriction(term, "exactly");
		}

		public void visit(final DataCardinality term) {
			visitRestriction(term, "exactly");
		}

		// Unqualified-count restrictions print as "(p only C)" or "(p some C)".
		public void visitRestriction(QualifiedRestriction term, String name) {
			out.print("(");
			term.getProperty().accept(this);
			out.append(' ').append(name).append(' ');
			term.getQualification().accept(this);
			out.print(")");
		}

		// Count restrictions put the number between the keyword and the qualification: "(p min 2
		// C)".
		public void visitRestriction(QualifiedCardinalityRestriction term,
				String name) {
			out.print("(");
			term.getProperty().accept(this);
			out.append(' ').append(name).append(' ');
			out.print(term.getCardinality());
			out.append(' ');
			term.getQualification().accept(this);
			out.print(")");
		}

		// Conjunctions are always parenthesized, so they nest safely inside restrictions, for
		// example "(A and B)".
		public void visit(final ObjectAnd term) {
			out.print("(");
			writeList(term, "and");
			out.print(")");
		}

		public void visit(final DataAnd term) {
			out.print("(");
			writeList(term, "and");
			out.print(")");
		}

		public void visit(final ObjectHasValue term) {
			out.print("(");
			term.getProperty().accept(this);
			out.print(" value ");
			term.getValue().accept(this);
			out.print(")");
		}

		public void visit(final DataHasValue term) {
			out.print("(");
			term.getProperty().accept(this);
			out.print(" value ");
			term.getValue().accept(this);
			out.print(")");
		}

		// Written as "inverse p", without parentheses around it.
		public void visit(final InverseObjectProperty p) {
			out.print("inverse ");
			p.getProperty().accept(this);
		}

		public void visit(final TypedLiteral term) {
			String lexicalValue = term.getLexicalValue();
			NamedDatatype datatype = term.getDatatype();
			// Integers and decimals are printed bare, for example 42 or 3.14.
			if (datatype.equals(Datatypes.INTEGER)
					|| datatype.equals(Datatypes.DECIMAL))
				out.print(lexicalValue);
			else if (datatype.equals(Datatypes.FLOAT)) {
				// Floats get an "f" suffix, so a lexical value of 1.5 prints as 1.5f.
				out.print(lexicalValue);
				out.print("f");
			} else {
				// Every other datatype is quoted with Turtle escaping. The "^^" and the datatype
				// are then appended, except for the plain-literal datatype.
				out.print("\"" + TurtleUtil.encodeString(lexicalValue) + "\"");
				if (!datatype.equals(Datatypes.PLAIN_LITERAL)) {
					out.print("^^");
					datatype.accept(this);
				}
			}
		}

		// The language tag is added only when one is present, for example "chat"@fr. The lexical
		// value is written between quotes, escaped as in Turtle.
		public void visit(final PlainLiteral term) {
			String lexicalValue = term.getLexicalValue();
			String lang = term.getLanguage();
			out.print("\"" + TurtleUtil.encodeString(lexicalValue) + "\"");
			if (lang != null)
				out.print("@" + lang);
		}

		public void visit(final ObjectNot term) {
			out.print("not ");
			term.getArg().accept(this);
		}

		public void visit(final DataNot term) {
			out.print("not ");
			term.getArg().accept(this);
		}

		// Enumerations print in braces with space separators, for example "{a b c}".
		public void visit(final ObjectOneOf term) {
			out.print("{");
			writeList(term, " ");
			out.print("}");
		}

		public void visit(final DataOneOf term) {
			out.print("{");
			writeList(term, " ");
			out.print("}");
		}

		public void visit(final ObjectOr term) {
			out.print("(");
			writeList(term, "or");
			out.print(")");
		}

		public void visit(final DataOr term) {
			out.print("(");
			writeList(term, "or");
			out.print(")");
		}

		// Prints as "(p Self)".
		public void visit(final ObjectSelf term) {
			out.print("(");
			term.getProperty().accept(this);
			out.print(" Self)");
		}

		@Override
		public void visit(final FacetRestriction restr) {
			Facet facet = restr.getFacet();
			Literal lit = restr.getValue();
			// Built-in facets print their symbol directly followed by the value, with no space
			// between them. Any other facet prints as name(value).
			if (facet instanceof Facets) {
				out.append(((Facets) facet).getSymbol());
				lit.accept(this);
			} else {
				out.append(facet.getName());
				out.append('(');
				lit.accept(this);
				out.append(')');
			}
		}

		// Prints the base datatype followed by its facets in square brackets, where each facet is
		// a symbol or URI, a space, and the value, with ", " between facets.
		@Override
		public void visit(final RestrictedDatatype dt) {
			out.print("");
			dt.getDatatype().accept(this);
			out.print("[");
			for (Iterator<FacetRestriction> i = dt.getRestrictions()
					.iterator(); i.hasNext();) {
				FacetRestriction facetRestr = i.next();
				Facet facet = facetRestr.getFacet();
				if (facet instanceof Facets) {
					out.print(((Facets) facet).getSymbol());
				} else {
					// Facets that are not built-in are written by URI, through the prefix mapping.
					writeURI(facet);
				}
				out.print(" ");
				facetRestr.getValue().accept(this);
				if (i.hasNext())
					out.print(", ");
			}
			out.print("]");
		}
	};

	public Options getOptions() {
		return options;
	}

	/**
	 * In query mode, declarations of individuals are not written.
	 */
	private boolean isQueryMode() {
		return options.is(OntologyWriterOptions.QUERY_MODE);
	}

	/**
	 * Variables print in their own toString form, with no prefix shortening.
	 */
	private void writeVar(final Variable var) {
		out.print(var);
	}

	/**
	 * Chooses the type for individual declarations. WRITE_ALL and WRITE_ASSERTED give
	 * owl:NamedIndividual, WRITE_ALL_OWL_THING gives owl:Thing, and any other mode, or query mode,
	 * gives null, which suppresses the line.
	 */
	private RDFTermEnumeration getIndividualDeclarationTerm() {
		if (isQueryMode())
			return null;
		else
			switch ((OntologyWriterOptions.DeclarationHandling) options
					.get(OntologyWriterOptions.DECLARATION_HANDLING)) {
			case WRITE_ALL:
			case WRITE_ASSERTED:
				return RDFTermEnumeration.OWL2_NamedIndividual;
			case WRITE_ALL_OWL_THING:
				return RDFTermEnumeration.OWL_Thing;
			default:
				return null;
			}
	}

	private void writeURI(NamedTerm term) {
		writeURI(term.getName());
	}

	/**
	 * rdf:type is printed as "a", as in Turtle. Every other vocabulary term goes through the
	 * prefix mapping.
	 */
	private void writeURI(RDFTermEnumeration term) {
		if (term == RDFTermEnumeration.RDF_type)
			out.print("a");
		else
			writeURI(term.getURI());
	}

	/**
	 * When qname returns the URI unchanged, no prefix applied, so the full URI is wrapped in angle
	 * brackets. Otherwise the short form is printed as it is.
	 */
	private void writeURI(String uri) {
		String qname = prefixes.qname(uri, autoGeneratePrefixes);
		if (qname.equals(uri))
			out.append('<').append(uri).append('>');
		else
			out.print(qname);
	}

	/**
	 * The prefix mapping is taken from the options here, and taken again in write, so the value
	 * present at write time is the one used.
	 */
	public TerpWriter(final Options options) {
		super(options, OntologySyntax.TERP);
		this.prefixes = (PrefixMapping) options
				.get(OntologyWriterOptions.PREFIX_MAPPING);
	}

	/**
	 * The order of steps matters: out, prefixes and ss must all be set before the header and the
	 * axioms are written.
	 */
	public void write(Iterable<? extends Axiom> axioms, Writer writer) {
		final Writer outW = writer;
		// A PrintWriter passed in is used directly, and any other Writer is wrapped. The output is
		// flushed at the end but never closed.
		out = outW instanceof PrintWriter ? (PrintWriter) outW
				: new PrintWriter(outW);
		prefixes = (PrefixMapping) options
				.get(OntologyWriterOptions.PREFIX_MAPPING);
		this.writePrefixes = ((Boolean) options
				.get(OntologyWriterOptions.WRITE_PREFIXES)).booleanValue();
		// Auto-generation applies only when no PREFIX header is written.
		this.autoGeneratePrefixes = !writePrefixes
				&& ((Boolean) options
						.get(OntologyWriterOptions.AUTO_GENERATE_PREFIXES))
						.booleanValue();
		this.ss = new SPARQLSerializer(Options.of(
				OntologyWriterOptions.PREFIX_MAPPING, prefixes));
		if (writePrefixes) {
			writePrefixes();
		}
		// Axioms are written in the order the iterable yields them.
		for (Axiom axiom : axioms) {
			axiom.accept(axiomWriter);
		}
		out.flush();
	}

	/**
	 * Prints one "PREFIX p: <namespace>" line per prefix in the mapping, then a blank line.
	 * Nothing is printed for an empty mapping.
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
}
