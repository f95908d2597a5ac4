/*
 * Rewrites a class expression so that unions, existential, maximum, exact and has-value
 * restrictions are expressed through negation, intersection, universal and minimum cardinality
 * restrictions. The static normalize entry point hands the expression to one NormalizeVisitor.
 * Each rule either builds an equivalent expression with TermFactory and passes it back into
 * normalize, or finishes with Types.simplify. Rewrites therefore chain until every node reaches a
 * terminal case, such as a named class, a self restriction, a universal restriction or a minimum
 * restriction. The visitor keeps no fields, so a single shared instance serves every call.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Individual;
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
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

/**
 * Normalizes a class expression by rewriting it in terms of negation, intersection,
 * universal and minimum cardinality restrictions
 */
class Normalize {
	
	private static class NormalizeVisitor extends BaseTermVisitor<ClassExpression> {

		/**
		 * Kinds without their own visit method are returned unchanged; the assert relies on every
		 * visited term being a class expression.
		 */
		@Override
		@SuppressWarnings( "unchecked" )
		protected ClassExpression defaultVisit(Term term) {
			assert term instanceof ClassExpression;
			return (ClassExpression) term;
		}

		/**
		 * Negates each member without normalizing it, because the union rule normalizes the whole
		 * rebuilt expression afterwards; negations that come out equal are kept only once in the
		 * set.
		 */
		private Set<ClassExpression> negateList(final Iterable<ClassExpression> classes) {
			final Set<ClassExpression> result = Sets.newHashSet();
			for (ClassExpression c : classes) {
				result.add(Types.negate(c));
			}
			return result;
		}

		/**
		 * Normalizes each member, negating it first when negate is set. The result is a set, so
		 * members that normalize to the same expression appear once.
		 */
		private Set<ClassExpression> normalizeList(final Set<ClassExpression> classes, final boolean negate) {
			final Set<ClassExpression> result = Sets.newHashSet();

			for (ClassExpression c : classes) {
				result.add(normalize(negate ? Types.negate(c) : c)); 
			}

			return result;
		}

		@Override
		public ClassExpression visit(final ObjectAnd and) {
			return Types.simplify(TermFactory.and(normalizeList(and.getArgs(), false)));
		}

		@Override
		public ClassExpression visit(final ObjectNot not) {
			// A negated named class stays as it is, except that not Thing becomes Nothing and not
			// Nothing becomes Thing; compound arguments are normalized first and only then negated
			// and simplified.
			final ClassExpression arg = not.getArg();

			if (arg.isNamed()) {
				if (arg.equals(Classes.THING)) return Classes.NOTHING;
				else if (arg.equals(Classes.NOTHING)) return Classes.THING;

				return not;
			}

			return Types.simplify(Types.negate(normalize(arg)));
		}

		/**
		 * De Morgan: A or B becomes not(not A and not B), which the negation rule and then the
		 * intersection rule normalize further.
		 */
		@Override
		public ClassExpression visit(final ObjectOr or) {
			return normalize(TermFactory.not(TermFactory.and(negateList(or))));
		}

		/**
		 * Data ranges are not normalized here; the restriction is only rebuilt and simplified.
		 */
		@Override
		public ClassExpression visit(final DataAll all) {
			final DataProperty p = all.getProperty();
			final Datatype q = all.getQualification();

			return Types.simplify(p.only(q));
		}

		/**
		 * Exactly n becomes min n and max n; the max part is then turned into a negated minimum,
		 * so exactly 2 ends as min 2 and not min 3.
		 */
		@Override
		public ClassExpression visit(final DataCardinality card) {
			final DataProperty p = card.getProperty();
			final int n = card.getCardinality();
			final Datatype q = card.getQualification();

			return normalize(TermFactory.and(p.min(n, q), p.max(n, q)));
		}

		/**
		 * Having value v is the same as not (only values outside {v}), which keeps the result in
		 * universal form.
		 */
		@Override
		public ClassExpression visit(final DataHasValue value) {
			final DataProperty p = value.getProperty();
			final Datatype t = TermFactory.dataOneOf(value.getValue());

			return normalize(TermFactory.not(p.only(TermFactory.dataNot(t))));
		}

		/**
		 * Max n becomes not min n+1, so max 0 ends as not min 1.
		 */
		@Override
		public ClassExpression visit(final DataMax max) {
			final DataProperty p = max.getProperty();
			final int n = max.getCardinality();
			final Datatype q = max.getQualification();

			return normalize(TermFactory.not(p.min(n + 1, q)));
		}

		@Override
		public ClassExpression visit(final DataMin min) {
			final DataProperty p = min.getProperty();
			final int n = min.getCardinality();
			final Datatype q = min.getQualification();

			return Types.simplify(p.min(n, q));
		}

		/**
		 * Some q is rewritten as not (only not q).
		 */
		@Override
		public ClassExpression visit(final DataSome some) {
			final DataProperty p = some.getProperty();
			final Datatype q = some.getQualification();

			final Datatype negQ = Types.negate(q);
			return normalize(TermFactory.not(p.only(negQ)));
		}

		@Override
		public ClassExpression visit(final NamedClass c) {
			return c;
		}

		@Override
		public ClassExpression visit(final ObjectAll all) {
			final ObjectProperty p = all.getProperty();
			final ClassExpression q = all.getQualification();

			// Unlike the data case, the qualifying class is normalized before the restriction is
			// rebuilt.
			final ClassExpression normQ = normalize(q);

			return Types.simplify(p.only(normQ));
		}

		@Override
		public ClassExpression visit(final ObjectCardinality card) {
			final ObjectProperty p = card.getProperty();
			final int n = card.getCardinality();
			final ClassExpression q = card.getQualification();

			return normalize(TermFactory.and(p.min(n, q), p.max(n, q)));
		}

		@Override
		public ClassExpression visit(ObjectHasValue value) {
			final ObjectProperty p = value.getProperty();
			final ClassExpression q = TermFactory.oneOf(value.getValue());

			return normalize(TermFactory.not(p.only(TermFactory.not(q))));
		}

		@Override
		public ClassExpression visit(ObjectMax max) {
			final ObjectProperty p = max.getProperty();
			final int n = max.getCardinality();
			final ClassExpression q = max.getQualification();

			return normalize(TermFactory.not(p.min(n + 1, q)));
		}

		@Override
		public ClassExpression visit(ObjectMin min) {
			final ObjectProperty p = min.getProperty();
			final int n = min.getCardinality();
			final ClassExpression q = min.getQualification();

			// The original node is reused when normalizing leaves the qualification as the same
			// object; either way the result is simplified.
			final ClassExpression normQ = normalize(q);

			return Types.simplify((q == normQ) ? min : p.min(n, normQ));
		}

		@Override
		public ClassExpression visit(ObjectOneOf oneOf) {
			final int n = oneOf.size();

			// A single individual is already minimal. Larger enumerations become a negated
			// intersection of negated singletons, so {a, b} turns into not(not {a} and not {b}),
			// and this result is neither normalized further nor simplified.
			if (n == 1) {
				return oneOf;
			}

			final List<ClassExpression> singletons = Lists.newArrayListWithExpectedSize(n);

			for (final Individual individual : oneOf) {
				singletons.add(TermFactory.not(TermFactory.oneOf(individual)));
			}

			return TermFactory.not(TermFactory.and(singletons));
		}

		@Override
		public ClassExpression visit(ObjectSome some) {
			final ObjectProperty p = some.getProperty();
			final ClassExpression q = some.getQualification();
			final ClassExpression negQ = Types.negate(q);

			return normalize(TermFactory.not(p.only(negQ)));
		}

		@Override
		public ClassExpression visit(ObjectSelf self) {
			return self;
		}
	}

	private static final NormalizeVisitor VISITOR = new NormalizeVisitor();

	/**
	 * Each visit method may call back here, so the recursion ends only when a terminal rule is
	 * reached.
	 */
	public static ClassExpression normalize(final ClassExpression c) {
		return c.accept(VISITOR);
	}
}
