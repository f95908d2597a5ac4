/*
 * A node of a finite-state machine whose outgoing transitions sit in a multimap keyed by label,
 * with null as the key for unlabeled transitions. Each new state takes a numeric name from a
 * class-wide counter, which setName can override.
 */
package com.clarkparsia.pellet.util.fsm;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;

public class State<T> {

	/**
	 * Shared by all states; each construction reads it and then increments it, so states are named
	 * 0, 1, 2… in creation order.
	 */
	private static int next_unused_name = 0;

	private int name = next_unused_name++;

	private Multimap<T, Transition<T>> transitions = HashMultimap.create();

	public void addTransition(T label, State<T> to) {
		if (to == null || label == null)
			throw new NullPointerException();
		Transition<T> t = new Transition<T>(label, to);
		transitions.put(label, t);
	}

	public void addTransition(State<T> to) {
		if (to == null)
			throw new NullPointerException();
		Transition<T> t = new Transition<T>(to);
		transitions.put(null, t);
	}

	public boolean removeTransition(Transition<T> t) {
		return transitions.remove(t.getName(), t);
	}

	public Collection<Transition<T>> getTransitions() {
		return transitions.values();
	}

	/**
	 * Returns the target of one transition for symbol, picked by HashMultimap iteration order with
	 * no set preference, or null if there is none; a null symbol follows unlabeled transitions.
	 */
	public State<T> move(T symbol) {
		Collection<Transition<T>> t = this.transitions.get(symbol);
		return t.isEmpty() ? null : t.iterator().next().getTo();
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public String toString() {
		return String.valueOf(name);
	}

}
