/*
 * Groups static helpers that test, negate and normalize types. Each overload set takes a class
 * expression, a datatype or a general Type; the Type overload picks the class-expression or
 * datatype form by instanceof and returns any other Type unchanged. NNF, DNF and simplification
 * are passed on to their own classes, while normalizing a datatype returns it as is.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.Type;

/**
 * Utility class for evaluating a Type.
 */
public class Types {
	private Types() {}

	public static boolean isTop(final Type type) {
		return type.equals(Classes.THING) || type.equals(Datatypes.TOP);
	}

	public static boolean isBottom(final Type type) {
		return type.equals(Classes.NOTHING) || type.equals(Datatypes.BOTTOM);
	}

	/**
	 * True for a named type or for one object or data negation of a named type; NOT(NOT A) and
	 * compound expressions fail.
	 */
	public static boolean isPrimitiveOrNegated(final Type type) {
		return type.isNamed()
			|| ((type instanceof ObjectNot) && ((ObjectNot) type).getArg().isNamed())
			|| ((type instanceof DataNot) && ((DataNot) type).getArg().isNamed());
	}

	/**
	 * Removes one outer ObjectNot and maps Nothing to Thing; anything else, Thing included, is
	 * wrapped in a new negation rather than reduced.
	 */
	public static ClassExpression negate(final ClassExpression c) {
		if (c instanceof ObjectNot) {
			return ((ObjectNot) c).getArg();
		}
		else if (c.equals(Classes.NOTHING)) {
			return Classes.THING;
		}
		else {
			return TermFactory.not(c);
		}
	}

	/**
	 * Removes one outer DataNot or wraps the datatype in a new one; no top or bottom shortcut is
	 * applied.
	 */
	public static Datatype negate(final Datatype d) {
		if (d instanceof DataNot) {
			return ((DataNot) d).getArg();
		}
		else {
			return TermFactory.dataNot(d);
		}
	}

	public static Type negate(final Type t) {
		if (t instanceof ClassExpression) {
			return negate((ClassExpression) t);
		}
		else if (t instanceof Datatype) {
			return negate((Datatype) t);
		}
		else {
			// A Type that is neither a class expression nor a datatype is returned as it was,
			// without negation.
			return t;
		}
	}

	public static ClassExpression nnf(final ClassExpression c) {
		return NNF.nnf(c);
	}

	public static Datatype nnf(final Datatype d) {
		return NNF.nnf(d);
	}

	public static Type nnf(final Type t) {
		if (t instanceof ClassExpression) {
			return nnf((ClassExpression) t);
		}
		else if (t instanceof Datatype) {
			return nnf((Datatype) t);
		}
		else {
			return t;
		}
	}

	public static ClassExpression simplify(final ClassExpression c) {
		// Simplify's restriction visits call this method for their fillers, so the two classes
		// recurse through each other.
		return Simplify.simplify(c);
	}

	public static ClassExpression dnf(final ClassExpression c) {
		return DNF.dnf(c);
	}

	public static Datatype dnf(final Datatype d) {
		return DNF.dnf(d);
	}

	public static Type dnf(final Type t) {
		if (t instanceof ClassExpression) {
			return dnf((ClassExpression) t);
		}
		else if (t instanceof Datatype) {
			return dnf((Datatype) t);
		}
		else {
			return t;
		}
	}

	public static ClassExpression normalize(final ClassExpression c) {
		return Normalize.normalize(c);
	}

	public static Datatype normalize(final Datatype d) {
		// Datatypes undergo no normalization here; the argument itself is returned.
		return d;
	}

	public static Type normalize(final Type t) {
		if (t instanceof ClassExpression) {
			return normalize((ClassExpression) t);
		}
		else if (t instanceof Datatype) {
			return normalize((Datatype) t);
		}
		else {
			return t;
		}
	}

}
