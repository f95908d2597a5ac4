/*
 * Rewrites a class expression into a simpler equivalent by sending it through one shared visitor.
 * Conjunctions and disjunctions are flattened, lose their identity elements and collapse to the
 * absorbing element when an operand meets its own negation. Restrictions whose filler is top or
 * bottom, or whose cardinality is zero, turn into Thing, Nothing or a max-0 restriction. Double
 * negation and negated top or bottom collapse. Object restrictions first run their filler back
 * through Types.simplify, which calls simplify here, so nested fillers are handled by recursion;
 * the simplified filler is used only to choose the result.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * Simplifies the expressions based on some basic boolean algebra rules
 * 
 * <ul>
 * <li>idempotence: A AND A = A</li>
 * <li>commutativity: A AND B = B AND A</li>
 * <li>associativity: A AND (B AND C) = (A AND B) AND C = A AND B AND C</li>
 * <li>one element: T or 1</li>
 * <li>zero element: bot or 0</li>
 * <li>identity element: element e such that A AND e = A</li>
 * </ul>
 */
class Simplify {
	/**
	 * Each visit returns the replacement for the visited term; term types without an override fall
	 * through to defaultVisit and come back unchanged.
	 */
	private static class SimplifyVisitor extends BaseTermVisitor<ClassExpression> {
		@Override
		protected ClassExpression defaultVisit(final Term term) {
			// Only class expressions are expected here; with assertions disabled, any other term
			// fails at the cast instead.
			assert term instanceof ClassExpression;
			return (ClassExpression) term;
		}

		/**
		 * Utility method that pulls all the positive and negative atoms from this
		 * compound and its sub-compounds that have the same class as the given one.
		 * 
		 * @param <T> a type parameter
		 * @param termSet the term set to flatten
		 * @return the set of named class expressions or negated named class expressions
		 *  if this class expression is a compound expression or a singleton otherwise
		 */
		@SuppressWarnings("unchecked")
		<T extends TermSet<ClassExpression>> Set<? extends ClassExpression> flatten(final T termSet,
				                                                                    final ClassExpression identityElement,
				                                                                    final ClassExpression absorbingElement) {

			// Negations go in a list, so duplicates are kept until they are copied into a set
			// below; positives go in a HashSet, which applies idempotence (AND(A, A) keeps one A).
			List<ObjectNot> negatives = new ArrayList<ObjectNot>();
			Set<ClassExpression> positives = new HashSet<ClassExpression>();
			// Breadth-first work list: operands of the same compound type are put back on the
			// queue, so nesting of any depth is flattened.
			Queue<ClassExpression> queue = new LinkedList<ClassExpression>();

			queue.addAll(termSet.getArgs());

			while (!queue.isEmpty()) {
				final ClassExpression c = queue.remove();

				// Same expression type which
				// AND(AND(A,B),C) == AND(A,B,C)
				if (termSet.getClass().isInstance(c)) {
					// The test uses the runtime class of termSet, so an OR nested in an AND is
					// kept whole as a positive operand and not opened. Operands are taken as they
					// are; nothing here simplifies them.
					queue.addAll(((TermSet<ClassExpression>) c).getArgs());
				}
				else if (c instanceof ObjectNot) {
					negatives.add((ObjectNot) c);
				}
				else if (!c.equals(identityElement)){
					// The identity element (Thing for AND, Nothing for OR) is dropped because it
					// does not change the result.
					positives.add(c);
				}

			}


			final Predicate<ObjectNot> negationInPositives =
					new Predicate<ObjectNot>() {
				@Override
				public boolean apply(final ObjectNot input) {
					// True when the negated argument also occurs as a positive operand, as in
					// AND(A, NOT A).
					return positives.contains(input.getArg());
				}
			};

			// check clash
			if (positives.contains(absorbingElement) || Iterables.any(negatives, negationInPositives)) {
				// Example: AND(A, AND(B, NOT A)) flattens to positives {A, B} and negatives [NOT
				// A]; A is among the positives, so the whole conjunction becomes {Nothing}.
				return ImmutableSet.of(absorbingElement);
			}

			// return something noninteresting
			if (positives.isEmpty()) {
				if (negatives.isEmpty()) {
					// Every operand was the identity, e.g. AND(Thing, Thing), so the single
					// identity element stands for the whole expression.
					return ImmutableSet.of(identityElement);
				}
				else {
					return ImmutableSet.copyOf(negatives);
				}
			}

			// return the positives
			if (negatives.isEmpty()) {
				// The live HashSet is returned; callers only read its size or hand it on to
				// TermFactory.
				return positives;
			}

			// Positives and negations are merged into one set, so the caller sees each distinct
			// operand once.
			positives.addAll(negatives);
			return positives;
		}

		@Override
		public ClassExpression visit(final ClassVariable var) {
			return var;
		}

		@Override
		public ClassExpression visit(final DataAll all) {
			final Datatype q = all.getQualification();

			// A universal restriction on the top datatype holds for every individual, so it
			// becomes Thing.
			return q.equals(Datatypes.TOP) ? Classes.THING : all;
		}

		@Override
		public ClassExpression visit(final DataCardinality card) {
			final DataProperty p = card.getProperty();
			final int n = card.getCardinality();
			final Datatype q = card.getQualification();

			// Exactly-0 of an empty range is always true, so Thing; other exactly-0 restrictions
			// become max 0 of the same filler; exactly-n with n > 0 of the bottom datatype cannot
			// be met, so Nothing.
			return n == 0
				? q.equals(Datatypes.BOTTOM) ? Classes.THING : p.max(n, q)
				: q.equals(Datatypes.BOTTOM) ? Classes.NOTHING : card;
		}

		@Override
		public ClassExpression visit(final DataHasValue value) {
			return value;
		}

		@Override
		public ClassExpression visit(final DataMax max) {
			final int n = max.getCardinality();
			final Datatype q = max.getQualification();

			// At most n values of an empty range, with n positive, always holds.
			return n > 0 && q.equals(Datatypes.BOTTOM) ? Classes.THING : max;
		}

		@Override
		public ClassExpression visit(final DataMin min) {
			final int n = min.getCardinality();
			final Datatype q = min.getQualification();

			// min 0 is tested before the filler, so min 0 of the bottom datatype also becomes
			// Thing.
			if (n == 0) {
				return Classes.THING;
			}
			else if (q.equals(Datatypes.BOTTOM)) {
				return Classes.NOTHING;
			}
			else {
				return min;
			}
		}

		@Override
		public ClassExpression visit(final DataSome some) {
			return some;
		}

		@Override
		public ClassExpression visit(final NamedClass c) {
			return c;
		}

		@Override
		public ClassExpression visit(final ObjectAll all) {
			final ClassExpression q = Types.simplify(all.getQualification()); // recursive simplification

			// Only a simplified filler equal to Thing triggers the rewrite; otherwise the original
			// restriction is returned.
			return q.equals(Classes.THING) ? Classes.THING : all;
		}

		@Override
		public ClassExpression visit(final ObjectAnd and) {
			// For AND, Thing is the identity and Nothing absorbs; a lone survivor is returned
			// bare, so AND(A, Thing) becomes just A.
			final Set<? extends ClassExpression> flattened = flatten(and, Classes.THING, Classes.NOTHING);

			return flattened.size() == 1
				 ? flattened.iterator().next()
				 : TermFactory.and(flattened);
		}

		@Override
		public ClassExpression visit(final ObjectCardinality card) {
			final ObjectProperty p = card.getProperty();
			final int n = card.getCardinality();
			final ClassExpression q = Types.simplify(card.getQualification());	// recursive simplification

			// Same rules as the data cardinality case, with Nothing as the empty filler: exactly 0
			// Nothing is Thing, exactly 0 C is max 0 C, exactly n > 0 Nothing is Nothing.
			if (n == 0) {
				return q.equals(Classes.NOTHING) ? Classes.THING : p.max(n, q);
			}
			else {
				return q.equals(Classes.NOTHING) ? Classes.NOTHING : card;
			}
		}

		@Override
		public ClassExpression visit(final ObjectHasValue value) {
			return value;
		}

		@Override
		public ClassExpression visit(final ObjectMax max) {
			final int n = max.getCardinality();
			final ClassExpression q = Types.simplify(max.getQualification());	// recursive simplification

			// Example: max 2 p.Nothing always holds and becomes Thing; max 0 p.Nothing is left as
			// it is.
			return n > 0 && q.equals(Classes.NOTHING) ? Classes.THING : max;
		}

		@Override
		public ClassExpression visit(final ObjectMin min) {
			final int n = min.getCardinality();
			final ClassExpression q = Types.simplify(min.getQualification());	// recursive simplification

			// Zero cardinality wins over the filler test, so min 0 p.Nothing is Thing, not
			// Nothing.
			if (n == 0) {
				return Classes.THING;
			}
			else if (q.equals(Classes.NOTHING)) {
				return Classes.NOTHING;
			}
			else {
				return min;
			}
		}

		@Override
		public ClassExpression visit(final ObjectNot not) {
			final ClassExpression arg = not.getArg();

			// A second visitor dispatches on the negated argument; any argument type it does not
			// handle keeps the original negation.
			final BaseTermVisitor<ClassExpression> notVisitor = new BaseTermVisitor<ClassExpression>() {

				@Override
				protected ClassExpression defaultVisit(final Term c) {
					return not;
				}

				@Override
				public ClassExpression visit(final NamedClass arg) {
					// NOT Thing becomes Nothing and NOT Nothing becomes Thing; other named classes
					// keep their negation.
					if (arg.equals(Classes.THING)) {
						return Classes.NOTHING;
					}
					else if (arg.equals(Classes.NOTHING)) {
						return Classes.THING;
					}
					else {
						return not;
					}
				}

				@Override
				public ClassExpression visit(final ObjectMin min) {
					// min 0 always holds, so its negation is Nothing.
					return min.getCardinality() == 0 ? Classes.NOTHING : not;
				}

				@Override
				public ClassExpression visit(final ObjectNot not) {
					// NOT(NOT X): this not is the inner negation, so X itself is simplified and
					// returned, dropping both negations.
					return Simplify.simplify(not.getArg());
				}
			};

			return arg.accept(notVisitor);
		}

		@Override
		public ClassExpression visit(final ObjectOneOf nominal) {
			return nominal;
		}

		@Override
		public ClassExpression visit(final ObjectOr or) {
			// OR swaps the roles: Nothing is the identity and Thing absorbs, so OR(A, NOT A)
			// becomes Thing and OR(A, Nothing) becomes A.
			final Set<? extends ClassExpression> flattened = flatten(or, Classes.NOTHING, Classes.THING);

			return flattened.size() == 1
				 ? flattened.iterator().next()
				 : TermFactory.or(flattened);
		}

		@Override
		public ClassExpression visit(final ObjectSelf self) {
			return self;
		}

		@Override
		public ClassExpression visit(final ObjectSome some) {
			final ClassExpression q = Types.simplify(some.getQualification());	// recursive simplification

			// Some p.C cannot hold when C simplifies to Nothing.
			return q.equals(Classes.NOTHING) ? Classes.NOTHING : some;
		}

	}

	/**
	 * The visitor keeps no fields and each flatten call works on its own locals, so one instance
	 * serves every call.
	 */
	private static final SimplifyVisitor VISITOR = new SimplifyVisitor();

	/**
	 * Entry point; Types.simplify routes here as well, which closes the recursion used for
	 * fillers.
	 */
	public static ClassExpression simplify(final ClassExpression c) {
		return c.accept(VISITOR);
	}
}
