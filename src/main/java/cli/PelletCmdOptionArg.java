package cli;

/**
 * Whether a command line option accepts arguments.
 */
public enum PelletCmdOptionArg {
	/**
	 * The option takes no argument.
	 */
	NONE,
	OPTIONAL,
	REQUIRED
}
