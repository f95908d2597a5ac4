/*
 * Implements the date, time, dateTime and duration built-ins from string arguments. Date, Time and
 * DateTime zero-pad the components, join them with toDate and toTime and append an optional
 * timezone argument. They then parse the result with one shared datatype reasoner and return null
 * when it is not a valid value of the target type. The two duration functions instead parse
 * integers, build a Duration through Datatype.FACTORY and turn it into an XSD duration literal.
 */
package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.datatypes.Datatype;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.datatypes.DatatypeReasonerImpl;
import com.clarkparsia.pellet.datatypes.exceptions.InvalidLiteralException;
import com.clarkparsia.pellet.datatypes.exceptions.UnrecognizedDatatypeException;
import com.clarkparsia.pellet.datatypes.types.duration.XSDDuration;

import javax.xml.datatype.Duration;

/**
 * Built-in DateTime functions.
 *
 */
public class DateTimeFunctions {
	

	private static class Date extends StringFunction {

		public Date() {
			super(Datatypes.DATE);
		}

		public Function getFunction() {
			return Functions.DATE;
		}

		@Override
		public String internalEvalString(final FunctionArgs args) {
			String tz = "";
			// A fourth argument, if present, is appended as the timezone exactly as given; with
			// three arguments there is no timezone.
			if (args.size() == 4) {
				tz = args.getString(3);
			}		
			// For example, the arguments 7, 3 and 5 give "0007-03-05".
			final String dateString =  toDate(args.getString(0), args.getString(1), args.getString(2)) + tz;
			// Padding does not check ranges, so a month of 13 still produces a string; the parse
			// rejects it, and the function returns null.
			if (!checkValue(dateString, Datatypes.DATE)) {
				return null;
			}
			return dateString;			
		}
	}

	private static class DateTime extends StringFunction {

		public DateTime() {
			super(Datatypes.DATE_TIME);
		}

		public Function getFunction() {
			return Functions.DATE_TIME;
		}

		@Override
		public String internalEvalString(final FunctionArgs args) {
			String tz = "";
			// The seventh argument is the optional timezone.
			if (args.size() == 7) {
				tz = args.getString(6);
			}	

			// For example, 999, 1, 2, 3, 4 and 5.5 build "0999-01-02T03:04:05.5".
			final String dateTimeString = 
				toDate(args.getString(0), args.getString(1), args.getString(2)) +
				"T" +
				toTime(args.getString(3), args.getString(4), args.getString(5)) +
				tz;
			
			if (!checkValue(dateTimeString, Datatypes.DATE_TIME)) {
				return null;
			}
			return dateTimeString;			
		}
	}

	private static class DayTimeDuration extends ValueFunction {

		public Function getFunction() {
			return Functions.DAY_TIME_DURATION;
		}

		@Override
		public Entity internalEval(final FunctionArgs args) {
			// Non-numeric text makes Integer.parseInt throw NumberFormatException, which is not
			// caught here.
			final int days = Integer.parseInt(args.getString(0));
			final int hours = Integer.parseInt(args.getString(1));
			final int mins = Integer.parseInt(args.getString(2));
			final int secs = Integer.parseInt(args.getString(3));
			// Only the sign of days sets the sign of the duration, and its absolute value is
			// passed; for example, -2, 3, 0, 0 asks for a negative duration of 2 days and 3 hours.
			final Duration dur =  Datatype.FACTORY.newDurationDayTime((days >= 0), Math.abs(days), hours, mins, secs);
			
			return XSDDuration.getInstance().getLiteral(dur);
		}
	}
	
	private static class YearTimeDuration extends ValueFunction {		

		public Function getFunction() {
			return Functions.YEAR_MONTH_DURATION;
		}

		@Override
		public Entity internalEval(final FunctionArgs args) {
			final int years = Integer.parseInt(args.getString(0));
			final int months = Integer.parseInt(args.getString(1));
			
			// Years carry the sign in the same way, so -1 and 6 ask for a negative duration of one
			// year and six months.
			final Duration dur =  Datatype.FACTORY.newDurationYearMonth((years >= 0), Math.abs(years), months);
			return XSDDuration.getInstance().getLiteral(dur);
		}
	}
	
	private static class Time extends StringFunction {

		public Time() {
			super(Datatypes.TIME);
		}

		public Function getFunction() {
			return Functions.TIME;
		}

		@Override
		public String internalEvalString(final FunctionArgs args) {
			String tz = "";
			// The fourth argument is the optional timezone.
			if (args.size() == 4) {
				tz = args.getString(3);
			}
			final String timeString = toTime(args.getString(0), args.getString(1), args.getString(2)) + tz;
			if (!checkValue(timeString, Datatypes.TIME)) {
				return null;
			}
			return timeString;
		}
	}	
	
	////////////////////////////////////////////////////////////////////////////////
	//
	//  Typed functions
	//
	////////////////////////////////////////////////////////////////////////////////

	public static final FunctionImpl DATE = new Date();

	public static final FunctionImpl DATE_TIME = new DateTime();

	public static final FunctionImpl DAY_TIME_DURATION = new DayTimeDuration();
	
	public static final FunctionImpl TIME = new Time();
	
	public static final FunctionImpl YEAR_MONTH_DURATION = new YearTimeDuration();

	
	/**
	 * Shared by every string-building function here to validate the text it assembles.
	 */
	private static DatatypeReasoner dr =  new DatatypeReasonerImpl();

	/**
	 * Check the parsing of literal val as the given datatype.
	 * @param val
	 * @param name
	 * @return true if the parsing was successful, false otherwise.   
	 */	
	private static boolean checkValue(final String val, final NamedDatatype name) { 
	    // A null value or either datatype exception counts as a failed parse; any other exception
	    // propagates to the caller.
	    try {
	    	final Object obj = dr.getValue(TermFactory.literal(val, name));
	    	if (obj == null) {
	    		return false;
	    	} 
	    	return true;
	    } catch (final InvalidLiteralException e ) {
	    	//  do nothing
	    } catch (final UnrecognizedDatatypeException e) {
	    	//  do nothing
	    }
	    return false;
	} 
	
	private static String pad(final int p, String s) {
		// Adds zeros on the left up to p characters; longer strings stay the same, so pad(2,
		// "123") returns "123".
		while (s.length() < p) {
			s = "0" + s;
		}
		return s;	
	}

	private static String toDate(final String year, final String month, final String day) {
		return pad(4,year) + "-" + pad(2,month) + "-" + pad(2,day);
	}

	private static String toTime(final String hour, final String minute, String second) {
		String millis = "";
		// Fractional seconds are split off before padding, so "5.25" becomes "05.25"; padded
		// whole, its length of four would leave it as "5.25".
		final int point = second.indexOf('.');
		if (point >= 0) {
			millis = second.substring(point);
			second = second.substring(0, point);
		}
		return pad(2,hour) + ":" + pad(2,minute) + ":" + pad(2,second) + millis;
	}
}
