/*
 * Defines an iterable order over named classes that also reports which classes are cyclic.
 */
package com.clarkparsia.pellet.classifier.impl;

import com.clarkparsia.pellet.api.term.entity.NamedClass;

import java.util.Iterator;

public interface DefinitionOrder extends Iterable<NamedClass> {

	@Override
	Iterator<NamedClass> iterator();

	boolean isCyclic(NamedClass concept);

}
