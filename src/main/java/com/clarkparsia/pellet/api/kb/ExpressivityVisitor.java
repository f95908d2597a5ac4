/*
 * Walks an entity or axiom tree and records the language features it meets into one Expressivity
 * object supplied by the caller. Overrides that call super.visit first keep the base class's
 * recursive descent into child terms, so features of fillers and properties are recorded too, and
 * then add their own flag. Overrides without super.visit replace that descent, so nested terms are
 * not visited unless the method calls accept on them itself, as the property-axiom and has-value
 * methods do.
 */
package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.visitor.RecursiveTermVisitorVoid;

/**
 * Determines the expressivity of an {@link com.clarkparsia.pellet.api.term.entity.Entity} or
 * {@link com.clarkparsia.pellet.api.term.axiom.Axiom} by visiting it as a {@link RecursiveTermVisitorVoid}.
 * 
 */
public class ExpressivityVisitor extends RecursiveTermVisitorVoid {

    /**
     * Shared accumulator: every visit only sets flags or adds entries here and never clears them,
     * so reusing one visitor over several terms gives the union of their features.
     */
    private Expressivity expressivity;

    public ExpressivityVisitor(Expressivity expressivity) {
        this.expressivity = expressivity;
    }

    /**
     * Named datatypes and named data properties only set the datatype flag; there is nothing
     * further to descend into.
     */
    @Override
    public void visit(NamedDatatype entity) {
        this.expressivity.setHasDatatype(true);
    }

    @Override
    public void visit(NamedDataProperty entity) {
        this.expressivity.setHasDatatype(true);
    }

    /**
     * A restricted datatype counts both as datatype use and as a user-defined datatype; no super
     * call, so its parts are not walked.
     */
    @Override
    public void visit(RestrictedDatatype entity) {
        this.expressivity.setHasDatatype(true);
        this.expressivity.setHasUserDefinedDatatype(true);
    }

    /**
     * super.visit runs first so features inside the restriction's parts are recorded before the
     * universal flag is set.
     */
    @Override
    public void visit(DataAll entity) {
        super.visit(entity);
        this.expressivity.setHasAllValues(true);
    }

    @Override
    public void visit(DataCardinality entity) {
        super.visit(entity);
        this.expressivity.setHasCardinalityD(true);
    }

    @Override
    public void visit(DataFunctional axiom) {
        super.visit(axiom);
        this.expressivity.setHasFunctionalityD(true);
    }

    /**
     * Only marks a user-defined datatype; without super.visit the restricted data property is not
     * visited, so this path alone does not set the datatype flag.
     */
    @Override
    public void visit(DataHasValue entity) {
        this.expressivity.setHasUserDefinedDatatype(true);
    }

    /**
     * Inverse-functional data properties are recorded as keys, not as functionality, and the
     * axiom's contents are not walked.
     */
    @Override
    public void visit(DataInverseFunctional axiom) {
        this.expressivity.setHasKeys(true);
    }

    @Override
    public void visit(DataMax entity) {
        super.visit(entity);
        this.expressivity.setHasCardinalityD(true);
    }

    @Override
    public void visit(DataMin entity) {
        super.visit(entity);
        this.expressivity.setHasCardinalityD(true);
    }

    /**
     * Data conjunction, negation, union and enumeration each mark a user-defined datatype only;
     * their operands are not visited.
     */
    @Override
    public void visit(DataAnd entity) {
        this.expressivity.setHasUserDefinedDatatype(true);
    }

    @Override
    public void visit(DataNot entity) {
        this.expressivity.setHasUserDefinedDatatype(true);
    }

    @Override
    public void visit(DataOr entity) {
        this.expressivity.setHasUserDefinedDatatype(true);
    }

    @Override
    public void visit(DataOneOf entity) {
        this.expressivity.setHasUserDefinedDatatype(true);
    }

    /**
     * Unlike the object-property variant below, the member properties are not walked here.
     */
    @Override
    public void visit(DisjointDataProperties axiom) {
        this.expressivity.setHasDisjointRoles(true);
    }

    /**
     * Members are visited explicitly so that an inverse property in the disjointness, e.g.
     * DisjointObjectProperties(p, inverse(q)), also records the inverse flag for q.
     */
    @Override
    public void visit(DisjointObjectProperties axiom) {
        this.expressivity.setHasDisjointRoles(true);

        for (ObjectProperty prop : axiom) {
            prop.accept(this);
        }
    }

    /**
     * Both the chain side and the super property are accepted by hand, so inverse properties on
     * either side are recorded alongside the complex-role flag.
     */
    @Override
    public void visit(SubObjectPropertyChain axiom) {
        this.expressivity.setHasComplexSubRoles(true);
        axiom.getSub().accept(this);
        axiom.getSuper().accept(this);
    }

    @Override
    public void visit(ObjectAll entity) {
        super.visit(entity);

        this.expressivity.setHasAllValues(true);
    }

    /**
     * A filler equal to Classes.THING counts as unqualified: exactly 2 p Thing sets plain
     * cardinality, while exactly 2 p A sets qualified cardinality.
     */
    @Override
    public void visit(ObjectCardinality entity) {
        super.visit(entity);

        if (entity.getQualification().equals(Classes.THING)) {
            this.expressivity.setHasCardinality(true);
        }
        else {
            this.expressivity.setHasCardinalityQ(true);
        }
    }

    @Override
    public void visit(ObjectFunctional axiom) {
        super.visit(axiom);

        this.expressivity.setHasFunctionality(true);
    }

    /**
     * Only the property is walked; the value individual is added as a nominal instead of being
     * visited.
     */
    @Override
    public void visit(ObjectHasValue entity) {
        entity.getProperty().accept(this);

        this.expressivity.addNominal(entity.getValue());
    }

    /**
     * An inverse-functional object property is recorded both as inverse use and as functionality.
     */
    @Override
    public void visit(ObjectInverseFunctional axiom) {
        super.visit(axiom);

        this.expressivity.setHasInverse(true);
        this.expressivity.setHasFunctionality(true);
    }

    /**
     * Max and min restrictions choose between qualified and plain cardinality through
     * isQualified(), not by comparing the filler with Thing.
     */
    @Override
    public void visit(ObjectMax entity) {
        super.visit(entity);

        if (entity.isQualified()) {
            this.expressivity.setHasCardinalityQ(true);
        }
        else {
            this.expressivity.setHasCardinality(true);
        }
    }

    @Override
    public void visit(ObjectMin entity) {
        super.visit(entity);

        if (entity.isQualified()) {
            this.expressivity.setHasCardinalityQ(true);
        }
        else {
            this.expressivity.setHasCardinality(true);
        }
    }

    @Override
    public void visit(ObjectNot entity) {
        super.visit(entity);

        this.expressivity.setHasNegation(true);
    }

    @Override
    public void visit(ObjectOr entity) {
        super.visit(entity);

        this.expressivity.setHasUnion(true);
    }

    @Override
    public void visit(ObjectSelf self) {
        super.visit(self);

        this.expressivity.setHasSelf(true);
    }

    /**
     * Every individual in the enumeration is recorded as a nominal; the base traversal is not run.
     */
    @Override
    public void visit(ObjectOneOf oneOf) {
        for (Individual nominal : oneOf) {
            this.expressivity.addNominal(nominal);
        }
    }

    /**
     * Sets the inverse flag and records the underlying named property as used in inverse form;
     * that named property is not visited further.
     */
    @Override
    public void visit(InverseObjectProperty property) {
        this.expressivity.setHasInverse(true);
        this.expressivity.addAnonInverse(property.getNamedProperty());
    }

    /**
     * Inverse-property and symmetry axioms only set the inverse flag; their properties are not
     * walked.
     */
    @Override
    public void visit(InverseProperties axiom) {
        this.expressivity.setHasInverse(true);
    }

    @Override
    public void visit(Symmetric axiom) {
        this.expressivity.setHasInverse(true);
    }
}
