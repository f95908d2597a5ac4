package com.clarkparsia.pellet.rules;

import java.util.List;

import com.clarkparsia.pellet.api.term.axiom.Assertion;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.PropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.tableau.abox.DefaultABox;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.branch.ChooseBranch;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

/**
 * Fires DL-safe rules on the named individuals of a completion graph: for each binding of a rule
 * body, the head atoms that do not hold yet are added, depending on the facts the body matched and
 * on the rule. A class atom of a body whose class is not a named class is first decided for each
 * named individual by a choice between the class and its negation, so matching it on the labels
 * misses nothing.
 */
public class RuleAtomAsserter {
	private final CompletionStrategy strategy;

	private final BindingGeneratorStrategy generators;

	public RuleAtomAsserter(CompletionStrategy strategy) {
		this.strategy = strategy;
		this.generators = new BindingGeneratorStrategyImpl( strategy );
	}

	/**
	 * Fires the rules once on the graph; false when nothing was added.
	 */
	public boolean fire(List<Rule> rules) {
		DefaultABox abox = strategy.getABox();
		for( Rule rule : rules ) {
			// Returns after the first choice so that the completion can work through it before any
			// rule fires; the new branch counts as a change.
			if( chooseClassAtoms( rule ) ) {
				return true;
			}
		}
		// Compared at the end to tell whether any head atom changed the graph.
		long changes = abox.getChanges();
		for( Rule rule : rules ) {
			for( VariableBinding binding : generators.createGenerator( rule ) ) {
				// The rule is a reason for every fact it derives, and so is each body fact the
				// binding matched; a head fact is withdrawn with any one of them.
				DependencySet ds = DependencySet.create( ImmutableSet.<Axiom> of( rule ) );
				for( RuleAtom atom : rule.getBody() ) {
					if( atom instanceof Assertion ) {
						ds = ds.union( AtomBindingHelper.getDepends( strategy, (Assertion) atom, binding ), strategy.doExplanation() );
					}
				}
				for( RuleAtom atom : rule.getHead() ) {
					if( !(atom instanceof Assertion) ) {
						throw new UnsupportedOperationException( "Rule head atom not supported: " + atom );
					}
					// A null dependency set means the atom does not hold yet under this binding;
					// only then is it asserted, so the same fact is not added twice.
					if( AtomBindingHelper.getDepends( strategy, (Assertion) atom, binding ) == null ) {
						assertAtom( (Assertion) atom, binding, ds );
					}
					// Stops at the first clash and reports a change, so nothing more is added to a
					// graph that has to be undone.
					if( abox.getClash() != null ) {
						return true;
					}
				}
			}
		}
		return abox.getChanges() != changes;
	}

	/**
	 * Makes a choice between the class of a class atom that is not a named class and its
	 * negation for a named individual that has neither; false when there is none to make.
	 */
	private boolean chooseClassAtoms(Rule rule) {
		for( RuleAtom atom : rule.getBody() ) {
			// Only class atoms whose class is not a named class need to be decided by a choice.
			if( atom instanceof TypeAssertion && !((TypeAssertion) atom).getType().isNamed() ) {
				ClassExpression c = Types.normalize( ((TypeAssertion) atom).getType() );
				for( AllNamedIndividualsIterator i = new AllNamedIndividualsIterator( strategy.getABox() ); i.hasNext(); ) {
					IndNode node = i.next();
					// An individual with either the class or its negation in its label is already
					// decided.
					if( !node.hasType( c ) && !node.hasType( Types.negate( c ) ) ) {
						// The choice rests on nothing; the branch is registered before tryNext
						// takes its first alternative, so the other alternative stays available.
						ChooseBranch branch = new ChooseBranch( strategy.getABox(), strategy, node, c, DependencySet.INDEPENDENT );
						strategy.addBranch( branch );
						branch.tryNext();
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Asserts one head atom with the binding applied; the atom's arguments become nodes in order,
	 * with the subject first.
	 */
	private void assertAtom(Assertion atom, VariableBinding binding, DependencySet ds) {
		DefaultABox abox = strategy.getABox();
		List<Node> nodes = Lists.newArrayList();
		for( Value arg : AtomBindingHelper.args( atom ) ) {
			// Variables take their values from the binding, and constants stand for themselves.
			Value value = arg.isVariable() ? binding.apply( (Variable) arg ) : arg;
			nodes.add( value instanceof Literal ? abox.getOrCreateLiteral( (Literal) value, ds ) : abox.getOrCreateIndividual( (Individual) value ) );
		}
		if( atom instanceof TypeAssertion ) {
			strategy.addType( nodes.get( 0 ), Types.normalize( ((TypeAssertion) atom).getType() ), ds );
		}
		else if( atom instanceof ObjectPropertyAssertion || atom instanceof DataPropertyAssertion ) {
			strategy.addEdge( (IndNode) nodes.get( 0 ), strategy.getRBox().getRole( ((PropertyAssertion) atom).getProperty() ), nodes.get( 1 ), ds );
		}
		else if( atom instanceof SameIndividual ) {
			// The second individual is merged into the first.
			strategy.mergeTo( nodes.get( 1 ), nodes.get( 0 ), ds );
		}
		else {
			// Any other assertion is taken to be a different-individuals atom of two arguments.
			strategy.setDifferent( nodes.get( 0 ), nodes.get( 1 ), ds );
		}
	}
}
