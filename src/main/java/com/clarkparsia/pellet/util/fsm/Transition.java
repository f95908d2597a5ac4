package com.clarkparsia.pellet.util.fsm;

/**
 * A transition of an automaton to a state, labelled with a symbol, or with null for an epsilon
 * transition.
 */
public class Transition<T> {
	private final T name;

	private final State<T> to;

	public Transition(T name, State<T> to) {
		this.name = name;
		this.to = to;
	}

	public Transition(State<T> to) {
		this( null, to );
	}

	public T getName() {
		return name;
	}

	public State<T> getTo() {
		return to;
	}

	@Override
	public String toString() {
		// An epsilon transition prints as -null->, since its name is null.
		return "-" + name + "-> " + to;
	}
}
