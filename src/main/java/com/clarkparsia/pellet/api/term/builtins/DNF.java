package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>Disjunctive Normal Form Converter</p>
 *
 */
class DNF {

	/**
	 * @param term The {@link ClassExpression} to convert to Disjunctive Normal Form
	 * @return A disjunctive equivalent class expression to the given concept in DNF
	 */
	public static ClassExpression dnf( ClassExpression term ) {
		// dnfFromNnf distributes and/or but has no case for negation, so NNF must be applied
		// first.
		return dnfFromNnf( Types.nnf( term ) );
	}

	/**
	 * Datatype counterpart of the class expression version, with the same NNF-then-distribute
	 * steps.
	 */
	public static Datatype dnf( Datatype term ) {
		return dnfFromNnf( Types.nnf( term ) );
	}

	/**
	 * A private helper method that assumes the given term is already in NNF
	 */
	private static Datatype dnfFromNnf( Datatype term ) {
		Datatype dnf;

		// Distributes and over or: (A or B) and (C or D) becomes four disjuncts, A∧C, A∧D, B∧C,
		// B∧D. With n conjuncts of k disjuncts each, k^n disjuncts result.
		if( term instanceof DataAnd ) {

			// convert in a depth-first manner
			Iterator<Datatype> i = ((DataAnd) term).iterator();

			List<Datatype> conjuncts = Lists.newArrayList();

			DATA:
			while(i.hasNext()) {
				final Datatype a = i.next();
				// flatten nested and
				if ( a instanceof DataAnd) {
					// Appends the nested operands after the remaining ones, so deep nesting
					// flattens without recursion.
					i = Iterators.concat( i, ((DataAnd)a).iterator() );
					continue DATA;
				}

				// convert to DNF
				final Datatype dnfA = dnfFromNnf( a );
				// Ands were flattened above and no branch returns an and, so no conjunct here is
				// itself an and.
				conjuncts.add( dnfA );
			}

			// distribute
			List<Datatype> disjuncts = Lists.newArrayList();

			for(Datatype a : conjuncts) {

				// The first conjunct seeds the list; if it is an or, each of its operands becomes
				// a separate disjunct.
				if ( disjuncts.isEmpty() ) {
					addToList( a, a instanceof DataOr, disjuncts );
				}
				else {// Other disjuncts, so distribute
					List<Datatype> thisArgs = Lists.newArrayList();
					List<Datatype> newDisjuncts = Lists.newArrayList();

					addToList( a, a instanceof DataOr, thisArgs );

					for( Datatype a1 : thisArgs ) {
						for( Datatype b : disjuncts ) {
							Set<Datatype> list = Sets.newHashSet();

							// Operands of an or conjunct and earlier products may be ands, so both
							// are flattened into one set, which also drops duplicate conjuncts.
							addToList( a1, a1 instanceof DataAnd, list );
							addToList( b, b instanceof DataAnd, list );

							newDisjuncts.add( TermFactory.dataAnd( list ) );
						}
					}

					disjuncts = newDisjuncts;
				}
			}

			// The result is always wrapped in an or, even for a single disjunct.
			dnf = TermFactory.dataOr( disjuncts );

		}
		else if( term instanceof DataOr ) {
			// convert in a depth-first manner
			Iterator<Datatype> i = ((DataOr) term).iterator();

			final List<Datatype> args = Lists.newArrayList();

			DISJUNCT:
			while( i.hasNext() ) {
				final Datatype a = i.next();
				// flatten nested or
				if ( a instanceof DataOr) {
					i = Iterators.concat( i, ((DataOr)a).iterator() );
					continue DISJUNCT;
				}

				// covert to DNF
				args.add( dnfFromNnf( a ) );
			}

			dnf = TermFactory.dataOr( args );
		}
		else if( term instanceof DataOneOf ) {
			// An enumeration becomes an or of single-literal enumerations, so oneOf(a, b) becomes
			// oneOf(a) or oneOf(b).
			Iterator<Literal> i = ((DataOneOf) term).iterator();

			final List<Datatype> args = Lists.newArrayList();
			while( i.hasNext() ) {
				final Literal a = i.next();
				args.add( TermFactory.dataOneOf( a ) );
			}

			dnf = TermFactory.dataOr( args );
		}
		else {
			// In NNF any other term has no top-level and/or to distribute, so it is returned
			// unchanged.
			dnf = term;
		}

		return dnf;
	}

	/**
	 * A private helper method that assumes the given term is already in NNF
	 */
	private static ClassExpression dnfFromNnf( ClassExpression term ) {
		ClassExpression dnf;

		// Same algorithm as the Datatype version, over object and, or and oneOf.
		if( term instanceof ObjectAnd) {

			// convert in a depth-first manner
			Iterator<ClassExpression> i = ((ObjectAnd) term).iterator();

			List<ClassExpression> conjuncts = Lists.newArrayList();

			TERM:
			while(i.hasNext()) {
				ClassExpression a = i.next();
				// flatten nested and
				if ( a instanceof ObjectAnd) {
					i = Iterators.concat( i, ((ObjectAnd)a).iterator() );
					continue TERM;
				}

				// convert to DNF
				ClassExpression dnfA = dnfFromNnf( a );
				conjuncts.add( dnfA );
			}

			// distribute
			List<ClassExpression> disjuncts = Lists.newArrayList();

			for(ClassExpression a : conjuncts) {

				if ( disjuncts.isEmpty() ) {
					addToList( a, a instanceof ObjectOr, disjuncts );
				}
				else { // Other disjuncts, so distribute
					List<ClassExpression> thisArgs = Lists.newArrayList();
					List<ClassExpression> newDisjuncts = Lists.newArrayList();

					addToList( a, a instanceof ObjectOr, thisArgs );

					for( ClassExpression a1 : thisArgs ) {
						for( ClassExpression b : disjuncts ) {
							Set<ClassExpression> list = Sets.newHashSet();

							addToList( a1, a1 instanceof ObjectAnd, list );
							addToList( b, b instanceof ObjectAnd, list );

							newDisjuncts.add( TermFactory.and( list ) );
						}
					}

					disjuncts = newDisjuncts;
				}
			}

			dnf = TermFactory.or( disjuncts );

		}
		else if( term instanceof ObjectOr) {
			// convert in a depth-first manner
			Iterator<ClassExpression> i = ((ObjectOr) term).iterator();

			final List<ClassExpression> args = Lists.newArrayList();

			DISJUNCT:
			while(i.hasNext()) {
				final ClassExpression a = i.next();
				// flatten nested or
				if ( a instanceof ObjectOr) {
					i = Iterators.concat( i, ((ObjectOr)a).iterator() );
					continue DISJUNCT;
				}

				// covert to DNF
				args.add( dnfFromNnf( a ) );
			}

			dnf = TermFactory.or( args );
		}
		else if( term instanceof ObjectOneOf) {
			Iterator<Individual> i = ((ObjectOneOf) term).iterator();

			final List<ClassExpression> args = Lists.newArrayList();
			while(i.hasNext()) {
				Individual a = i.next();
				args.add( TermFactory.oneOf( a ) );
			}

			dnf = TermFactory.or( args );
		}
		else {
			dnf = term;
		}

		return dnf;
	}

	/**
	 * Adds all terms of the term set to the given {@link Collection} if {@code flatten}
	 * is set to true.  If {@code flatten} is false, then the originally given {@code term}
	 * is added to the given {@link Collection}.
	 */
	private static <T extends Term> void addToList( T term, boolean flatten, Collection<T> result ) {
		if ( flatten ) {
			// Unchecked cast; every caller passes flatten true only when term is an and or an or
			// whose iterator yields T.
			for ( T c : (TermSet<T>) term ) {
				result.add(c);
			}
		}
		else {
			result.add(term);
		}
	}
}
