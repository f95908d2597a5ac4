/*
 * Enumerates OWL profiles by name, plus ALL and NONE as extra choices.
 */
package com.clarkparsia.blackout;

public enum OWLProfile {
	RDFS,
	QL,
	RL,
	EL,
	ALL,
	NONE
}
