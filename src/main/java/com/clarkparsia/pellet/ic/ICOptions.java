/*
 * Declares one boolean option, TRANSLATE_SAME_AS_INTO_EQUALITY, which is false unless set.
 */
package com.clarkparsia.pellet.ic;

import com.selrobex.common.base.Option;

public class ICOptions {
	public static Option<Boolean> TRANSLATE_SAME_AS_INTO_EQUALITY = Option.create("TRANSLATE_SAME_AS_INTO_EQUALITY", Boolean.FALSE);
}
