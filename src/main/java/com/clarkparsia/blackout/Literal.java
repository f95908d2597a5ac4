package com.clarkparsia.blackout;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;

import java.net.URI;
import java.util.Map;

/**
 * <p>
 * Represents an RDF literal. A literal is a term represented by a lexical value,
 * a language code, and / or a datatype URI.
 * A literal has an empty set of arguments so as to be consistent with the underlying
 * {@link FunctionalTerm} behavior.
 * </p>
 */
public final class Literal extends FunctionalTerm
{
	/** The lexical value for the literal. */
	private final String mLexicalValue;
	/** The language code of the literal; {@code null} if the literal is not a language tagged string. */
	private final String mLanguage;
	/** The datatype URI of the literal; {@code null} if the literal has no datatype. */
	private final URI mDatatype;

	/**
	 * Constructor for plain literals.
	 *
	 * @param theId the id to associate with this literal.
	 * @param theLexicalValue the lexical value of the literal.
	 */
	protected Literal(final long theId, final String theLexicalValue)
{
		// Java requires the super call first, so the name is built before the null check, and a
		// null lexical value is still rejected just below. Example: lexical value abc gives the
		// name "abc", quotes included.
		super(theId, "\"" + theLexicalValue + "\"", TermType.LITERAL, NO_ARGUMENTS);

		Preconditions.checkNotNull(theLexicalValue);

		mLexicalValue = theLexicalValue;
		mLanguage = null;
		mDatatype = null;
	}

	/**
	 * Constructor for language tagged literals.
	 * 
	 * @param theId the id to associate with this literal.
	 * @param theLexicalValue the lexical value of the literal.
	 * @param theLanguage the language code associated with the literal.
	 */
	protected Literal(final long theId, final String theLexicalValue, final String theLanguage)
{
		// Example: lexical value chat with language fr gives the name "chat"@fr. The language code
		// is used exactly as given.
		super(theId, "\"" + theLexicalValue + "\"@" + theLanguage, TermType.LITERAL, NO_ARGUMENTS);

		Preconditions.checkNotNull(theLexicalValue);
		Preconditions.checkNotNull(theLanguage);

		mLexicalValue = theLexicalValue;
		mLanguage = theLanguage;
		// At most one of mLanguage and mDatatype is ever non-null, because each constructor leaves
		// at least one of them null.
		mDatatype = null;
	}

	/**
	 * Constructor for literals with datatypes.
	 *
	 * @param theId the id to associate with this literal.
	 * @param theLexicalValue the lexical value of the literal.
	 * @param theDatatype the datatype URI associated with the literal.
	 */
	protected Literal(final long theId, final String theLexicalValue, final URI theDatatype)
{
		// Example: lexical value 5 with datatype URI D gives the name "5"^^<D>.
		super(theId, "\"" + theLexicalValue + "\"^^<" + theDatatype.toString() + ">", TermType.LITERAL, NO_ARGUMENTS);

		Preconditions.checkNotNull(theLexicalValue);
		Preconditions.checkNotNull(theDatatype);

		mLexicalValue = theLexicalValue;
		mDatatype = theDatatype;
		mLanguage = null;
	}

	/**
	 * Copy constructor
	 *
	 * @param theLiteral the literal that is to be copied.
	 */
	protected Literal(final Literal theLiteral)
{
		// Sharing the references is enough here, since String and URI are immutable and all three
		// fields are final.
		super(theLiteral);
		mLexicalValue = theLiteral.mLexicalValue;
		mLanguage = theLiteral.mLanguage;
		mDatatype = theLiteral.mDatatype;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(Term theTerm)
{
		if (theTerm instanceof Literal)
{
			final Literal aLiteral = (Literal) theTerm;
			ComparisonChain aChain = ComparisonChain.start();

			aChain = aChain.compare(mLexicalValue, aLiteral.mLexicalValue);

			if (mLanguage != null && aLiteral.mLanguage != null)
{
				aChain = aChain.compare(mLanguage, aLiteral.mLanguage);
			}
			else
			{
				aChain = aChain.compareTrueFirst((mLanguage != null), (aLiteral.mLanguage != null));
			}

			if (mDatatype != null && aLiteral.mDatatype != null)
{
				aChain = aChain.compare(mDatatype, aLiteral.mDatatype);
			}
			else
			{
				aChain = aChain.compareTrueFirst((mDatatype != null), (aLiteral.mDatatype != null));
			}

			int aResult = aChain.result();

			return aResult != 0 ? aResult : super.compareTo(theTerm);
		}
		else
		{
			// A literal always compares greater than any term that is not a Literal.
			return 1;
		}
	}

	/** {@inheritDoc} */ 
	@Override
	protected Term renameVariables(final Map<Variable, Integer> theNewVariables)
{
		// A literal has no arguments and therefore no variables, so renaming, substitution and
		// offsetting all return this same instance.
		return this;
	}


	/** {@inheritDoc} */ 
	@Override
	public Term apply(final Substitution theSubstitution)
{
		return this;
	}

	/** {@inheritDoc} */ 
	@Override
	public Term offsetVariables(final int theOffset)
{
		return this;
	}

	/**
	 * Returns the lexical value of the literal.
	 *
	 * @return the literal's lexical value.
	 */
	public String getLexicalValue()
{
		return mLexicalValue;
	}

	/**
	 * Returns the language code associated with the literal.
	 *
	 * @return the literal's language code.
	 */
	public String getLanguage()
{
		// Null for plain and datatyped literals.
		return mLanguage;
	}

	/**
	 * Returns the datatype URI associated with the literal.
	 *
	 * @return the literal's datatype.
	 */
	public URI getDatatype()
{
		// Null for plain and language-tagged literals.
		return mDatatype;
	}

	private boolean canEquals(Object other)
{
		return other instanceof Literal;
	}

	@Override
	public boolean equals(Object other)
{
		if (other == this)
	{
			return true;
		}

		if (other == null || !(other instanceof Literal))
{
			return false;
		}

		Literal aLiteral = (Literal) other;
		return aLiteral.canEquals(this)
				&& Objects.equal(mLexicalValue, aLiteral.mLexicalValue)
				&& Objects.equal(mLanguage, aLiteral.mLanguage)
				&& Objects.equal(mDatatype, aLiteral.mDatatype)
				&& super.equals(other);
	}

	@Override
	public int hashCode()
{
		// Only the three literal fields are hashed. Equal literals agree on all three, so this
		// stays consistent with equals even though equals also consults the superclass.
		int aResult = 1;

		// mLexicalValue is never null, because every constructor either rejects a null value or
		// copies one that was already checked.
		aResult = 11 * aResult + mLexicalValue.hashCode();
		aResult = 13 * aResult + (mLanguage != null ? mLanguage.hashCode() : 0);
		aResult = 17 * aResult + (mDatatype != null ? mDatatype.hashCode() : 0);

		return aResult;
	}
}
