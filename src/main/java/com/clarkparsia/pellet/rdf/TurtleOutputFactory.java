/*
 * Builds Turtle text for RDF terms: literals become quoted, escaped strings with an optional
 * language tag or datatype, URIs become prefixed names or bracketed IRIs, and blank nodes and
 * variables get generated labels. The triple type is Void, so createTriple yields null and the
 * triple and node inspection methods throw. The optional prefix mapping and the blank node counter
 * are the only state.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.selrobex.common.util.NamespaceUtils;
import com.selrobex.common.util.PrefixMapping;

import org.openrdf.rio.turtle.TurtleUtil;

/**
 * <p>
 * RDF Factory which builds Turtle Strings from the equivalent RDF triples.  Can be used as a base
 * to build other N* type formats.
 * </p>
 *
 */
public class TurtleOutputFactory implements RDFFactory<Void, String, String, String> {

	private final RDFVocabulary<String, String, String> vocabulary;

    /**
     * Counter for blank node labels, increased after each use, so one factory produces _:bnode0,
     * then _:bnode1, and so on.
     */
    private long bnodeCount = 0;

    /**
     * May be null, and then createResource writes every URI in angle brackets.
     */
    private PrefixMapping prefixes;

    public TurtleOutputFactory(PrefixMapping prefixes) {
        this.prefixes = prefixes;
        // The prefixes are assigned first, so any term the vocabulary builds through this factory
        // already sees the mapping.
        this.vocabulary = new RDFVocabulary<String, String, String>(this);
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public RDFVocabulary<String, String, String> getVocabulary() {
		return vocabulary;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTripleObject(Void triple) {
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTriplePredicate(Void triple) {
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTripleSubject(Void triple) {
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLabel(String node) {
		// Nodes are already their own Turtle text, so the label is the same string.
		return node;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLiteralDatatype(String node) {
		throw new UnsupportedOperationException();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLiteralLanguage(String node) {
		throw new UnsupportedOperationException();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isBlank(String node) {
		throw new UnsupportedOperationException();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isLiteral(String node) {
		throw new UnsupportedOperationException();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isURI(String node) {
		throw new UnsupportedOperationException();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isVariable(String node) {
		throw new UnsupportedOperationException();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createPlainLiteral(final String lexicalValue, final String language) {
		return "\"" + TurtleUtil.encodeString(lexicalValue) + "\"@" + language;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createPlainLiteral(final String lexicalValue) {
		return "\"" + TurtleUtil.encodeString(lexicalValue) + "\"";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createTypedLiteral(final String lexicalValue, final String datatypeURI) {
        // Values of the Datatypes.INTEGER datatype are written bare, using Turtle's integer
        // shorthand, without quotes or escaping.
        if (datatypeURI.equals(Datatypes.INTEGER.getName())) {
            return lexicalValue;
        }

		return "\"" + TurtleUtil.encodeString(lexicalValue) + "\"" + "^^<" + datatypeURI + ">";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createResource() {
		return "_:bnode" + bnodeCount++;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createPredicate(final String uri) {
		return createResource(uri);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createResource(final String uri) {

        String qname = prefixes == null ? uri : prefixes.qname(uri, false);

        // The check compares references: the URI is bracketed when the result is the same string
        // object, which is always so with no mapping, and the result is used as is otherwise.
        return qname == uri ? "<" + uri + ">" : qname;

    }


	/**
	 * {@inheritDoc}
	 */
	@Override
	public Void createTriple(final String s, final String p, final String o) {
		return null;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createVariable(final String uri) {
        int splitPos = NamespaceUtils.findLastNameIndex(uri);
		// Keeps the part of the URI from the index findLastNameIndex reports; when it reports -1,
		// the whole URI follows the question mark.
		return "?" + (splitPos == -1 ? uri : uri.substring(splitPos));
	}
}
