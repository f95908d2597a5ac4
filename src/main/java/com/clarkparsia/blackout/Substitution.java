/*
 * Holds variable bindings and computes most general unifiers between terms. Unification walks both
 * terms recursively and applies the bindings gathered so far before each comparison. New bindings
 * go through extendSubstitution, which rewrites earlier values so that no value refers to a bound
 * variable.
 */
package com.clarkparsia.blackout;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class Substitution extends HashMap<Variable, Term> {
    /**
     * A shared empty substitution whose put throws, so it cannot gain bindings through put.
     */
    protected static final Substitution IDENTITY = new Substitution() {
        @Override
        public Term put(final Variable key, final Term value) {
            throw new UnsupportedOperationException();
        }
    };

    public Substitution() {
        super();
    }

    /**
     * Returns null when the terms do not unify, discarding the partial substitution from the
     * failed attempt.
     */
    public static Substitution mostGeneralUnifier(final Term term1, final Term term2) {
        final Substitution result = new Substitution();
        if (mostGeneralUnifier(term1, term2, result)) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * On false, the substitution may already hold bindings added before the failure.
     */
    protected static boolean mostGeneralUnifier(Term term1, Term term2, final Substitution substitution) {
        term1 = term1.apply(substitution);
        term2 = term2.apply(substitution);

        if (term1.equals(term2)) {
            return true;
        }
        if (term1 instanceof FunctionalTerm && term2 instanceof FunctionalTerm) {
            // Constants unify only when equal, as tested above: literals that differ in language
            // or datatype share the ID of their lexical value.
            if (term1.getArity() != term2.getArity() || term1.getArity() == 0 || ((FunctionalTerm)term1).getPredicateID() != (((FunctionalTerm)term2).getPredicateID())) {
                return false;
            }
            for (int index = 0; index < term1.getArity(); index++) {
                if (!mostGeneralUnifier(term1.getArgument(index), term2.getArgument(index), substitution)) return false;
            }
            return true;
        }
        if (term1 instanceof Variable) {
            final Variable variable1 = (Variable)term1;
            // Occurs check: x cannot be bound to a term that contains x.
            if (term2.contains(variable1)) {
                return false;
            }
            extendSubstitution(substitution, variable1, term2);
            return true;
        } else {
            // Reached only when term2 is a Variable, and the cast assumes it is.
            final Variable variable2 = (Variable)term2;
            if (term1.contains(variable2)) {
                return false;
            }
            extendSubstitution(substitution, variable2, term1);
            return true;
        }
    }

    public static void extendSubstitution(final Substitution substitution, final Variable variable, final Term term) {
        Preconditions.checkState(!substitution.containsKey(variable));

        // Applies the new binding to the existing values. Example: x mapped to f(y), extended with
        // y mapped to a, becomes x to f(a) and y to a.
        Substitution temp = new Substitution();
        temp.put(variable, term);
        for (final Map.Entry<Variable, Term> entry : substitution.entrySet()) {
            final Term applied = entry.getValue().apply(temp);
            entry.setValue(applied);
        }
        substitution.put(variable, term);
    }

}
