/*
 * Runs n-ary selection queries whose two arguments are the same variable, so each query returns
 * the entities that stand in a relation to themselves. Examples are classes disjoint with
 * themselves and properties inverse to themselves. Each test adds a few axioms and compares the
 * selection with the expected set. That set includes built-in top and bottom entities where they
 * qualify.
 */
package com.clarkparsia.pellet.kb;

import static com.clarkparsia.pellet.util.Vars.CLS;
import static com.clarkparsia.pellet.util.Vars.DP;
import static com.clarkparsia.pellet.util.Vars.IND;
import static com.clarkparsia.pellet.util.Vars.OP;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;

import org.junit.Test;

public class SingletonNaryQueriesTests extends AbstractKBTest {

    @Test
    public void disjointClasses() {
        kb.add(C.subClassOf(A.and(B)));
        // The cast lets add accept disjointWith's result, whose declared type is not Axiom.
        kb.add((Axiom) A.disjointWith(B));

        // A class disjoint with itself is empty: NOTHING always is, and C lies under both A and B,
        // which are disjoint, so C joins the result.
        assertContentEquals(kb.selectClass(CLS.disjointWith(CLS)), Classes.NOTHING, C);
    }

    @Test
    public void equivalentClasses() {
        kb.add(C.subClassOf(A.and(B)));

        // Every class is equivalent to itself, so all named classes and both built-ins come back.
        assertContentEquals(kb.selectClass(CLS.equivalentTo(CLS)), A, B, C, Classes.NOTHING, Classes.THING);
    }

    @Test
    public void subClassOf() {
        kb.add(C.subClassOf(A.and(B)));

        assertContentEquals(kb.selectClass(CLS.subClassOf(CLS)), A, B, C, Classes.NOTHING, Classes.THING);
    }

    @Test
    public void directSubClassOf() {
        kb.add(C.subClassOf(A.and(B)));
        kb.add(D.subClassOf(C));

        // No class is its own direct subclass, so the expected list is empty; strict subclasses
        // below give the same result.
        assertContentEquals(kb.selectClass(CLS.directSubClassOf(CLS)));
    }

    @Test
    public void strictSubClassOf() {
        kb.add(C.subClassOf(A.and(B)));
        kb.add(D.subClassOf(C));

        assertContentEquals(kb.selectClass(CLS.strictSubClassOf(CLS)));
    }

    @Test
    public void equivalentObjectProperties() {
        kb.add(p.inverseOf(q));

        // The inverse axiom only brings p and q into the kb; they appear because each property is
        // equivalent to itself.
        assertContentEquals(kb.selectObjectProperty(OP.equivalentTo(OP)), p, q, ObjectProperties.BOTTOM, ObjectProperties.TOP);
    }

    @Test
    public void subObjectPropertyOf() {
        kb.add(p.subPropertyOf(q));
        kb.add(r.declaration());

        assertContentEquals(kb.selectObjectProperty(OP.subPropertyOf(OP)), p, q, r, ObjectProperties.BOTTOM, ObjectProperties.TOP);
    }

    @Test
    public void subDirectObjectPropertyOf() {
        kb.add(p.subPropertyOf(q));
        kb.add(r.declaration());

        assertContentEquals(kb.selectObjectProperty(OP.directSubPropertyOf(OP)));
    }

    @Test
    public void subStrictObjectPropertyOf() {
        kb.add(p.subPropertyOf(q));
        kb.add(r.declaration());

        assertContentEquals(kb.selectObjectProperty(OP.strictSubPropertyOf(OP)));
    }

    @Test
    public void disjointObjectProperties() {
        kb.add((Axiom) p.disjointWith(q));
        kb.add(r.declaration());

        // Only the bottom property is disjoint with itself; making p and q disjoint does not make
        // either disjoint with itself.
        assertContentEquals(kb.selectObjectProperty(OP.disjointWith(OP)), ObjectProperties.BOTTOM);
    }

    @Test
    public void inverseProperties() {
        kb.add(p.inverseOf(q));
        kb.add(r.inverseOf(r));
        kb.add(s.symmetric());

        // s, being symmetric, and r, asserted as the inverse of itself, are their own inverses,
        // along with top and bottom.
        assertContentEquals(kb.selectObjectProperty(OP.inverseOf(OP)), r, s, ObjectProperties.BOTTOM, ObjectProperties.TOP);
    }

    @Test
    public void equivalentDataProperties() {
        kb.add(dp.declaration());
        kb.add(dq.declaration());

        // Declarations alone are enough for dp and dq to appear, each being equivalent to itself.
        assertContentEquals(kb.selectDataProperty(DP.equivalentTo(DP)), dp, dq, DataProperties.BOTTOM, DataProperties.TOP);
    }

    @Test
    public void subDataPropertyOf() {
        kb.add(dp.subPropertyOf(dq));
        kb.add(dr.declaration());

        assertContentEquals(kb.selectObjectProperty(DP.subPropertyOf(DP)), dp, dq, dr, DataProperties.BOTTOM, DataProperties.TOP);
    }

    @Test
    public void subDirectDataPropertyOf() {
        kb.add(p.subPropertyOf(q));
        kb.add(r.declaration());

        assertContentEquals(kb.selectObjectProperty(DP.directSubPropertyOf(DP)));
    }

    @Test
    public void subStrictDataPropertyOf() {
        kb.add(p.subPropertyOf(q));
        kb.add(r.declaration());

        assertContentEquals(kb.selectObjectProperty(DP.strictSubPropertyOf(DP)));
    }

    @Test
    public void disjointDataProperties() {
        kb.add((Axiom) dp.disjointWith(dq));
        kb.add(dr.declaration());

        // As in the object case, only the bottom data property is expected.
        assertContentEquals(kb.selectDataProperty(DP.disjointWith(DP)), DataProperties.BOTTOM);
    }

    @Test
    public void sameAs() {
        kb.add(a.fact(p, b));

        // Every individual is the same as itself, so both a and b appear.
        assertContentEquals(kb.selectIndividual(IND.sameAs(IND)), a, b);
    }

    @Test
    public void differentFrom() {
        kb.add(a.fact(p, b));

        // No individual differs from itself, so the result is empty.
        assertContentEquals(kb.selectIndividual(IND.differentFrom(IND)));
    }

    @Test
    public void objectPropertyAssertion() {
        kb.add(a.fact(p, a));
        kb.add(b.fact(p, c));
        kb.add(c.fact(p, b));

        // Only a has a p fact pointing back to itself; b and c point at each other, so they are
        // left out.
        assertContentEquals(kb.selectIndividual(IND.fact(p, IND)), a);
    }
}
