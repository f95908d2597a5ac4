/*
 * Each supported axiom is turned into the class of its counterexamples by one shared visitor:
 * convert hands the axiom to that visitor, the matching visit method builds the expression with
 * TermFactory, and any axiom kind without an override falls through to defaultVisit and throws.
 * Axioms over a set of members (equivalent or disjoint classes, same or different individuals)
 * yield one counterexample per ordered pair of distinct members, joined with or. Individuals take
 * part through their nominals, oneOf.
 */
package com.clarkparsia.pellet.util;

import java.util.ArrayList;
import java.util.List;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;

/**
 * Turns an axiom into a class expression that is unsatisfiable exactly when the axiom is entailed:
 * the class of the counterexamples of the axiom.
 */
public class SatisfiabilityConverter {
	/**
	 * Not instantiable; everything goes through the static convert.
	 */
	private SatisfiabilityConverter() {
	}

	/**
	 * @throws UnsupportedOperationException for an axiom with no such class expression
	 */
	public static ClassExpression convert(Axiom axiom) {
		// The visitor's type parameter makes accept return whatever the matching visit method
		// builds.
		return axiom.accept(CONVERTER);
	}

	/**
	 * Holds no fields of its own, so one instance serves every call.
	 */
	private static final BaseTermVisitor<ClassExpression> CONVERTER = new BaseTermVisitor<ClassExpression>() {
		@Override
		protected ClassExpression defaultVisit(Term term) {
			// Reached by every term kind not overridden below, such as property characteristics.
			throw new UnsupportedOperationException("Axiom not supported: " + term);
		}

		@Override
		public ClassExpression visit(SubClassOf axiom) {
			// A counterexample to A subClassOf B is an instance of A outside B: A and not B.
			return axiom.getSub().and(TermFactory.not(axiom.getSuper()));
		}

		@Override
		public ClassExpression visit(EquivalentClasses axiom) {
			// Both orders of each pair are added, since equivalence fails if either inclusion
			// fails: for A and B the result is (A and not B) or (B and not A).
			List<ClassExpression> counterexamples = new ArrayList<ClassExpression>();
			for (ClassExpression c : axiom) {
				for (ClassExpression d : axiom) {
					if (!c.equals(d)) {
						counterexamples.add(c.and(TermFactory.not(d)));
					}
				}
			}
			// The list is empty when the axiom has fewer than two distinct members.
			return TermFactory.or(counterexamples);
		}

		@Override
		public ClassExpression visit(DisjointClasses axiom) {
			List<ClassExpression> counterexamples = new ArrayList<ClassExpression>();
			for (ClassExpression c : axiom) {
				for (ClassExpression d : axiom) {
					if (!c.equals(d)) {
						// An individual in any two of the classes breaks disjointness; each pair
						// is added twice, once in each order.
						counterexamples.add(c.and(d));
					}
				}
			}
			return TermFactory.or(counterexamples);
		}

		@Override
		public ClassExpression visit(TypeAssertion axiom) {
			// The individual's nominal outside the asserted type.
			return TermFactory.oneOf(axiom.getIndividual()).and(TermFactory.not(axiom.getType()));
		}

		@Override
		public ClassExpression visit(ObjectPropertyAssertion axiom) {
			// The subject with no p-successor equal to the object, so the assertion fails.
			return TermFactory.oneOf(axiom.getSubject()).and(axiom.getProperty().only(TermFactory.not(TermFactory.oneOf(axiom.getObject()))));
		}

		@Override
		public ClassExpression visit(DataPropertyAssertion axiom) {
			// The data form of the object case: every value of the property differs from the
			// literal.
			return TermFactory.oneOf(axiom.getSubject()).and(axiom.getProperty().only(TermFactory.dataNot(TermFactory.dataOneOf(axiom.getObject()))));
		}

		@Override
		public ClassExpression visit(SameIndividual axiom) {
			List<ClassExpression> counterexamples = new ArrayList<ClassExpression>();
			for (Individual a : axiom) {
				for (Individual b : axiom) {
					if (!a.equals(b)) {
						// A model where a is not b puts the nominal of a outside the nominal of b.
						counterexamples.add(TermFactory.oneOf(a).and(TermFactory.not(TermFactory.oneOf(b))));
					}
				}
			}
			return TermFactory.or(counterexamples);
		}

		@Override
		public ClassExpression visit(DifferentIndividuals axiom) {
			List<ClassExpression> counterexamples = new ArrayList<ClassExpression>();
			for (Individual a : axiom) {
				for (Individual b : axiom) {
					if (!a.equals(b)) {
						// The nominals of a and b overlap only when a and b are the same
						// individual.
						counterexamples.add(TermFactory.oneOf(a).and(TermFactory.oneOf(b)));
					}
				}
			}
			return TermFactory.or(counterexamples);
		}

		@Override
		public ClassExpression visit(ObjectPropertyDomain axiom) {
			// Something with at least one successor that lies outside the domain.
			return axiom.getProperty().min(1).and(TermFactory.not(axiom.getDomain()));
		}

		@Override
		public ClassExpression visit(DataPropertyDomain axiom) {
			return axiom.getProperty().min(1).and(TermFactory.not(axiom.getDomain()));
		}

		@Override
		public ClassExpression visit(ObjectPropertyRange axiom) {
			// Something with a successor outside the range.
			return axiom.getProperty().some(TermFactory.not(axiom.getRange()));
		}

		@Override
		public ClassExpression visit(DataPropertyRange axiom) {
			// As for object ranges, with the data complement of the range.
			return axiom.getProperty().some(TermFactory.dataNot(axiom.getRange()));
		}
	};
}
