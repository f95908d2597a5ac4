/*
 * Checks the equality rules of terms: entities of different kinds with the same name differ, and
 * query groups, plain literals and restrictions are equal only when their kind, parts, language
 * tag, number and filler all match. Equal terms must also give equal hash codes.
 */
package com.clarkparsia.pellet.api.term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.query.QueryAtom;

import org.junit.Test;

public class TermEqualityTests extends AbstractTest {

	@Test
	public void punning() {
		// The same name as another kind of entity is another entity.
		assertNotEquals(A, A.as(NamedIndividual.class));
		// Turning the individual back into a class gives an entity equal to A, so the kind, not
		// the path taken to build it, decides equality.
		assertEquals(A, A.as(NamedIndividual.class).as(NamedClass.class));
	}

	@Test
	public void queryOptional() {
		final QueryAtom atom = a.type(A);
		// Two separately built optional groups over the same atom must be equal and must hash
		// alike, so they can serve as keys in hash maps and sets.
		assertEquals(TermFactory.queryOptional(atom), TermFactory.queryOptional(atom));
		assertEquals(TermFactory.queryOptional(atom).hashCode(), TermFactory.queryOptional(atom).hashCode());
		// The group kind is part of identity: optional and conjunction over the same atom differ.
		assertFalse(TermFactory.queryOptional(atom).equals(TermFactory.queryAnd(atom)));
	}

	@Test
	public void plainLiterals() {
		assertEquals(TermFactory.literal("test", "en"), TermFactory.literal("test", "en"));
		assertNotEquals(TermFactory.literal("test", "en"), TermFactory.literal("test", "fr"));
		// A literal with no language tag differs from the same text tagged "en".
		assertNotEquals(TermFactory.literal("test"), TermFactory.literal("test", "en"));
		// The printed form puts the lexical text in quotes, followed by @ and the tag.
		assertEquals("\"test\"@en", TermFactory.literal("test", "en").toString());
	}

	@Test
	public void qualifiedRestrictions() {
		// The qualification and the number are part of a restriction.
		assertNotEquals(p.some(A), p.some(B));
		assertNotEquals(p.min(1, A), p.min(2, A));
		// The method on the property and the factory call build terms with the same hash code.
		assertEquals(p.max(1, A).hashCode(), TermFactory.max(p, 1, A).hashCode());
	}
}
