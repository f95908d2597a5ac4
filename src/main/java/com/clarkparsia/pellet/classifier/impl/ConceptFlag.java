package com.clarkparsia.pellet.classifier.impl;

/**
 * What the told axioms say of a named class, for classifying completely defined classes first.
 */
public enum ConceptFlag {
	/**
	 * A primitive class defined by names, universals and negated names only: its told
	 * superclasses are its superclasses.
	 */
	COMPLETELY_DEFINED,

	/**
	 * A class with superclasses only.
	 */
	PRIMITIVE,

	/**
	 * A class that needs a search anyway, such as a property domain.
	 */
	OTHER,

	/**
	 * A class with a definition.
	 */
	NONPRIMITIVE,

	/**
	 * A primitive class below a non-primitive one.
	 */
	NONPRIMITIVE_TA
}
