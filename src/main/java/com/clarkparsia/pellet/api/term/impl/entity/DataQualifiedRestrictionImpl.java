package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataQualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.Datatype;

/**
 * Abstract class for a data property restriction that qualifies the type of the data value.
 */
public abstract class DataQualifiedRestrictionImpl
        extends QualifiedRestrictionImpl<DataProperty, Datatype>
        implements DataQualifiedRestriction {

    public DataQualifiedRestrictionImpl(DataProperty p, Datatype q) {
        super(p, q);
    }

    @Override
    public boolean isQualified() {
        // Only a qualification other than Datatypes.LITERAL counts as qualified. The test uses
        // equals, so any instance equal to LITERAL also counts as unqualified.
        return !qualification.equals( Datatypes.LITERAL );
    }
}
