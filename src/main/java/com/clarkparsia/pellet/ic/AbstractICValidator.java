/*
 * Checks integrity constraints by running each constraint's select query on the knowledge base and
 * treating any result row as a violation. Subclasses supply createQueryEngine, which is called
 * anew for every constraint checked. getViolations is lazy: a constraint's query runs only when
 * the caller advances the returned iterator to that constraint.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractICValidator implements ICValidator {

	protected final KnowledgeBase kb;
	
	public AbstractICValidator(KnowledgeBase kb) {
		this.kb = kb;
	}

	abstract protected QueryEngine createQueryEngine();

	public Iterator<ConstraintViolation> getViolations(final Set<Constraint> constraints) {
		return Iterators.concat(Iterators.transform(constraints.iterator(), new Function<Constraint, Iterator<ConstraintViolation>>() {
			public Iterator<ConstraintViolation> apply(Constraint input) {
				QueryEngine qe = createQueryEngine();
				Iterator<Binding> result = qe.execute(input.getQuery()).iterator();
				Set<Individual> individuals = null;
				
				if (result.hasNext()) {
					individuals = Sets.newHashSet();
					// The individuals reported are the bindings of the first individual variable
					// among the select variables; if there is none, the violation is still
					// returned but with an empty set.
					Variable resultVar = Iterables.getFirst(Iterables.filter(input.getQuery().getSelectVariables(), IndividualVariable.class), null);

					if (resultVar != null) {
						while (result.hasNext()) {
							Binding binding = result.next();
							individuals.add((Individual) binding.apply(resultVar));
						}						
					}	
					
					return Iterators.singletonIterator(new ConstraintViolation(input, individuals));
				}
				
				return Iterators.emptyIterator();
			}
		}));

	}

	/**
	 * Stops at the first constraint whose query yields a row, so later constraints are not
	 * queried; an empty constraint set gives false.
	 */
	public boolean isViolated(Set<Constraint> constraints) {
		for (Constraint constraint : constraints) {
			QueryEngine qe = createQueryEngine();
			ResultSet result = qe.execute(constraint.getQuery());
			if (result.iterator().hasNext())
				return true;
		}
		
		return false;
	}

}
