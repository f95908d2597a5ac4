/*
 * Turns each ARQ query solution into a binding over the query atom's own variables, keeping only
 * those that are selected; each value is converted from a Jena node with the converter chosen for
 * its variable.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.impl.BindingMap;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.base.Function;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.rdf.model.RDFNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JenaBindingConverter implements Function<QuerySolution, Binding> {

	/**
	 * Keyed by variable name, since solutions are looked up by name.
	 */
	private Map<String,Variable> varNamesMap = new HashMap<String, Variable>();

	/**
	 * Variables that occur in the atom but are not selected are dropped here, so they never reach
	 * a binding.
	 */
	public JenaBindingConverter(QueryAtom atom, Set<Variable> selectedVars) {
		for (Variable var : TermCollector.collect(atom, Variable.class)) {
			if (selectedVars.contains(var))
				varNamesMap.put(var.getName(), var);
		}
	}

	@Override
	public Binding apply(QuerySolution solution) {
		final BindingMap binding = new BindingMap();

		for (Iterator<String> varNames = varNamesMap.keySet().iterator(); varNames.hasNext();) {
			String varName = varNames.next();

			Variable var = varNamesMap.get(varName);
			RDFNode node = solution.get(varName);

			// A variable the solution leaves unbound is left out of the binding rather than set.
			if (node != null) {
				binding.set(var, (Term) JenaNodeConverter.converter(var).apply(node.asNode()));
			}

		}

		return binding;
	}

}
