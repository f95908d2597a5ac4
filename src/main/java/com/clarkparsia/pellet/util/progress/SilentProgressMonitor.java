/*
 * Keeps title, length and a step counter in protected fields that subclasses read directly;
 * taskStarted resets the counter, incrementProgress adds one and taskFinished sets it to the
 * length.
 */
package com.clarkparsia.pellet.util.progress;

/**
 * Counts the progress of a task and tells no one of it.
 */
public class SilentProgressMonitor implements ProgressMonitor {
	protected String title = "";

	protected int length;

	protected int progress;

	public void setProgressTitle(String title) {
		this.title = title;
	}

	public void setProgressLength(int length) {
		this.length = length;
	}

	public void taskStarted() {
		progress = 0;
	}

	public void incrementProgress() {
		// Not capped: more increments than the length push progress past it.
		progress++;
	}

	public void taskFinished() {
		progress = length;
	}

	public boolean isCanceled() {
		return false;
	}

	public int getProgress() {
		return progress;
	}

	public int getProgressLength() {
		return length;
	}
}
