/*
 * Stand-in for Copyable of the maker's shared library (com.selrobex.common), which cannot be had.
 */
package com.selrobex.common.base;

public interface Copyable<T> {
	T copy();
}
