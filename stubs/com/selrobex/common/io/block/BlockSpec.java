/*
 * Stand-in for BlockSpec of the maker's shared library (com.selrobex.common), which cannot be had:
 * how a block is laid out: its indent, title, brackets and the newlines after its begin and end.
 */
package com.selrobex.common.io.block;

public final class BlockSpec {
	/**
	 * A block indented by three spaces from the enclosing one, with no title, brackets or newlines.
	 */
	public static final BlockSpec INDENTED = new BlockSpec(3);

	private final int mIndent;

	private String mTitle;

	private Bracket mMarker;

	private boolean mNewLineAfterBegin;

	private boolean mNewLineAfterEnd;

	private BlockSpec(final int theIndent) {
		mIndent = theIndent;
	}

	public BlockSpec copy() {
		return new BlockSpec(mIndent).title(mTitle).marker(mMarker).newLineAfterBegin(mNewLineAfterBegin).newLineAfterEnd(mNewLineAfterEnd);
	}

	public BlockSpec title(final String theTitle) {
		mTitle = theTitle;
		return this;
	}

	public BlockSpec marker(final Bracket theMarker) {
		mMarker = theMarker;
		return this;
	}

	public BlockSpec newLineAfterBegin(final boolean theNewLine) {
		mNewLineAfterBegin = theNewLine;
		return this;
	}

	public BlockSpec newLineAfterEnd(final boolean theNewLine) {
		mNewLineAfterEnd = theNewLine;
		return this;
	}

	int getIndent() {
		return mIndent;
	}

	String getTitle() {
		return mTitle;
	}

	Bracket getMarker() {
		return mMarker;
	}

	boolean isNewLineAfterBegin() {
		return mNewLineAfterBegin;
	}

	boolean isNewLineAfterEnd() {
		return mNewLineAfterEnd;
	}
}
