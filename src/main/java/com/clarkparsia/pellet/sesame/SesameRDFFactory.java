/*
 * Adapts a Sesame value factory to Pellet's generic RDF factory. It creates literals, IRIs, blank
 * nodes and statements, and reads the subject, predicate, object, label, datatype and language
 * back from Sesame values. Every created term comes from the one wrapped value factory, and the
 * vocabulary is built over this adapter.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.rdf.RDFFactory;
import com.clarkparsia.pellet.rdf.RDFVocabulary;

import org.openrdf.model.BNode;
import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.IRI;
import org.openrdf.model.Value;
import org.openrdf.model.vocabulary.XMLSchema;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.ValueFactoryImpl;

public class SesameRDFFactory implements RDFFactory<Statement, Value, Resource, IRI> {
	/**
	 * Shared adapter over a default Sesame value factory.
	 */
	public static final SesameRDFFactory INSTANCE = new SesameRDFFactory();

	private final ValueFactory sesame;

	private final RDFVocabulary<Value, Resource, IRI> vocabulary;

	public SesameRDFFactory() {
		this(new ValueFactoryImpl());
	}

	public SesameRDFFactory(final ValueFactory sesame) {
		this.sesame = sesame;
		this.vocabulary = new RDFVocabulary<Value, Resource, IRI>(this);
	}

	public ValueFactory getValueFactory() {
		return sesame;
	}

	@Override
	public Value createPlainLiteral(final String lexicalValue, final String language) {
		return sesame.createLiteral(lexicalValue, language);
	}

	@Override
	public Value createPlainLiteral(final String lexicalValue) {
		return sesame.createLiteral(lexicalValue);
	}

	@Override
	public Value createTypedLiteral(final String lexicalValue, final String datatypeURI) {
		return sesame.createLiteral(lexicalValue, sesame.createIRI(datatypeURI));
	}

	@Override
	public Resource createResource() {
		// Each call mints a fresh blank node.
		return sesame.createBNode();
	}

	@Override
	public Resource createVariable(final String uri) {
		// Sesame values have no variable form; isVariable below always answers false to match.
		throw new UnsupportedOperationException();
	}

	@Override
	public IRI createPredicate(final String uri) {
		return sesame.createIRI(uri);
	}

	@Override
	public Resource createResource(final String uri) {
		return sesame.createIRI(uri);
	}

	@Override
	public Statement createTriple(final Resource s, final IRI p, final Value o) {
		return sesame.createStatement(s, p, o);
	}

	@Override
	public RDFVocabulary<Value, Resource, IRI> getVocabulary() {
		return vocabulary;
	}

	@Override
	public Value getTripleObject(final Statement triple) {
		return triple.getObject();
	}

	@Override
	public IRI getTriplePredicate(final Statement triple) {
		return triple.getPredicate();
	}

	@Override
	public Resource getTripleSubject(final Statement triple) {
		return triple.getSubject();
	}

	@Override
	public String getLabel(final Value node) {
		// stringValue gives an IRI's full string, a literal's lexical form or a blank node's ID.
		return node.stringValue();
	}

	@Override
	public String getLiteralDatatype(final Value node) {
		// Callers must pass a literal, or the cast throws. A literal without a datatype returns
		// null, as does a simple literal, which Sesame 4 types as xsd:string.
		IRI datatype = ((Literal)node).getDatatype();
		return datatype == null || datatype.equals(XMLSchema.STRING) ? null : datatype.toString();
	}

	@Override
	public String getLiteralLanguage(final Value node) {
		// Requires a literal, or the cast throws; a literal without a language tag yields null.
		return ((Literal)node).getLanguage().orElse(null);
	}

	@Override
	public boolean isBlank(final Value node) {
		return node instanceof BNode;
	}

	@Override
	public boolean isLiteral(final Value node) {
		return node instanceof Literal;
	}

	@Override
	public boolean isURI(final Value node) {
		return node instanceof IRI;
	}

	@Override
	public boolean isVariable(final Value node) {
		return false;
	}
}
