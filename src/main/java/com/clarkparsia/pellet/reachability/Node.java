package com.clarkparsia.pellet.reachability;

/**
 * A node of a reachability graph, which can be activated once until it is reset.
 */
public abstract class Node {
    /**
     * Marks the node active and returns true only on the first activation since the last reset.
     */
    public abstract boolean inputActivated();

    public abstract boolean isActive();

    /**
     * Clears the activation, so the next inputActivated call returns true again.
     */
    public abstract void reset();
}
