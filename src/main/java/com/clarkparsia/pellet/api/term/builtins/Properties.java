package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;

/**
 * Static lookups over the built-in properties; the private constructor below means instances are
 * never created.
 */
public class Properties {

	/**
	 * No instances are ever made, so the instance methods isBottom and isTop can only be reached
	 * through a subclass or reflection.
	 */
	private Properties() {}
	
	/**
	 * Returns true if the argument is either the bottom object property or the
	 * bottom data property.
	 * 
	 * @param p Property
	 * @return true if either bottom object or data property; false otherwise
	 */
	public boolean isBottom(final Property p) {
		// Compares by equals, so a property built elsewhere with the same identity as a bottom
		// property also matches; a null argument throws.
		return p.equals(ObjectProperties.BOTTOM) || p.equals(DataProperties.BOTTOM);
	}
	
	/**
	 * Returns true if the argument is either the top object property or the
	 * top data property; false otherwise.
	 * 
	 * @param p Property
	 * @return true if the argument is either top object or data property
	 */
	public boolean isTop(final Property p) {
		return p.equals(ObjectProperties.TOP) || p.equals(DataProperties.TOP);
	}
	
	/**
	 * True when any of the object, data or annotation property groups claims the property as
	 * built-in.
	 */
	public static boolean isBuiltIn(Property p) {
		return ObjectProperties.isBuiltIn(p) ||
			   DataProperties.isBuiltIn(p) ||
			   AnnotationProperties.isBuiltIn(p);
	}
	
	/**
	 * Aliases kept for older callers; each field holds the same reference as the matching constant
	 * in ObjectProperties, DataProperties or AnnotationProperties.
	 */
	@Deprecated
	public static final NamedObjectProperty TOP_OBJECT_PROPERTY = ObjectProperties.TOP;
	@Deprecated
	public static final NamedObjectProperty BOTTOM_OBJECT_PROPERTY = ObjectProperties.BOTTOM;
	@Deprecated
	public static final NamedDataProperty TOP_DATA_PROPERTY = DataProperties.TOP;
	@Deprecated
	public static final NamedDataProperty BOTTOM_DATA_PROPERTY = DataProperties.BOTTOM;
	@Deprecated
	public static final NamedAnnotationProperty LABEL = AnnotationProperties.LABEL;
	@Deprecated
	public static final NamedAnnotationProperty COMMENT = AnnotationProperties.COMMENT;
	@Deprecated
	public static final NamedAnnotationProperty SEE_ALSO = AnnotationProperties.SEE_ALSO;
	@Deprecated
	public static final NamedAnnotationProperty IS_DEFINED_BY = AnnotationProperties.IS_DEFINED_BY;
	@Deprecated
	public static final NamedAnnotationProperty BACKWARD_COMPATIBLE_WITH = AnnotationProperties.BACKWARD_COMPATIBLE_WITH;
	@Deprecated
	public static final NamedAnnotationProperty INCOMPATIBLE_WITH = AnnotationProperties.INCOMPATIBLE_WITH;
	@Deprecated
	public static final NamedAnnotationProperty PRIOR_VERSION = AnnotationProperties.PRIOR_VERSION;
	@Deprecated
	public static final NamedAnnotationProperty VERSION_INFO = AnnotationProperties.VERSION_INFO;
}
