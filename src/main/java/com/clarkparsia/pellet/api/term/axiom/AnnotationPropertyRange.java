/*
 * Property range axiom for an annotation property. getProperty returns AnnotationProperty, and
 * getRange is redeclared to return Type.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.Type;

public interface AnnotationPropertyRange extends PropertyRange, AnnotationPropertyAxiom {

  AnnotationProperty getProperty();
  
  @Override
  Type getRange();
}
