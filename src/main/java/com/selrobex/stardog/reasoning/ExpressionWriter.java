package com.selrobex.stardog.reasoning;

import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.io.OntologyWriterFactory;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.io.impl.TerpWriterFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;
import com.selrobex.common.rdf.model.Namespaces;
import com.selrobex.common.util.PrefixMapping;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;

import org.openrdf.model.Namespace;
import org.openrdf.model.Statement;

/**
 * Utility class for writing out statements to a string.
 */
public final class ExpressionWriter {

	/**
	 * Write the statements using the default namespace mapping
	 *
	 * @param theStmts the statements to write
	 * @return the string representation of the statements
	 */
	public static String toString(Statement... theStmts) {
		return toString(Arrays.asList(theStmts));
	}

	/**
	 * Write the statements using the given namespace mapping
	 *
	 * @param theNamespaces the mapping of namespaces to use
	 * @param theStmts      the statements to format
	 * @return the string representation of the statements
	 */
	public static String toString(Iterable<Namespace> theNamespaces, Statement... theStmts) {
		return toString(theNamespaces, Arrays.asList(theStmts));
	}

	/**
	 * Write the statements using the default namespace mapping
	 *
	 * @param theStmts the statements to write
	 * @return the string representation of the statements
	 */
	public static String toString(Iterable<Statement> theStmts) {
		return toString(Namespaces.DEFAULT, theStmts);
	}

	/**
	 * Write the statements using the given namespace mapping
	 *
	 * @param theNamespaces the mapping of namespaces to use
	 * @param theStmts      the statements to format
	 * @return the string representation of the statements
	 */
	public static String toString(Iterable<Namespace> theNamespaces, Iterable<Statement> theStmts) {
		return new ExpressionWriter(theNamespaces).write(theStmts).toString();
	}

	/**
	 * Writer factory used to format the data
	 */
	private static final OntologyWriterFactory FACTORY = new TerpWriterFactory();

	/**
	 * Namespace mapping to use
	 */
	private final PrefixMapping aPrefixMapping = new PrefixMapping(false);

	/**
	 * Writer adapter
	 */
	private OntologyWriter writer;

	/**
	 * Output stream to write the string representation to
	 */
	private StringWriter sw;

	/**
	 * Create a new ExpressionWriter using the default namespace mapping
	 */
	public ExpressionWriter() {
		this(Namespaces.DEFAULT);
	}

	/**
	 * Create a new ExpressionWriter using the given namespace mapping
	 *
	 * @param theNamespaces the namespace mapping to use
	 */
	public ExpressionWriter(Iterable<Namespace> theNamespaces) {
		// Uses empty options; the prefix settings are added in the constructor below.
		this(theNamespaces, Options.empty());
	}

	/**
	 * Create a new ExpressionWriter using the given namespaces and options
	 *
	 * @param theNamespaces the namespace mapping to use
	 * @param theOptions    the writer options to use
	 */
	public ExpressionWriter(Iterable<Namespace> theNamespaces, Options theOptions) {
		for (Namespace aNamespace : theNamespaces) {
			aPrefixMapping.setMapping(aNamespace.getPrefix(), aNamespace.getName());
		}
		// The options are copied so that the caller's object is left unchanged. Automatic prefixes
		// are turned off, so only the given namespaces appear in the output.
		writer = FACTORY.create(theOptions.copy()
		                                  .set(OntologyWriterOptions.PREFIX_MAPPING, aPrefixMapping)
		                                  .set(OntologyWriterOptions.AUTO_GENERATE_PREFIXES, false));
		sw = new StringWriter();
	}

	/**
	 * Apply the current namespace mapping to the given full URI
	 *
	 * @param theURI the full URI
	 * @return the URI with namespace applied
	 */
	public String formatURI(String theURI) {
		// The second argument is false for the prefix mapping's qname lookup.
		return aPrefixMapping.qname(theURI, false);
	}

	/**
	 * Write the statements to the underlying output stream
	 *
	 * @param theStmts the statements to write
	 * @return this writer
	 */
	public ExpressionWriter write(Iterable<Statement> theStmts) {
		// Output accumulates across calls; call reset() to start again.
		return writeAxioms(ReasoningUtils.convertToAxioms(theStmts));
	}

	/**
	 * Write all the given groups of statements to the underlying output stream
	 *
	 * @param theStmts the groups of statements to write
	 * @return this writer
	 */
	public ExpressionWriter writeAll(Iterable<? extends Iterable<Statement>> theStmts) {
		// All groups are joined and converted as a single stream of statements.
		return writeAxioms(ReasoningUtils.convertToAxioms(Iterables.concat(theStmts)));
	}

	/**
	 * Write the axioms to the underlying output stream
	 *
	 * @param theAxioms the axioms to write
	 * @return this writer
	 */
	protected ExpressionWriter writeAxioms(Iterable<Axiom> theAxioms) {
		try {
			writer.write(theAxioms, sw);
		}
		catch (IOException e) {
			// A StringWriter does not throw on write, but the writer interface declares
			// IOException, so it is wrapped here.
			throw new RuntimeException(e);
		}

		return this;
	}

	/**
	 * Clear the state of the writer so it can be reused
	 *
	 * @return this writer
	 */
	public ExpressionWriter reset() {
		// Only the text buffer is cleared; the writer and the prefix mapping stay in use.
		sw.getBuffer().setLength(0);

		return this;
	}

	/**
	 * Returns the string representation of any written data so far.
	 *
	 * @return The string representation of all previously written data
	 */
	@Override
	public String toString() {
		return sw.toString();
	}
}
