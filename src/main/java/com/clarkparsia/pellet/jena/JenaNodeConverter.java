/*
 * Turns Jena graph nodes into Pellet terms through five stateless Guava functions, one for each
 * term kind: individuals, object properties, data properties, classes and literals. Each function
 * reads the node through Jena accessors and builds its result with TermFactory. The converter
 * method picks one of these functions from the runtime type of a query variable. A caller holding
 * a node bound to that variable can then map the node to a term of the matching kind.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.hp.hpl.jena.graph.Node;

/**
 * <p>
 * Converts Jena RDF Nodes into Pellet terms
 * </p>
 * 
 *
 */
public class JenaNodeConverter {

	/**
	 * Blank nodes become anonymous individuals keyed by their blank-node label. Any other node is
	 * taken as a named individual and read through getURI.
	 */
	public static final Function<Node, Individual> IND_CONVERTER = new Function<Node, Individual>() {
		@Override
		public Individual apply(final Node from) {
			return from.isBlank() ? TermFactory.anonymousIndividual(from.getBlankNodeLabel()) : TermFactory.namedIndividual(from.getURI());
		}
	};

	/**
	 * Maps a URI node to a named object property by its IRI. Unlike IND_CONVERTER there is no
	 * blank-node branch.
	 */
	public static final Function<Node, NamedObjectProperty> OP_CONVERTER = new Function<Node, NamedObjectProperty>() {
		@Override
		public NamedObjectProperty apply(final Node from) {
			return TermFactory.namedObjectProperty(from.getURI());
		}
	};

	/**
	 * Same shape as OP_CONVERTER, but the IRI becomes a named data property.
	 */
	public static final Function<Node, NamedDataProperty> DP_CONVERTER = new Function<Node, NamedDataProperty>() {
		@Override
		public NamedDataProperty apply(final Node from) {
			return TermFactory.namedDataProperty(from.getURI());
		}
	};

	/**
	 * Same shape as OP_CONVERTER, but the IRI becomes a named class.
	 */
	public static final Function<Node, NamedClass> CLS_CONVERTER = new Function<Node, NamedClass>() {
		@Override
		public NamedClass apply(final Node from) {
			return TermFactory.namedClass(from.getURI());
		}
	};

	/**
	 * Picks the literal form in priority order: a datatype URI wins, then a non-empty language
	 * tag, then a plain literal. For example, "chat" tagged fr with a null datatype takes the
	 * second branch. A node with an empty language and no datatype takes the third, since
	 * isNullOrEmpty treats an empty tag as absent.
	 */
	public static final Function<Node, Literal> LIT_CONVERTER = new Function<Node, Literal>() {
		@Override
		public Literal apply(final Node node) {
			String lexicalValue = node.getLiteralLexicalForm();
			String datatypeURI = node.getLiteralDatatypeURI();

			if (datatypeURI != null) {
				return TermFactory.literal(lexicalValue, TermFactory.namedDatatype(datatypeURI));
			}
			else if (!Strings.isNullOrEmpty(node.getLiteralLanguage())) {
				return TermFactory.literal(lexicalValue, node.getLiteralLanguage());
			}
			else {
				return TermFactory.literal(lexicalValue);
			}
		}
	};

	/**
	 * Returns the node converter matching the kind of the given variable.
	 * 
	 * @param var
	 *            the variable
	 * @return the converter for nodes bound to the variable
	 */
	public static Function<Node, ? extends Entity> converter(final Variable var) {
		// Named and anonymous individual variables share IND_CONVERTER, because that function
		// handles both URI and blank nodes.
		if (var instanceof IndividualVariable || var instanceof AnonIndividualVariable) {
			return IND_CONVERTER;
		}
		else if (var instanceof ClassVariable) {
			return CLS_CONVERTER;
		}
		else if (var instanceof ObjectPropertyVariable) {
			return OP_CONVERTER;
		}
		else if (var instanceof DataPropertyVariable) {
			return DP_CONVERTER;
		}
		else if (var instanceof LiteralVariable) {
			return LIT_CONVERTER;
		}

		// Reached for any Variable subtype not matched above; the message names its class.
		throw new IllegalArgumentException("No converter for: " + var.getClass());
	}
}
