package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;

/**
 * <p>
 * Title: Oracle for data
 * </p>
 * <p>
 * Description: Tells whether a property is a compatible property in a data source or not.
 * </p>
 */
public final class DataOracle {

	/**
	 * <p>
	 * The data source oracle.
	 * </p>
	 */
	private DataSourceOracle mDataSourceOracle;

	/**
	 * <p>
	 * Constructor of the class.
	 * </p>
	 */
	public DataOracle() {
		// Default data source oracle
		mDataSourceOracle = new DataSourceOracle();
	}

	/**
	 * <p>
	 * Constructor of the class. Add a data source oracle will allow to identify
	 * for instance in which case a property is a property for a particular data
	 * source or is empty on that source.
	 * </p>
	 *
	 * @param dataSourceOracle
	 *            the oracle to test the usage of a concept according to a data
	 *            source
	 */
	public DataOracle(DataSourceOracle dataSourceOracle) {
		mDataSourceOracle = dataSourceOracle;
	}

	/**
	 * <p>
	 * Sets the data source oracle.
	 * </p>
	 *
	 * @param dataSourceOracle
	 *            the oracle to test the usage of a concept according to a data
	 *            source
	 */
	protected void setDataSourceOracle(final DataSourceOracle dataSourceOracle) {
		mDataSourceOracle = dataSourceOracle;
	}

	/**
	 * <p>
	 * Gets the datasource oracle.
	 * </p>
	 *
	 * @return the data source oracle
	 */
	protected DataSourceOracle getDataSourceOracle() {
		return mDataSourceOracle;
	}

	/**
	 * <p>
	 * Returns if the predicate represented by the specified term is empty in
	 * the specified data source, false otherwise.
	 * </p>
	 *
	 * @param term
	 *            the term to be tested
	 *
	 * @return if the predicate represented by the specified term is empty in
	 *         the specified data source, false otherwise
	 */
	public boolean isEmpty(final Term term) {
		// Auxiliary class assertions are always treated as empty
		if(term.getType() == TermType.AUXILIARY_CLASS_ASSERTION)
		    return true;

		// TBOX is never treated as empty
		if (term.getName().equals("TBOX"))
			return false;

		// Assertion kinds and the top class and properties are never empty. Only other predicates
		// are passed to the data source, looked up by name.
		if (term.getType() != TermType.TYPE_ASSERTION
					&& term.getType() != TermType.DIRECT_TYPE_ASSERTION
					&& term.getType() != TermType.FACT_PROPERTY_ASSERTION
					&& term.getType() != TermType.NEGATIVE_DATATYPE_ASSERTION
					&&!term.getName().equals(Classes.THING.getName())
					&&!term.getName().equals(ObjectProperties.TOP.getName())
					&&!term.getName().equals(DataProperties.TOP.getName())) {
				if (mDataSourceOracle.isEmpty(term.getName()))
					return true;
				else
					return false;
		}
		else
			return false;
	}

	/**
	 * <p>
	 * Returns true if the data source reports the predicates represented by
	 * the specified terms as empty in combination, false otherwise.
	 * </p>
	 *
	 * @param term1
	 *            the first term to be tested
	 * @param term2
	 *            the second term to be tested
	 *
	 * @return true if the data source reports the predicates represented by
	 *         the specified terms as empty in combination, false otherwise
	 */
	protected boolean isEmpty(final Term term1, final Term term2) {
		// The default DataSourceOracle throws UnsupportedOperationException here. A working pair
		// check needs a subclass that overrides the two-argument form.
		if (!mDataSourceOracle.isEmpty(term1.getName(), term2.getName()))
			return false;
		else
			return true;
	}
}
