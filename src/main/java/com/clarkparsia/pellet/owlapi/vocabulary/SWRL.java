/*
 * Builds the parts of SWRL rules (variables, individual and literal arguments, and atoms) through
 * one static data factory, then combines atoms into a rule from a body set and a head set. Strings
 * are turned into IRIs; every other argument is passed on in the order the factory takes it.
 */
package com.clarkparsia.pellet.owlapi.vocabulary;

import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.SWRLAtom;
import org.semanticweb.owlapi.model.SWRLDArgument;
import org.semanticweb.owlapi.model.SWRLIArgument;
import org.semanticweb.owlapi.model.SWRLIndividualArgument;
import org.semanticweb.owlapi.model.SWRLLiteralArgument;
import org.semanticweb.owlapi.model.SWRLRule;
import org.semanticweb.owlapi.model.SWRLVariable;

/**
 * Short names for making the OWL API objects of SWRL rules with one shared data factory.
 */
public class SWRL {
	private static final OWLDataFactory factory = OWLManager.getOWLDataFactory();

	private SWRL() {
	}

	/**
	 * The name becomes the variable's IRI as given, with no namespace added, so callers pass a
	 * full IRI; two calls with the same name give equal variables.
	 */
	public static SWRLVariable variable(String name) {
		return factory.getSWRLVariable( IRI.create( name ) );
	}

	/**
	 * Creates the named individual and wraps it in one step, so arguments built here always refer
	 * to named individuals, never anonymous ones.
	 */
	public static SWRLIndividualArgument individual(String iri) {
		return factory.getSWRLIndividualArgument( factory.getOWLNamedIndividual( IRI.create( iri ) ) );
	}

	public static SWRLLiteralArgument constant(OWLLiteral literal) {
		return factory.getSWRLLiteralArgument( literal );
	}

	public static SWRLAtom classAtom(OWLClassExpression c, SWRLIArgument arg) {
		return factory.getSWRLClassAtom( c, arg );
	}

	public static SWRLAtom propertyAtom(OWLObjectPropertyExpression p, SWRLIArgument subj, SWRLIArgument obj) {
		return factory.getSWRLObjectPropertyAtom( p, subj, obj );
	}

	public static SWRLAtom propertyAtom(OWLDataProperty p, SWRLIArgument subj, SWRLDArgument obj) {
		return factory.getSWRLDataPropertyAtom( p, subj, obj );
	}

	public static SWRLAtom sameAs(SWRLIArgument arg1, SWRLIArgument arg2) {
		return factory.getSWRLSameIndividualAtom( arg1, arg2 );
	}

	public static SWRLAtom differentFrom(SWRLIArgument arg1, SWRLIArgument arg2) {
		return factory.getSWRLDifferentIndividualsAtom( arg1, arg2 );
	}

	public static SWRLAtom dataRangeAtom(OWLDataRange range, SWRLDArgument arg) {
		return factory.getSWRLDataRangeAtom( range, arg );
	}

	public static SWRLAtom builtIn(String iri, List<SWRLDArgument> args) {
		return factory.getSWRLBuiltInAtom( IRI.create( iri ), args );
	}

	/**
	 * Body and head are sets, so atom order is lost and a repeated atom counts once; the rule says
	 * that whenever all body atoms hold, all head atoms hold.
	 */
	public static SWRLRule rule(Set<SWRLAtom> body, Set<SWRLAtom> head) {
		return factory.getSWRLRule( body, head );
	}
}
