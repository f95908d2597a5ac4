/*
 * Answers questions about literal values and data ranges. getValue reads a literal through the
 * core datatype of its type, and getCanonicalRepresentation writes that value back through the
 * first canonical datatype holding it. Each range question first turns every range into a list of
 * Conjunctions with dnf, which expands defined names and pushes negation inward. containsAtLeast
 * combines these lists with and, then asks each Conjunction to add its values to one shared set
 * until n distinct values are seen. Definitions registered by define are read on every later call
 * to dnf.
 */
package com.clarkparsia.pellet.datatypes;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.DatatypeConstants;

import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.datatypes.exceptions.UnrecognizedDatatypeException;
import com.clarkparsia.pellet.datatypes.types.bool.XSDBoolean;
import com.clarkparsia.pellet.datatypes.types.datetime.XSDDateTime;
import com.clarkparsia.pellet.datatypes.types.duration.XSDDuration;
import com.clarkparsia.pellet.datatypes.types.floating.XSDDouble;
import com.clarkparsia.pellet.datatypes.types.floating.XSDFloat;
import com.clarkparsia.pellet.datatypes.types.real.XSDDecimal;
import com.clarkparsia.pellet.datatypes.types.real.XSDUnsignedInt;
import com.clarkparsia.pellet.datatypes.types.real.XSDUnsignedLong;
import com.clarkparsia.pellet.datatypes.types.real.XSDUnsignedShort;
import com.clarkparsia.pellet.datatypes.types.text.RDFPlainLiteral;
import com.clarkparsia.pellet.datatypes.types.text.XSDString;
import com.clarkparsia.pellet.datatypes.types.uri.XSDAnyURI;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import dk.brics.automaton.Automaton;
import dk.brics.automaton.BasicAutomata;
import dk.brics.automaton.RegExp;

/**
 * Reasons over data ranges: a data range is brought into disjunctive normal form, and each
 * conjunction of named datatypes, facet ranges, enumerations and their negations is checked on the
 * value space its datatypes share.
 */
public class DatatypeReasonerImpl implements DatatypeReasoner {
	/**
	 * The datatypes whose literals the reasoner reads.
	 */
	public static final Map<NamedDatatype, Datatype<?>> coreDatatypes = ImmutableMap.<NamedDatatype, Datatype<?>> builder()
			.put( Datatypes.REAL, new XSDDecimal( Datatypes.REAL, false, null, null ) )
			.put( Datatypes.DECIMAL, new XSDDecimal( Datatypes.DECIMAL, false, null, null ) )
			.put( Datatypes.INTEGER, new XSDDecimal( Datatypes.INTEGER, true, null, null ) )
			.put( Datatypes.NON_NEGATIVE_INTEGER, new XSDDecimal( Datatypes.NON_NEGATIVE_INTEGER, true, 0, null ) )
			.put( Datatypes.POSITIVE_INTEGER, new XSDDecimal( Datatypes.POSITIVE_INTEGER, true, 1, null ) )
			.put( Datatypes.NON_POSITIVE_INTEGER, new XSDDecimal( Datatypes.NON_POSITIVE_INTEGER, true, null, 0 ) )
			.put( Datatypes.NEGATIVE_INTEGER, new XSDDecimal( Datatypes.NEGATIVE_INTEGER, true, null, -1 ) )
			.put( Datatypes.LONG, new XSDDecimal( Datatypes.LONG, true, Long.MIN_VALUE, Long.MAX_VALUE ) )
			.put( Datatypes.INT, new XSDDecimal( Datatypes.INT, true, Integer.MIN_VALUE, Integer.MAX_VALUE ) )
			.put( Datatypes.SHORT, new XSDDecimal( Datatypes.SHORT, true, Short.MIN_VALUE, Short.MAX_VALUE ) )
			.put( Datatypes.BYTE, new XSDDecimal( Datatypes.BYTE, true, Byte.MIN_VALUE, Byte.MAX_VALUE ) )
			.put( Datatypes.UNSIGNED_LONG, new XSDDecimal( Datatypes.UNSIGNED_LONG, true, 0, XSDUnsignedLong.MAX_VALUE ) )
			.put( Datatypes.UNSIGNED_INT, new XSDDecimal( Datatypes.UNSIGNED_INT, true, 0, XSDUnsignedInt.MAX_VALUE ) )
			.put( Datatypes.UNSIGNED_SHORT, new XSDDecimal( Datatypes.UNSIGNED_SHORT, true, 0, XSDUnsignedShort.MAX_VALUE ) )
			.put( Datatypes.UNSIGNED_BYTE, new XSDDecimal( Datatypes.UNSIGNED_BYTE, true, 0, 255 ) )
			.put( Datatypes.FLOAT, new XSDFloat() )
			.put( Datatypes.DOUBLE, new XSDDouble() )
			.put( Datatypes.BOOLEAN, new XSDBoolean() )
			.put( Datatypes.STRING, new XSDString() )
			.put( Datatypes.PLAIN_LITERAL, new RDFPlainLiteral() )
			.put( Datatypes.ANY_URI, new XSDAnyURI() )
			.put( Datatypes.DATE_TIME, new XSDDateTime( Datatypes.DATE_TIME, DatatypeConstants.DATETIME ) )
			.put( Datatypes.DATE_TIME_STAMP, new XSDDateTime( Datatypes.DATE_TIME_STAMP, DatatypeConstants.DATETIME ) )
			.put( Datatypes.DATE, new XSDDateTime( Datatypes.DATE, DatatypeConstants.DATE ) )
			.put( Datatypes.TIME, new XSDDateTime( Datatypes.TIME, DatatypeConstants.TIME ) )
			.put( Datatypes.DURATION, XSDDuration.getInstance() )
			.build();

	/**
	 * The datatypes whose literals stand for values, one for each value space; integers are
	 * written as xsd:integer, other decimals as xsd:decimal, strings as plain literals.
	 */
	private static final List<Datatype<?>> CANONICAL = ImmutableList.of(
			coreDatatypes.get( Datatypes.INTEGER ), coreDatatypes.get( Datatypes.DECIMAL ), coreDatatypes.get( Datatypes.FLOAT ),
			coreDatatypes.get( Datatypes.DOUBLE ), coreDatatypes.get( Datatypes.BOOLEAN ), coreDatatypes.get( Datatypes.PLAIN_LITERAL ),
			coreDatatypes.get( Datatypes.ANY_URI ), coreDatatypes.get( Datatypes.DATE_TIME ), coreDatatypes.get( Datatypes.DATE ),
			coreDatatypes.get( Datatypes.TIME ), coreDatatypes.get( Datatypes.DURATION ) );

	/**
	 * Filled by define and read by dnf, which puts the definition in place of the name; defining
	 * the same name again replaces the earlier definition.
	 */
	private final Map<NamedDatatype, com.clarkparsia.pellet.api.term.entity.Datatype> definitions = new HashMap<NamedDatatype, com.clarkparsia.pellet.api.term.entity.Datatype>();

	@Override
	public Object getValue(Literal literal) {
		// A plain literal is read by the rdf:PlainLiteral datatype, with or without a language
		// tag.
		if( literal.isPlain() ) {
			return coreDatatypes.get( Datatypes.PLAIN_LITERAL ).getValue( literal );
		}
		NamedDatatype datatype = ((TypedLiteral) literal).getDatatype();
		// Only the core map is consulted, so a literal of a name known only through define is
		// unrecognized.
		Datatype<?> handler = coreDatatypes.get( datatype );
		if( handler == null ) {
			throw new UnrecognizedDatatypeException( "Unrecognized datatype " + datatype + " of " + literal );
		}
		return handler.getValue( literal );
	}

	@Override
	public Literal getCanonicalRepresentation(Literal literal) {
		Object value = getValue( literal );
		// The first datatype in CANONICAL that contains the value writes it, so the order of that
		// list decides between datatypes that share a value class.
		for( Datatype<?> datatype : CANONICAL ) {
			if( datatype.contains( value ) ) {
				return datatype.getLiteral( value );
			}
		}
		throw new IllegalStateException( "No canonical datatype for the value of " + literal );
	}

	@Override
	public void define(NamedDatatype name, com.clarkparsia.pellet.api.term.entity.Datatype definition) {
		definitions.put( name, definition );
	}

	@Override
	public boolean isSatisfiable(Collection<? extends com.clarkparsia.pellet.api.term.entity.Datatype> ranges) {
		// Satisfiable means holding at least one value.
		return containsAtLeast( 1, ranges );
	}

	@Override
	public boolean isSatisfiable(Collection<? extends com.clarkparsia.pellet.api.term.entity.Datatype> ranges, Object value) {
		// Each range is tested on its own: the value must lie in some conjunction of every range,
		// so a value in one disjunct of A and one of B passes.
		for( com.clarkparsia.pellet.api.term.entity.Datatype range : ranges ) {
			boolean found = false;
			for( Conjunction conjunction : dnf( range, false ) ) {
				found |= conjunction.contains( value );
			}
			if( !found ) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean containsAtLeast(int n, Collection<? extends com.clarkparsia.pellet.api.term.entity.Datatype> ranges) {
		// Begins with one empty conjunction, which holds every value and leaves the first range's
		// list unchanged under and; with no ranges this conjunction alone answers true for any n.
		List<Conjunction> conjunctions = Collections.singletonList( new Conjunction() );
		for( com.clarkparsia.pellet.api.term.entity.Datatype range : ranges ) {
			conjunctions = and( conjunctions, dnf( range, false ) );
		}
		// Shared by all conjunctions, so a value found in two disjuncts is counted once.
		Set<Object> values = new HashSet<Object>();
		for( Conjunction conjunction : conjunctions ) {
			// A conjunction may report n values by itself, or the values it adds may bring the
			// shared count to n.
			if( conjunction.addValues( n, values ) || values.size() >= n ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The data range, or its negation, as a disjunction of conjunctions.
	 */
	private List<Conjunction> dnf(com.clarkparsia.pellet.api.term.entity.Datatype range, boolean negated) {
		// Negation flips the polarity, so a double negation cancels out.
		if( range instanceof DataNot ) {
			return dnf( ((DataNot) range).getArg(), !negated );
		}
		if( range instanceof DataAnd || range instanceof DataOr ) {
			Iterable<com.clarkparsia.pellet.api.term.entity.Datatype> args = range instanceof DataAnd ? (DataAnd) range : (DataOr) range;
			// By De Morgan, a negated DataOr becomes a conjunction and a negated DataAnd becomes a
			// disjunction.
			boolean conjunctive = range instanceof DataAnd != negated;
			// A conjunction starts from the single all-values conjunction, and a disjunction
			// starts from an empty list that holds no values; so an empty DataAnd holds everything
			// and an empty DataOr holds nothing.
			List<Conjunction> result = conjunctive ? Collections.singletonList( new Conjunction() ) : new ArrayList<Conjunction>();
			for( com.clarkparsia.pellet.api.term.entity.Datatype arg : args ) {
				if( conjunctive ) {
					result = and( result, dnf( arg, negated ) );
				}
				else {
					// A union only appends the disjuncts.
					result.addAll( dnf( arg, negated ) );
				}
			}
			return result;
		}
		// A defined name is expanded with the same polarity, so its negation becomes the negation
		// of its definition.
		if( range instanceof NamedDatatype && definitions.containsKey( range ) ) {
			return dnf( definitions.get( range ), negated );
		}
		// Any other range becomes one atom, placed among the positives or the negatives according
		// to the polarity.
		Conjunction conjunction = new Conjunction();
		(negated ? conjunction.negatives : conjunction.positives).add( toAtom( range ) );
		return Collections.singletonList( conjunction );
	}

	/**
	 * Distributes one disjunction over another: each pair of conjunctions is merged, so 2 and 3
	 * conjunctions give 6, and an empty list on either side gives none.
	 */
	private static List<Conjunction> and(List<Conjunction> conjunctions1, List<Conjunction> conjunctions2) {
		List<Conjunction> result = new ArrayList<Conjunction>();
		for( Conjunction conjunction1 : conjunctions1 ) {
			for( Conjunction conjunction2 : conjunctions2 ) {
				Conjunction conjunction = new Conjunction();
				conjunction.positives.addAll( conjunction1.positives );
				conjunction.positives.addAll( conjunction2.positives );
				conjunction.negatives.addAll( conjunction1.negatives );
				conjunction.negatives.addAll( conjunction2.negatives );
				result.add( conjunction );
			}
		}
		return result;
	}

	private Atom toAtom(com.clarkparsia.pellet.api.term.entity.Datatype range) {
		Atom atom = new Atom();
		// An enumeration holds its literals' values, so literals of different datatypes with equal
		// values count once.
		if( range instanceof DataOneOf ) {
			atom.values = new HashSet<Object>();
			for( Literal literal : (DataOneOf) range ) {
				atom.values.add( getValue( literal ) );
			}
		}
		else if( range instanceof RestrictedDatatype ) {
			RestrictedDatatype restricted = (RestrictedDatatype) range;
			atom.handler = coreDatatypes.get( restricted.getDatatype() );
			boolean text = isText( atom.handler );
			// Facets apply only to known datatypes that are ordered or textual.
			if( atom.handler == null || !atom.handler.isOrdered() && !text ) {
				throw new UnsupportedOperationException( "Facets are not supported on " + restricted.getDatatype() );
			}
			// Facet values are read through getValue like any other literal.
			for( FacetRestriction restriction : restricted.getRestrictions() ) {
				if( text ) {
					atom.restrictText( restriction.getFacet(), getValue( restriction.getValue() ) );
				}
				else {
					atom.restrict( restriction.getFacet(), getValue( restriction.getValue() ) );
				}
			}
		}
		else if( range instanceof NamedDatatype ) {
			// A name outside the core map becomes unknown, except rdfs:Literal, which leaves all
			// three fields null and so means every value.
			atom.handler = coreDatatypes.get( range );
			if( atom.handler == null && !range.equals( Datatypes.LITERAL ) ) {
				atom.unknown = (NamedDatatype) range;
			}
		}
		else {
			throw new IllegalArgumentException( "Not a data range: " + range );
		}
		// The datatype's own limits are added after the facets, and restrict keeps the tighter
		// bound; for xsd:byte with minInclusive 200, the byte minimum is ignored and the upper
		// limit stays, which gives an empty range.
		if( atom.handler instanceof XSDDecimal ) {
			atom.restrict( Facets.MIN_INCLUSIVE, ((XSDDecimal) atom.handler).getMin() );
			atom.restrict( Facets.MAX_INCLUSIVE, ((XSDDecimal) atom.handler).getMax() );
		}
		return atom;
	}

	private static boolean isText(Datatype<?> handler) {
		return handler instanceof XSDString || handler instanceof RDFPlainLiteral;
	}

	/**
	 * What tells value spaces apart: the class of the values, and for dates and times their kind,
	 * which xsd:dateTimeStamp shares with xsd:dateTime.
	 */
	private static Object valueSpace(Datatype<?> handler) {
		if( handler instanceof XSDDateTime ) {
			// xsd:dateTimeStamp shares xsd:dateTime's space, and every other date or time kind has
			// a space of its own.
			return handler.getName().equals( Datatypes.DATE_TIME_STAMP ) ? Datatypes.DATE_TIME : handler.getName();
		}
		return handler.getValueClass();
	}

	/**
	 * Whether a language tag, or every tag of a language range, is in the language range; tags and
	 * ranges are in lower case.
	 */
	private static boolean inRange(String tag, String range) {
		// "*" takes every tag; otherwise "en-us" is in "en" but "eng" is not, because a hyphen has
		// to follow the prefix.
		return range.equals( "*" ) || tag.equals( range ) || tag.startsWith( range + "-" );
	}

	/**
	 * A set of values: all values (rdfs:Literal), those of a datatype the reasoner does not know,
	 * an enumeration, the values of a known datatype within bounds, or strings and plain literals
	 * whose lexical forms and language tags are narrowed.
	 */
	private static class Atom {
		/**
		 * Null for enumerations, for unknown datatypes and for rdfs:Literal.
		 */
		private Datatype<?> handler;

		private NamedDatatype unknown;

		private Set<Object> values;

		/**
		 * A null bound leaves that side open.
		 */
		private Object lower, upper;

		private boolean lowerInclusive = true, upperInclusive = true;

		/**
		 * The lexical forms of strings and plain literals, null for any; the language range of plain
		 * literals, null for any literal with or without a tag.
		 */
		private Automaton lexical;

		private String langRange;

		/**
		 * True only for rdfs:Literal, whose atom has none of the three fields set.
		 */
		private boolean isAll() {
			return handler == null && unknown == null && values == null;
		}

		private boolean isIntegerOnly() {
			return handler instanceof XSDDecimal && ((XSDDecimal) handler).isIntegerOnly();
		}

		private void restrict(Object facet, Object value) {
			// A null value is skipped, which is how open datatype limits such as xsd:integer's
			// pass through toAtom and intersect.
			if( value == null ) {
				return;
			}
			if( !handler.getValueClass().isInstance( value ) ) {
				throw new UnsupportedOperationException( "Facet value " + value + " is not one of " + handler );
			}
			if( facet == Facets.MIN_INCLUSIVE || facet == Facets.MIN_EXCLUSIVE ) {
				boolean inclusive = facet == Facets.MIN_INCLUSIVE;
				// With no lower bound yet, c is 1 and any value is taken.
				int c = lower == null ? 1 : compare( handler, value, lower );
				// Keeps the tighter bound: a larger value, or an equal one made exclusive;
				// minInclusive 5 followed by minExclusive 5 leaves 5 exclusive, and a later
				// minInclusive 3 is ignored.
				if( c > 0 || (c == 0 && !inclusive) ) {
					lower = value;
					lowerInclusive = inclusive;
				}
			}
			else if( facet == Facets.MAX_INCLUSIVE || facet == Facets.MAX_EXCLUSIVE ) {
				boolean inclusive = facet == Facets.MAX_INCLUSIVE;
				// Mirrors the lower case: a smaller value, or an equal one made exclusive, becomes
				// the upper bound.
				int c = upper == null ? -1 : compare( handler, value, upper );
				if( c < 0 || (c == 0 && !inclusive) ) {
					upper = value;
					upperInclusive = inclusive;
				}
			}
			else {
				throw new UnsupportedOperationException( "Facet not supported: " + facet );
			}
		}

		/**
		 * Narrows the lexical forms, or the language tags, of strings or plain literals; a pattern
		 * matches a whole lexical form.
		 */
		private void restrictText(Object facet, Object value) {
			Automaton forms;
			if( facet == Facets.PATTERN ) {
				// The automaton accepts whole strings only, and NONE turns off the library's
				// optional syntax.
				forms = new RegExp( (String) value, RegExp.NONE ).toAutomaton();
			}
			else if( facet == Facets.LENGTH || facet == Facets.MIN_LENGTH || facet == Facets.MAX_LENGTH ) {
				// intValueExact throws ArithmeticException for a length that is not whole or does
				// not fit in an int.
				int length = ((BigDecimal) value).intValueExact();
				// minLength n accepts n or more characters, length n accepts exactly n, and
				// maxLength n accepts 0 to n.
				forms = facet == Facets.MIN_LENGTH ? BasicAutomata.makeAnyChar().repeat( length )
					: BasicAutomata.makeAnyChar().repeat( facet == Facets.LENGTH ? length : 0, length );
			}
			else if( facet == Facets.LANG_RANGE && handler instanceof RDFPlainLiteral ) {
				// Lowercased with a fixed locale so that matching against lowercased tags does not
				// depend on the platform's locale.
				langRange = ((String) value).toLowerCase( Locale.ENGLISH );
				return;
			}
			else {
				throw new UnsupportedOperationException( "Facet " + facet + " is not supported on " + handler );
			}
			// Several text facets intersect, so a pattern and a maxLength must both hold.
			lexical = lexical == null ? forms : lexical.intersection( forms );
		}

		/**
		 * Whether the value is in this set; a value may or may not be in a datatype the reasoner
		 * does not know, and the answer given is the one asked for.
		 */
		private boolean contains(Object value, boolean ifUnknown) {
			// Positive atoms pass true and negative atoms pass false, so an unknown datatype
			// neither rejects a value nor removes one.
			if( unknown != null ) {
				return ifUnknown;
			}
			if( values != null ) {
				return values.contains( value );
			}
			// For non-text atoms lexical and langRange stay null, so inText passes without casting
			// the value.
			return handler == null || handler.contains( value ) && inBounds( value ) && inText( value );
		}

		private boolean inText(Object value) {
			if( value instanceof PlainLiteral ) {
				PlainLiteral literal = (PlainLiteral) value;
				return (lexical == null || lexical.run( literal.getLexicalValue() ))
						&& (langRange == null || inRange( literal.getLanguage(), langRange ));
			}
			// A string without a tag fails any language range.
			return langRange == null && (lexical == null || lexical.run( (String) value ));
		}

		private boolean inBounds(Object value) {
			int c;
			return (lower == null || (c = compare( handler, value, lower )) > 0 || c == 0 && lowerInclusive)
					&& (upper == null || (c = compare( handler, value, upper )) < 0 || c == 0 && upperInclusive);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Datatype<?> handler, Object value1, Object value2) {
		// A raw cast lets one comparison serve handlers of any value type.
		return ((Datatype) handler).compare( value1, value2 );
	}

	/**
	 * The values in all of the positive sets and in none of the negative ones.
	 */
	private static class Conjunction {
		private final List<Atom> positives = new ArrayList<Atom>();

		private final List<Atom> negatives = new ArrayList<Atom>();

		/**
		 * Checks the value against every atom, so candidates taken from one atom are filtered by
		 * all the others.
		 */
		private boolean contains(Object value) {
			for( Atom atom : positives ) {
				if( !atom.contains( value, true ) ) {
					return false;
				}
			}
			for( Atom atom : negatives ) {
				if( atom.contains( value, false ) ) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Adds the values of this conjunction to the set, and tells whether there are at least n of
		 * them without counting them all.
		 */
		private boolean addValues(int n, Set<Object> found) {
			for( Atom negative : negatives ) {
				// A negated rdfs:Literal removes every value.
				if( negative.isAll() ) {
					return false;
				}
				for( Atom positive : positives ) {
					// The same unknown datatype, taken both positively and negatively, leaves
					// nothing.
					if( positive.unknown != null && positive.unknown.equals( negative.unknown ) ) {
						return false;
					}
				}
			}
			Atom space = null;
			boolean plainLiterals = false;
			for( Atom positive : positives ) {
				// A positive enumeration bounds the values; each of its members is tested against
				// the whole conjunction.
				if( positive.values != null ) {
					return addAll( positive.values, found );
				}
				// Handlers whose value class is Object name no single space and are skipped here.
				if( positive.handler != null && positive.handler.getValueClass() != Object.class ) {
					// Two positives from different spaces, such as xsd:int and xsd:string, share
					// no value.
					if( space != null && !valueSpace( space.handler ).equals( valueSpace( positive.handler ) ) ) {
						return false;
					}
					// An integer-only atom is preferred as the space, so xsd:decimal together with
					// xsd:integer counts integers.
					if( space == null || positive.isIntegerOnly() ) {
						space = positive;
					}
				}
				plainLiterals |= positive.handler instanceof RDFPlainLiteral;
			}
			// rdf:PlainLiteral holds strings, with a language tag or without.
			if( plainLiterals && space != null && space.handler.getValueClass() != String.class ) {
				return false;
			}
			// Text is counted by lexical forms and tags: either the space is xsd:string, or no
			// typed space was found but a plain-literal positive was.
			if( space == null ? plainLiterals : space.handler instanceof XSDString ) {
				return addTextValues( n, found );
			}
			if( space == null ) {
				// Values of datatypes the reasoner does not know: more than any negation removes.
				return true;
			}
			// Booleans have two candidates, and each is tested against the whole conjunction.
			if( space.handler.getValueClass() == Boolean.class ) {
				return addAll( Arrays.<Object> asList( Boolean.TRUE, Boolean.FALSE ), found );
			}
			if( !space.handler.isOrdered() ) {
				// More values than any negation removes, unless one removes the whole space.
				for( Atom negative : negatives ) {
					// A negation of the same space removes that space as a whole.
					if( negative.handler != null && valueSpace( negative.handler ).equals( valueSpace( space.handler ) ) ) {
						return false;
					}
				}
				return true;
			}
			// Negated enumerations carry no handler, so they are skipped here and only counted
			// through excluded().
			List<Atom> intervals = Lists.newArrayList( intersect( space ) );
			for( Atom negative : negatives ) {
				// An integer-only negation has no bounds and would remove the whole interval, so
				// it is subtracted only from integer spaces; xsd:decimal and not xsd:integer still
				// holds 0.5.
				if( negative.handler != null && valueSpace( negative.handler ).equals( valueSpace( space.handler ) )
						&& (space.isIntegerOnly() || !negative.isIntegerOnly()) ) {
					intervals = subtract( intervals, negative );
				}
			}
			for( Atom interval : intervals ) {
				// An open side means the interval holds values beyond any count.
				if( interval.lower == null || interval.upper == null ) {
					return true;
				}
				if( space.isIntegerOnly() ) {
					// Rounds inward to whole numbers and steps past an excluded end: (2.5, 5) with
					// 5 exclusive gives first 3 and last 4.
					BigInteger first = ((BigDecimal) interval.lower).setScale( 0, RoundingMode.CEILING ).toBigInteger();
					BigInteger last = ((BigDecimal) interval.upper).setScale( 0, RoundingMode.FLOOR ).toBigInteger();
					if( !interval.inBounds( new BigDecimal( first ) ) ) {
						first = first.add( BigInteger.ONE );
					}
					if( !interval.inBounds( new BigDecimal( last ) ) ) {
						last = last.subtract( BigInteger.ONE );
					}
					// Enumerations in the negations remove at most their own size.
					if( last.subtract( first ).compareTo( BigInteger.valueOf( n + excluded() ) ) >= 0 ) {
						return true;
					}
					// Here the span is below n + excluded, so the loop is short; each integer is
					// checked against the whole conjunction, negated enumerations included.
					for( BigInteger i = first; i.compareTo( last ) <= 0; i = i.add( BigInteger.ONE ) ) {
						if( addAll( Collections.<Object> singleton( XSDDecimal.toValue( i ) ), found ) || found.size() >= n ) {
							return true;
						}
					}
				}
				else {
					// For other ordered values, a lower bound below the upper bound returns true
					// without counting.
					int c = compare( space.handler, interval.lower, interval.upper );
					if( c < 0 ) {
						return true;
					}
					// Equal inclusive bounds leave one value, which is checked against the
					// conjunction.
					if( c == 0 && interval.lowerInclusive && interval.upperInclusive
							&& addAll( Collections.singleton( interval.lower ), found ) ) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Adds the values of a conjunction of strings and plain literals. Strings are the lexical
		 * forms all positive sets take and no negative set of strings does. Literals with a language
		 * tag, unless a positive set is of xsd:string, are as many as the tags of the language
		 * ranges, so more than any negation removes, unless negations of plain literals whose range
		 * holds the positive ranges leave no lexical form.
		 */
		private boolean addTextValues(int n, Set<Object> found) {
			// Starts from every lexical form and the range "*".
			Automaton forms = BasicAutomata.makeAnyString();
			String range = "*";
			boolean untagged = true, tagged = true;
			for( Atom positive : positives ) {
				if( positive.lexical != null ) {
					forms = forms.intersection( positive.lexical );
				}
				if( positive.langRange != null ) {
					// Any language range rules out strings without a tag.
					untagged = false;
					// Keeps the narrower of two nested ranges: "en" and then "en-us" leave
					// "en-us", while "en" and "fr" share no tag.
					if( inRange( positive.langRange, range ) ) {
						range = positive.langRange;
					}
					else if( !inRange( range, positive.langRange ) ) {
						tagged = false;
					}
				}
				// A positive xsd:string atom rules out tagged literals.
				tagged &= positive.handler == null || positive.handler instanceof RDFPlainLiteral;
			}
			// The two sets of forms are narrowed apart, because a negation can remove the tagged
			// forms, the untagged forms, or both.
			Automaton untaggedForms = forms, taggedForms = forms;
			for( Atom negative : negatives ) {
				if( isText( negative.handler ) ) {
					// A negation without lexical facets removes every form.
					Automaton removed = negative.lexical == null ? BasicAutomata.makeAnyString() : negative.lexical;
					if( negative.langRange == null ) {
						untaggedForms = untaggedForms.minus( removed );
					}
					// Tagged forms are removed only by plain-literal negations without a range or
					// whose range holds the positive range; a negated "en" removes forms under
					// "en-us" but not under "*".
					if( negative.handler instanceof RDFPlainLiteral && (negative.langRange == null || inRange( range, negative.langRange )) ) {
						taggedForms = taggedForms.minus( removed );
					}
				}
			}
			if( tagged && !taggedForms.isEmpty() ) {
				return true;
			}
			if( !untagged ) {
				return false;
			}
			// The library returns null when the automaton accepts more than the limit, which means
			// more strings than the negated enumerations can remove.
			Set<String> strings = untaggedForms.getFiniteStrings( n + excluded() );
			return strings == null || addAll( new ArrayList<Object>( strings ), found );
		}

		/**
		 * Negated enumerations remove at most their own sizes, so this total is the most that
		 * negations can take out by listing values.
		 */
		private int excluded() {
			int excluded = 0;
			for( Atom negative : negatives ) {
				excluded += negative.values == null ? 0 : negative.values.size();
			}
			return excluded;
		}

		/**
		 * Adds the values of the conjunction among the candidates; never tells of n values by
		 * itself, as the candidates are all counted.
		 */
		private boolean addAll(Collection<Object> candidates, Set<Object> found) {
			// Each candidate must satisfy the whole conjunction, and the shared set drops
			// duplicates across conjunctions.
			for( Object value : candidates ) {
				if( contains( value ) ) {
					found.add( value );
				}
			}
			// Always false, so the caller's check on the size of the found set decides.
			return false;
		}

		/**
		 * The values of the space within the bounds of all positive sets of the space.
		 */
		private Atom intersect(Atom space) {
			// Holds only the space's handler and its bounds; lexical and enumeration fields stay
			// null.
			Atom interval = new Atom();
			interval.handler = space.handler;
			for( Atom positive : positives ) {
				// Integer-only atoms share BigDecimal with xsd:decimal, so xsd:decimal[>= 0.5]
				// together with xsd:integer gives an interval starting at 0.5.
				if( positive.handler != null && positive.handler.getValueClass() == space.handler.getValueClass() ) {
					interval.restrict( positive.lowerInclusive ? Facets.MIN_INCLUSIVE : Facets.MIN_EXCLUSIVE, positive.lower );
					interval.restrict( positive.upperInclusive ? Facets.MAX_INCLUSIVE : Facets.MAX_EXCLUSIVE, positive.upper );
				}
			}
			return interval;
		}

		/**
		 * The parts of the intervals outside the bounds of the negative set.
		 */
		private static List<Atom> subtract(List<Atom> intervals, Atom negative) {
			// Each interval splits into a part below and a part above the negation's bounds: [0,
			// 10] minus [3, 5] gives [0, 3) and (5, 10]. A negation with neither bound leaves
			// nothing.
			List<Atom> result = new ArrayList<Atom>();
			for( Atom interval : intervals ) {
				if( negative.lower != null ) {
					Atom below = copy( interval );
					// An inclusive negated lower bound becomes an exclusive upper bound for the
					// part below it.
					below.restrict( negative.lowerInclusive ? Facets.MAX_EXCLUSIVE : Facets.MAX_INCLUSIVE, negative.lower );
					result.add( below );
				}
				if( negative.upper != null ) {
					Atom above = copy( interval );
					above.restrict( negative.upperInclusive ? Facets.MIN_EXCLUSIVE : Facets.MIN_INCLUSIVE, negative.upper );
					result.add( above );
				}
			}
			return result;
		}

		/**
		 * Copies only the handler and the bounds, which is all that interval arithmetic reads.
		 */
		private static Atom copy(Atom interval) {
			Atom copy = new Atom();
			copy.handler = interval.handler;
			copy.lower = interval.lower;
			copy.upper = interval.upper;
			copy.lowerInclusive = interval.lowerInclusive;
			copy.upperInclusive = interval.upperInclusive;
			return copy;
		}
	}
}
