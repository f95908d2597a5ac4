/*
 * Each variable kind has one constant, made once through TermFactory when the class loads, so
 * patterns built in different places share the same variables and bind them consistently.
 */
package com.clarkparsia.pellet.util;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;

/**
 * Shared variables, one of each kind, for patterns such as {@code cls.subClassOf(Vars.CLS)}. Their
 * names differ, since variables are equal by name whatever their kind.
 */
public class Vars {
	/**
	 * Not instantiable; only the constants are used.
	 */
	private Vars() {
	}

	/**
	 * The seven names cls, ind, op, dp, ap, dt and lit are pairwise distinct; a new constant needs
	 * a name unused here, or it would equal an existing variable.
	 */
	public static final ClassVariable CLS = TermFactory.classVariable( "cls" );

	public static final IndividualVariable IND = TermFactory.individualVariable( "ind" );

	public static final ObjectPropertyVariable OP = TermFactory.objectPropertyVariable( "op" );

	public static final DataPropertyVariable DP = TermFactory.dataPropertyVariable( "dp" );

	public static final AnnotationPropertyVariable AP = TermFactory.annotationPropertyVariable( "ap" );

	public static final DatatypeVariable DT = TermFactory.datatypeVariable( "dt" );

	public static final LiteralVariable LIT = TermFactory.literalVariable( "lit" );
}
