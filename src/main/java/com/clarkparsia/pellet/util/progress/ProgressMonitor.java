package com.clarkparsia.pellet.util.progress;

/**
 * Follows the progress of a task made of a known number of steps.
 */
public interface ProgressMonitor {
	void setProgressTitle(String title);

	/**
	 * The number of steps; incrementProgress is called once for each.
	 */
	void setProgressLength(int length);

	void taskStarted();

	/**
	 * One more step is done.
	 */
	void incrementProgress();

	/**
	 * The task is done: the progress reaches its length.
	 */
	void taskFinished();

	/**
	 * Whether the task should stop before it is done.
	 */
	boolean isCanceled();

	int getProgress();

	int getProgressLength();
}
