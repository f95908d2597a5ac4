/*
 * Checks the kb's record of the entities it has seen, without relying on inference. The tests
 * cover which entities each getter returns, lookup by name, and punning, where one name is used as
 * more than one kind of entity. They also check that contains tells such kinds apart.
 */
package com.clarkparsia.pellet.kb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

public class NoReasoningKBTests extends AbstractKBTest {

    @Test
    public void testEntities() {
        kb.add(a.type(A));
        kb.add(a.fact(p, b));
        kb.add(a.fact(dp, litPlain));
        kb.add(a.annotation(ap, litPlain));

        // DT enters through an equivalence with a restricted INT and DT1 through a declaration
        // alone; both are expected in getDatatypes.
        kb.add(DT.equivalentTo(Datatypes.INT.restrict(Facets.MIN_INCLUSIVE, litOne)));
        kb.add(DT1.declaration());

        assertContentEquals(kb.getIndividuals(), a, b);
        // Each getter is expected to return the entities used in the added axioms plus every
        // built-in of that kind, even built-ins no axiom mentions.
        assertContentEquals(kb.getClasses(), ImmutableSet.builder().add(A).addAll(Classes.getBuiltIns()).build());
        assertContentEquals(kb.getObjectProperties(), ImmutableSet.builder().add(p).addAll(ObjectProperties.getBuiltIns()).build());
        assertContentEquals(kb.getDataProperties(), ImmutableSet.builder().add(dp).addAll(DataProperties.getBuiltIns()).build());
        assertContentEquals(kb.getAnnotationProperties(), ImmutableSet.builder().add(ap).addAll(AnnotationProperties.getBuiltIns()).build());
        assertContentEquals(kb.getDatatypes(), ImmutableSet.builder().add(DT, DT1).addAll(Datatypes.getBuiltIns()).build());
        assertContentEquals(kb.getEntities(ap.getName()), ap);
    }
    
    @Test
    public void testPunning() {
        kb.add(a.type(A));
        kb.add(a.as(NamedClass.class).subClassOf(B));
        kb.add(b.type(B));
        
        // Once a.as(NamedClass.class) is used in a subclass axiom, a's name maps to two entities;
        // getEntity returns one of them and the test accepts either.
        assertContentEquals(kb.getEntities(a.getName()), a, a.as(NamedClass.class));
        assertTrue(kb.getEntity(a.getName()).equals(a) || kb.getEntity(a.getName()).equals(a.as(NamedClass.class)));

        assertContentEquals(kb.getEntities(b.getName()), b);
        assertTrue(kb.getEntity(b.getName()).equals(b));

        assertContentEquals(kb.getEntities(A.getName()), A);
        assertTrue(kb.getEntity(A.getName()).equals(A));

        assertContentEquals(kb.getIndividuals(),  a, b);
        assertContentEquals(kb.getClasses(), ImmutableSet.builder().add(A, B, a.as(NamedClass.class)).addAll(Classes.getBuiltIns()).build());

        // A name never added gives null rather than an exception.
        assertNull(kb.getEntity("unknown"));
        
        assertTrue(kb.contains(a));
        assertTrue(kb.contains(b));
        assertTrue(kb.contains(a.as(NamedClass.class)));
        assertTrue(kb.contains(A));
        assertTrue(kb.contains(B));
        // contains checks the entity's kind as well as its name: A is only used as a class, so its
        // individual view is absent.
        assertFalse(kb.contains(A.as(NamedIndividual.class)));
        assertFalse(kb.contains(c));
        assertFalse(kb.contains(C));
    }
    
}
