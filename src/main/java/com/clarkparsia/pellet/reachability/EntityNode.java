/*
 * Groups one or more entities in a graph node, starting from a single entity, along with an
 * activation flag that inputActivated sets and reset clears.
 */
package com.clarkparsia.pellet.reachability;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A node containing an entity or a set of entities
 * @param <Entity> type of the entities held by this node
 */
public class EntityNode<Entity> extends Node {
    private boolean active = false;
    private Set<Entity> entities;

    public EntityNode(Entity entity) {
        this.entities = Collections.singleton(entity);
    }

    public void addEntities( Set<Entity> entity ) {
        // The constructor's singleton set cannot be changed, so a set of size one is first copied
        // into a HashSet. A copied set that still holds one element is copied again, which leaves
        // its contents the same.
        if( entities.size() == 1 ) {
            entities = new HashSet<Entity>( entities );
        }
        entities.addAll( entity );
    }

    public void addEntity( Entity entity ) {
        if( entities.size() == 1 ) {
            entities = new HashSet<Entity>( entities );
        }
        entities.add( entity );
    }

    public Set<Entity> getEntities() {
        return entities;
    }

    /**
     * Returns true only for the first activation after construction or reset, so callers can tell
     * a new activation from a repeat.
     */
    public boolean inputActivated() {
        boolean changed = !active;

        active = true;

        return changed;
    }

    public boolean isActive() {
        return active;
    }

    public void reset() {
        active = false;
    }

    @Override
	public String toString() {
    	return entities.toString();
    }
}
