/*
 * Stand-in for NamespaceUtils of the maker's shared library (com.selrobex.common), which cannot be
 * had: splits a URI into its namespace and local name.
 */
package com.selrobex.common.util;

public final class NamespaceUtils {
	private NamespaceUtils() {
	}

	/**
	 * The index of the first character of the URI's local name, after its last '#', '/' or ':', or
	 * -1 when it has none of these.
	 */
	public static int findLastNameIndex(final String theURI) {
		for (int i = theURI.length() - 1; i >= 0; i--) {
			final char c = theURI.charAt(i);
			if (c == '#' || c == '/' || c == ':') {
				return i + 1;
			}
		}
		return -1;
	}
}
