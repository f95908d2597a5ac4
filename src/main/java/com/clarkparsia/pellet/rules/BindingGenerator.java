/*
 * generate builds bindings depth first: it asks helper i for every extension of a binding, then
 * recurses with each one into helper i + 1. For example, two matches from the first helper and
 * three from the second for each give six bindings, and a helper with no match cuts its branch.
 */
package com.clarkparsia.pellet.rules;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The bindings of the variables of a rule body: each helper, in order, extends the bindings the
 * ones before it made.
 */
public class BindingGenerator implements Iterable<VariableBinding> {
	private final List<BindingHelper> helpers;

	private final VariableBinding start;

	public BindingGenerator(List<BindingHelper> helpers, VariableBinding start) {
		this.helpers = helpers;
		this.start = start;
	}

	@Override
	public Iterator<VariableBinding> iterator() {
		// Each iterator call computes all bindings anew; with no helpers the result holds only the
		// start binding.
		List<VariableBinding> result = new ArrayList<VariableBinding>();
		generate( 0, start, result );
		return result.iterator();
	}

	private void generate(int i, VariableBinding binding, List<VariableBinding> result) {
		if( i == helpers.size() ) {
			result.add( binding );
			return;
		}
		BindingHelper helper = helpers.get( i );
		helper.rebind( binding );
		List<VariableBinding> next = new ArrayList<VariableBinding>();
		while( helper.selectNextBinding() ) {
			VariableBinding extended = new VariableBinding( binding );
			helper.setCurrentBinding( extended );
			next.add( extended );
		}
		for( VariableBinding extended : next ) {
			generate( i + 1, extended, result );
		}
	}
}
