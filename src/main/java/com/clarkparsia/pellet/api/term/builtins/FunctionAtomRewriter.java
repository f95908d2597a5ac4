/*
 * Turns a datatype atom on a literal into a boolean function filter that tests the same condition.
 * A named datatype is first replaced by its definition, taken from a fixed table of integer ranges
 * or from datatype definition axioms in an optional knowledge base. Intersections, unions and
 * complements become AND, OR and NOT, and range facets become comparisons. A named datatype
 * without a definition becomes an equality test on the literal's datatype. rdfs:Literal constrains
 * nothing and rewrites to null.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.datatypes.DatatypeReasonerImpl;
import com.clarkparsia.pellet.datatypes.types.real.XSDUnsignedInt;
import com.clarkparsia.pellet.datatypes.types.real.XSDUnsignedLong;
import com.clarkparsia.pellet.datatypes.types.real.XSDUnsignedShort;
import com.clarkparsia.pellet.util.Vars;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Rewrites datatype atoms into equivalent function filters.
 */
public class FunctionAtomRewriter {

	/**
	 * Only the four range facets have a comparison. A restriction on length, pattern or language
	 * range makes rewrite throw.
	 */
	private static final Map<Facet, Function> FACET_FUNCTIONS = ImmutableMap.<Facet, Function>builder()
			.put(Facets.MIN_INCLUSIVE, Functions.GREATER_THAN_OR_EQUAL)
			.put(Facets.MIN_EXCLUSIVE, Functions.GREATER_THAN)
			.put(Facets.MAX_INCLUSIVE, Functions.LESS_THAN_OR_EQUAL)
			.put(Facets.MAX_EXCLUSIVE, Functions.LESS_THAN)
			.build();

	/**
	 * Expresses each derived integer type as xsd:integer with inclusive bounds. For example, BYTE
	 * becomes integer with minInclusive -128 and maxInclusive 127, and POSITIVE_INTEGER gets only
	 * minInclusive 1.
	 */
	private static final Map<NamedDatatype, Datatype> DATATYPE_DEFINITONS = ImmutableMap.<NamedDatatype, Datatype>builder()
			.put(Datatypes.BYTE, createRestrictedDatatype(Datatypes.INTEGER, Byte.MIN_VALUE, Byte.MAX_VALUE))
			.put(Datatypes.SHORT, createRestrictedDatatype(Datatypes.INTEGER, Short.MIN_VALUE, Short.MAX_VALUE))
			.put(Datatypes.INT, createRestrictedDatatype(Datatypes.INTEGER, Integer.MIN_VALUE, Integer.MAX_VALUE))
			.put(Datatypes.LONG, createRestrictedDatatype(Datatypes.INTEGER, Long.MIN_VALUE, Long.MAX_VALUE))

			.put(Datatypes.POSITIVE_INTEGER, createRestrictedDatatype(Datatypes.INTEGER, 1, null))
			.put(Datatypes.NEGATIVE_INTEGER, createRestrictedDatatype(Datatypes.INTEGER, null, -1))
			.put(Datatypes.NON_POSITIVE_INTEGER, createRestrictedDatatype(Datatypes.INTEGER, null, 0))
			.put(Datatypes.NON_NEGATIVE_INTEGER, createRestrictedDatatype(Datatypes.INTEGER, 0, null))

			.put(Datatypes.UNSIGNED_BYTE, createRestrictedDatatype(Datatypes.INTEGER, 0, (short) 255))
			.put(Datatypes.UNSIGNED_SHORT, createRestrictedDatatype(Datatypes.INTEGER, 0, XSDUnsignedShort.MAX_VALUE))
			.put(Datatypes.UNSIGNED_INT, createRestrictedDatatype(Datatypes.INTEGER, 0, XSDUnsignedInt.MAX_VALUE))
			.put(Datatypes.UNSIGNED_LONG, createRestrictedDatatype(Datatypes.INTEGER, 0, XSDUnsignedLong.MAX_VALUE))

			.build();

	/**
	 * A null bound is skipped. The minimum is applied to the base first, and the maximum is then
	 * chained onto that result, or onto the base when there was no minimum.
	 */
	private static Datatype createRestrictedDatatype(final NamedDatatype base, final Object minValue, final Object maxValue) {
		// Looks up the reasoner-side datatype for the base, used only to turn the Java bound
		// values into literals.
		final com.clarkparsia.pellet.datatypes.Datatype<?> datatype = DatatypeReasonerImpl.coreDatatypes.get(base);

		RestrictedDatatype result = null;

		if (minValue != null) {
			final Literal minLiteral = datatype.getLiteral(minValue);
			result = base.minInclusive(minLiteral);
		}

		if (maxValue != null) {
			final Literal maxLiteral = datatype.getLiteral(maxValue);
			result = result == null ? base.maxInclusive(maxLiteral) : result.maxInclusive(maxLiteral);
		}

		return result;
	}

	/**
	 * Optional. When it is absent, only the fixed table supplies definitions.
	 */
	private KnowledgeBase kb;

	public FunctionAtomRewriter() {
	}

	public FunctionAtomRewriter(final KnowledgeBase kb) {
		this.kb = kb;
	}

	/**
	 * The fixed table takes precedence, and the knowledge base is consulted only for other
	 * datatypes. Several definition axioms for one datatype are joined with dataOr. When there are
	 * none, the result stays null.
	 */
	private Datatype getDefinition(final NamedDatatype datatype) {
		Datatype definition = DATATYPE_DEFINITONS.get(datatype);

		if (definition == null && kb != null) {
			final Collection<DatatypeDefinition> definitions = kb.getAxioms(TermFactory.datatypeDefinition(datatype, Vars.DT));

			if (!definitions.isEmpty()) {
				final List<Datatype> datatypes = Lists.newArrayList();

				for (final DatatypeDefinition def : definitions) {
					datatypes.add(def.getDefinition());
				}

				definition = TermFactory.dataOr(datatypes);
			}
		}

		return definition;
	}

	/**
	 * Returns null when the datatype imposes no condition, such as rdfs:Literal.
	 */
	public QueryAtom rewrite(final DatatypeAtom atom) {
		final FunctionEval fe = rewrite(atom.getDatatype(), atom.getLiteral());

		return fe == null ? null : TermFactory.functionFilter(fe);
	}

	/**
	 * Recurses over the datatype's structure. Tracing BYTE on arg, with no knowledge-base
	 * definition of xsd:integer, gives AND of EQUAL(DATATYPE(arg), xsd:integer),
	 * GREATER_THAN_OR_EQUAL(arg, -128) and LESS_THAN_OR_EQUAL(arg, 127).
	 */
	private FunctionEval rewrite(final Datatype datatype, final Literal arg) {
		if (datatype.isNamed()) {
			final NamedDatatype nd = (NamedDatatype) datatype;
			final Datatype definition = getDefinition(nd);

			// This is checked before any definition is used, so even a knowledge-base definition
			// of rdfs:Literal is ignored.
			if (nd.equals(Datatypes.LITERAL)) {
				return null;
			}
			else
				if (definition == null) {
					return TermFactory.functionEval(Functions.EQUAL, TermFactory.functionEval(Functions.DATATYPE, arg), nd);
				}
				else {
					return rewrite(definition, arg);
				}
		}

		else
			if (datatype instanceof DataAnd) {
				// Null sub-results are dropped from the arguments, so a conjunct of rdfs:Literal
				// adds nothing.
				return Functions.AND.eval(rewrite(((DataAnd) datatype).getArgs(), arg));
			}

			else
				if (datatype instanceof DataOr) {
					return Functions.OR.eval(rewrite(((DataOr) datatype).getArgs(), arg));
				}

				else
					if (datatype instanceof DataNot) {
						return TermFactory.functionEval(Functions.NOT, rewrite(((DataNot) datatype).getArg(), arg));
					}

					else
						if (datatype instanceof RestrictedDatatype) {
							final List<FunctionEval> atoms = Lists.newArrayList();

							final RestrictedDatatype restricted = (RestrictedDatatype) datatype;
							// The base datatype's test comes first, followed by one comparison per
							// facet.
							atoms.add(rewrite(restricted.getDatatype(), arg));
							for (final FacetRestriction restriction : restricted.getRestrictions()) {
								final Function function = FACET_FUNCTIONS.get(restriction.getFacet());

								if (function == null) {
									throw new UnsupportedOperationException("Cannot convert: " + restriction);
								}

								// The literal goes on the left, so minInclusive 1 becomes
								// GREATER_THAN_OR_EQUAL(arg, 1), meaning arg >= 1.
								atoms.add(TermFactory.functionEval(function, arg, restriction.getValue()));
							}

							return Functions.AND.eval(atoms);
						}
						else {
							throw new UnsupportedOperationException("Cannot convert: " + datatype);
						}
	}

	/**
	 * Returns a lazy view in which each element is rewritten only when the view is iterated. An
	 * unsupported element therefore throws at that point, and null results are filtered out.
	 */
	private Iterable<FunctionEval> rewrite(final Iterable<Datatype> datatypes, final Literal arg) {
		return Iterables.filter(Iterables.transform(datatypes, new com.google.common.base.Function<Datatype, FunctionEval>() {
			@Override
			public FunctionEval apply(final Datatype datatype) {
				return FunctionAtomRewriter.this.rewrite(datatype, arg);
			}
		}), Predicates.notNull());
	}
}
