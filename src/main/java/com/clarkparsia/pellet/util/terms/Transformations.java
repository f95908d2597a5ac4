/*
 * Four static methods of Types are wrapped as Guava Function constants so they can be handed to
 * Guava's transform utilities over collections; each function keeps no state and only forwards its
 * argument.
 */
package com.clarkparsia.pellet.util.terms;

import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.google.common.base.Function;

/**
 * The term transformations of {@link Types} as functions.
 */
public class Transformations {
	/**
	 * Not instantiable; only the constants are used.
	 */
	private Transformations() {
	}

	/**
	 * NNF and DNF take and return any Type, while NORMALIZE and SIMPLIFY accept only class
	 * expressions.
	 */
	public static final Function<Type, Type> NNF = new Function<Type, Type>() {
		public Type apply(Type type) {
			return Types.nnf( type );
		}
	};

	public static final Function<Type, Type> DNF = new Function<Type, Type>() {
		public Type apply(Type type) {
			return Types.dnf( type );
		}
	};

	public static final Function<ClassExpression, ClassExpression> NORMALIZE = new Function<ClassExpression, ClassExpression>() {
		public ClassExpression apply(ClassExpression c) {
			return Types.normalize( c );
		}
	};

	public static final Function<ClassExpression, ClassExpression> SIMPLIFY = new Function<ClassExpression, ClassExpression>() {
		public ClassExpression apply(ClassExpression c) {
			return Types.simplify( c );
		}
	};
}
