/*
 * Stand-in for TextBlockWriter of the maker's shared library (com.selrobex.common), which cannot
 * be had: a BlockWriter onto a java.io.Writer. Nothing is buffered here.
 */
package com.selrobex.common.io.block;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class TextBlockWriter extends BlockWriter {
	private final Writer mWriter;

	public TextBlockWriter(final Writer theWriter) {
		mWriter = theWriter;
	}

	@Override
	protected void write(final String theText) {
		try {
			mWriter.write(theText);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void flush() {
		try {
			mWriter.flush();
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
