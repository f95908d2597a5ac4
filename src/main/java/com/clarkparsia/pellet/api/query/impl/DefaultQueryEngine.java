/*
 * Evaluates a query body against a knowledge base by depth-first backtracking: the recursive
 * execute takes atoms one at a time from a list iterator, extends the current binding with each
 * candidate value, and records the binding as a solution once no atoms are left. One substitution
 * object is shared by the whole recursion and is pointed at the binding of the active call, so
 * atoms are rewritten with the values bound so far. The outer execute then drops duplicate rows
 * for DISTINCT and applies ORDER BY, OFFSET and LIMIT.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.exceptions.InconsistentOntologyException;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.Bindings;
import com.clarkparsia.pellet.api.query.OrderCondition;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.rules.BindBindingHelper;
import com.clarkparsia.pellet.rules.BindingHelper;
import com.clarkparsia.pellet.rules.FilterBindingHelper;
import com.clarkparsia.pellet.rules.VariableBinding;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.util.Substitution;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class DefaultQueryEngine extends AbstractQueryEngine {

	/**
	 * Protected so subclasses can use the same knowledge base; the datatype check also needs it to
	 * be a TableauKB.
	 */
	protected KnowledgeBase kb;

	public DefaultQueryEngine(KnowledgeBase kb) {
		this.kb = kb;
	}

	@Override
	protected Iterator<Binding> execute(Query<?> query, Set<Variable> selectedVars, boolean isDistinct) {
		if (query == null) {
			return Iterators.emptyIterator();
		}

		// Check consistency before executing query
		if (!kb.isConsistent()) {
			throw new InconsistentOntologyException();
		}

		// The body is the only top-level atom; compound bodies such as conjunctions are expanded
		// by the recursion.
		ListIterator<QueryAtom> atomIt = ImmutableList.of(query.getBody()).listIterator();

		// Every solution in order of discovery; for DISTINCT, only the first one of each row of
		// values of the selected variables is kept.
		Collection<Binding> results = Lists.<Binding> newArrayList();

		NestedBinding binding = Bindings.empty();

		execute(atomIt, binding, Substitution.createSubstitution(binding), results);

		// E.g. with only x selected, solutions [x=a,y=1], [x=a,y=2], [x=b] leave the first and
		// third; an unbound variable counts as null in its row.
		if (isDistinct) {
			Set<List<Term>> rows = Sets.newHashSet();
			for (Iterator<Binding> i = results.iterator(); i.hasNext();) {
				Binding result = i.next();
				List<Term> row = Lists.newArrayList();
				for (Variable var : selectedVars) {
					row.add(result.apply(var));
				}
				if (!rows.add(row)) {
					i.remove();
				}
			}
		}

		return orderAndSlice(query, results.iterator());
	}

	/**
	 * The bindings sorted by the order conditions of the query, without the first offset ones and
	 * at most limit of them.
	 */
	private Iterator<Binding> orderAndSlice(Query<?> query, Iterator<Binding> results) {
		final Collection<OrderCondition> conditions = query.getOrderBy();
		// Without conditions the discovery order stays; Collections.sort is stable, so bindings
		// that tie on every condition also keep it.
		if (!conditions.isEmpty()) {
			List<Binding> sorted = Lists.newArrayList(results);
			Collections.sort(sorted, new Comparator<Binding>() {
				@Override
				public int compare(Binding b1, Binding b2) {
					for (OrderCondition condition : conditions) {
						int result = compareTerms(b1.apply(condition.getVariable()), b2.apply(condition.getVariable()));
						if (result != 0) {
							// The first condition that finds a difference decides; a descending
							// one flips its sign.
							return condition.isAscending() ? result : -result;
						}
					}
					return 0;
				}
			});
			results = sorted.iterator();
		}
		// Offset is applied before limit: with ten results, offset 3 and limit 5 give the fourth
		// to eighth. Skipping past the end just leaves the iterator empty.
		if (query.getOffset() != null) {
			Iterators.advance(results, query.getOffset().intValue());
		}
		if (query.getLimit() != null) {
			results = Iterators.limit(results, query.getLimit().intValue());
		}
		return results;
	}

	/**
	 * Unbound first, literals whose values are of one comparable kind by value, other terms by
	 * their text.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static int compareTerms(Term t1, Term t2) {
		if (t1 == null || t2 == null) {
			// Unbound values sort before bound ones, and two unbound ones tie.
			return t1 == t2 ? 0 : t1 == null ? -1 : 1;
		}
		Object v1 = valueOf(t1), v2 = valueOf(t2);
		// Values compare directly only when both have the same runtime class, e.g. two Integer
		// values 2 and 10 order as numbers; anything else falls back to toString, where text such
		// as "10" precedes "2".
		if (v1 instanceof Comparable && v2 != null && v1.getClass() == v2.getClass()) {
			return ((Comparable) v1).compareTo(v2);
		}
		return t1.toString().compareTo(t2.toString());
	}

	private static Object valueOf(Term term) {
		try {
			return term instanceof Literal ? Literals.getValue((Literal) term) : null;
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Describes an entity by the axioms of the knowledge base about it.
	 */
	@Override
	protected Iterator<Axiom> describe(NamedEntity entity) {
		return kb.getAxioms(entity).iterator();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void execute(ListIterator<QueryAtom> atoms, NestedBinding currBinding, Substitution substitution, Collection<Binding> results) {

		// Base case: no atom was taken from the iterator, so this return must not rewind it.
		if (!atoms.hasNext()) {
			// Add the nested binding as the solution
			results.add(currBinding);
			return;
		}

		QueryAtom currentAtom = atoms.next();

		if (currentAtom instanceof QueryAnd) {
			Set<QueryAtom> innerAtoms = ((QueryAnd) currentAtom).getArgs();

			// Conjuncts run as their own atom list, followed by the atoms after the And in the
			// enclosing list.
			execute(withRest(innerAtoms, atoms).listIterator(), currBinding, substitution, results);
		}
		else if (currentAtom instanceof QueryOr) {
			Set<QueryAtom> innerAtoms = ((QueryOr) currentAtom).getArgs();

			// Each disjunct runs with the rest of the query after it, and every branch adds its
			// solutions, so a binding that satisfies two disjuncts is added once per branch.
			for (QueryAtom innerAtom : innerAtoms) {
				execute(withRest(ImmutableList.of(innerAtom), atoms).listIterator(), currBinding, substitution, results);
			}
		}
		else if (currentAtom instanceof QueryNot) {
			QueryAtom innerAtom = ((QueryNot) currentAtom).getArg();

			Collection<Binding> negationResults = Lists.<Binding> newArrayList();

			// Inner solutions go to a separate list and their bindings are discarded: this is
			// negation as failure under the current binding.
			execute(ImmutableList.of(innerAtom).listIterator(), currBinding, substitution, negationResults);

			// The negated atom had no solutions, so we can proceed
			if (negationResults.isEmpty()) {
				execute(atoms, currBinding, substitution, results);
			}
		}
		else if (currentAtom instanceof DatatypeAtom) {
			DatatypeAtom functionAtom = (DatatypeAtom) substitution.apply(currentAtom);

			Datatype dt = functionAtom.getDatatype();

			Literal lit = functionAtom.getLiteral();

			// Binds nothing, it only passes or drops the current binding: the substituted literal
			// must be a value of the datatype, as checked by the ABox's datatype reasoner.
			DatatypeReasoner dtReasoner = ((TableauKB) kb).getABox().getDatatypeReasoner();

			if (dtReasoner.isSatisfiable(Collections.<Datatype> singleton(dt), dtReasoner.getValue(lit))) {
				execute(atoms, currBinding, substitution, results);
			}
		}
		else if (currentAtom instanceof FunctionFilter) {
			// The function is evaluated on the values bound so far, as a rule's filter is.
			BindingHelper filter = new FilterBindingHelper((FunctionFilter) substitution.apply(currentAtom));
			// An empty binding is enough, since the filter atom has already been rewritten with
			// the bound values.
			filter.rebind(new VariableBinding());
			if (filter.selectNextBinding()) {
				execute(atoms, currBinding, substitution, results);
			}
		}
		else if (currentAtom instanceof FunctionBind) {
			// The result of the function on the values bound so far is bound to the variable, or
			// must equal the value it has, as in a rule's bind.
			FunctionBind bindAtom = (FunctionBind) currentAtom;
			LiteralVariable var = (LiteralVariable) bindAtom.getVar();
			VariableBinding values = new VariableBinding();
			// Seeds the helper with the variable's current value, null when unbound, so it either
			// checks that value or fills it in.
			values.set(var, (Literal) currBinding.apply(var));
			BindingHelper bind = new BindBindingHelper(((FunctionEval) substitution.apply(bindAtom.getFunctionEval())).bindAs(var));
			bind.rebind(values);
			if (bind.selectNextBinding()) {
				bind.setCurrentBinding(values);
				// An already bound variable keeps the current binding; otherwise the computed
				// value is added to a new nested binding.
				NestedBinding nextBinding = currBinding.apply(var) != null ? currBinding : Bindings.create(currBinding, var, values.apply(var));

				// The shared substitution must point at the child binding during the recursive
				// call and be restored after it, so sibling branches don't see the child's values.
				substitution.setBinding(nextBinding);

				execute(atoms, nextBinding, substitution, results);

				substitution.setBinding(currBinding);
			}
		}
		else {
			// Every other atom must be atomic; the substitution replaces the variables bound so
			// far, so only the unbound ones are collected below.
			AtomicQueryAtom atom = (AtomicQueryAtom) substitution.apply(currentAtom);

			Set<Variable> vars = TermCollector.collect(atom, Variable.class);

			Variable var = null;
			Iterable<? extends Entity> entities = null;

			// With one unbound variable the knowledge base is asked, through the select method for
			// the variable's kind, for entities satisfying the atom; an unknown kind gives no
			// candidates, so the branch fails.
			if (vars.size() == 1) {
				var = Iterables.getOnlyElement(vars);

				if (var instanceof ClassVariable) {
					entities = kb.selectClass(atom);
				}
				else if (var instanceof ObjectPropertyVariable) {
					entities = kb.selectObjectProperty(atom);
				}
				else if (var instanceof DataPropertyVariable) {
					entities = kb.selectDataProperty(atom);
				}
				else if (var instanceof IndividualVariable) {
					entities = kb.selectIndividual(atom);
				}
				else if (var instanceof LiteralVariable) {
					entities = kb.selectLiteral(atom);
				}
				else if (var instanceof DatatypeVariable) {
					entities = kb.selectDatatype(atom);
				}
				else if (var instanceof AnnotationPropertyVariable) {
					entities = kb.selectEntity(atom, AnnotationPropertyVariable.class);
				}
				else {
					entities = Collections.emptySet();
				}
			}
			else if (vars.size() > 1) {
				Iterator<Variable> i = vars.iterator();
				while (i.hasNext()) {
					var = i.next();

					if (var instanceof ClassVariable) {
						entities = kb.getClasses();
					}
					else if (var instanceof ObjectPropertyVariable) {
						entities = kb.getObjectProperties();
					}
					else if (var instanceof DataPropertyVariable) {
						entities = kb.getDataProperties();
					}

					if (entities != null) {
						break;
					}
				}

				if (entities == null) {
					var = Iterables.find(vars, Predicates.instanceOf(IndividualVariable.class), null);
					if (var == null) {
						throw new UnsupportedOperationException("Cannot execute query atom: " + currentAtom);
					}
					else {
						entities = kb.getIndividuals();
					}
				}
			}

			// With nothing left unbound, the atom is a yes-or-no question to the knowledge base.
			if (vars.size() == 0) {
				if (kb.ask(atom)) {
					execute(atoms, currBinding, substitution, results);
				}
			}
			else {
				if (vars.size() > 1) {
					// Undo the move to the next atom since there are variables that need setting
					atoms.previous();
				}

				// Each candidate is bound in turn; with several variables the same atom is retried
				// under the new binding, losing one variable per level, e.g. a class and an
				// individual variable enumerate classes, then use selectIndividual.
				for (Entity entity : entities) {
					NestedBinding nextBinding = Bindings.create(currBinding, var, entity);

					substitution.setBinding(nextBinding);

					execute(atoms, nextBinding, substitution, results);

					substitution.setBinding(currBinding);
				}

				if (vars.size() > 1) {
					// Move past the atom again so the rewind below restores the caller's position
					atoms.next();
				}
			}
		}

		// Steps back over the atom taken at entry, so the caller finds the iterator where it left
		// it and can reuse it for its next candidate or branch.
		if (atoms.hasPrevious()) {
			atoms.previous();
		}
	}

	/**
	 * The given atoms followed by the atoms remaining in the iterator, leaving its position as it was.
	 */
	private static List<QueryAtom> withRest(Collection<QueryAtom> first, ListIterator<QueryAtom> atoms) {
		// E.g. first [A, B] with [C, D] remaining gives [A, B, C, D], and n = 2 steps back leave
		// the iterator before C.
		List<QueryAtom> list = Lists.newArrayList(first);
		int n = 0;
		while (atoms.hasNext()) {
			list.add(atoms.next());
			n++;
		}
		for (; n > 0; n--) {
			atoms.previous();
		}
		return list;
	}
}
