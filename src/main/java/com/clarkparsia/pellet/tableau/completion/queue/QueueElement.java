/*
 * Holds one completion-queue entry as a node name plus an optional label, printed by toString as
 * name[label].
 */
package com.clarkparsia.pellet.tableau.completion.queue;

import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.tableau.abox.Node;

/**
 * <p>
 * Each individual node is represented as a tuple <node> [<label>].
 * </p>
 * 
 */
public class QueueElement {
    private Object label;
    private Value node;

    public QueueElement(Node n) {
        // The label starts as null, so toString prints the name followed by "[null]".
        this(n, null);
    }


    public QueueElement(Node n, Object l) {
        // Only the Node's name is stored, not the Node itself.
        this(n.getName(), l);
    }

    private QueueElement(Value n, Object l) {
        node = n;
        label = l;
    }

    public String toString() {
        return node + "[" + label + "]";
    }

    /**
     * setLabel takes only a Value, although the field and the constructors accept any Object.
     */
    public void setLabel(Value l) {
        label = l;
    }

    public void setNode(Value n) {
        node = n;
    }

    public Object getLabel() {
        return label;
    }

    public Value getNode() {
        return node;
    }
}
