/*
 * Unchecked exception that carries either a message or an underlying cause.
 */
package cli;

public class PelletCmdException extends RuntimeException {

	public PelletCmdException(final String msg) {
		super(msg);
	}
	
	public PelletCmdException(final Throwable cause) {
		super(cause);
	}
}
