package com.clarkparsia.pellet.tableau.rbox;

import com.clarkparsia.pellet.api.term.axiom.PropertyAxiom;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.tableau.Box;

import java.util.Collection;
import java.util.Set;

/**
 * <p>
 * Title: RBox
 * </p>
 * <p>
 * Description: RBox is a collection of axioms about roles (both object and
 * data). It also keeps an object role hierarchy. The rules applied on the
 * object role hierarchy are
 * <ul>
 * <p>
 * <i>subRoleOf</i><br>
 * <tt>S: F(R1,x,y), H(R2,R1) => F(R2,x,y)</tt>
 * </ul>
 * <ul>
 * <p>
 * <i>inverseOf</i><br>
 * <tt>S: F(R1,x,y), I(R1,R1inv) => F(R1inv,y,x)</tt>
 * </ul>
 * </p>
 */
public interface RBox extends Box<PropertyAxiom> {

	/**
	 * Registers p with this box; the boolean result is not checked here.
	 */
	public boolean declare(Property p);

	boolean isDeclared(Property p);

	public Set<NamedAnnotationProperty> getAnnotationProperties();

	public Set<NamedDataProperty> getDataProperties();

	public Set<NamedObjectProperty> getObjectProperties();

	/**
	 * Roles here are the RBox's internal view of properties, which getRole maps a property onto.
	 */
	public Set<Role> getReflexiveRoles();

	public Role getRole(Property p);

	Collection<Role> getRoles();
	
	/**
	 * Marks role p so its transitivity is not applied.
	 */
	void ignoreTransitivity(Role p);

	/**
	 * Spreads domain and range declarations along the role hierarchy.
	 */
	void propagateDomainRange();

	/**
	 * Return the hierarchy for the named object properties
	 */
	public Hierarchy<NamedObjectProperty> getObjectHierarchy();

	/**
	 * Return the hierarchy for all the object properties including the inverses
	 */
	public Hierarchy<ObjectProperty> getObjectHierarchyWithInverses();

	/**
	 * Return the hierarchy for the named data properties.
	 */
	public Hierarchy<NamedDataProperty> getDataHierarchy();
}
