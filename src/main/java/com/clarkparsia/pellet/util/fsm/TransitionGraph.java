package com.clarkparsia.pellet.util.fsm;

import java.util.HashSet;
import java.util.Set;

/**
 * An automaton: its states with their transitions, an initial state and the final states.
 */
public class TransitionGraph<T> {
	private final State<T> initialState = new State<T>();

	private final Set<State<T>> finalStates = new HashSet<State<T>>();

	public State<T> getInitialState() {
		return initialState;
	}

	/**
	 * The graph keeps no list of its states; a new state belongs to it only through transitions to
	 * it.
	 */
	public State<T> newState() {
		return new State<T>();
	}

	public void addFinalState(State<T> state) {
		finalStates.add( state );
	}

	public boolean isFinal(State<T> state) {
		return finalStates.contains( state );
	}
}
