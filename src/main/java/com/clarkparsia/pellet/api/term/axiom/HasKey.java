/*
 * Key axiom that names a class expression and the properties forming its key. The properties are
 * available split into object and data properties, or together through getProperties.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;

import java.util.Set;

/**
 * <p> Represents keys </p>
 * 
 */
public interface HasKey extends Axiom {

	ClassExpression getKeyClass();

	Set<ObjectProperty> getObjectProperties();

	Set<DataProperty> getDataProperties();

	Set<Property> getProperties();
}
