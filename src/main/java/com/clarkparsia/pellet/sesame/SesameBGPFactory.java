/*
 * Builds and inspects the query-pattern nodes and triples used with the Pellet RDF layer. Each
 * create method wraps a Sesame value made by one shared ValueFactory in a SesameBGPNode, and three
 * nodes make up a SesameBGPStatement. The inspect methods tell nodes apart by whether they carry a
 * value: a node without one is a variable. The literal accessors expect a literal-valued node and
 * unwrap its Sesame Literal.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.rdf.RDFFactory;
import com.clarkparsia.pellet.rdf.RDFVocabulary;

import org.openrdf.model.BNode;
import org.openrdf.model.Literal;
import org.openrdf.model.IRI;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.openrdf.model.vocabulary.XMLSchema;

public class SesameBGPFactory implements RDFFactory<SesameBGPStatement, SesameBGPNode, SesameBGPNode, SesameBGPNode> {

    /**
     * Shared default instance backed by its own ValueFactoryImpl.
     */
    public static final SesameBGPFactory INSTANCE = new SesameBGPFactory();

    private final ValueFactory sesame;
    private final RDFVocabulary<SesameBGPNode, SesameBGPNode, SesameBGPNode> vocabulary;

    public SesameBGPFactory() {
        this(new ValueFactoryImpl());
    }

    public SesameBGPFactory(final ValueFactory theValueFactory) {
        sesame = theValueFactory;
        // The vocabulary receives this factory, so sesame is assigned first; swapping the two
        // lines would hand it a factory whose value factory is still null.
        vocabulary = new RDFVocabulary<>(this);
    }

    @Override
    public SesameBGPNode createPlainLiteral(final String lit) {
        return SesameBGPNode.createValue(sesame.createLiteral(lit));
    }

    @Override
    public SesameBGPNode createPlainLiteral(final String lit, final String language) {
        return SesameBGPNode.createValue(sesame.createLiteral(lit, language));
    }

    @Override
    public SesameBGPNode createTypedLiteral(final String lit, final String uri) {
        return SesameBGPNode.createValue(sesame.createLiteral(lit, sesame.createIRI(uri)));
    }

    @Override
    public SesameBGPNode createPredicate(final String uri) {
        // Predicates are plain IRI nodes, the same as named resources.
        return createResource(uri);
    }

    @Override
    public SesameBGPNode createResource() {
        // The no-argument form yields a blank node rather than an IRI.
        return SesameBGPNode.createValue(sesame.createBNode());
    }

    @Override
    public SesameBGPNode createResource(final String uri) {
        return SesameBGPNode.createValue(sesame.createIRI(uri));
    }

    @Override
    public SesameBGPStatement createTriple(final SesameBGPNode subj, final SesameBGPNode pred, final SesameBGPNode obj) {
        return new SesameBGPStatement(subj, pred, obj);
    }

    @Override
    public SesameBGPNode createVariable(final String s) {
        return SesameBGPNode.createVar(s);
    }

    @Override
    public String getLabel(final SesameBGPNode resource) {
        // A variable reports its name and a bound node its Sesame string form, so an IRI gives its
        // full IRI text and a literal only its lexical label.
        return !resource.hasValue() ? resource.getVarName() : resource.getValue().stringValue();
    }

    @Override
    public String getLiteralDatatype(final SesameBGPNode resource) {
        IRI dt = ((Literal) resource.getValue()).getDatatype();
        // A literal without a datatype yields null here rather than a string, as does a simple
        // literal, which Sesame 4 types as xsd:string.
        return dt == null || dt.equals(XMLSchema.STRING) ? null : dt.toString();
    }

    @Override
    public String getLiteralLanguage(final SesameBGPNode resource) {
        // The node must hold a Literal or the cast fails; an absent language tag comes back as
        // null.
        return ((Literal) resource.getValue()).getLanguage().orElse(null);
    }

    @Override
    public SesameBGPNode getTripleObject(final SesameBGPStatement statement) {
        return statement.getObject();
    }

    @Override
    public SesameBGPNode getTriplePredicate(final SesameBGPStatement statement) {
        return statement.getPredicate();
    }

    @Override
    public SesameBGPNode getTripleSubject(final SesameBGPStatement statement) {
        return statement.getSubject();
    }

    @Override
    public boolean isBlank(final SesameBGPNode value) {
        // Variable nodes fail all three kind checks. So when a node's value is a blank node,
        // literal or IRI, exactly one of isBlank, isLiteral, isURI and isVariable holds.
        return value.hasValue() && (value.getValue() instanceof BNode);
    }

    @Override
    public boolean isLiteral(final SesameBGPNode value) {
        return value.hasValue() && (value.getValue() instanceof Literal);
    }

    @Override
    public boolean isURI(final SesameBGPNode value) {
        return value.hasValue() && (value.getValue() instanceof IRI);
    }

    @Override
    public boolean isVariable(final SesameBGPNode value) {
        return !value.hasValue();
    }

    @Override
    public RDFVocabulary<SesameBGPNode, SesameBGPNode, SesameBGPNode> getVocabulary() {
        return vocabulary;
    }
}
