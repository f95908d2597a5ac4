package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>A utility to print SELECT type query results to tsv or csv formats</p>
 *
 */
public class ResultSetPrinter {

    /**
     * Uses the platform line separator, so lines end in CRLF on Windows and LF elsewhere.
     */
    private static final String LINE_BREAK = System.getProperty("line.separator");

    /**
     * Defaults to tab-separated output on System.out.
     */
    public static void print(final ResultSet results) {
        printTSV(results);
    }

    /**
     * Print the results, in CSV format, to STDOUT.
     *
     *
     * @param results the results to print
     */
    public static void printCSV(final ResultSet results) {
        printCSV(System.out, results);
    }

    /**
     * Print the results, in CSV format, to the given buffer.
     *
     *
     * @param out the buffer to use
     * @param results the results to write
     */
    public static void printCSV(final Appendable out, final ResultSet results) {
        printSV(out, results, ',');
    }

    /**
     * Print the results, in TSV format, to STDOUT.
     *
     *
     * @param theResults the results to print
     */
    public static void printTSV(final ResultSet theResults) {
        printTSV(System.out, theResults);
    }

    /**
     * Print the results, in TSV format, to the given buffer.
     *
     *
     * @param theBuffer the buffer to use
     * @param theResults the results to write
     */
    public static void printTSV(final Appendable theBuffer, final ResultSet theResults) {
        printSV(theBuffer, theResults, '\t');
    }

    /**
     * Print the results to the given buffer, one line per binding, with values separated by the given character.
     *
     *
     * @param theBuffer the buffer to use
     * @param theResults the results to write
     * @param theSplit the separator character
     */
    public static void printSV(final Appendable theBuffer, final ResultSet theResults, final char theSplit) {
        // An IOException from the Appendable is rethrown unchecked, so the print methods declare
        // no throws clause.
        try {
            Set<Variable> aVars = theResults.getSelectVariables();
            // The header row lists the selected variables in the set's iteration order. Every row
            // below follows the same order, so columns line up.
            print(theBuffer, aVars, theSplit);
            theBuffer.append(LINE_BREAK);
            for (Binding aBinding : theResults) {
                // The binding is applied as a Function to each selected variable, giving that
                // row's value in each column.
                print(theBuffer, Iterables.transform(aVars, aBinding), theSplit);
                theBuffer.append(LINE_BREAK);
            }
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void print(final Appendable theBuffer,
                              final Iterable<?> theElements,
                              final char theSplit) throws IOException {
        Iterator<?> i = theElements.iterator();
        while (i.hasNext()) {
            Object aElement = i.next();
            // A null element is written as an empty field, keeping its separator. For example, a,
            // null and c print as "a,,c". Values are written via toString() without quoting or
            // escaping.
            if (aElement != null) {
                theBuffer.append(aElement.toString());
            }
            // The separator is written only between elements, never after the last one.
            if (i.hasNext()) {
                theBuffer.append(theSplit);
            }
        }
    }
}
