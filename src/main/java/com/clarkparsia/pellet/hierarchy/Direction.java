/*
 * Directions for moving through a hierarchy: UP toward supers, DOWN toward subs.
 */
package com.clarkparsia.pellet.hierarchy;

public enum Direction {
	UP,
	DOWN,
	NONE
}
