/*
 * Turns ontology entities and axiom parts into the program's terms through static helpers that
 * delegate to TermFactory. Class and property assertions take their predicate name from the
 * entity. The other assertion kinds use fixed predicate strings such as "TYPE", "FACT" or "TBOX"
 * and are told apart by their TermType. constant maps entities to constant or literal terms, and
 * literals get their IDs from TermFactory.atomID. No state is held, so the helpers may be called
 * in any order.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.MaxCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.function.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.net.URI;
import java.net.URISyntaxException;

public final class OrtizTermFactory {
	/**
	 * Throws even when reached through reflection, so the class only ever serves as a holder of
	 * static methods.
	 */
	private OrtizTermFactory() {
		throw new AssertionError();
	}

	public static FunctionalTerm view(NamedClass theClass, Term theArg) {
		return TermFactory.view(classAssertion(theClass, theArg));
	}

	/**
	 * Goes through propertyAssertion first, so an inverse property reaches TermFactory.view
	 * already rewritten to its named property with the arguments swapped.
	 */
	public static FunctionalTerm view(Property theRole, Term theArgX, Term theArgY) {
		return TermFactory.view(propertyAssertion(theRole, theArgX, theArgY));
	}

	/**
	 * Builds a one-argument atom named after the class. The auxiliary classes of the normalization
	 * get AUXILIARY_CLASS_ASSERTION.
	 */
	public static FunctionalTerm classAssertion(NamedClass theClass, Term theArg) {
		String aClassName = theClass.getName();
		// Only the name prefix is tested, so any class whose name starts with AUX_PREDICATE counts
		// as auxiliary; in both branches the atom keeps the full class name.
		if (aClassName.startsWith(NormalizationVisitor.AUX_PREDICATE))
			return TermFactory.atom(aClassName, TermType.AUXILIARY_CLASS_ASSERTION, ImmutableList.of(theArg));
		
		return TermFactory.atom(aClassName, TermType.CLASS_ASSERTION, ImmutableList.of(theArg));
	}

	/**
	 * Picks the predicate name and argument order from the property's kind. A named object
	 * property gives name(x, y). An unnamed object property must be an InverseObjectProperty and
	 * gives its named property with (y, x), so the inverse of R on (a, b) yields R(b, a).
	 */
	static FunctionalTerm propertyAssertion(Property theRole, Term theArgX, Term theArgY) {
		if (theRole instanceof ObjectProperty) {
			if (theRole.isNamed()) {
				String aRoleName = ((NamedObjectProperty) theRole).getName();
				
				return TermFactory.atom(aRoleName, TermType.PROPERTY_ASSERTION, Lists
						.<Term> newArrayList(theArgX, theArgY));
			} else {
				// an inverse property swaps subject and object
				String aRoleName = ((InverseObjectProperty) theRole).getNamedProperty().getName();
				
				return TermFactory.atom(aRoleName, TermType.PROPERTY_ASSERTION, Lists
						.<Term> newArrayList(theArgY, theArgX));
			}
		} else {
			// Any property that is not an object property must be a NamedDataProperty here; any
			// other kind fails this cast with a ClassCastException.
			String aRoleName = ((NamedDataProperty) theRole).getName();
			
			return TermFactory.atom(aRoleName, TermType.PROPERTY_ASSERTION, Lists
					.<Term> newArrayList(theArgX, theArgY));
		}
	}

	/**
	 * The class position is a Variable, so TYPE(arg, ?c) leaves the class open to be bound,
	 * whereas directTypeAssertion accepts any term there.
	 */
	static FunctionalTerm typeAssertion(Term theArg, Variable theClass) {
		return TermFactory.atom("TYPE", TermType.TYPE_ASSERTION, Lists.<Term> newArrayList(theArg, theClass));
	}
	
	static FunctionalTerm directTypeAssertion(Term theArg, Term classArg) {
		return TermFactory.atom("DIRECT_TYPE", TermType.DIRECT_TYPE_ASSERTION, Lists.newArrayList(theArg, classArg));
	}
	
	static FunctionalTerm propertyFactAssertion(Term theSubject, Variable theProperty, Term theObject) {
		return TermFactory.atom("FACT", TermType.FACT_PROPERTY_ASSERTION, Lists.<Term>newArrayList(theSubject, theProperty, theObject));
	}
	
	/**
	 * Every TBox atom shares the predicate name "TBOX", so atoms of different kinds are told apart
	 * only by the TermType the caller passes.
	 */
	static FunctionalTerm TBoxAssertion(Term theSubject, Term theProperty, Term theObject, TermType theType) {
		return TermFactory.atom("TBOX", theType, Lists.<Term>newArrayList(theSubject, theProperty, theObject));
	}

	/**
	 * Tests the entity's kind in a fixed order and returns the first match. Named classes,
	 * properties, individuals and datatypes become typed constants, with named and anonymous
	 * individuals both typed INDIVIDUAL. Plain and typed literals become Literal terms, and
	 * anything else becomes a one-argument TermFactory.constant named by its toString.
	 */
	public static Term constant(Entity theEntity) {
		if (theEntity instanceof NamedClass)
			return TermFactory.constant(((NamedClass) theEntity).getName(), TermType.CLASS_CONSTANT);
		
		if (theEntity instanceof NamedProperty)
			return TermFactory.constant(((NamedProperty) theEntity).getName(), TermType.PROPERTY_CONSTANT);
		
		if (theEntity instanceof NamedIndividual)
			return TermFactory.constant(((NamedIndividual) theEntity).getName(), TermType.INDIVIDUAL);
		
		if (theEntity instanceof AnonIndividual)
			return TermFactory.constant(((AnonIndividual) theEntity).getName(), TermType.INDIVIDUAL);

		if (theEntity instanceof NamedDatatype) {
			return TermFactory.constant(((NamedDatatype) theEntity).getName(), TermType.DATATYPE_CONSTANT);
		}

		if (theEntity instanceof PlainLiteral) {
			if ((((PlainLiteral) theEntity).hasLanguage())) {
				return literal(((PlainLiteral) theEntity).getLexicalValue(), ((PlainLiteral) theEntity).getLanguage());
			} else {
				return literal(((PlainLiteral) theEntity).getLexicalValue());
			}
		}

		if (theEntity instanceof TypedLiteral) {
			try {
				// The datatype's name must parse as a URI. If URISyntaxException is thrown, the
				// fallback builds a literal from the entity's whole toString text with no
				// datatype, so the lexical value and datatype are no longer stored apart.
				return literal(((TypedLiteral) theEntity).getLexicalValue(), new URI(((TypedLiteral) theEntity).getDatatype().getName()));
			} catch (URISyntaxException e) {
				return literal(theEntity.toString());
			}
		}
		
		return TermFactory.constant(theEntity.toString());
	}

	/**
	 * The datatype goes through constant, so a named datatype becomes a DATATYPE_CONSTANT placed
	 * before the term, the same order datatypeAssertion uses.
	 */
	static FunctionalTerm negativeDatatypeAssertion(Datatype theDataType, Term theTerm) {
		return TermFactory.atom("NOT_DATATYPE", TermType.NEGATIVE_DATATYPE_ASSERTION, ImmutableList.<Term> of(constant(theDataType), theTerm));
	}

	/**
	 * 
	 * @param theDataType the datatype
	 * @param theTerm the term to assert the datatype of
	 * @return a FunctionalTerm representing the assertion DataType(?x)
	 */
	static FunctionalTerm datatypeAssertion(Datatype theDataType, Term theTerm) {
		return TermFactory.atom("DATATYPE", TermType.DATATYPE_ASSERTION, ImmutableList.<Term> of(constant(theDataType), theTerm));
	}

	/**
	 * Encodes the restriction as four arguments: cardinality, property, qualification, then the
	 * term. The first three are constants named by their string forms, so a maximum of 2 gives a
	 * constant named "2", not a numeric literal.
	 */
	static FunctionalTerm maxAssertion(MaxCardinalityRestriction theCard,
			Term theTerm) {
		TermType aKind;
		Term aCardinality = TermFactory.constant(Integer.toString(theCard.getCardinality()));
		Term aProperty =TermFactory.constant(theCard.getProperty().toString());
		Term aQualification = TermFactory.constant(theCard.getQualification().toString());

		if (theCard instanceof ObjectMax)
			aKind = TermType.MAX_CARDINALITY_ASSERTION;
		else
			aKind = TermType.MAX_CARDINALITY_ASSERTION;

		return TermFactory.atom("MAX_CARDINALITY", aKind, Lists.<Term> newArrayList(
				aCardinality, aProperty, aQualification, theTerm));
	}

	/**
	 * Build an SWRLBuiltIn.
	 * 
	 * @param pred the built in itself
	 * @param theFilter if true, it is a bind and if false, it is an evaluation
	 * @param theArguments arguments
	 * @return a predicate.
	 */
	private static Term swrlBuiltInAssertion(Function pred,
			boolean theFilter,
			Iterable<Term> theArguments) {
		
		return new SWRLBuiltIn(pred, theFilter, theArguments);
	}

	/**
	 * The varargs overloads copy the arguments into a new ArrayList, while the Iterable overloads
	 * hand the caller's iterable itself to swrlBuiltInAssertion.
	 */
	static Term swrlEvalAssertion(Function thePred, Term... theArguments) {
		return swrlBuiltInAssertion(thePred, false, Lists
				.newArrayList(theArguments));
	}

	static Term swrlEvalAssertion(Function thePred, Iterable<Term> theTerms) {
		return swrlBuiltInAssertion(thePred, false, theTerms);
	}

	static Term swrlBindAssertion(Function thePred, Term... theArguments) {
		return swrlBuiltInAssertion(thePred, true, Lists.newArrayList(theArguments));
	}

	static Term swrlBindAssertion(Function thePred, Iterable<Term> theTerms) {
		return swrlBuiltInAssertion(thePred, true, theTerms);
	}

	static FunctionalTerm metaproperty(String theTerm) {
		return TermFactory.atom(theTerm, TermType.META_PROPERTY, ImmutableList.<Term> of());
	}

	static FunctionalTerm equalityAssertion(Term theTerm1, Term theTerm2) {
		return TermFactory.atom("http://www.w3.org/2002/07/owl#sameAs", TermType.EQUALITY_PROPERTY_ASSERTION, Lists
				.<Term> newArrayList(theTerm1, theTerm2));
	}

	static FunctionalTerm inequalityAssertion(Term theTerm1, Term theTerm2) {
		// Uses the OWL differentFrom IRI as the predicate name and is typed PROPERTY_ASSERTION,
		// unlike equalityAssertion.
		return TermFactory.atom("http://www.w3.org/2002/07/owl#differentFrom", TermType.PROPERTY_ASSERTION, Lists
				.<Term> newArrayList(theTerm1, theTerm2));
	}

	static FunctionalTerm inequalityLiterals(Term theTerm1, Term theTerm2) {
		return TermFactory.atom("DIFFERENT_LITERALS", TermType.INEQUALITY_LITERALS_PROPERTY_ASSERTION, 
				Lists.newArrayList(theTerm1, theTerm2));
	}

	static Literal literal(String theName) {
		// Only the lexical form and the LITERAL type feed atomID. The language tag or datatype
		// given to the other overloads is kept on the Literal but plays no part in its ID.
		final long anID = TermFactory.atomID(theName, TermType.LITERAL);

		return new Literal(anID, theName);
	}

	static Literal literal(String theName, String theLanguage) {
		final long anID = TermFactory.atomID(theName, TermType.LITERAL);

		return new Literal(anID, theName, theLanguage);
	}

	static Literal literal(String theName, URI theDatatype) {
		final long anID = TermFactory.atomID(theName, TermType.LITERAL);

		return new Literal(anID, theName, theDatatype);
	}

}
