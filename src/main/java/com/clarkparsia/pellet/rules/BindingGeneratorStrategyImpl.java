/*
 * createGenerator turns each body atom into a helper and then orders the helpers greedily: it
 * repeatedly takes the first pending helper whose prerequisite variables are all bound and adds
 * the variables that helper binds. Variables already set in the starting binding count as bound
 * from the start. For example, B(?x), sameAs(?x, ?y), p(?x, ?y) are ordered B, p, then the same
 * test, because the test needs ?y.
 */
package com.clarkparsia.pellet.rules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.clarkparsia.pellet.api.term.axiom.Assertion;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.util.terms.TermCollector;

/**
 * Makes the binding generators of rules on the graph of a completion strategy: a helper for each
 * body atom, each helper after those that bind the variables it needs.
 */
public class BindingGeneratorStrategyImpl implements BindingGeneratorStrategy {
	private final CompletionStrategy strategy;

	public BindingGeneratorStrategyImpl(CompletionStrategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public BindingGenerator createGenerator(Rule rule) {
		return createGenerator( rule, new VariableBinding() );
	}

	/**
	 * @throws UnsupportedOperationException if the rule is not DL-safe: a variable of its head, or
	 *             one a built-in needs, is bound by no atom of its body
	 */
	@Override
	public BindingGenerator createGenerator(Rule rule, VariableBinding binding) {
		List<BindingHelper> pending = new ArrayList<BindingHelper>();
		for( RuleAtom atom : rule.getBody() ) {
			pending.add( createHelper( atom ) );
		}
		Set<Variable> bound = new HashSet<Variable>();
		// Seeding with the given binding lets a test atom run before any atom has bound its
		// variables.
		for( Variable var : TermCollector.collect( rule, Variable.class ) ) {
			if( binding.apply( var ) != null ) {
				bound.add( var );
			}
		}
		List<BindingHelper> helpers = new ArrayList<BindingHelper>();
		// Each pass either moves one helper or throws, so the loop ends after as many passes as
		// there are body atoms.
		while( !pending.isEmpty() ) {
			BindingHelper next = null;
			for( BindingHelper helper : pending ) {
				if( bound.containsAll( helper.getPrerequisiteVars( bound ) ) ) {
					next = helper;
					break;
				}
			}
			if( next == null ) {
				throw new UnsupportedOperationException( "Rule is not DL-safe: " + rule );
			}
			pending.remove( next );
			helpers.add( next );
			bound.addAll( next.getBindableVars( bound ) );
		}
		// Even when every helper is placed, a head variable that no helper binds makes the rule
		// rejected.
		if( !bound.containsAll( TermCollector.collect( rule.getHead(), Variable.class ) ) ) {
			throw new UnsupportedOperationException( "Rule is not DL-safe: " + rule );
		}
		return new BindingGenerator( helpers, binding );
	}

	private BindingHelper createHelper(RuleAtom atom) {
		// Each supported atom type maps to its own helper, and any other atom makes the rule
		// unsupported.
		if( atom instanceof FunctionBind ) {
			return new BindBindingHelper( (FunctionBind) atom );
		}
		if( atom instanceof FunctionFilter ) {
			return new FilterBindingHelper( (FunctionFilter) atom );
		}
		if( atom instanceof Assertion ) {
			return new AtomBindingHelper( strategy, (Assertion) atom );
		}
		if( atom instanceof DatatypeAtom ) {
			return new DatatypeBindingHelper( strategy, (DatatypeAtom) atom );
		}
		throw new UnsupportedOperationException( "Rule atom not supported: " + atom );
	}
}
