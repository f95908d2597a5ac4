package com.clarkparsia.blackout;

/**
 * <p>
 * Title: Data source oracle
 * </p>
 * <p>
 * Description: Tells whether a property is a compatible property in a data source or not.
 * </p>
 */
public class DataSourceOracle {

	/**
	 * <p>
	 * Returns if the predicate represented by the specified term is empty in
	 * the specified data source, false otherwise.
	 * </p>
	 * 
	 * @param concept
	 *            the concept to be tested
	 * 
	 * @return if the predicate represented by the specified term is empty in
	 *         the specified data source, false otherwise
	 */
	public boolean isEmpty(final String concept)
			throws UnsupportedOperationException {
		// The default reports no concept as empty, so DataOracle then relies only on its own
		// rules.
		return false;
	}

	/**
	 * <p>
	 * Returns if the predicate represented by the specified term is a
	 * compatible predicate for the specified data source, false otherwise.
	 * </p>
	 * 
	 * @param concept1
	 *            the first concept to be tested
	 * @param concept2
	 *            the second concept to be tested
	 * 
	 * @return if the predicates represented by the specified concepts are
	 *         compatible for the specified data source, false otherwise
	 */
	public boolean isEmpty(final String concept1, final String concept2)
			throws UnsupportedOperationException {
		// No default answer for pairs; subclasses must override this to support it.
		throw new UnsupportedOperationException();
	}
}
