/*
 * Stand-in for Timers of the maker's shared library (com.selrobex.common), which cannot be had:
 * the named timers of one owner.
 */
package com.selrobex.common.timer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timers {
	private final Map<String, Timer> mTimers = new LinkedHashMap<String, Timer>();

	/**
	 * The timer of that name, made when there is none.
	 */
	public Timer createTimer(final String theName) {
		Timer aTimer = mTimers.get(theName);
		if (aTimer == null) {
			aTimer = new Timer(theName);
			mTimers.put(theName, aTimer);
		}
		return aTimer;
	}

	public Timer startTimer(final String theName) {
		final Timer aTimer = createTimer(theName);
		aTimer.start();
		return aTimer;
	}

	/**
	 * The timer of that name, or null.
	 */
	public Timer getTimer(final String theName) {
		return mTimers.get(theName);
	}

	public void print() {
		for (Timer aTimer : mTimers.values()) {
			System.out.println(aTimer);
		}
	}
}
