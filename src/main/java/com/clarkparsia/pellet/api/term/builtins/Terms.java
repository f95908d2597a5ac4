/*
 * Supplies shared Guava predicates, a name comparator and declaration mappers for terms. Each is a
 * single static instance built when the class loads and handed out by a factory method, so every
 * call returns the same object.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.util.Comparator;

/**
 * Shared predicates, comparators and mapping functions for terms.
 */
public class Terms {
	private static final Predicate<Entity> IS_VARIABLE = new Predicate<Entity>() {
		@Override
		public boolean apply(final Entity input) {
			// Matches entities whose isVariable flag is set; IS_NOT_VARIABLE below is its exact
			// complement.
			return input.isVariable();
		}
	};

	private static final Predicate<Entity> IS_NOT_VARIABLE = new Predicate<Entity>() {
		@Override
		public boolean apply(final Entity input) {
			return !input.isVariable();
		}
	};

	private static final Predicate<Entity> IS_NAMED = new Predicate<Entity>() {
		@Override
		public boolean apply(final Entity input) {
			return input.isNamed();
		}
	};

	private static final Comparator<NamedTerm> NAMED_TERM_COMPARATOR = new Comparator<NamedTerm>() {
		@Override
		public int compare(final NamedTerm o1, final NamedTerm o2) {
			// Orders by the natural ordering of the names, so two terms with equal names compare
			// as 0 even if they differ otherwise.
			return o1.getName().compareTo(o2.getName());
		}
	};

	private static final Function<NamedEntity, Declaration> DECLARATION_ENTITY_MAPPER = new Function<NamedEntity, Declaration>() {
		@Override
		public Declaration apply(final NamedEntity e) {
			// Maps an entity to its declaration; this function is returned by
			// entityDeclarationMapper.
			return e.declaration();
		}
	};

	private static final Function<Declaration, NamedEntity> ENTITY_DECLARATION_MAPPER = new Function<Declaration, NamedEntity>() {
		@Override
		public NamedEntity apply(final Declaration declaration) {
			// Maps a declaration back to its entity; this function is returned by
			// declarationEntityMapper.
			return declaration.getEntity();
		}
	};

	public static final Predicate<Entity> isVariable() {
		return IS_VARIABLE;
	}

	public static final Predicate<Entity> isNotVariable() {
		return IS_NOT_VARIABLE;
	}

	public static final Predicate<Entity> isNamed() {
		return IS_NAMED;
	}

	public static final Comparator<NamedTerm> namedTermComparator() {
		return NAMED_TERM_COMPARATOR;
	}

	public static final Function<NamedEntity, Declaration> entityDeclarationMapper() {
		return DECLARATION_ENTITY_MAPPER;
	}

	public static final Function<Declaration, NamedEntity> declarationEntityMapper() {
		return ENTITY_DECLARATION_MAPPER;
	}
}
