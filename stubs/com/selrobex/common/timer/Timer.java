/*
 * Stand-in for Timer of the maker's shared library (com.selrobex.common), which cannot be had:
 * times a task over its starts and stops, and tells when a running task passes its timeout.
 */
package com.selrobex.common.timer;

import java.util.concurrent.TimeUnit;

import com.google.common.base.Stopwatch;

public class Timer {
	private final String mName;

	private final Stopwatch mStopwatch = Stopwatch.createUnstarted();

	private long mTimeout = 0;

	private long mCount = 0;

	private long mLast = 0;

	private long mTotal = 0;

	public Timer(final String theName) {
		mName = theName;
	}

	public String getName() {
		return mName;
	}

	public void start() {
		mStopwatch.reset().start();
		mCount++;
	}

	public void stop() {
		if (mStopwatch.isRunning()) {
			mLast = mStopwatch.stop().elapsed(TimeUnit.MILLISECONDS);
			mTotal += mLast;
		}
	}

	/**
	 * Throws a RuntimeException when the timer runs longer than its timeout; a timeout of zero or
	 * less never passes.
	 */
	public void check() {
		if (mTimeout > 0 && mStopwatch.isRunning() && mStopwatch.elapsed(TimeUnit.MILLISECONDS) > mTimeout) {
			throw new RuntimeException(mName + " timeout after " + mTimeout + " ms");
		}
	}

	public void setTimeout(final long theTimeout) {
		mTimeout = theTimeout;
	}

	/**
	 * The milliseconds between the last start and stop.
	 */
	public long getLast() {
		return mLast;
	}

	/**
	 * The number of starts.
	 */
	public long getCount() {
		return mCount;
	}

	@Override
	public String toString() {
		return mName + ": " + mCount + " times, " + mTotal + " ms in all";
	}
}
