/*
 * Represents a named data property and builds the restrictions, property axioms and query terms
 * that mention it. Each method hands this object and its arguments to a TermFactory method. The
 * restriction builders return DataAll, DataSome and similar terms, while functional, domain,
 * range, disjointWith and the sub-property methods yield axioms or queries. as() views the same
 * name as another entity kind, and accept dispatches visitors on this class.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * <p>
 * Implementation of a named datatype property (role)
 * </p>
 *
 */
public class NamedDataPropertyImpl extends NamedTermImpl implements NamedDataProperty {

	public NamedDataPropertyImpl( String name ) {
		super( name );
	}

	@Override
	public void accept( TermVisitorVoid visitor ) {
		// Has to stay in this class: visit is overloaded, and the overload is fixed by the static
		// type of this.
		visitor.visit( this );
	}

	@Override
	public <T> T accept( TermVisitor<T> visitor ) {
		return visitor.visit( this );
	}

	@Override
	public boolean isVariable() {
		return false;
	}

	@Override
	public <T extends NamedEntity> T as( Class<T> entityType ) {
		// Any type this object already implements, including NamedDataProperty and NamedEntity,
		// returns this object itself.
		if ( entityType.isInstance( this ) ) {
			return (T) this;
		}

		// For other kinds the same name is reused to build a fresh entity; for example, a data
		// property d requested as NamedObjectProperty yields TermFactory.namedObjectProperty(d).
		if ( entityType.equals( NamedClass.class) ) {
			return (T) TermFactory.namedClass( getName( ) );
		}
		if ( entityType.equals( NamedObjectProperty.class) ) {
			return (T) TermFactory.namedObjectProperty( getName( ) );
		}
		if ( entityType.equals( NamedDataProperty.class) ) {
			return (T) TermFactory.namedDataProperty( getName( ) );
		}
		if ( entityType.equals( NamedIndividual.class) ) {
			return (T) TermFactory.namedIndividual( getName( ) );
		}
		if ( entityType.equals( NamedAnnotationProperty.class) ) {
			return (T) TermFactory.namedAnnotationProperty( getName( ) );
		}
		if ( entityType.equals( NamedDatatype.class) ) {
			return (T) TermFactory.namedDatatype( getName( ) );
		}

		// Raised when the requested NamedEntity subtype is none of the six handled above.
		throw new IllegalArgumentException( "Unrecognized entity type: " + entityType );
	}

	@Override
	public EntityAnnotation comment( AnnotationValue value ) {
		return TermFactory.annotation( this, AnnotationProperties.COMMENT, value );
	}

	@Override
	public EntityAnnotation comment( String value ) {
		return TermFactory.annotation( this, AnnotationProperties.COMMENT, TermFactory.literal( value ) );
	}

	@Override
	public EntityAnnotation label( String value ) {
		return TermFactory.annotation( this, AnnotationProperties.LABEL, TermFactory.literal( value ) );
	}

	@Override
	public EntityAnnotation label( AnnotationValue value ) {
		return TermFactory.annotation( this, AnnotationProperties.LABEL, value );
	}

	@Override
	public EntityAnnotation annotation( AnnotationProperty p, AnnotationValue value ) {
		return TermFactory.annotation( this, p, value );
	}

	@Override
	public EntityAnnotation annotation( AnnotationProperty p, String value ) {
		return TermFactory.annotation( this, p, TermFactory.literal(value) );
	}

	@Override
    public DataAll only( Datatype d ) {
	    return TermFactory.all( this, d );
    }

	@Override
    public DataSome some( Datatype d ) {
	    return TermFactory.some( this, d );
    }

	@Override
    public DataMin min( int cardinality ) {
	    // Unqualified form: only a count is passed, with no datatype, and the count reaches
	    // TermFactory without any range check in this class.
	    return TermFactory.min(this, cardinality );
    }

	@Override
    public DataMin min( int cardinality, Datatype d ) {
	    // Qualified form: the count applies to values of datatype d, so min(2, d) asks for at
	    // least two values of d.
	    return TermFactory.min(this, cardinality, d );
    }

	@Override
    public DataMax max( int cardinality ) {
	    // max and exactly follow the same pattern, each with an unqualified and a
	    // datatype-qualified overload.
	    return TermFactory.max( this, cardinality );
    }

	@Override
    public DataMax max( int cardinality, Datatype d ) {
	    return TermFactory.max( this, cardinality, d );
    }

	@Override
    public DataCardinality exactly( int cardinality ) {
	    // exactly maps onto TermFactory.cardinality; the factory method's name differs from this
	    // one.
	    return TermFactory.cardinality( this, cardinality );
    }

	@Override
    public DataCardinality exactly( int cardinality, Datatype d ) {
	    return TermFactory.cardinality( this, cardinality, d );
    }

	@Override
	public Declaration declaration() {
		return TermFactory.declaration( this );
	}

	@Override
    public DataFunctional functional() {
	    // functional and inverseFunctional take no argument, since the axiom concerns only this
	    // property.
	    return TermFactory.functional( this );
    }

	@Override
    public DataInverseFunctional inverseFunctional() {
	    return TermFactory.inverseFunctional( this );
    }

	@Override
    public DataPropertyDomain domain( ClassExpression domain ) {
	    // The domain is a class expression, whereas range below accepts only a Datatype.
	    return TermFactory.domain( this, domain );
    }

	@Override
    public DataPropertyRange range( Datatype range ) {
	    return TermFactory.range( this, range );
    }

	@Override
    public DataHasValue value( Literal l ) {
	    // Builds a has-value restriction that fixes this property to the literal l.
	    return TermFactory.hasValue( this, l );
    }

	@Override
    public DisjointDataProperties disjointWith( DataProperty p ) {
	    // In the two-property forms below, this property is the first argument and p or sup the
	    // second.
	    return TermFactory.disjointDataProperties( this, p );
    }

	@Override
    public SubDataPropertyOf subPropertyOf( DataProperty sup ) {
	    return TermFactory.subPropertyOf( this, sup );
    }

	@Override
    public DirectSubDataPropertyOf directSubPropertyOf( DataProperty sup ) {
	    // directSubPropertyOf and strictSubPropertyOf return query terms from the query package,
	    // unlike subPropertyOf, which returns an axiom.
	    return TermFactory.directSubPropertyOf( this, sup );
    }

	@Override
    public StrictSubDataPropertyOf strictSubPropertyOf( DataProperty sup ) {
	    return TermFactory.strictSubPropertyOf( this, sup );
    }

	@Override
    public EquivalentDataProperties equivalentTo( DataProperty p ) {
	    // Equivalence is built from exactly two properties, this one and p.
	    return TermFactory.equivalentDataProperties( this, p );
    }

}
