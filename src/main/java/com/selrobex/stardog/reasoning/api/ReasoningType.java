package com.selrobex.stardog.reasoning.api;

import java.util.Arrays;
import java.util.Optional;

/**
 * Supported reasoning types
 */
public enum ReasoningType {
    /** No reasoning (database only uses explicit axioms) */
    NONE,
    /** RDF Schema */
    RDFS,
    /** OWL DL QL */
    QL,
    /** OWL DL EL */
    EL,
    /** OWL DL RL */
    RL,
    /** OWL DL (this includes QL, EL, and RL as subsets) */
    DL,
    /** SWRL */
    SL;

    /**
     * Returns the labels of the reasoning types in a comma separated form
     * 
     * @return the labels
     */
    public static String labels() {
        String str = Arrays.toString(ReasoningType.values());
        // Strips the brackets Arrays.toString adds, so "[NONE, RDFS, ...]" becomes "NONE, RDFS,
        // ..." in declaration order.
        return str.substring(1, str.length() - 1);
    }

    /**
     * Returns the reasoning type from the provided string, matching based on the string value of the reasoning types
     * 
     * @param theType the string value
     * @return the optional reasoning type value for the string
     */
    public static Optional<ReasoningType>
    getReasoningType(final String theType) {
        if (theType == null) {
            // A null type means no reasoning. Only a non-null string matching no name gives an
            // empty result.
            return Optional.of(NONE);
        }
        // Upper-casing makes matching case-insensitive, so "rdfs" finds RDFS.
        final String str = theType.toUpperCase();
        for (final ReasoningType type : ReasoningType.values()) {
            if (type.name().equals(str)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
