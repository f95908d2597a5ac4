package com.clarkparsia.pellet.query;

import com.clarkparsia.pellet.api.query.AskQuery;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Classes;

import org.junit.Test;

public class TestNegatedQueries extends AbstractQueryTest {
    /**
     * ?x <- ?x type A , not ?x type B
     */
    @Test
    public void test1() {
        kb.add( TermFactory.type( a, A ));
        kb.add( TermFactory.type( b, A ));
        kb.add( TermFactory.type( b, B ));

        SelectQuery q = QueryFactory.select( x ).where( TermFactory.type( x, A ),
                                                        TermFactory.queryNot(TermFactory.type( x, B ))).build();
        // Negation here is negation as failure over the known types: b is dropped because it is
        // asserted to be B.
        testQuery( q, new Term[]{a} );
    }

    /**
     * ?x <- ?x type A, (not ?x type (not B))
     */
    @Test
    public void test2() {
        kb.add( TermFactory.type( a, A ));
        kb.add( TermFactory.type( b, A ));
        kb.add( TermFactory.type( b, B ));

        SelectQuery q = QueryFactory.select( x ).where( TermFactory.type( x, A ),
                                                        TermFactory.queryNot(TermFactory.type( x, TermFactory.not( B ) ))).build();

        // Neither individual is provably not-B, so the negated atom holds for both a and b.
        testQuery( q, new Term[]{a}, new Term[]{b} );
    }

    /**
     * ?x, ?y <- ?x type A and ?y type B and (not ?x p ?y)
     */
    @Test
    public void test3() {
        kb.add( TermFactory.type( a, A ));
        kb.add( TermFactory.type( b, B) );
        kb.add( TermFactory.type( c, B ));

        kb.add( TermFactory.assertion( a, p, c ));

        SelectQuery q = QueryFactory.select( x, y ).where( TermFactory.type( x, A ),
                                                           TermFactory.type( y, B ),
                                                           TermFactory.queryNot( TermFactory.assertion( x, p, y ) ) ).build();

        // Pairs are built from the typed individuals, and (a, c) is removed because a p c is
        // asserted.
        testQuery( q, new Term[]{a, b});
    }

    /**
     * Ask: not ?x type B, with nothing asserted
     */
    @Test
    public void test4() {
        AskQuery q = QueryFactory.ask( TermFactory.queryNot( TermFactory.type( x, B )));
        // With nothing asserted, no binding of x is of type B, so the negation succeeds.
        testQuery( q, true );
    }

    /**
     * Ask: not ?x type B, with b asserted to be B
     */
    @Test
    public void test5() {
        kb.add( TermFactory.type( b, B ) );
        AskQuery q = QueryFactory.ask( TermFactory.queryNot( TermFactory.type( x, B ) ));
        // b binds x, the inner atom holds, and the ask becomes false.
        testQuery( q, false );
    }

    /**
     * ?x <- ?x type Thing and not ?x type B
     */
    @Test
    public void test6() {
        kb.add( TermFactory.type( a, A ));
        kb.add( TermFactory.type( b, B ) );
        kb.add( TermFactory.type( c, C ));

        SelectQuery q = QueryFactory.select( x ).where( TermFactory.type( x, Classes.THING ),
                                                           TermFactory.queryNot( TermFactory.type( x, B ) ) ).build();
        // b is left out because it is asserted to be B. a and c are Things without being B.
        testQuery( q, new Term[]{a}, new Term[]{c});
    }

    /**
     * ?x <- ?x type A and not ?x type B
     */
    @Test
    public void test7() {
        kb.add( TermFactory.type( a, A ));
        kb.add( TermFactory.type( b, A ));
        kb.add( TermFactory.type( b, B ));

        SelectQuery q = QueryFactory.select( x ).where( TermFactory.type( x, A ),
                                                        TermFactory.queryNot( TermFactory.type( x, B ) )).build();
        testQuery( q, new Term[]{a} );
    }

    /**
     * ?x <- ?x type Thing and not ?x type A and not ?x type B
     * ?x <- ?x type Thing and not (?x type A and ?x type B)
     */
    @Test
    public void test8() {
        kb.add( TermFactory.type( a, A ));
        kb.add( TermFactory.type( b, Classes.THING ) );
        kb.add( TermFactory.type( c, Classes.THING ));

        SelectQuery q1 = QueryFactory.select( x ).where( TermFactory.type( x, Classes.THING ),
                                                         TermFactory.queryNot( TermFactory.type( x, A ) ),
                                                         TermFactory.queryNot(TermFactory.type( x, B ) ) ).build();

        // a is left out because it is of type A. No individual is B, so the second negation drops
        // nothing.
        testQuery( q1, new Term[]{b}, new Term[]{c} );

        SelectQuery q2 = QueryFactory.select( x ).where( TermFactory.type( x, Classes.THING ),
                                                         TermFactory.queryNot( TermFactory.queryAnd( TermFactory.type( x, A ),
                                                                                                    TermFactory.type( x, B ) ) ) ).build();
        // No individual is both A and B, so the conjunction never holds and every individual
        // passes.
        testQuery( q2, new Term[]{a}, new Term[]{b}, new Term[]{c} );
    }

    /**
     * ?x <- ?x type Thing, not(?x p ?y), not(?x q ?z)
     * ?x <- ?x type Thing, not(?x p ?y and ?x q ?z)
     */
    @Test
    public void test9() {
        kb.add( TermFactory.assertion( a, p, b ) );
        kb.add( TermFactory.type( c, Classes.THING ) );

        SelectQuery q1 = QueryFactory.select( x ).where( TermFactory.type( x, Classes.THING ),
                                                         TermFactory.queryNot( TermFactory.assertion( x, p, y ) ),
                                                         TermFactory.queryNot( TermFactory.assertion( x, q, z ) ) ).build();

        // Every individual without a p edge is kept: b, as an object of p, is a Thing, while a is
        // left out. q is never asserted, so the second negation keeps all.
        testQuery( q1, new Term[]{b}, new Term[]{c} );

        SelectQuery q2 = QueryFactory.select( x ).where( TermFactory.type( x, Classes.THING ),
                                                         TermFactory.queryNot( TermFactory.queryAnd(
                                                                 TermFactory.assertion( x, p, y ),
                                                                 TermFactory.assertion( x, q, z ) ) ) ).build();
        // With q never asserted, the conjunction is always false, so even a passes.
        testQuery( q2, new Term[]{a}, new Term[]{b}, new Term[]{c} );
    }
}
