/*
 * Converts in both directions between Sesame RDF values and statements and Pellet values and
 * axioms, and wraps the results as Expressions. Statements become axioms by loading them into a
 * Model and reading it with Pellet's RDF axiom reader. Axioms become statements by writing them
 * with an RDF axiom writer into a HashSet. The array, iterator and iterable overloads all lead
 * into these two paths, and both paths share one SesameRDFFactory. A separate filter drops
 * rdf:type statements whose object is only a syntax type.
 */
package com.selrobex.stardog.reasoning;

import com.clarkparsia.pellet.api.io.OntologyReaderOptions;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.kb.PelletReasoningOptions;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.rdf.RDFAxiomReaders;
import com.clarkparsia.pellet.rdf.RDFAxiomWriter;
import com.clarkparsia.pellet.rdf.RDFAxiomWriters;
import com.clarkparsia.pellet.sesame.SesameGraphInput;
import com.clarkparsia.pellet.sesame.SesameRDFFactory;
import com.clarkparsia.pellet.sesame.SesameRDFOutputs;
import com.clarkparsia.pellet.util.progress.SilentProgressMonitor;
import com.selrobex.common.base.Options;
import com.selrobex.common.openrdf.model.Models2;
import com.selrobex.common.openrdf.util.Expression;
import com.selrobex.common.openrdf.util.ExpressionFactory;
import com.selrobex.common.openrdf.util.OWL2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import org.openrdf.model.BNode;
import org.openrdf.model.IRI;
import org.openrdf.model.Literal;
import org.openrdf.model.Model;
import org.openrdf.model.Statement;
import org.openrdf.model.util.Literals;
import org.openrdf.model.vocabulary.OWL;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

/**
 * <p>Utility class for conversion of statements (Sesame's {@link org.openrdf.model.Statement} and {@link
 * org.openrdf.model.Value} classes) to an Axiom (Pellet's {@link com.clarkparsia.pellet.api.term.axiom.Axiom}).</p>
 *
 *
 */
public final class ReasoningUtils {
	private ReasoningUtils() {
		throw new AssertionError();
	}

	/**
	 * Used by both the reader input and the writer output, so both directions build terms with the
	 * same factory.
	 */
	private static final SesameRDFFactory FACTORY = SesameRDFFactory.INSTANCE;

	/**
	 * Convert the Sesame value to a value used in axioms
	 *
	 * @param theValue the value to convert
	 * @return the representation converted to a Value
	 */
	public static Value convertToValue(final org.openrdf.model.Value theValue) {
		// IRIs become named individuals and blank nodes become anonymous individuals, each keyed
		// by its string value.
		if (theValue instanceof IRI) {
			return TermFactory.namedIndividual(theValue.stringValue());
		}
		else if (theValue instanceof BNode) {
			return TermFactory.anonymousIndividual(theValue.stringValue());
		}
		else {
			// Anything that is not an IRI or BNode is cast to Literal. Another Value type fails
			// here with a ClassCastException, and a null fails on getLabel with a
			// NullPointerException.
			Literal aLiteral = (Literal)theValue;

            String aLabel = aLiteral.getLabel();
        	if ( Literals.isLanguageLiteral(aLiteral) ) {
        		// The language is read with get(), which relies on the check above that a language
        		// tag is present.
        		return TermFactory.literal(aLabel, aLiteral.getLanguage().get());
        	}
        	else {
                // Extract datatype
        		IRI aDatatype = aLiteral.getDatatype();
        		// A literal without a datatype becomes a plain literal holding only its label.
        		if (aDatatype != null) {
        			return TermFactory.literal(aLabel, TermFactory.namedDatatype(aDatatype.stringValue()));
        		}
        		else {
        			return TermFactory.literal(aLabel);
        		}
        	}
		}
	}

	/**
	 * Attempt to convert a list of triples to axioms.
	 * @param stmts the statements to convert
	 * @return the converted axioms
	 */
	public static Set<Axiom> convertToAxioms(final Statement... stmts) {
		return convertToAxioms(Iterators.forArray(stmts));
	}

	public static Set<Axiom> convertToAxioms(final Iterable<Statement> stmts) {
        // Individuals are read as well, and the silent monitor keeps the reader from reporting
        // progress.
        Options options = Options.of(OntologyReaderOptions.READ_INDIVIDUALS, true,
                OntologyReaderOptions.PROGRESS_MONITOR, new SilentProgressMonitor());

		// A Model argument is read directly; any other Iterable is first copied into a new Model.
		Model aGraph = (stmts instanceof Model) ? (Model) stmts : Models2.newModel(stmts);

		return RDFAxiomReaders.read(new SesameGraphInput(FACTORY, aGraph), options);

	}

	public static Set<Axiom> convertToAxioms(final Iterator<Statement> stmts) {
		return convertToAxioms(Models2.newModel(stmts));
	}

	public static Axiom convertToAxiom(Expression theExpression) {
		// getOnlyElement throws when the statements yield zero axioms or more than one, so the
		// expression must form exactly one axiom.
		return Iterables.getOnlyElement(convertToAxioms(theExpression.model()));
	}

	public static Set<Statement> convertToStatements(Axiom... axioms) {
		return convertToStatements(Arrays.asList(axioms));
	}

	public static Set<Statement> convertToStatements(final Iterator<Axiom> axioms) {
		// The lambda hands back the same Iterator each time, so the resulting Iterable yields its
		// elements only on the first pass.
		return convertToStatements(() -> axioms);
	}

	public static Set<Statement> convertToStatements(final Iterable<Axiom> axioms) {
		RDFAxiomWriter writer = createStmtWriter();
		return convertToStatements(writer, axioms);
	}

	private static Set<Statement> convertToStatements(final RDFAxiomWriter writer, final Iterable<Axiom> axioms) {
		// Because this is a HashSet, a statement produced by more than one axiom appears only
		// once.
		Set<Statement> aStmts = Sets.newHashSet();

		writer.write(axioms, SesameRDFOutputs.forCollection(aStmts, FACTORY));

		return aStmts;
	}

	private static RDFAxiomWriter createStmtWriter() {
        // Writer options: declaration handling is set to WRITE_ASSERTED and progress output is
        // suppressed.
        Options options = Options.of(OntologyWriterOptions.DECLARATION_HANDLING, OntologyWriterOptions.DeclarationHandling.WRITE_ASSERTED,
                                     PelletReasoningOptions.PROGRESS_MONITOR, new SilentProgressMonitor());


		return RDFAxiomWriters.create(options);
	}

	public static Expression convertToExpression(final Axiom theAxiom) {
        Set<Statement> aGraph = convertToStatements(theAxiom);

        return ExpressionFactory.fromStatements(aGraph);
	}

	public static Set<Expression> convertToExpressions(final Iterable<Axiom> axioms) {
		// One writer serves every axiom, but each axiom is written on its own, so each Expression
		// holds only that axiom's statements. Equal expressions collapse into one entry in the
		// set.
		RDFAxiomWriter aWriter = createStmtWriter();

		Set<Expression> aExpr = Sets.newHashSet();

		for (Axiom aAxiom : axioms) {
			Set<Statement> aGraph = convertToStatements(aWriter, Collections.singleton(aAxiom));

			aExpr.add(ExpressionFactory.fromStatements(aGraph));
		}

		return aExpr;
	}

	public static Set<Expression> convertToExpressions(final Model theStatements) {
		return convertToExpressions(convertToAxioms(theStatements));
	}

	/** Set of value types that we'll filter out if they are added w/ an rdf:type triple
	 *
	 * For example, if all we have is (ex:John rdf:type owl:NamedIndividual), we don't want to
	 * create that axiom in the kb since it is not useful.
	 */
	private static final Set<IRI> SYNTAX_TYPES = Sets.newHashSet(OWL.CLASS, OWL.OBJECTPROPERTY, OWL.DATATYPEPROPERTY, OWL.THING, OWL2.NAMED_INDIVIDUAL, RDFS.DATATYPE);

	public static Iterable<Statement> filterSyntaxTypes(final Iterable<Statement> stmts) {
		// The result is a lazy view. It keeps a statement unless the predicate is rdf:type and the
		// object is in SYNTAX_TYPES. For example, (ex:John rdf:type owl:NamedIndividual) is
		// dropped, while (ex:John rdf:type ex:Person) is kept.
		return Iterables.filter(stmts, theStmt -> !(theStmt.getPredicate().equals(RDF.TYPE) && (SYNTAX_TYPES.contains(theStmt.getObject()))));
	}
}
