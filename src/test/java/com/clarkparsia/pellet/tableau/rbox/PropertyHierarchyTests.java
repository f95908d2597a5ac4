/*
 * Checks that the knowledge base answers property hierarchy queries the same way for object and
 * data properties. Each test adds three axioms, runs one-variable queries in both directions of
 * the hierarchy, and passes them to testQuery. testQuery compares what selectEntity returns and
 * then confirms each answer by asking the grounded query. The properties and kb come from
 * AbstractKBTest.
 */
package com.clarkparsia.pellet.tableau.rbox;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.Bindings;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.clarkparsia.pellet.util.Substitution;
import com.clarkparsia.pellet.util.Vars;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import org.junit.Assert;
import org.junit.Test;

public class PropertyHierarchyTests extends AbstractKBTest {
	/**
	 * Checks a query two ways: the selected entities must match the expected ones, and putting
	 * each expected entity in place of the variable must give a query that ask reports true. With
	 * no expected entities, the selection must be empty and the loop does nothing.
	 */
	private void testQuery(AtomicQueryAtom q, Entity... entities) {
		assertContentEquals(kb.selectEntity(q, Entity.class), entities);

		// getOnlyElement throws if the query holds zero variables or more than one, so this helper
		// accepts only single-variable atoms.
		Variable var = Iterables.getOnlyElement(TermCollector.collect(q, Variable.class));
		for( Entity entity : entities ) {
			Binding binding = Bindings.singleton( var, entity );
			Function<AtomicQueryAtom, AtomicQueryAtom> subst = Substitution.createUniformSubstitution( binding ); 
			AtomicQueryAtom groundQuery = subst.apply( q );
			Assert.assertTrue( kb.ask( groundQuery ) );
		}
	}

	@Test
	public void testObjectProperties() {
		// These axioms put p and r in one equivalence class below q, with s below r, so the chain
		// is q, then {p, r}, then s. Every expected answer below follows from this chain plus the
		// built-in top and bottom properties.
		kb.add( TermFactory.subPropertyOf( p, q ) );
		kb.add( TermFactory.subPropertyOf( s, r ) );
		kb.add( (Axiom) TermFactory.equivalentProperties( p, r ) );

		/*
		 * Checks for object property relations
		 */
		testQuery(Vars.OP.equivalentTo(q), q);
		// Equivalence is reflexive, and p ≡ r makes each one equivalent to both.
		testQuery(Vars.OP.equivalentTo(p), p, r);
		testQuery(Vars.OP.equivalentTo(r), p, r);
		testQuery(Vars.OP.equivalentTo(s), s);

		// subPropertyOf is reflexive and transitive and includes BOTTOM. For q it yields q, p and
		// r, plus s, which comes in through r.
		testQuery(Vars.OP.subPropertyOf(q), ObjectProperties.BOTTOM, q, p, r, s);
		testQuery(Vars.OP.subPropertyOf(p), ObjectProperties.BOTTOM, p, r, s);
		testQuery(Vars.OP.subPropertyOf(r), ObjectProperties.BOTTOM, p, r, s);
		testQuery(Vars.OP.subPropertyOf(s), ObjectProperties.BOTTOM, s);
		// s lies below q, not above it, and p lies below q, so both reversed questions must be
		// false.
		Assert.assertFalse( kb.ask(q.subPropertyOf(s)) );
		Assert.assertFalse( kb.ask(q.subPropertyOf(p)) );

		// Strict drops the property and its equivalents. For p, r drops out, leaving s and BOTTOM.
		testQuery(Vars.OP.strictSubPropertyOf(q), ObjectProperties.BOTTOM, p, r, s);
		testQuery(Vars.OP.strictSubPropertyOf(p), ObjectProperties.BOTTOM, s);
		testQuery(Vars.OP.strictSubPropertyOf(r), ObjectProperties.BOTTOM, s);
		testQuery(Vars.OP.strictSubPropertyOf(s), ObjectProperties.BOTTOM);
		Assert.assertFalse( kb.ask(q.strictSubPropertyOf(s)) );
		Assert.assertFalse( kb.ask(q.strictSubPropertyOf(p)) );

		// Direct keeps only the nearest level below. q gets p and r but not s, which is reached
		// only through r, and not BOTTOM.
		testQuery(Vars.OP.directSubPropertyOf(q), p, r);
		testQuery(Vars.OP.directSubPropertyOf(p), s);
		testQuery(Vars.OP.directSubPropertyOf(r), s);
		testQuery(Vars.OP.strictSubPropertyOf(s), ObjectProperties.BOTTOM);
		Assert.assertFalse( kb.ask(q.directSubPropertyOf(s)) );
		Assert.assertFalse( kb.ask(q.directSubPropertyOf(p)) );

		/*
		 * Checks for top property
		 */
		testQuery(q.subPropertyOf(Vars.OP), ObjectProperties.TOP, q);
		// The variable is now the superproperty, so answers run upward. TOP is always included,
		// and p reaches q and its equivalent r.
		testQuery(p.subPropertyOf(Vars.OP), ObjectProperties.TOP, q, p, r);
		testQuery(r.subPropertyOf(Vars.OP), ObjectProperties.TOP, q, p, r);
		testQuery(s.subPropertyOf(Vars.OP), ObjectProperties.TOP, q, p, r, s);

		testQuery(q.strictSubPropertyOf(Vars.OP), ObjectProperties.TOP);
		testQuery(p.strictSubPropertyOf(Vars.OP), ObjectProperties.TOP, q);
		testQuery(r.strictSubPropertyOf(Vars.OP), ObjectProperties.TOP, q);
		testQuery(s.strictSubPropertyOf(Vars.OP), ObjectProperties.TOP, q, p, r);
		
		// Nothing named lies above q, so TOP is its only direct superproperty.
		testQuery(q.directSubPropertyOf(Vars.OP), ObjectProperties.TOP);
		testQuery(p.directSubPropertyOf(Vars.OP), q);
		testQuery(r.directSubPropertyOf(Vars.OP), q);
		// The nearest level above s is the equivalent pair p and r; q sits one level higher.
		testQuery(s.directSubPropertyOf(Vars.OP), p, r);
	}

	@Test
	public void testDataProperties() {
		// Mirrors the object test with data properties, so each expected answer matches its object
		// counterpart, using the DataProperties top and bottom.
		kb.add( TermFactory.subPropertyOf( dp, dq ) );
		kb.add( TermFactory.subPropertyOf( ds, dr ) );
		kb.add( (Axiom) TermFactory.equivalentDataProperties( dp,dr ));

		/*
		 * Checks for top/bottom property relations
		 */
		testQuery(Vars.DP.equivalentTo(dq), dq);
		testQuery(Vars.DP.equivalentTo(dp), dp, dr);
		testQuery(Vars.DP.equivalentTo(dr), dp, dr);
		testQuery(Vars.DP.equivalentTo(ds), ds);

		testQuery(Vars.DP.subPropertyOf(dq), DataProperties.BOTTOM, dq, dp, dr, ds);
		testQuery(Vars.DP.subPropertyOf(dp), DataProperties.BOTTOM, dp, dr, ds);
		testQuery(Vars.DP.subPropertyOf(dr), DataProperties.BOTTOM, dp, dr, ds);
		testQuery(Vars.DP.subPropertyOf(ds), DataProperties.BOTTOM, ds);
		Assert.assertFalse( kb.ask(dq.subPropertyOf(ds)) );
		Assert.assertFalse( kb.ask(dq.subPropertyOf(dp)) );

		testQuery(Vars.DP.strictSubPropertyOf(dq), DataProperties.BOTTOM, dp, dr, ds);
		testQuery(Vars.DP.strictSubPropertyOf(dp), DataProperties.BOTTOM, ds);
		testQuery(Vars.DP.strictSubPropertyOf(dr), DataProperties.BOTTOM, ds);
		testQuery(Vars.DP.strictSubPropertyOf(ds), DataProperties.BOTTOM);
		Assert.assertFalse( kb.ask(dq.directSubPropertyOf(ds)) );
		Assert.assertFalse( kb.ask(dq.directSubPropertyOf(dp)) );

		testQuery(Vars.DP.directSubPropertyOf(dq), dp, dr);
		testQuery(Vars.DP.directSubPropertyOf(dp), ds);
		testQuery(Vars.DP.directSubPropertyOf(dr), ds);
		testQuery(Vars.DP.strictSubPropertyOf(ds), DataProperties.BOTTOM);
		Assert.assertFalse( kb.ask(dq.strictSubPropertyOf(ds)) );
		Assert.assertFalse( kb.ask(dq.strictSubPropertyOf(dp)) );

		/*
		 * Checks for top property
		 */
		testQuery(dq.subPropertyOf(Vars.DP), DataProperties.TOP, dq);
		testQuery(dp.subPropertyOf(Vars.DP), DataProperties.TOP, dq, dp, dr);
		testQuery(dr.subPropertyOf(Vars.DP), DataProperties.TOP, dq, dp, dr);
		testQuery(ds.subPropertyOf(Vars.DP), DataProperties.TOP, dq, dp, dr, ds);

		testQuery(dq.strictSubPropertyOf(Vars.DP), DataProperties.TOP);
		testQuery(dp.strictSubPropertyOf(Vars.DP), DataProperties.TOP, dq);
		testQuery(dr.strictSubPropertyOf(Vars.DP), DataProperties.TOP, dq);
		testQuery(ds.strictSubPropertyOf(Vars.DP), DataProperties.TOP, dq, dp, dr);

		testQuery(dq.directSubPropertyOf(Vars.DP), DataProperties.TOP);
		testQuery(dp.directSubPropertyOf(Vars.DP), dq);
		testQuery(dr.directSubPropertyOf(Vars.DP), dq);
		testQuery(ds.directSubPropertyOf(Vars.DP), dp, dr);
	}
}
