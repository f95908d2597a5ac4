package com.clarkparsia.pellet.util.progress;

/**
 * Prints the progress of a task to the console, every tenth of the task.
 */
public class ConsoleProgressMonitor extends SilentProgressMonitor {
	private int printedPercent;

	@Override
	public void taskStarted() {
		super.taskStarted();
		printedPercent = 0;
		System.out.println(title + " started");
	}

	@Override
	public void incrementProgress() {
		super.incrementProgress();
		// A zero length counts as done. Length 40 and progress 13 give 32%, which prints 30% if
		// 20% was printed last.
		int percent = length == 0 ? 100 : 100 * progress / length;
		if( percent >= printedPercent + 10 ) {
			// Rounds down to the tenth, so 37% prints as 30%.
			printedPercent = percent - percent % 10;
			System.out.println(title + " " + printedPercent + "%");
		}
	}

	@Override
	public void taskFinished() {
		super.taskFinished();
		System.out.println(title + " finished");
	}
}
