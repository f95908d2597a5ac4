/*
 * Stand-in for Expression of the maker's shared library (com.selrobex.common), which cannot be had:
 * a group of statements taken as one unit, such as what a client asks to have explained.
 */
package com.selrobex.common.openrdf.util;

import org.openrdf.model.Model;
import org.openrdf.model.Statement;

public interface Expression extends Iterable<Statement> {
	/**
	 * The statements of this expression.
	 */
	Model model();
}
