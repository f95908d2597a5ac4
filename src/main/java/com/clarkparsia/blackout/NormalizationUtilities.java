package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;

/**
 * <p>
 * Contains static methods used in normalizing descriptions.
 * </p>
 */
final class NormalizationUtilities
{

	/**
	 * This counter is used to add a unique identifier at the end of auxiliary
	 * classes' names.
	 */
	static int mAuxiliaryClassesIndex = 0;
	
	/**
	 * Private constructor to prevent instantiation.
	 */
	private NormalizationUtilities() {
	}

	/*
	 * Resets {@code mAuxiliaryClassesIndex}.
	 */
	static void reset()
	{
		// After a reset the next name ends in AUX0 again, so names issued earlier can be handed
		// out a second time. Reset only when previously created auxiliary classes are no longer in
		// use.
		mAuxiliaryClassesIndex = 0;
	}

	/**
	 * Returns a new atomic class.
	 * 
	 * @return a new atomic class that didn't exist before
	 */
	protected static NamedClass getNewAuxiliaryAtomicClass()
	{
		// The post-increment uses the current index and then advances it. The first call after a
		// reset yields a name ending in AUX0, and the next one AUX1. The counter is unsynchronized
		// static state, so distinct names hold only when calls are not concurrent.
		return TermFactory.namedClass("http://blackout.clarkparsia.com#AUX" + mAuxiliaryClassesIndex++);
	}

	/**
	 * This method checks whether a description represents an existential
	 * quantifier with a non-atomic filler.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is an existential quantifier with
	 *         a non-atomic filler; {@code false} otherwise.
	 */
	protected static boolean isObjectSomeWithComplexFiller(
			final ClassExpression theConcept)
	{

		if (theConcept instanceof ObjectSome)
		{
			ObjectSome anExistential = (ObjectSome) theConcept;
			// Any filler that is not a named class counts as complex, including the negation of a
			// named class. For every ObjectSome, exactly one of this method and
			// isObjectSomeWithAtomicFiller returns true.
			if (!anExistential.getQualification().isNamed())
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * This method checks whether a description represents an existential
	 * quantifier with an atomic filler.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is an existential quantifier with
	 *         an atomic filler; {@code false} otherwise.
	 */
	protected static boolean isObjectSomeWithAtomicFiller(
			final ClassExpression theConcept)
	{

		if (theConcept instanceof ObjectSome)
		{
			ObjectSome anExistential = (ObjectSome) theConcept;
			if (anExistential.getQualification().isNamed())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * This method checks whether a description represents a UNIVERSAL
	 * quantifier with a non-atomic filler.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is a UNIVERSAL quantifier
	 *         with a non-atomic filler; {@code false} otherwise.
	 */
	protected static boolean isObjectAllWithComplexFiller(
			final ClassExpression theConcept)
	{

		if (theConcept instanceof ObjectAll)
		{
			ObjectAll aUniversal = (ObjectAll) theConcept;
			// This uses the same split as for ObjectSome: for every ObjectAll, exactly one of this
			// method and isObjectAllWithAtomicFiller returns true.
			if (!aUniversal.getQualification().isNamed())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * This method checks whether a description represents a UNIVERSAL
	 * quantifier with an atomic filler.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is a UNIVERSAL quantifier
	 *         with an atomic filler; {@code false} otherwise.
	 */
	protected static boolean isObjectAllWithAtomicFiller(
			final ClassExpression theConcept)
	{

		if (theConcept instanceof ObjectAll)
		{
			ObjectAll aUniversal = (ObjectAll) theConcept;
			if (aUniversal.getQualification().isNamed())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * This method checks whether a description is an atom or a conjunction
	 * whose operands are all atoms.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is a conjunction of atoms;
	 *          {@code false} otherwise.
	 */
	protected static boolean isAtomicConjunction(
			final ClassExpression theConcept)
	{

		/*
		 * A single atom counts as a conjunction of atoms.
		 */
		if (theConcept.isNamed())
		{
			return true;
		}

		/*
		 * A conjunction qualifies only if every operand is an atom.
		 */
		if (theConcept instanceof ObjectAnd)
		{
			ObjectAnd aConjunction = (ObjectAnd) theConcept;

			// A nested conjunction is not named, so an ObjectAnd containing another ObjectAnd
			// yields false even when all its leaves are atoms. An ObjectAnd with no operands
			// yields true.
			for (final ClassExpression aClassExpression : aConjunction.getArgs())
			{
				if (!aClassExpression.isNamed())
				{
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * This method checks whether a description represents a data
	 * existential quantifier or a data value restriction.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is a {@code DataSome} or a
	 *         {@code DataHasValue}; {@code false} otherwise.
	 */
	protected static boolean isDataSome(final ClassExpression theConcept)
	{

		// A DataHasValue answers true here as well, despite the method name.
		if (theConcept instanceof DataSome || theConcept instanceof DataHasValue)
		{
			return true;
		}

		return false;
	}

	/**
	 * This method checks whether a description represents an enumeration
	 * or an object value restriction.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is an {@code ObjectOneOf} or an
	 *          {@code ObjectHasValue}; {@code false} otherwise.
	 */
	protected static boolean isObjectOneOf(
			final ClassExpression theConcept)
	{

		// An ObjectHasValue answers true here as well, despite the method name.
		if (theConcept instanceof ObjectOneOf || theConcept instanceof ObjectHasValue)
		{
			return true;
		}

		return false;
	}

	/**
	 * This method checks whether a description represents an atomic
	 * negation; that is, whether it is a concept of the form $\neg A$, where
	 * $A$ is an atomic
	 * concept.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is an atomic negation;
	 *          {@code false} otherwise.
	 */
	protected static boolean isAtomicNegation(
			final ClassExpression theConcept)
	{

		if (theConcept instanceof ObjectNot)
		{
			ObjectNot aNegation = (ObjectNot) theConcept;
			// Only one level of negation is accepted. A double negation of a named class yields
			// false, because its argument is itself an ObjectNot.
			return aNegation.getArg().isNamed();
		}

		return false;
	}

	/**
	 * This method checks whether a description represents a maximum
	 * cardinality restriction.
	 * 
	 * @param theConcept
	 *            the concept being examined
	 * @return {@code true} if the concept is either an
	 *         {@code ObjectMax} or a {@code DataMax}; {@code false}
	 *         otherwise.
	 */
	protected static boolean isMaxCardinality(final ClassExpression theConcept)
	{

		// Minimum and exact cardinality restrictions yield false.
		return theConcept instanceof ObjectMax || theConcept instanceof DataMax;
	}

}
