/*
 * Translates ontology axioms and rules into Horn-style clauses over the variables x, y and z.
 * Alongside them it builds a second set of consistency queries, whose bodies describe a clash. A
 * caller passes each axiom to clausify, which records the axiom that output is attributed to and
 * dispatches through the visitor to the matching visit method. Each visit appends to two
 * insertion-ordered sets that persist across calls, and class expressions are split into atoms by
 * getTerms. Once every axiom has been visited, getResult packages both sets with the knowledge
 * base, or throws if a nominal was asserted into Nothing.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.exceptions.InconsistentOntologyException;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Visitor holding clausification state across many clausify calls, so one instance accumulates the
 * output for a whole set of axioms.
 */
final class ClausificationVisitor extends BaseTermVisitorVoid {

	/**
	 * Derived clauses, each attributed to an axiom; the linked set drops duplicates and keeps
	 * emission order.
	 */
	private Set<Clause> mClauses = Sets.newLinkedHashSet();
	/**
	 * Queries whose bodies match a clash; most are emitted next to a clause with head Nothing(x)
	 * built from the same body.
	 */
	private Set<Clause> mConsistencyQueries = Sets.newLinkedHashSet();

	private final static Logger LOGGER = LoggerFactory.getLogger(ClausificationVisitor.class);

	/**
	 * Shared variables reused by every clause; y and z serve as successors or second individuals,
	 * and x as the subject.
	 */
	private Variable x = TermFactory.variable(0);
	private Variable y = TermFactory.variable(1);
	private Variable z = TermFactory.variable(2);
	
	/**
	 * Set by addABoxAssertions when a nominal is placed in Nothing; checked only in getResult.
	 */
	private boolean mInconsistentKB = false;

	/**
	 * Never reset, so auxiliary names stay unique across every axiom clausified by this instance.
	 */
	private int mAuxiliaryFunctionalTermsIndex = 0;
	
	/**
	 * Provenance for clauses built in visit methods; ObjectMax and DataMax side clauses are
	 * attributed to the restriction itself instead.
	 */
	private Axiom mOriginalAxiom;
	
	private final KnowledgeBase mKB;

	ClausificationVisitor(KnowledgeBase theKB) {	
		mKB = theKB;
	}
	
	/**
	 * Deferred failure: the inconsistency found during clausification surfaces only here, after
	 * all axioms have been visited.
	 */
	protected ClausificationResult getResult() {
		
		if (mInconsistentKB) {
			throw new InconsistentOntologyException();
		}

		return new ClausificationResult(mKB, mClauses, mConsistencyQueries); 
	}
	
	/**
	 * @param theOriginalAxiom the axiom the generated clauses are attributed to; if null, theAxiom itself is used
	 */
	public void clausify(final Axiom theAxiom, final Axiom theOriginalAxiom) {
		// Must be set before accept, because every visit method reads it while building clauses;
		// it keeps this value until the next clausify call.
		mOriginalAxiom = theOriginalAxiom == null ? theAxiom : theOriginalAxiom;
		theAxiom.accept(this);
	}
	
	/**
	 * Returns a new auxiliary functional term name.
	 * 
	 * @return a new auxiliary functional term name.
	 */
	protected String getNewAuxiliaryFunctionalTermName() {
		// Post-increment makes the first name "_f_0" and the next "_f_1".
		return ("_f_" + mAuxiliaryFunctionalTermsIndex++);
	}
	
	/*** TBox Axioms ***/
	
	@Override
	public void visit(SubClassOf axiom) {

		// Nominal subclasses become ground facts and bypass the rule translation below.
		if (axiom.getSub() instanceof ObjectOneOf) {
			addABoxAssertions(axiom);
			return;
		}

		// A conjunction subsumed by Nothing also gets pairwise inequality clauses, in addition to
		// the normal clause built below.
		if (axiom.getSuper().equals(Classes.NOTHING) && axiom.getSub() instanceof ObjectAnd) {
			addDifferentFromClauses(axiom);
		}

		// generate the head clauses
		
		Set<Term> head = getTerms(axiom.getSuper(), false);

		// generate the body clauses
		
		Set<Term> body = getTerms(axiom.getSub(), true);
		// The head is translated before the body, so head existentials take auxiliary names first.
		// One body array is shared by every head clause.
		Term [] bodyArray = body.toArray(new Term[body.size()]);
	
		// create the new clauses
			
		if (   (!head.isEmpty()) 
			&& (!body.contains(OrtizTermFactory.classAssertion(Classes.NOTHING, x))) ) {
				// Reached only when the head is non-empty (a superclass of Thing alone yields
				// none) and the body does not assert Nothing(x). Each head atom gets its own
				// clause with the full body. For example, A ⊑ B ⊓ ∃R.C yields B(x) :- A(x),
				// R(x,_f_0(x)) :- A(x) and C(_f_0(x)) :- A(x).
				for(Term t : head) {
					// A Nothing(x) head also registers a query over the same body, with the head
					// atom's arguments, so the clash can be looked for directly.
					if (t.equals(OrtizTermFactory.classAssertion(Classes.NOTHING, x))) {
						mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(t.getArguments()).body(bodyArray).build());
					}
					mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(t).body(bodyArray).buildClause());
				}
		}
	}
	
	@Override
	public void visit(SubDataPropertyOf axiom) {
		// Translates to R(x,y) :- S(x,y).
		final DataProperty S = axiom.getSub();
		final DataProperty R = axiom.getSuper();
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(R, x, y)).body(OrtizTermFactory.propertyAssertion(S, x, y)).buildClause());
	}

	@Override
	public void visit(SubObjectPropertyOf axiom) {
		// Same shape as the data case: R(x,y) :- S(x,y).
		final ObjectProperty S = axiom.getSub();
		final ObjectProperty R = axiom.getSuper();
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(R, x, y)).body(OrtizTermFactory.propertyAssertion(S, x, y)).buildClause());
	}
	
	@Override
	public void visit(DisjointDataProperties axiom) {
		
		// Each unordered pair is visited once. For properties P, Q and R the pairs are (P,Q),
		// (P,R) and (Q,R), and each emits one query and one Nothing clause. Fewer than two
		// arguments emit nothing.
		final DataProperty[] args = new DataProperty[axiom.getArgs().size()];
		axiom.getArgs().toArray(args);

		for (int i = 0; i < args.length - 1; i++) {
			for (int j = i + 1; j < args.length; j++) {
				// for consistency check
				mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(x, y).body(OrtizTermFactory.propertyAssertion(args[i], x, y), OrtizTermFactory.propertyAssertion(args[j], x, y)).build());
				mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(OrtizTermFactory.propertyAssertion(args[i], x, y), OrtizTermFactory.propertyAssertion(args[j], x, y)).buildClause());
			}
		}
	}

	@Override
	public void visit(DisjointObjectProperties axiom) {

		// Same pairwise scheme as disjoint data properties: both properties holding between x and
		// y derive Nothing(x).
		final ObjectProperty[] args = new ObjectProperty[axiom.getArgs().size()];
		axiom.getArgs().toArray(args);

		for (int i = 0; i < args.length - 1; i++) {
			for (int j = i + 1; j < args.length; j++) {
				// for consistency check
				mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(x, y).body(OrtizTermFactory.propertyAssertion(args[i], x, y), OrtizTermFactory.propertyAssertion(args[j], x, y)).build());
				mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(OrtizTermFactory.propertyAssertion(args[i], x, y), OrtizTermFactory.propertyAssertion(args[j], x, y)).buildClause());
			}
		}
	}

	@Override
	public void visit(DifferentIndividuals axiom) {

		// Pairwise over constants: an equality between two listed individuals derives Nothing for
		// the first of the pair, plus a matching ground query.
		final Individual[] args = new Individual[axiom.getArgs().size()];
		axiom.getArgs().toArray(args);

		for (int i = 0; i < args.length - 1; i++) {
			for (int j = i + 1; j < args.length; j++) {
				// for consistency check
				mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(OrtizTermFactory.constant(args[i]), OrtizTermFactory.constant(args[j])).body(OrtizTermFactory.equalityAssertion(OrtizTermFactory.constant(args[i]), OrtizTermFactory.constant(args[j]))).build());
				mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, OrtizTermFactory.constant(args[i]))).body(OrtizTermFactory.equalityAssertion(OrtizTermFactory.constant(args[i]), OrtizTermFactory.constant(args[j]))).buildClause());
			}
		}
	}
	
	@Override
	public void visit(DataPropertyRange axiom) {

		// A value outside the range clashes: both outputs share the body R(x,y) with a negative
		// datatype assertion on y.
		final DataProperty property = axiom.getProperty();
		final Datatype dataType = axiom.getRange();

		mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(x, y).body(OrtizTermFactory.propertyAssertion(property, x, y), OrtizTermFactory.negativeDatatypeAssertion(dataType, y)).build());
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(OrtizTermFactory.propertyAssertion(property, x, y), OrtizTermFactory.negativeDatatypeAssertion(dataType, y)).buildClause());
	}
	
	@Override
	public void visit(Symmetric axiom) {
		final ObjectProperty R = axiom.getProperty();
		// Translates to R(x,y) :- R(y,x).
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(R, x, y)).body(OrtizTermFactory.propertyAssertion(R, y, x)).buildClause());
	}

	@Override
	public void visit(Asymmetric axiom) {
		// An edge in both directions is a clash, emitted as a query and as a Nothing clause.
		final ObjectProperty R = axiom.getProperty();
		// for consistency check
		mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(x, y).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, y, x)).build());
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, y, x)).buildClause());
	}

	@Override
	public void visit(Reflexive axiom) {
		final ObjectProperty R = axiom.getProperty();
		// Every individual, matched through Thing(x), gets R(x,x).
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(R, x, x)).body(OrtizTermFactory.classAssertion(Classes.THING, x)).buildClause());
	}

	@Override
	public void visit(Irreflexive axiom) {
		final ObjectProperty R = axiom.getProperty();
		// for consistency check
		mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(x).body(OrtizTermFactory.propertyAssertion(R, x, x)).build());
		// A self-loop R(x,x) is a clash.
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(OrtizTermFactory.propertyAssertion(R, x, x)).buildClause());
	}

	@Override
	public void visit(ObjectFunctional axiom) {
		final ObjectProperty R = ((UnaryObjectPropertyAxiom) axiom).getProperty();
		// Two R-successors y and z of x are made equal.
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.equalityAssertion(y, z)).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, x, z)).buildClause());
	}

	@Override
	public void visit(DataFunctional axiom) {
		final DataProperty R = ((UnaryDataPropertyAxiom) axiom).getProperty();
		// Unlike the object case, which equates successors, two values flagged unequal by
		// inequalityLiterals derive Nothing(x) and a query.
		mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(y, z).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, x, z), OrtizTermFactory.inequalityLiterals(y, z)).build());
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, x, z), OrtizTermFactory.inequalityLiterals(y, z)).buildClause());
	}

	@Override
	public void visit(ObjectInverseFunctional axiom) {
		final ObjectProperty R = ((UnaryObjectPropertyAxiom) axiom).getProperty();
		// Two subjects x and z sharing the R-value y are made equal.
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.equalityAssertion(x, z)).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, z, y)).buildClause());
	}

	@Override
	public void visit(NegativeObjectPropertyAssertion axiom) {		
		final ObjectProperty R = axiom.getProperty();
		// Both outputs are ground: their body is the forbidden assertion R(a,b), and the clause
		// derives Nothing(a).
		final Term a = OrtizTermFactory.constant(axiom.getSubject());
		final Term b = OrtizTermFactory.constant(axiom.getObject());
		mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(a, b).body(OrtizTermFactory.propertyAssertion(R, a, b)).build());
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, a)).body(OrtizTermFactory.propertyAssertion(R, a, b)).buildClause());
	}

	@Override
	public void visit(NegativeDataPropertyAssertion axiom) {
		final DataProperty R = axiom.getProperty();
		// Same ground scheme as the object case, with b built from the literal object.
		final Term a = OrtizTermFactory.constant(axiom.getSubject());
		final Term b = OrtizTermFactory.constant(axiom.getObject());
		mConsistencyQueries.add(QueryBuilder.newQuery(mOriginalAxiom).headArgs(a, b).body(OrtizTermFactory.propertyAssertion(R, a, b)).build());
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion(Classes.NOTHING, a)).body(OrtizTermFactory.propertyAssertion(R, a, b)).buildClause());
	}

	@Override
	public void visit(InverseProperties axiom) {
		final ObjectProperty R = axiom.getProperty();
		final ObjectProperty S = axiom.getInverseProperty();
		// Both directions between R and the inverse of S are emitted.
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(S, y, x)).body(OrtizTermFactory.propertyAssertion(R, x, y)).buildClause());
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(R, x, y)).body(OrtizTermFactory.propertyAssertion(S, y, x)).buildClause());
	}	

	@Override
	public void visit(Transitive axiom) {
		final ObjectProperty R = axiom.getProperty();
		// Translates to R(x,z) :- R(x,y), R(y,z).
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(R, x, z)).body(OrtizTermFactory.propertyAssertion(R, x, y), OrtizTermFactory.propertyAssertion(R, y, z)).buildClause());
	}
	
	@Override
	public void visit(SubObjectPropertyChain axiom) {
		// Links consecutive variables: the chain R, S under T gives body R(v0,v1), S(v1,v2) and
		// head T(v0,v2). After the loop, i equals the chain length.
		List<Term> body = new ArrayList<Term>();
		int i = 0;
		for (ObjectProperty op : axiom.getSub()) {
			body.add(OrtizTermFactory.propertyAssertion(op, TermFactory.variable(i), TermFactory.variable(i + 1)));
			i++;
		}
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.propertyAssertion(axiom.getSuper(), TermFactory.variable(0), TermFactory.variable(i))).body(body).buildClause());
	}

	@Override
	public void visit(HasKey axiom) {
		// Two individuals x and y that share a value for every key property are made equal. For
		// key class C with object property P and data property D, the body is C(x), C(y), P(x,v2),
		// P(y,v2), D(x,v3), D(y,v3). Class atoms are omitted when the key class is Thing.
		Set<Term> body = Sets.newLinkedHashSet();
		if (!axiom.getKeyClass().equals(Classes.THING)) {
			body.add(OrtizTermFactory.classAssertion((NamedClass) axiom.getKeyClass(), x));
			body.add(OrtizTermFactory.classAssertion((NamedClass) axiom.getKeyClass(), y));
		}
		// Numbering starts at 2, leaving indexes 0 and 1 for x and y.
		int i = 2;
		for (ObjectProperty op : axiom.getObjectProperties()) {
			body.add(OrtizTermFactory.propertyAssertion(op, x, TermFactory.variable(i)));
			body.add(OrtizTermFactory.propertyAssertion(op, y, TermFactory.variable(i)));
			i++;
		}
		for (DataProperty dp : axiom.getDataProperties()) {
			body.add(OrtizTermFactory.propertyAssertion(dp, x, TermFactory.variable(i)));
			body.add(OrtizTermFactory.propertyAssertion(dp, y, TermFactory.variable(i)));
			i++;
		}
		mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.equalityAssertion(x, y)).body(body).buildClause());
	}
	
	/*** Clausify concept expressions ***/
	
	private Set<Term> getTerms(ClassExpression classExpression, boolean isBody) {

		// Turns a class expression into atoms about x; isBody selects whether an existential uses
		// the variable y or a fresh functional term of x. Kinds not matched below yield no atoms.
		// ObjectMax and DataMax also append side clauses and queries to the shared sets. The
		// NamedClass casts throw ClassCastException for other fillers.
		Set<Term> terms = Sets.newLinkedHashSet();

		if (classExpression instanceof NamedClass) {
			// Thing is kept as Thing(x) in a body but dropped from a head, so A ⊑ Thing leaves an
			// empty head and no clause.
			if (isBody) {
				terms.add(OrtizTermFactory.classAssertion((NamedClass) classExpression, x));
			} else if (!classExpression.equals(Classes.THING)){
				terms.add(OrtizTermFactory.classAssertion((NamedClass) classExpression, x));
			}
		} else if (classExpression instanceof ObjectAnd) {
			final ObjectAnd objectAnd = ((ObjectAnd) classExpression);
			// Conjunctions flatten recursively; the set merges repeated atoms.
			for (ClassExpression object : objectAnd.getArgs()) {
				terms.addAll(getTerms(object, isBody));
			}
		} else if (classExpression instanceof ObjectSome) {
			final ObjectSome objectSome = ((ObjectSome) classExpression);

			final NamedClass filler = (NamedClass) objectSome.getQualification();			
			final ObjectProperty property = objectSome.getProperty();		
			
			// Every body existential reuses the same variable y, and a Thing filler adds no class
			// atom.
			if (isBody) {
				terms.add(OrtizTermFactory.propertyAssertion(property, x, y));
				if (!filler.equals(Classes.THING)) { 
					terms.add(OrtizTermFactory.classAssertion(filler, y));
				}
			} else {
				// Each head existential mints a new name, so R(x,_f_0(x)) and its filler atom
				// share one functional term.
				Term ft = TermFactory.functionalTerm(getNewAuxiliaryFunctionalTermName(),Lists.<Term>newArrayList(x));
				terms.add(OrtizTermFactory.propertyAssertion(property, x, ft));
				if (!filler.equals(Classes.THING)) { 
					terms.add(OrtizTermFactory.classAssertion(filler, ft));
				}
			}
		} else if (classExpression instanceof ObjectHasValue) {
			final ObjectHasValue objectHasValue = ((ObjectHasValue) classExpression);

			final Individual filler = objectHasValue.getValue();			
			final ObjectProperty property = objectHasValue.getProperty();

			// In both head and body, hasValue becomes an assertion to the individual's constant.
			terms.add(OrtizTermFactory.propertyAssertion(property, x, OrtizTermFactory.constant(filler)));
		} else if (classExpression instanceof ObjectSelf) {
			final ObjectSelf objectSelf = ((ObjectSelf) classExpression);
			
			final ObjectProperty property = objectSelf.getProperty();		
			
			// A self restriction becomes the loop R(x,x).
			terms.add(OrtizTermFactory.propertyAssertion(property, x, x));
		} else if (classExpression instanceof DataSome) {
			DataSome dataSome = ((DataSome) classExpression);

			Datatype filler = dataSome.getQualification();
			// Same y/functional-term scheme as ObjectSome. Any filler other than the top datatype
			// is dropped with a warning, so the atom matches any value.
			NamedProperty property = (NamedProperty) dataSome.getProperty();

			if (isBody) {
				terms.add(OrtizTermFactory.propertyAssertion(property, x, y));
			} else {
				Term ft = TermFactory.functionalTerm(getNewAuxiliaryFunctionalTermName(),Lists.<Term>newArrayList(x));
				terms.add(OrtizTermFactory.propertyAssertion(property, x, ft));
			}
			if(!filler.equals(Datatypes.TOP)) {
				LOGGER.warn("Ignoring complex datatype {}", filler.toString());
			}
		} else if (classExpression instanceof DataHasValue) {
			final DataHasValue dataHasValue = ((DataHasValue) classExpression);

			final com.clarkparsia.pellet.api.term.entity.Literal filler = dataHasValue.getValue();			
			final DataProperty property = dataHasValue.getProperty();

			// Becomes an assertion from x to the literal's constant.
			terms.add(OrtizTermFactory.propertyAssertion(property, x, OrtizTermFactory.constant(filler)));
		} else if (classExpression instanceof ObjectOneOf && !isBody) {
			final ObjectOneOf objectOneOf = ((ObjectOneOf) classExpression);
			// In a head, only the first individual returned by getArgs is used, as x = a. In a
			// body, ObjectOneOf yields no atoms.
			terms.add(OrtizTermFactory.equalityAssertion(x, OrtizTermFactory.constant((Entity) objectOneOf.getArgs().iterator().next())));
		}
		else if (classExpression instanceof ObjectMax) {
			final ObjectMax objectMax = ((ObjectMax) classExpression);
			
			// The restriction is kept as a marker atom on x. Side clauses are added only for a
			// named qualification with cardinality 0 or 1; otherwise only the marker is returned.
			Term atom = OrtizTermFactory.maxAssertion(objectMax, x);

			terms.add(atom);			

			if (objectMax.getQualification().isNamed()) {
				// Cardinality 0: any qualified successor y of a marked x is a clash.
				if (objectMax.getCardinality() == 0) {
					mConsistencyQueries.add(QueryBuilder.newQuery(objectMax).headArgs(x, y).body(atom, OrtizTermFactory.propertyAssertion(objectMax.getProperty(), x, y), OrtizTermFactory.classAssertion((NamedClass) objectMax.getQualification(), y)).build());
					mClauses.add(ClauseBuilder.newClause(objectMax).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(atom, OrtizTermFactory.propertyAssertion(objectMax.getProperty(), x, y), OrtizTermFactory.classAssertion((NamedClass) objectMax.getQualification(), y)).buildClause());
				}
				else if (objectMax.getCardinality() == 1) {
					// Cardinality 1: two qualified successors are equated rather than reported, so
					// no query is emitted.
					mClauses.add(ClauseBuilder.newClause(objectMax).head(OrtizTermFactory.equalityAssertion(y, z)).body(atom,		
							   OrtizTermFactory.propertyAssertion(objectMax.getProperty(), x, y),
							   OrtizTermFactory.classAssertion((NamedClass) objectMax.getQualification(), y),
							   OrtizTermFactory.propertyAssertion(objectMax.getProperty(), x, z),
							   OrtizTermFactory.classAssertion((NamedClass) objectMax.getQualification(), z)).buildClause());
				}
			}
		} else if (classExpression instanceof DataMax) {
			final DataMax dataMax = ((DataMax) classExpression);
			
			// The data marker follows the same scheme, but without a named-qualification check.
			Term atom = OrtizTermFactory.maxAssertion(dataMax, x);
			terms.add(atom);

			// Cardinality 0: any value of the qualifying datatype clashes.
			if (dataMax.getCardinality() == 0) {
				mConsistencyQueries.add(QueryBuilder.newQuery(dataMax).headArgs(x, y).body(atom, OrtizTermFactory.propertyAssertion(dataMax.getProperty(), x, y), OrtizTermFactory.datatypeAssertion(dataMax.getQualification(), y)).build());
				mClauses.add(ClauseBuilder.newClause(dataMax).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(atom, OrtizTermFactory.propertyAssertion(dataMax.getProperty(), x, y), OrtizTermFactory.datatypeAssertion(dataMax.getQualification(), y)).buildClause());
			}
			else if (dataMax.getCardinality() == 1) {
				// Cardinality 1: two unequal values of the datatype clash. Data values are not
				// equated, so a query is emitted alongside the clause.
				mConsistencyQueries.add(QueryBuilder.newQuery(dataMax).headArgs(x, y).body(atom, 
						   OrtizTermFactory.propertyAssertion(dataMax.getProperty(), x, y),
						   OrtizTermFactory.datatypeAssertion(dataMax.getQualification(), y),
						   OrtizTermFactory.propertyAssertion(dataMax.getProperty(), x, z),
						   OrtizTermFactory.datatypeAssertion(dataMax.getQualification(), z),
						   OrtizTermFactory.inequalityLiterals(y, z)).build());
				mClauses.add(ClauseBuilder.newClause(dataMax).head(OrtizTermFactory.classAssertion(Classes.NOTHING, x)).body(atom, 
						   OrtizTermFactory.propertyAssertion(dataMax.getProperty(), x, y),
						   OrtizTermFactory.datatypeAssertion(dataMax.getQualification(), y),
						   OrtizTermFactory.propertyAssertion(dataMax.getProperty(), x, z),
						   OrtizTermFactory.datatypeAssertion(dataMax.getQualification(), z),
						   OrtizTermFactory.inequalityLiterals(y, z)).buildClause());
			}
		}
		
		return terms;
	}
	
	/**
	 * This will add some ABox assertions to the set of clauses. This method only
	 * works when the sub is an {@link ObjectOneOf} and the super either a {@link NamedClass}
	 * or a {@link ObjectAnd}.
	 * 
	 * @param axiom the subclass axiom whose sub is an {@link ObjectOneOf}
	 */
	private void addABoxAssertions(SubClassOf axiom) {
		// Each individual gets a bodiless fact. For example, {a,b} ⊑ A ⊓ B gives A(a), A(b), B(a)
		// and B(b). A Nothing superclass or conjunct only sets the flag that getResult throws on.
		// Other superclass kinds emit nothing, and non-Nothing conjuncts are cast to NamedClass.
		if (axiom.getSub() instanceof ObjectOneOf) {

			if (axiom.getSuper() instanceof NamedClass) {
				if (!axiom.getSuper().equals(Classes.NOTHING)) {
					for (Individual i : ((ObjectOneOf) axiom.getSub()).getArgs()) {
						mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion((NamedClass) axiom.getSuper(), OrtizTermFactory.constant(i))).body().buildClause());
					}
				} else {
					mInconsistentKB = true;
				}
			} else if (axiom.getSuper() instanceof ObjectAnd) {
				for (ClassExpression c : ((ObjectAnd) axiom.getSuper()).getArgs()) {
					if (!c.equals(Classes.NOTHING)) {
						for (Individual i : ((ObjectOneOf) axiom.getSub()).getArgs()) {
							mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.classAssertion((NamedClass) c, OrtizTermFactory.constant(i))).body().buildClause());
						}
					} else {
						mInconsistentKB = true;
					}
				}
			}
		}
	}

	/**
	 * This function will create the list of conjuncts of the subclass of
	 * the input axiom and iterate over the subset sizes 1 through floor(n/2) where
	 * n is the number of conjuncts.
	 * @param axiom the subclass axiom whose sub is an {@link ObjectAnd}
	 */
	private void addDifferentFromClauses(SubClassOf axiom) {
		// For a conjunction of n classes, one side of each split takes i classes, for i from 1 to
		// floor(n/2). For A ⊓ B ⊓ C ⊑ Nothing, n is 3, so only i = 1 runs and gives the splits
		// A|B∧C, B|A∧C and C|A∧B.
		List<ClassExpression> subClasses = new ArrayList<ClassExpression>();

		for (ClassExpression ce : ((ObjectAnd) axiom.getSub()).getArgs()) {
			subClasses.add(ce);
		}

		int size = subClasses.size();

		// size / 2 is already integer division, so the floor leaves the bound unchanged; e.g. 4
		// conjuncts run i = 1 and 2.
		for (int i = 1; i <= (int) (Math.floor(size / 2)); i++) {
			addDifferentFromClauses(i, subClasses, axiom);
		}
	}

	private  void addDifferentFromClauses(int i, List<ClassExpression> subClasses, SubClassOf axiom) {
		// The complement of each emitted subset is recorded, so a later subset equal to it is
		// skipped. This matters when i = n/2, where {A,B} and {C,D} would describe the same split.
		List<ClassExpression> subsets = getSubsets(subClasses, i);
		Set<ClassExpression> processedComplements = Sets.newLinkedHashSet();

		for (ClassExpression subset : subsets) {
			if (!processedComplements.contains(subset)) {
				ClassExpression complement = getComplement(subset, subClasses);
				processedComplements.add(complement);

				List<Term> conjunct = new ArrayList<Term>();

				// Subset atoms are placed on x and complement atoms on y under the head x ≠ y. For
				// example, subset A and complement B ⊓ C give x≠y :- A(x), B(y), C(y). Conjuncts
				// are cast to NamedClass.
				if (subset instanceof NamedClass) {
					conjunct.add(OrtizTermFactory.classAssertion((NamedClass) subset, x));
				} else if (subset instanceof ObjectAnd) {					
					for (ClassExpression ce : ((ObjectAnd) subset).getArgs()) {
						conjunct.add(OrtizTermFactory.classAssertion((NamedClass) ce, x));
					}
				}

				if (complement instanceof NamedClass) {
					conjunct.add(OrtizTermFactory.classAssertion((NamedClass) complement, y));
				} else if (complement instanceof ObjectAnd) {					
					for (ClassExpression ce : ((ObjectAnd) complement).getArgs()) {
						conjunct.add(OrtizTermFactory.classAssertion((NamedClass) ce, y));
					}
				}

				mClauses.add(ClauseBuilder.newClause(mOriginalAxiom).head(OrtizTermFactory.inequalityAssertion(x, y)).body(conjunct).buildClause());
			}
		}
	}

	/**
	 * Builds size-limit combinations recursively: each element in turn is the main element and is
	 * joined with every (limit-1)-combination of the elements after it. For [A,B,C] with limit 2,
	 * main A gives B∧A and C∧A, and main B gives C∧B. C is never a main element, because 3 - 1 = 2
	 * bounds the loop, which leaves the 3 combinations.
	 */
	private List<ClassExpression> getSubsets(List<ClassExpression> subClasses,	int limit) {
		List<ClassExpression> result = new ArrayList<ClassExpression>();

		if (limit == 1) {
			for (ClassExpression conjunct : subClasses) {
				result.add(com.clarkparsia.pellet.api.term.TermFactory.and(conjunct));
			}
		} else {
			int newLimit = limit - 1;

			// The bound leaves at least newLimit later elements for the recursive call.
			for (int mainIndex = 0; mainIndex < (subClasses.size() - newLimit); mainIndex++) {
				List<ClassExpression> next = new ArrayList<ClassExpression>();							

				for (int secondIndex = (mainIndex + 1); secondIndex < subClasses.size(); secondIndex++) {
					next.add(subClasses.get(secondIndex));
				}

				for (ClassExpression rest : getSubsets(next, newLimit)) {
					result.add(Types.simplify(rest.and(subClasses.get(mainIndex))));
				}
			}
		}

		return result;
	}

	private  ClassExpression getComplement(ClassExpression subset, List<ClassExpression> subClasses) {
		// Collects the conjuncts not in the subset: by equality for a named subset, by contains
		// for a conjunction. A subset of any other kind leaves the list empty.
		List<ClassExpression> toBeJoined = new ArrayList<ClassExpression>();

		for (ClassExpression ce : subClasses) {
			if (subset instanceof NamedClass) {
				if (!ce.equals(subset)) {
					toBeJoined.add(ce);
				}
			} else {
				if (subset instanceof ObjectAnd) {					
					if (!((ObjectAnd) subset).contains(ce)) {
						toBeJoined.add(ce);
					}
				}
			}
		}
		return com.clarkparsia.pellet.api.term.TermFactory.and(toBeJoined);
	}

	/*** Clausify rules ***/
	
	@Override
	public void visit(Rule axiom) {
		// One atom visitor serves both sides, body first; a null array from either side marks the
		// rule unsupported, and it is skipped with a warning.
		RuleAtomClausificationVisitor ruleAtomVisitor = new RuleAtomClausificationVisitor();

		Term [] bodyAtoms = getTerms(axiom.getBody(), ruleAtomVisitor, true);
		Term [] headAtoms = getTerms(axiom.getHead(), ruleAtomVisitor, false);

		if (bodyAtoms == null || headAtoms == null) {
			LOGGER.warn("Unsupported rule: {} ", axiom.toString());
			return;
		}
		
		// Each head atom becomes its own clause with the full body, with variables renamed. An
		// unsafe head atom is skipped with a warning, and the other heads are still emitted.
		for (Term head : headAtoms) {
			if (isSafe(bodyAtoms, head)) {
				mClauses.add(ClauseUtilities.renameVariables(ClauseBuilder.newClause(mOriginalAxiom).head(head).body(bodyAtoms).buildClause()));
			} else {
				LOGGER.warn("Unsupported rule: {} ", axiom.toString());
			}
		}
	}
	
	/**
	 * Returns the {@link Term}s corresponding to the given set of {@link RuleAtom}s using the provided {@link RuleAtomClausificationVisitor}
	 * 
	 * @param atoms the set of {@link RuleAtom}s.
	 * @param isBody true if this is the body clause false otherwise.
	 * @return the {@link Term}s corresponding to the given set of {@link RuleAtom}s.
	 */
	private Term[] getTerms(TermSet<RuleAtom> atoms, RuleAtomClausificationVisitor ruleAtomVisitor, boolean isBody) {
		
		// The mode must be set before any atom is visited, because it decides how the atoms are
		// translated.
		ruleAtomVisitor.setBody(isBody);

		List<RuleAtom> sortedAtoms = Lists.newArrayList(atoms.getArgs());
		
		// Sorting by string form makes the atom order independent of set iteration order.
		Collections.sort(sortedAtoms, new Comparator<RuleAtom>() {

			@Override
			public int compare(RuleAtom arg1, RuleAtom arg2) {
				return arg1.toString().compareTo(arg2.toString());
			}			
		});

		for (RuleAtom bodyAtom : sortedAtoms) {
			bodyAtom.accept(ruleAtomVisitor);
		}

		return ruleAtomVisitor.getResult();
	}
	
	private boolean isSafe(Term [] body, Term head) {
		
		// Collects only top-level arguments of body atoms. For example, body P(x,y) with head
		// Q(y,z) fails, because z never occurs there, and non-variable head arguments are not
		// checked.
		Set<Term> bodyAtomArguments = Sets.newHashSet();
		
		for(Term bodyAtom : body) {
			bodyAtomArguments.addAll(bodyAtom.getArguments());
		}
		
		for (Term headArgument : head.getArguments()) {
			if (headArgument instanceof Variable) {
				if (!bodyAtomArguments.contains(headArgument)) {
					return false;
				}
			}
		}
		
		return true;
	}

}
