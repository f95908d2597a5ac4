package com.clarkparsia.pellet.api.term.entity;

/**
 * An individual related to itself by an object property.
 */
public interface ObjectSelf extends ObjectRestriction {
}
