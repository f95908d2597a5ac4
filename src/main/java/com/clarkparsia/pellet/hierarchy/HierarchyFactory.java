/*
 * Builds hierarchies backed by HierarchyImpl, pairing each kind of ontology entity with its
 * built-in top and bottom elements; every creator delegates to the two-argument generic method.
 */
package com.clarkparsia.pellet.hierarchy;

import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.hierarchy.impl.HierarchyImpl;

public class HierarchyFactory {

	/**
	 * The private constructor keeps the class from being instantiated, so it is used only through
	 * its static methods.
	 */
	private HierarchyFactory() {
	}

	public static Hierarchy<NamedClass> createClassHierachy() {
		return createHierachy(Classes.THING, Classes.NOTHING);
	}

	public static Hierarchy<NamedObjectProperty> createObjectPropertyHierachy() {
		return createHierachy(ObjectProperties.TOP, ObjectProperties.BOTTOM);
	}

	public static Hierarchy<NamedDataProperty> createDataPropertyHierachy() {
		return createHierachy(DataProperties.TOP, DataProperties.BOTTOM);
	}

	public static Hierarchy<NamedDatatype> createDatatypeHierachy() {
		// Datatypes get a top element but no bottom element, so null is passed for the bottom.
		return createHierachy(Datatypes.TOP, null);
	}

	/**
	 * A generic hierarchy with no fixed top or bottom; both are passed as null.
	 */
	public static <T> Hierarchy<T> createHierachy() {
		return createHierachy(null, null);
	}

	public static <T> Hierarchy<T> createHierachy(T top, T bottom) {
		return new HierarchyImpl<T>(top, bottom);
	}

}
