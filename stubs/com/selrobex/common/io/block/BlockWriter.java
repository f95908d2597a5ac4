/*
 * Stand-in for BlockWriter of the maker's shared library (com.selrobex.common), which cannot be had:
 * writes text in nested blocks. The indentation of a line is written with its first character.
 * A block begun with a spec is indented from the enclosing block; a block begun without one is
 * aligned on the column where it begins.
 */
package com.selrobex.common.io.block;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class BlockWriter {
	private static final String NEWLINE = "\n";

	/**
	 * An open block: the indentation outside it and its spec, null for an aligned block.
	 */
	private static final class Block {
		private final int mOuterIndent;

		private final BlockSpec mSpec;

		private Block(final int theOuterIndent, final BlockSpec theSpec) {
			mOuterIndent = theOuterIndent;
			mSpec = theSpec;
		}
	}

	private final Deque<Block> mBlocks = new ArrayDeque<Block>();

	private int mIndent = 0;

	private int mColumn = 0;

	/**
	 * Writes text to the target as it is.
	 */
	protected abstract void write(String theText);

	public abstract void flush();

	public BlockWriter append(final String theText) {
		int aStart = 0;
		for (int aEnd = theText.indexOf(NEWLINE); aEnd >= 0; aEnd = theText.indexOf(NEWLINE, aStart)) {
			writeInLine(theText.substring(aStart, aEnd));
			println();
			aStart = aEnd + 1;
		}
		writeInLine(theText.substring(aStart));
		return this;
	}

	public BlockWriter append(final char theChar) {
		return append(String.valueOf(theChar));
	}

	public void print(final Object theObject) {
		append(String.valueOf(theObject));
	}

	public void printSpace() {
		append(" ");
	}

	public void println() {
		write(NEWLINE);
		mColumn = 0;
	}

	public void println(final String theText) {
		append(theText);
		println();
	}

	/**
	 * Begins a block aligned on the current column, or on the indentation if nothing is written on
	 * the line yet.
	 */
	public void beginBlock() {
		mBlocks.push(new Block(mIndent, null));
		if (mColumn > 0) {
			mIndent = mColumn;
		}
	}

	public void beginBlock(final BlockSpec theSpec) {
		if (theSpec.getTitle() != null) {
			append(theSpec.getTitle() + " ");
		}
		if (theSpec.getMarker() != null) {
			append(theSpec.getMarker().getOpen());
		}
		if (theSpec.isNewLineAfterBegin()) {
			println();
		}
		mBlocks.push(new Block(mIndent, theSpec));
		mIndent += theSpec.getIndent();
	}

	public void endBlock() {
		final Block aBlock = mBlocks.pop();
		final BlockSpec aSpec = aBlock.mSpec;
		mIndent = aBlock.mOuterIndent;
		if (aSpec != null) {
			if (aSpec.getMarker() != null) {
				append(aSpec.getMarker().getClose());
			}
			if (aSpec.isNewLineAfterEnd()) {
				println();
			}
		}
	}

	private void writeInLine(final String theText) {
		if (theText.isEmpty()) {
			return;
		}
		if (mColumn == 0 && mIndent > 0) {
			write(new String(new char[mIndent]).replace('\0', ' '));
			mColumn = mIndent;
		}
		write(theText);
		mColumn += theText.length();
	}
}
