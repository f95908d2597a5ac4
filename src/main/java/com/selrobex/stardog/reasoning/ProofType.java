package com.selrobex.stardog.reasoning;

/**
 * <p>
 * The status of the {@link com.selrobex.common.openrdf.util.Expression expression}
 * of a {@link Proof}.
 * </p>
 */
public enum ProofType {
	/**
	 * Leaf status; the asserted-statement collectors filter on this value.
	 */
	ASSERTED,
	NOT_ASSERTED,
	INFERRED,
	NOT_INFERRED,
	VIOLATED
}
