package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Normalizes a class into Negated Normal Form (NNF)
 */
class NNF {

	/**
	 * Entry point: NNF of a class expression, with negations pushed as far inward as the rules
	 * allow.
	 */
	public static ClassExpression nnf(ClassExpression c) {
		return c.accept(posVisitor);
	}

	/**
	 * Entry point: NNF of a data range.
	 */
	public static Datatype nnf(Datatype d) {
		return d.accept(posDataVisitor);
	}

	/**
	 * Yields the NNF of the negation of the visited data range. And and or swap by De Morgan, a
	 * double negation cancels, and any other range is wrapped in dataNot.
	 */
	private static class NegatedDataVisitor extends BaseTermVisitor<Datatype> {

		@SuppressWarnings( "unchecked" )
		protected Set<Datatype> nnfAll(final TermCollection<Datatype> datatypes) {
			// Results are gathered in a set, so two arguments whose negations come out equal
			// collapse into one.
			Set<Datatype> results = Sets.newHashSetWithExpectedSize(datatypes.size());

			for (Datatype d : datatypes) {
				Datatype nnfD = d.accept(this);
				results.add(nnfD);
			}

			return results;
		}

		@Override
		public Datatype defaultVisit(Term c) {
			assert c instanceof Datatype;
			return TermFactory.dataNot((Datatype) c);
		}

		@Override
		public Datatype visit(DataAnd and) {
			final Set<Datatype> args = nnfAll(and);

			// De Morgan: not(A and B) becomes (not A) or (not B), each argument negated
			// recursively.
			return (args == null) ? and : TermFactory.dataOr(args);
		}

		@Override
		public Datatype visit(DataNot not) {
			// Double negation cancels, but the inner range may still hold negations, so it goes
			// through the positive visitor.
			return not.getArg().accept(posDataVisitor);
		}

		@Override
		public Datatype visit(DataOr or) {
			final Set<Datatype> args = nnfAll(or);

			return (args == null) ? or : TermFactory.dataAnd(args);
		}
	}

	/**
	 * Yields the NNF of not(c) for the visited class expression c.
	 */
	private static class NegatedVisitor extends BaseTermVisitor<ClassExpression> {

		@SuppressWarnings( "unchecked" )
		protected Set<ClassExpression> nnfAll(final TermCollection<ClassExpression> classes) {
			Set<ClassExpression> results = Sets.newHashSetWithExpectedSize(classes.size());

			for (ClassExpression c : classes) {
				ClassExpression nnfC = c.accept(this);
				results.add(nnfC);
			}

			return results;
		}

		@Override
		public ClassExpression defaultVisit(Term c) {
			assert c instanceof ClassExpression;
			// Terms with no rule, such as named classes, keep the negation directly above them,
			// the innermost place NNF allows.
			return TermFactory.not((ClassExpression) c);
		}

		@Override
		public ClassExpression visit(DataAll all) {
			final DataProperty p = all.getProperty();
			final Datatype q = all.getQualification();

			// not(all p.Q) is some p.(not Q); the negation moves into the qualification.
			return TermFactory.some(p, q.accept(negDataVisitor));
		}

		@Override
		public ClassExpression visit(ObjectAll all) {
			final ObjectProperty p = all.getProperty();
			final ClassExpression q = all.getQualification();

			return TermFactory.some(p, q.accept(negVisitor));
		}

		@Override
		public ClassExpression visit(ObjectAnd and) {
			final Set<ClassExpression> args = nnfAll(and);

			return (args == null) ? and : TermFactory.or(args);
		}

		@Override
		public ClassExpression visit(DataCardinality card) {
			final DataProperty p = card.getProperty();
			final int n = card.getCardinality();
			final Datatype q = card.getQualification();

			// Exactly zero negated is at least one, with the qualification only normalized.
			if (n == 0) {
				return TermFactory.min(p, 1, q.accept(posDataVisitor));
			}
			else {
				Datatype nnfQ = q.accept(posDataVisitor);

				// Exactly n negated is fewer or more: n=2 gives max 1 or min 3. The count is
				// negated, not the qualification, which is only normalized.
				return TermFactory.or(TermFactory.max(p, n - 1, nnfQ), TermFactory.min(p, n + 1, nnfQ));
			}
		}

		@Override
		public ClassExpression visit(ObjectCardinality card) {
			final ObjectProperty p = card.getProperty();
			final int n = card.getCardinality();
			final ClassExpression q = card.getQualification();

			if (n == 0) {
				return TermFactory.min(p, 1, q.accept(posVisitor));
			}
			else {
				ClassExpression nnfQ = q.accept(posVisitor);

				return TermFactory.or(TermFactory.max(p, n - 1, nnfQ), TermFactory.min(p, n + 1, nnfQ));
			}

		}

		@Override
		public ClassExpression visit(DataMax max) {
			final DataProperty p = max.getProperty();
			final int n = max.getCardinality();
			final Datatype q = max.getQualification();

			// not(max n) is min n+1, e.g. max 2 becomes min 3.
			return TermFactory.min(p, n + 1, q.accept(posDataVisitor));
		}

		@Override
		public ClassExpression visit(ObjectMax max) {
			final ObjectProperty p = max.getProperty();
			final int n = max.getCardinality();
			final ClassExpression q = max.getQualification();

			return TermFactory.min(p, n + 1, q.accept(posVisitor));
		}

		@Override
		public ClassExpression visit(DataMin min) {
			final DataProperty p = min.getProperty();
			final int n = min.getCardinality();
			final Datatype q = min.getQualification();

			// min 0 holds for everything, so its negation is NOTHING; this also keeps max from
			// being built with -1.
			if (n == 0) {
				return Classes.NOTHING;
			}

			// not(min n) is max n-1, e.g. min 3 becomes max 2.
			return TermFactory.max(p, n - 1, q.accept(posDataVisitor));
		}

		@Override
		public ClassExpression visit(ObjectMin min) {
			final ObjectProperty p = min.getProperty();
			final int n = min.getCardinality();
			final ClassExpression q = min.getQualification();

			if (n == 0) {
				return Classes.NOTHING;
			}

			return TermFactory.max(p, n - 1, q.accept(posVisitor));
		}

		@Override
		public ClassExpression visit(ObjectNot not) {
			return not.getArg().accept(posVisitor);
		}

		@Override
		public ClassExpression visit(ObjectOr or) {
			final Set<ClassExpression> args = nnfAll(or);

			return (args == null) ? or : TermFactory.and(args);
		}

		@Override
		public ClassExpression visit(DataSome some) {
			final DataProperty p = some.getProperty();
			final Datatype q = some.getQualification();

			// not(some p.Q) is all p.(not Q).
			return TermFactory.all(p, q.accept(negDataVisitor));
		}

		@Override
		public ClassExpression visit(ObjectSome some) {
			final ObjectProperty p = some.getProperty();
			final ClassExpression q = some.getQualification();

			return TermFactory.all(p, q.accept(negVisitor));
		}
	}

	/**
	 * Yields the NNF of the visited data range and returns the very same instance when nothing had
	 * to be rewritten.
	 */
	private static class PositiveDataVisitor extends BaseTermVisitor<Datatype> {

		@Override
		@SuppressWarnings( "unchecked" )
		protected Datatype defaultVisit(Term term) {
			assert term instanceof Datatype;
			// Returning the input unchanged lets callers spot "no rewrite" with ==.
			return (Datatype) term;
		}

		protected Set<Datatype> nnfAll(final TermCollection<Datatype> classes) {
			// optimize for the case when nnf(c) = c for all members of classes
			Set<Datatype> results = Sets.newHashSetWithExpectedSize(classes.size());
			boolean alreadyInNNF = true;

			for (Datatype c : classes) {
				Datatype nnfC = c.accept(this);

				// flag telling us if all negations of datatypes have occurred inward as much as possible
				// note: 'c' are entities and if nnf(c) is not equal to c then some nodes in the tree of c has been rewritten,
				// therefore, c is not in nnf
				alreadyInNNF &= c == nnfC;

				results.add(nnfC);
			}

			// null means every argument came back as the same instance, so the caller keeps the
			// original node. The test is identity, so an equal but distinct result counts as
			// rewritten.
			return alreadyInNNF ? null : results;
		}

		@Override
		public Datatype visit(final DataAnd datatypes) {
			Set<Datatype> nnfArgs = nnfAll(datatypes);

			return nnfArgs == null ? datatypes : TermFactory.dataAnd(nnfArgs);
		}

		@Override
		public Datatype visit(final DataNot datatype) {
			// A negation is handed to the negating visitor, which pushes it into the argument.
			return datatype.getArg().accept(negDataVisitor);
		}

		@Override
		public Datatype visit(final DataOr datatypes) {
			Set<Datatype> nnfArgs = nnfAll(datatypes);

			return nnfArgs == null ? datatypes : TermFactory.dataOr(nnfArgs);
		}
	}

	/**
	 * Yields the NNF of the visited class expression. Unchanged nodes are returned as the same
	 * instance so the == checks up the tree can reuse them.
	 */
	private static class PositiveVisitor extends BaseTermVisitor<ClassExpression> {

		@Override
		@SuppressWarnings( "unchecked" )
		protected ClassExpression defaultVisit(Term term) {
			assert term instanceof ClassExpression;
			return (ClassExpression) term;
		}

		protected Set<ClassExpression> nnfAll(final TermCollection<ClassExpression> classes) {
			// optimize for the case when nnf(c) = c for all members of classes
			Set<ClassExpression> results = Sets.newHashSetWithExpectedSize(classes.size());
			boolean alreadyInNNF = true;

			for (ClassExpression c : classes) {
				ClassExpression nnfC = c.accept(this);

				// flag telling us if all negations of classes have occurred inward as much as possible
				// note: 'c' are entities and if nnf(c) is not equal to c then some nodes in the tree of c has been rewritten,
				// therefore, c is not in NNF
				alreadyInNNF &= c == nnfC;

				results.add(nnfC);
			}

			return alreadyInNNF ? null : results;
		}

		@Override
		public ClassExpression visit(final DataAll all) {
			final DataProperty p = all.getProperty();
			final Datatype q = all.getQualification();

			final Datatype nnfQ = q.accept(posDataVisitor);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? all : TermFactory.all(p, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectAll all) {
			final ObjectProperty p = all.getProperty();
			final ClassExpression q = all.getQualification();

			// Object qualifications recurse through this visitor, data qualifications through the
			// data visitor.
			final ClassExpression nnfQ = q.accept(this);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? all : TermFactory.all(p, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectAnd and) {
			final Set<ClassExpression> nnfArgs = nnfAll(and);
			// if for all expressions in nnfArgs nnf(c) = c then the whole and is in nnf
			final boolean alreadyInNNF = nnfArgs == null;

			return alreadyInNNF ? and : TermFactory.and(nnfArgs);
		}

		@Override
		public ClassExpression visit(final DataCardinality card) {
			final DataProperty p = card.getProperty();
			final int n = card.getCardinality();
			final Datatype q = card.getQualification();

			final Datatype nnfQ = q.accept(posDataVisitor);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? card : TermFactory.cardinality(p, n, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectCardinality card) {
			final ObjectProperty p = card.getProperty();
			final int n = card.getCardinality();
			final ClassExpression q = card.getQualification();

			final ClassExpression nnfQ = q.accept(this);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? card : TermFactory.cardinality(p, n, nnfQ);
		}

		@Override
		public ClassExpression visit(final DataMax max) {
			final DataProperty p = max.getProperty();
			final int n = max.getCardinality();
			final Datatype q = max.getQualification();

			final Datatype nnfQ = q.accept(posDataVisitor);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? max : TermFactory.max(p, n, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectMax max) {
			final ObjectProperty p = max.getProperty();
			final int n = max.getCardinality();
			final ClassExpression q = max.getQualification();

			final ClassExpression nnfQ = q.accept(this);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? max : TermFactory.max(p, n, nnfQ);
		}

		@Override
		public ClassExpression visit(final DataMin min) {
			final DataProperty p = min.getProperty();
			final int n = min.getCardinality();
			final Datatype q = min.getQualification();

			final Datatype nnfQ = q.accept(posDataVisitor);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? min : TermFactory.min(p, n, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectMin min) {
			final ObjectProperty p = min.getProperty();
			final int n = min.getCardinality();
			final ClassExpression q = min.getQualification();

			final ClassExpression nnfQ = q.accept(this);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? min : TermFactory.min(p, n, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectNot not) {
			// A negation is pushed inward by visiting its argument with the negating visitor.
			return not.getArg().accept(negVisitor);
		}

		@Override
		public ClassExpression visit(final ObjectOr or) {
			final Set<ClassExpression> nnfArgs = nnfAll(or);
			// if for all expressions in nnfArgs nnf(c) = c then the whole or is in nnf
			final boolean alreadyInNNF = nnfArgs == null;

			return alreadyInNNF ? or : TermFactory.or(nnfArgs);
		}

		@Override
		public ClassExpression visit(final DataSome some) {
			final DataProperty p = some.getProperty();
			final Datatype q = some.getQualification();

			final Datatype nnfQ = q.accept(posDataVisitor);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? some : TermFactory.some(p, nnfQ);
		}

		@Override
		public ClassExpression visit(final ObjectSome some) {
			final ObjectProperty p = some.getProperty();
			final ClassExpression q = some.getQualification();

			final ClassExpression nnfQ = q.accept(this);

			// the rewriting is done at the inner level therefore if the qualification of this node
			// is not rewritten it means that the whole node is in nnf
			return (q == nnfQ) ? some : TermFactory.some(p, nnfQ);
		}
	}

	/**
	 * The visitors hold no fields, so one instance of each serves every call; they reach one
	 * another through these fields, alternating between negating and positive passes on the way
	 * down.
	 */
	private static final NegatedVisitor negVisitor = new NegatedVisitor();

	private static final PositiveVisitor posVisitor = new PositiveVisitor();

	private static final NegatedDataVisitor negDataVisitor = new NegatedDataVisitor();

	private static final PositiveDataVisitor posDataVisitor = new PositiveDataVisitor();
}
