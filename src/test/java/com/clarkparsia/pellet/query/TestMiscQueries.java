/*
 * Tests the query engine against a knowledge base held by the base test class: each test adds
 * axioms or assertions, builds a query through QueryFactory, and hands the expected answer rows to
 * testQuery or assertContentEquals. The expected rows include inferred answers as well as asserted
 * ones, such as reflexive sub-property pairs, the top and bottom properties, and Thing and
 * Nothing. The two helper methods build the rows of this kind that every named property adds to a
 * sub-property query. The tests in the subProperty group call a helper after the test's axioms are
 * added, so the helper sees those properties in the knowledge base.
 */
package com.clarkparsia.pellet.query;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.QueryEngineFactory;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.util.Vars;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import org.junit.Test;

/**
 * <p>
 * Title: Test some misc things
 * </p>
 */
public class TestMiscQueries extends AbstractQueryTest {

    /**
     * Test mixing TBox and ABox querying
     */
    @Test
    public void mixedQuery() {
        // A and B are both subclasses of C, but only a is given a type, and that type is A, so B
        // has no instance and must not appear in the answers.
        kb.add(TermFactory.subClassOf(A, C));
        kb.add(TermFactory.subClassOf(B, C));
        kb.add(TermFactory.type(a, A));

        // ?cls <- ?cls subClassOf C and ?x type ?cls
        SelectQuery q1 = QueryFactory.select( Vars.CLS ).where(
                TermFactory.subClassOf(Vars.CLS, C),
                TermFactory.type( x, Vars.CLS ) ).build();

        // The expected rows are A and C: A holds directly, and C is its own subclass with a as an
        // instance through A.
        testQuery( q1, new Term[]{A}, new Term[]{C} );
    }

    /**
     * Builds the sub-property rows that each named object property in kb yields without any user
     * axiom. For a property p that is neither top nor bottom, the rows are (BOTTOM, p), (p, p) and
     * (p, TOP). If the set holds TOP, it adds (BOTTOM, TOP) and (TOP, TOP). If the set holds
     * BOTTOM, it adds only (BOTTOM, BOTTOM). The list is read from kb when the method is called,
     * so it must run after the test's axioms are added.
     */
    List<Term[]> getDefaultSubObjectProperties( final KnowledgeBase kb ) {
        final List<Term[]> expected = Lists.newArrayList();
        for( NamedObjectProperty p : kb.getObjectProperties() ) {
            // Skipping BOTTOM here keeps (BOTTOM, BOTTOM) from being added twice, since the
            // reflexive row below already covers it.
            if( !p.equals( ObjectProperties.BOTTOM ) ) {
                expected.add( new Term[]{ ObjectProperties.BOTTOM, p } );
            }

            expected.add( new Term[]{ p, p } );

            // TOP is skipped because its reflexive row already gives (TOP, TOP). BOTTOM is skipped
            // because (BOTTOM, TOP) is already added when the loop reaches TOP, so each pair is
            // added at most once.
            if( !p.equals( ObjectProperties.BOTTOM ) && !p.equals( ObjectProperties.TOP ) ) {
                expected.add( new Term[]{ p, ObjectProperties.TOP } );
            }
        }

        return expected;
    }

    /**
     * Same rule as getDefaultSubObjectProperties, applied to the data properties in kb with the
     * data top and bottom properties.
     */
    List<Term[]> getDefaultSubDataProperties( final KnowledgeBase kb ) {
        final List<Term[]> expected = Lists.newArrayList();
        for( NamedDataProperty p : kb.getDataProperties() ) {
            if( !p.equals( DataProperties.BOTTOM ) ) {
                expected.add( new Term[]{ DataProperties.BOTTOM, p } );
            }

            expected.add( new Term[]{ p, p } );

            if( !p.equals( DataProperties.BOTTOM ) && !p.equals( DataProperties.TOP ) ) {
                expected.add( new Term[]{ p, DataProperties.TOP } );
            }
        }

        return expected;
    }

    /**
     * Tests querying for sub object properties
     */
    @Test
    public void subObjectProperty() {
        kb.add( p.subPropertyOf( q ) );

        final ObjectPropertyVariable subOP = TermFactory.objectPropertyVariable( "sub" );
        final ObjectPropertyVariable supOP = TermFactory.objectPropertyVariable( "sup" );

        // ?sub, ?sup <- ?sub subPropertyOf ?sup
        final SelectQuery query = QueryFactory.select( subOP, supOP ).where(
                subOP.subPropertyOf( supOP ) ).build();

        // The asserted pair (p, q) is listed separately because the helper adds only the default
        // rows.
        final List<Term[]> expected = Lists.newArrayList();
        expected.add( new Term[]{ p, q } );
        expected.addAll( getDefaultSubObjectProperties( kb ) );
        // Iterables.toArray turns the list into a Term[][] so that it fills the varargs of
        // expected rows.
        testQuery( query, Iterables.toArray( expected, Term[].class ) );
    }

    /**
     * Tests querying for sub data properties
     */
    @Test
    public void subDataProperty() {
        kb.add( dp.subPropertyOf( dq ) );

        final DataPropertyVariable subDP = TermFactory.dataPropertyVariable( "sub" );
        final DataPropertyVariable supDP = TermFactory.dataPropertyVariable( "sup" );

        // ?sub, ?sup <- ?sub subPropertyOf ?sup
        final SelectQuery query = QueryFactory.select( subDP, supDP).where(
                subDP.subPropertyOf( supDP ) ).build();
        // As in subObjectProperty, the helper runs after the axiom is added so that dp and dq are
        // already in kb.
        final List<Term[]> expected = Lists.newArrayList();
        expected.add( new Term[]{ dp, dq } );
        expected.addAll( getDefaultSubDataProperties( kb ) );
        testQuery( query, Iterables.toArray( expected, Term[].class ) );
    }

    /**
     * Tests querying for both sub object and data properties
     */
    @Test
    public void subPropertyMixed() {
        kb.add( p.subPropertyOf( q ) );
        kb.add( dp.subPropertyOf( dq ) );

        final ObjectPropertyVariable subOP = TermFactory.objectPropertyVariable( "sub" );
        final ObjectPropertyVariable supOP = TermFactory.objectPropertyVariable( "sup" );
        // The data variables share the names sub and sup with the object variables. The test
        // expects the data-property pairs to show up in the columns selected through subOP and
        // supOP.
        final DataPropertyVariable subDP = TermFactory.dataPropertyVariable( "sub" );
        final DataPropertyVariable supDP = TermFactory.dataPropertyVariable( "sup" );

        // ?sub, ?sup <- ?sub subPropertyOf ?sup or ?sub subPropertyOf ?sup
        final SelectQuery query = QueryFactory.select( subOP, supOP ).where(
                TermFactory.queryOr(
                subOP.subPropertyOf( supOP ),
                subDP.subPropertyOf( supDP ) ) ).build();

        final List<Term[]> expected = Lists.newArrayList();
        expected.add( new Term[]{ p, q } );
        expected.add( new Term[]{ dp, dq } );
        expected.addAll( getDefaultSubObjectProperties( kb ) );
        expected.addAll( getDefaultSubDataProperties( kb ) );
        testQuery( query, Iterables.toArray( expected, Term[].class ) );
    }

    /**
     * Test a domain query for an object property variable
     */
    @Test
    public void domainQuery1() {
        // Only p is given a domain. q must inherit that domain because it is a sub-property of p.
        kb.add( TermFactory.subPropertyOf( q, p ) );
        kb.add( TermFactory.domain( p, C ) );

        // r is only declared, so its one expected row is the trivial domain Thing.
        kb.add( r.declaration() );

        // ?op:?cls <- ?op domain ?cls
        final SelectQuery query = QueryFactory.select( Vars.OP, Vars.CLS ).where(
                TermFactory.domain( Vars.OP, Vars.CLS ) ).build();

        // Every property has Thing as a domain. p and q also have C, q through p. BOTTOM has every
        // class as a domain, so it is the only property paired with Nothing, and it is also paired
        // with C.
        testQuery( query, new Term[]{ p, Classes.THING },
                               new Term[]{ q, Classes.THING },
                               new Term[]{ r, Classes.THING },
                               new Term[]{ ObjectProperties.TOP, Classes.THING },
                               new Term[]{ ObjectProperties.BOTTOM, Classes.THING },
                               new Term[]{ ObjectProperties.BOTTOM, Classes.NOTHING },
                               new Term[]{ p, C },
                               new Term[]{ q, C },
                               new Term[]{ ObjectProperties.BOTTOM, C } );
    }

    @Test
    public void domainQuery2() {
        kb.add( TermFactory.subPropertyOf( q, p ) );
        kb.add( TermFactory.domain( p, C ) );

        // ?cls <- p domain ?cls
        final SelectQuery query = QueryFactory.select( Vars.CLS ).where(
                TermFactory.domain( p, Vars.CLS ) ).build();

        // With p fixed, only its own domains Thing and C are expected. Nothing is not listed
        // because p is not the bottom property.
        testQuery( query, new Term[]{ Classes.THING }, new Term[]{ C } );
    }

    @Test
    public void domainQuery3() {
        kb.add( TermFactory.subPropertyOf( q, p ) );
        kb.add( TermFactory.domain( p, C ) );

        // ?op <- ?op domain C
        final SelectQuery query = QueryFactory.select( Vars.OP ).where(
                TermFactory.domain( Vars.OP, C ) ).build();

        // The properties with domain C are p, which is asserted, q through its super-property p,
        // and BOTTOM, which has every domain.
        testQuery( query, new Term[]{ p }, new Term[]{ q }, new Term[]{ ObjectProperties.BOTTOM } );
    }

    @Test
    public void dataDomainQuery1() {
        // This mirrors domainQuery1 for data properties, with dr added only through its
        // declaration.
        kb.add( TermFactory.subPropertyOf( dq, dp ) );
        kb.add( TermFactory.domain( dp, C ) );

        kb.add( dr.declaration() );

        // ?dp:?cls <- ?dp domain ?cls
        final SelectQuery query = QueryFactory.select( Vars.DP, Vars.CLS ).where(
                TermFactory.domain( Vars.DP, Vars.CLS ) ).build();

        // The rows follow the same pattern as domainQuery1, with the data top and bottom
        // properties in place of the object ones.
        testQuery( query, new Term[]{ dp, Classes.THING },
                               new Term[]{ dq, Classes.THING },
                               new Term[]{ dr, Classes.THING },
                               new Term[]{ DataProperties.TOP, Classes.THING },
                               new Term[]{ DataProperties.BOTTOM, Classes.THING },
                               new Term[]{ DataProperties.BOTTOM, Classes.NOTHING },
                               new Term[]{ dp, C },
                               new Term[]{ dq, C },
                               new Term[]{ DataProperties.BOTTOM, C } );
    }

    @Test
    public void dataDomainQuery2() {
        kb.add( TermFactory.subPropertyOf( dq, dp ) );
        kb.add( TermFactory.domain( dp, C ) );

        // ?cls <- dp domain ?cls
        final SelectQuery query = QueryFactory.select( Vars.CLS ).where(
                TermFactory.domain( dp, Vars.CLS ) ).build();

        // Only dp's asserted domain C and the trivial domain Thing are expected.
        testQuery( query, new Term[]{ Classes.THING }, new Term[]{ C } );
    }

    @Test
    public void dataDomainQuery3() {
        kb.add( TermFactory.subPropertyOf( dq, dp ) );
        kb.add( TermFactory.domain( dp, C ) );

        // ?dp <- ?dp domain C
        final SelectQuery query = QueryFactory.select( Vars.DP ).where(
                TermFactory.domain( Vars.DP, C ) ).build();

        // dq is found through its super-property dp, and BOTTOM is found because it has every
        // class as a domain.
        testQuery( query, new Term[]{ dp }, new Term[]{ dq }, new Term[]{ DataProperties.BOTTOM } );
    }

    @Test
    public void rangeQuery1() {
        // Range behaves like domain here: q inherits p's range C, and the same Thing, Nothing and
        // bottom rows appear as in domainQuery1.
        kb.add( TermFactory.subPropertyOf( q, p ) );
        kb.add( TermFactory.range( p, C ) );

        // ?op:?cls <- ?op range ?cls
        final SelectQuery query = QueryFactory.select( Vars.OP, Vars.CLS ).where(
                TermFactory.range( Vars.OP, Vars.CLS ) ).build();

        testQuery( query, new Term[]{ p, Classes.THING }, new Term[]{ p, C },
                               new Term[]{ q, C },
                               new Term[]{ q, Classes.THING },
                               new Term[]{ ObjectProperties.TOP, Classes.THING },
                               new Term[]{ ObjectProperties.BOTTOM, Classes.THING },
                               new Term[]{ ObjectProperties.BOTTOM, C },
                               new Term[]{ ObjectProperties.BOTTOM, Classes.NOTHING });
    }

    @Test
    public void rangeQuery2() {
        kb.add( TermFactory.subPropertyOf( q, p ) );
        kb.add( TermFactory.range( p, C ) );

        // ?cls <- p range ?cls
        final SelectQuery query = QueryFactory.select( Vars.CLS ).where(
                TermFactory.range( p, Vars.CLS ) ).build();

        // Only p's own ranges Thing and C are expected for the fixed property.
        testQuery( query, new Term[]{ Classes.THING }, new Term[]{ C } );
    }

    @Test
    public void rangeQuery3() {
        kb.add( TermFactory.subPropertyOf( q, p ) );
        kb.add( TermFactory.range( p, C ) );

        // ?op <- ?op range C
        final SelectQuery query = QueryFactory.select( Vars.OP ).where(
                TermFactory.range( Vars.OP, C ) ).build();

        // The properties with range C are p, q through p, and BOTTOM.
        testQuery( query, new Term[]{ p }, new Term[]{ q }, new Term[]{ ObjectProperties.BOTTOM } );
    }

    @Test
    public void dataRangeQuery1() {
        kb.add( TermFactory.subPropertyOf( dq, dp ) );
        // The range is a datatype rather than a class, so the answer rows pair properties with
        // datatypes.
        kb.add( TermFactory.range( dp, Datatypes.INTEGER ) );

        // ?dp:?dt <- ?dp range ?dt
        final SelectQuery query = QueryFactory.select( Vars.DP, Vars.DT ).where(
                TermFactory.range( Vars.DP, Vars.DT ) ).build();

        // Unlike the class-range case, no row such as (dp, Literal) is expected. The data top and
        // bottom properties appear only with Literal.
        testQuery( query, new Term[]{ dp, Datatypes.INTEGER },
                               new Term[]{ dq, Datatypes.INTEGER },
                               new Term[]{ DataProperties.TOP, Datatypes.LITERAL },
                               new Term[]{ DataProperties.BOTTOM, Datatypes.LITERAL } );
    }

    @Test
    public void dataRangeQuery2() {
        kb.add( TermFactory.subPropertyOf( dq, dp ) );
        kb.add( TermFactory.range( dp, Datatypes.INTEGER ) );

        // ?dt <- dp range ?dt
        final SelectQuery query = QueryFactory.select( Vars.DT ).where(
                TermFactory.range( dp, Vars.DT ) ).build();

        // One expected row with one column: integer, the range of dp.
        testQuery( query, new Term[][]{ new Term[]{ Datatypes.INTEGER } } );
    }

    @Test
    public void dataRangeQuery3() {
        kb.add( TermFactory.subPropertyOf( dq, dp ) );
        kb.add( TermFactory.range( dp, Datatypes.INTEGER ) );

        // ?dp <- ?dp range integer
        final SelectQuery query = QueryFactory.select( Vars.DP ).where(
                TermFactory.range( Vars.DP, Datatypes.INTEGER ) ).build();

        // dq inherits the integer range from dp, and BOTTOM matches any range.
        testQuery( query, new Term[]{ dp }, new Term[]{ dq }, new Term[]{ DataProperties.BOTTOM } );
    }

    @Test
    public void datatypeQuery() {
        // a has the integer value 3. b has the integer value 300 and the string value "3".
        kb.add( TermFactory.assertion( a, dp, TermFactory.literal( 3 ) ) );
        kb.add( TermFactory.assertion( b, dp, TermFactory.literal( 300 ) ) );
        kb.add( TermFactory.assertion( b, dp, TermFactory.literal( "3" ) ) );

        final SelectQuery q1 = QueryFactory.select( x ).where(
                TermFactory.assertion( x, dp, dy ),
                TermFactory.datatypeAtom( Datatypes.INTEGER, dy ) ).build();
        // Both a and b have an integer value, a through 3 and b through 300.
        testQuery( q1, new Term[]{ a }, new Term[]{ b } );

        final SelectQuery q2 = QueryFactory.select( x ).where(
                TermFactory.assertion( x, dp, dy ),
                TermFactory.datatypeAtom( Datatypes.BYTE, dy ) ).build();
        // Only a is expected: 3 fits the byte range -128 to 127, 300 does not, and the test
        // expects the string "3" not to count as a byte.
        testQuery( q2, new Term[][]{ new Term[]{ a } } );
    }

/**
 * Tests for asking about class declarations
 */
    @Test
    public void classDeclarationQuery() {
        // Only A is declared explicitly. B and C are expected because they appear in the subclass
        // axiom, and Thing and Nothing are expected as built-in classes.
        kb.add( A.declaration() );
        kb.add( B.subClassOf( C ) );

        // ?cls <- ?cls declaration
        final SelectQuery q = QueryFactory.select( Vars.CLS ).where( TermFactory.declaration( Vars.CLS ) ).build();

        testQuery( q, new Term[]{ A }, new Term[]{ B }, new Term[]{ C }, new Term[]{ Classes.THING }, new Term[]{ Classes.NOTHING } );
    }

    /**
     * Tests for asking about annotation property declarations
     */
    @Test
    public void annotationPropertyDeclaration() {
        kb.add( ap.declaration() );
        // aq is used only in an annotation and is never declared, yet it is expected among the
        // declared annotation properties.
        kb.add( A.annotation( aq, "comment" ));

        // ?ap <- ?ap declaration
        final SelectQuery q = QueryFactory.select( Vars.AP ).where( TermFactory.declaration( Vars.AP ) ).build();

        // The result is projected on the annotation-property variable and compared as content with
        // the built-in annotation properties plus ap and aq. Because it is a set, a built-in that
        // matches ap or aq is counted only once.
        assertContentEquals( QueryEngineFactory.createQueryEngine( kb )
                .execute( q )
                .project( Vars.AP ),
                             ImmutableSet.builder()
                                     .addAll( AnnotationProperties.getBuiltIns() )
                                     .add( ap, aq )
                                     .build() );
    }

    /**
     * Tests for asking about object property declarations
     */
    @Test
    public void objectPropertyDeclaration() {
        kb.add( p.declaration() );
        // q appears only through this axiom and is still expected to be declared, together with
        // the top and bottom properties.
        kb.add( p.subPropertyOf( q ) );

        // ?op <- ?op declaration
        final SelectQuery query = QueryFactory.select( Vars.OP ).where( TermFactory.declaration( Vars.OP ) ).build();

        assertContentEquals( QueryEngineFactory.createQueryEngine( kb ).execute( query ).project( Vars.OP ),
                             new Term[]{ p, q, ObjectProperties.TOP, ObjectProperties.BOTTOM });
    }

    @Test
    public void inverseQuery() {
        // The inverse axiom gives answers in both directions, and the symmetric axiom makes r its
        // own inverse.
        kb.add( q.inverseOf( p ) );
        kb.add( r.symmetric() );

        final SelectQuery q1 = QueryFactory.select( Vars.OP ).where( q.inverseOf( Vars.OP ) ).build();
        // With q fixed on the left, the only expected inverse is p.
        testQuery( q1, new Term[][]{ new Term[]{ p } } );

        // ?x, ?y <= ?x inverseOf ?y
        final SelectQuery q2 = QueryFactory.selectAll().where(
                TermFactory.objectPropertyVariable( "x" ).inverseOf( TermFactory.objectPropertyVariable( "y" ) ) ).build();
        // Besides the two directions for p and q and the pair (r, r), TOP and BOTTOM are each
        // expected as their own inverse.
        testQuery( q2, new Term[]{ p, q },
                       new Term[]{ q, p },
                       new Term[]{ r, r },
                       new Term[]{ ObjectProperties.TOP, ObjectProperties.TOP },
                       new Term[]{ ObjectProperties.BOTTOM, ObjectProperties.BOTTOM } );
    }

    @Test
    public void symmetricQuery() {
        kb.add( q.inverseOf( p ) );
        kb.add( r.symmetric() );

        // ?op <- ?op inverseOf ?op
        final SelectQuery q1 = QueryFactory.select( Vars.OP ).where( Vars.OP.inverseOf( Vars.OP ) ).build();
        // Using one variable on both sides keeps only properties that are their own inverse: r
        // through the symmetric axiom, plus TOP and BOTTOM. p and q are absent because each is the
        // inverse of the other, not of itself.
        testQuery( q1, new Term[]{r}, new Term[]{ObjectProperties.TOP}, new Term[]{ObjectProperties.BOTTOM} );
    }


    @Test
    public void filterAndBind() {
        // With the threshold 5 in the queries below, 3 < 5 is true for a and 10 < 5 is false for
        // b.
        kb.add(TermFactory.assertion(a, dp, TermFactory.literal(3)));
        kb.add(TermFactory.assertion(b, dp, TermFactory.literal(10)));

        // The filter drops every row whose comparison is false, so only a is left.
        testQuery( QueryFactory.select( x ).where( TermFactory.assertion( x, dp, dx ),
                TermFactory.functionFilter( TermFactory.functionEval( Functions.LESS_THAN, dx, TermFactory.literal( 5 ) ) ) ).build(),
                new Term[]{ a } );
        // The bind keeps every row and stores the comparison result in dy, so a is paired with
        // true and b with false.
        testQuery( QueryFactory.select( x, dy ).where( TermFactory.assertion( x, dp, dx ),
                TermFactory.functionBind( TermFactory.functionEval( Functions.LESS_THAN, dx, TermFactory.literal( 5 ) ), dy ) ).build(),
                new Term[]{ a, TermFactory.literal( true ) }, new Term[]{ b, TermFactory.literal( false ) } );
    }
}
