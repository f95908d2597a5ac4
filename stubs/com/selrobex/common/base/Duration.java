/*
 * Stand-in for Duration of the maker's shared library (com.selrobex.common), which cannot be had:
 * a length of time read from a number and a unit, such as "60s".
 */
package com.selrobex.common.base;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Duration {
	private static final Pattern FORMAT = Pattern.compile("(\\d+)\\s*(ms|s|m|h|d)");

	private final long mMillis;

	private Duration(final long theMillis) {
		mMillis = theMillis;
	}

	public static Duration valueOf(final String theValue) {
		final Matcher aMatcher = FORMAT.matcher(theValue.trim());
		if (!aMatcher.matches()) {
			throw new IllegalArgumentException("Invalid duration: " + theValue);
		}
		final long aAmount = Long.parseLong(aMatcher.group(1));
		switch (aMatcher.group(2)) {
			case "ms": return new Duration(aAmount);
			case "s": return new Duration(TimeUnit.SECONDS.toMillis(aAmount));
			case "m": return new Duration(TimeUnit.MINUTES.toMillis(aAmount));
			case "h": return new Duration(TimeUnit.HOURS.toMillis(aAmount));
			default: return new Duration(TimeUnit.DAYS.toMillis(aAmount));
		}
	}

	@Override
	public String toString() {
		return mMillis + "ms";
	}
}
