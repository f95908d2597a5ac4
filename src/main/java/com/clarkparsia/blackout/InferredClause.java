/*
 * A clause that also exposes the two clauses it was inferred from, as main and side premise.
 */
package com.clarkparsia.blackout;

public interface InferredClause extends Clause {

    public Clause mainPremise();

    public Clause sidePremise();


}
