/*
 * Gives ordered lists of one kind of property a shared base; the constructor only hands the list
 * to TermListImpl.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import java.util.List;

import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.TermListImpl;

/**
 * An ordered list of properties.
 */
public abstract class PropertyListImpl<P extends Property> extends TermListImpl<P> {

	public PropertyListImpl(List<P> properties) {
		super(properties);
	}
}
