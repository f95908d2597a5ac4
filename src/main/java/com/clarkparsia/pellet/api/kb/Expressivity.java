/*
 * Collects, through setters, which language constructs were seen, plus a set of individuals used
 * as nominals and a set of named properties whose inverses appear without a name of their own.
 * Each setter overwrites its flag, so a later call with false clears an earlier true. Both sets
 * hold each element once, and hasNominal answers from the nominal set.
 */
package com.clarkparsia.pellet.api.kb;

import java.util.HashSet;
import java.util.Set;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;

/**
 * The constructs of the description logic a knowledge base uses, as {@link ExpressivityVisitor}
 * finds them: a flag for each, and the nominals and the properties used as inverses.
 */
public class Expressivity {
	private boolean hasDatatype;

	private boolean hasUserDefinedDatatype;

	private boolean hasAllValues;

	private boolean hasCardinalityD;

	private boolean hasFunctionalityD;

	private boolean hasKeys;

	private boolean hasDisjointRoles;

	private boolean hasComplexSubRoles;

	private boolean hasCardinality;

	private boolean hasCardinalityQ;

	private boolean hasFunctionality;

	private boolean hasNegation;

	private boolean hasUnion;

	private boolean hasSelf;

	private boolean hasInverse;

	/**
	 * A hash set, so adding the same individual twice leaves one entry; whether it is empty is all
	 * that hasNominal checks.
	 */
	private final Set<Individual> nominals = new HashSet<Individual>();

	/**
	 * Filled by addAnonInverse; a property added twice is kept once.
	 */
	private final Set<NamedObjectProperty> anonInverses = new HashSet<NamedObjectProperty>();

	public void setHasDatatype(boolean value) {
		hasDatatype = value;
	}

	public void setHasUserDefinedDatatype(boolean value) {
		hasUserDefinedDatatype = value;
	}

	public void setHasAllValues(boolean value) {
		hasAllValues = value;
	}

	public void setHasCardinalityD(boolean value) {
		hasCardinalityD = value;
	}

	public void setHasFunctionalityD(boolean value) {
		hasFunctionalityD = value;
	}

	public void setHasKeys(boolean value) {
		hasKeys = value;
	}

	public void setHasDisjointRoles(boolean value) {
		hasDisjointRoles = value;
	}

	public void setHasComplexSubRoles(boolean value) {
		hasComplexSubRoles = value;
	}

	public void setHasCardinality(boolean value) {
		hasCardinality = value;
	}

	public void setHasCardinalityQ(boolean value) {
		hasCardinalityQ = value;
	}

	public void setHasFunctionality(boolean value) {
		hasFunctionality = value;
	}

	public void setHasNegation(boolean value) {
		hasNegation = value;
	}

	public void setHasUnion(boolean value) {
		hasUnion = value;
	}

	public void setHasSelf(boolean value) {
		hasSelf = value;
	}

	public void setHasInverse(boolean value) {
		hasInverse = value;
	}

	/**
	 * The argument goes straight to HashSet.add, which accepts null, so even a null argument makes
	 * hasNominal return true.
	 */
	public void addNominal(Individual nominal) {
		nominals.add(nominal);
	}

	/**
	 * Adds a named property whose inverse is used without a name of its own.
	 */
	public void addAnonInverse(NamedObjectProperty property) {
		anonInverses.add(property);
	}

	/**
	 * True once addNominal has added any individual: after one call the set has one entry, so this
	 * returns true.
	 */
	public boolean hasNominal() {
		return !nominals.isEmpty();
	}
}
