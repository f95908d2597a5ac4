/*
 * Renders a Proof tree as indented text into an in-memory buffer. Each node prints its type, then
 * its expression and any named graphs in a nested block, then its children indented one level, and
 * then its alternates at its own level, numbered as a group. Calls to write append to what is
 * already in the buffer. reset empties the buffer, and toString returns everything written so far.
 */
package com.selrobex.stardog.reasoning;

import com.selrobex.common.io.block.BlockSpec;
import com.selrobex.common.io.block.BlockWriter;
import com.selrobex.common.io.block.TextBlockWriter;
import com.selrobex.common.rdf.model.Namespaces;
import com.google.common.base.Splitter;
import com.google.common.base.StandardSystemProperty;

import java.io.StringWriter;
import java.util.Iterator;

import org.openrdf.model.IRI;
import org.openrdf.model.Namespace;

/**
 * <p>Utility class for rendering a proof tree as a human readable string.</p>
 *
 */
public final class ProofWriter {
	/**
	 * Equivalent to <code>toString(Namespaces.DEFAULT, theProof)</code>.
	 *
	 * @see #toString(Iterable, Proof)
	 */
	public static String toString(Proof theProof) {
		return toString(Namespaces.DEFAULT, theProof);
	}

	/**
	 * Write the proof tree as a human readable string.
	 *
	 * @param theNamespaces the namespaces to use when writing out expressions
	 * @param theProof the proof to write
	 * @return a human readable string representation of the proof
	 */
	public static String toString(Iterable<Namespace> theNamespaces, Proof theProof) {
		return new ProofWriter(theNamespaces).write(theProof).toString();
	}

	/**
	 * Expression text is split on this separator so that each line goes through the block writer,
	 * which applies the indentation.
	 */
	private static final String NEWLINE = StandardSystemProperty.LINE_SEPARATOR.value();

	private StringWriter mStringWriter;
	private BlockWriter mBlockWriter;
	private ExpressionWriter mExpressionWriter;

	public ProofWriter() {
		this(Namespaces.DEFAULT);
	}

	public ProofWriter(Iterable<Namespace> theNamespaces) {
		mExpressionWriter = new ExpressionWriter(theNamespaces);
		mStringWriter = new StringWriter();
		// All output goes through mBlockWriter into mStringWriter, so toString and reset both act
		// on this one buffer.
		mBlockWriter = new TextBlockWriter(mStringWriter);
	}

	public ProofWriter write(Proof theProof) {
		appendProof(theProof, 0, 0);

		return this;
	}

	/**
	 * theID numbers a group of alternates and theIndex is the position within that group. Both are
	 * passed by value, so changes here reach only this node's children and alternate. Example: a
	 * root with one alternate starts at (0,0), becomes ID 1 and prints "1.1) ". Its alternate is
	 * then called with (1,1) and prints "1.2) ".
	 */
	private void appendProof(final Proof theNode, int theID, int theIndex) {
		if (theNode.hasAlternate() || theIndex > 0) {
			// Only the first node of a group raises the ID; later alternates reuse it.
			if (theIndex == 0) {
				theID++;
			}
			mBlockWriter.print(theID);
			mBlockWriter.print(".");
			mBlockWriter.print(++theIndex);
			mBlockWriter.print(") ");
		}

		mBlockWriter.print(theNode.getType().toString());
		mBlockWriter.printSpace();

		// A null expression, or one whose model is empty, just ends the line.
		if (theNode.getExpression() != null && !theNode.getExpression().model().isEmpty()) {
			String aExprStr = mExpressionWriter.reset().write(theNode.getExpression()).toString();

			// formatNamedGraphs reads the first graph without checking, so it must only be reached
			// with a non-empty set, as here.
			if (!theNode.getNamedGraphs().isEmpty()) {
				aExprStr = aExprStr.trim() + " " + formatNamedGraphs(theNode);
			}

			mBlockWriter.beginBlock();

			for (String aLine : Splitter.on(NEWLINE).omitEmptyStrings().split(aExprStr)) {
				mBlockWriter.println(aLine);
			}

			mBlockWriter.endBlock();
		}
		else {
			mBlockWriter.println();
		}

		if (theNode.hasChildren()) {
			mBlockWriter.beginBlock(BlockSpec.INDENTED);

			for (Proof aChild : theNode.getChildren()) {
				// Children restart at index 0 with the parent's ID, so a child with alternates
				// opens group theID+1.
				appendProof(aChild, theID, 0);
			}

			mBlockWriter.endBlock();
		}

		if (theNode.hasAlternate()) {
			appendProof(theNode.getAlternate(), theID, theIndex);
		}
	}

	private String formatNamedGraphs(final Proof theProof) {
		StringBuilder sb = new StringBuilder();

		sb.append("[");
		Iterator<IRI> i = theProof.getNamedGraphs().iterator();

		sb.append(mExpressionWriter.formatURI(i.next().stringValue()));

		while (i.hasNext()) {
			sb.append(", ");
			sb.append(mExpressionWriter.formatURI(i.next().stringValue()));
		}

		sb.append("]");

		return sb.toString();
	}

	public ProofWriter reset() {
		// Only the text buffer is cleared; the expression and block writers keep their own state.
		mStringWriter.getBuffer().setLength(0);
		return this;
	}

	@Override
	public String toString() {
		return mStringWriter.toString();
	}
}
