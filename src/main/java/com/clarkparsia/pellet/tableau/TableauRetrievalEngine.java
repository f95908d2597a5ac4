/*
 * Answers atomic query atoms that hold a single query variable against a tableau knowledge base,
 * returning the terms that can fill the variable. execute hands each atom to a visitor, which
 * picks a query method by atom type and by which positions are variables. Class and property
 * questions read the classifier's hierarchies, running classification or realization first where
 * needed. Assertion questions first take what the ABox already knows and then settle uncertain
 * candidates with consistency checks. Instance checks use a divide-and-conquer search over negated
 * type assertions. Most of these methods call kb.ensureConsistency or kb.perform before they read
 * ABox or hierarchy state.
 */
package com.clarkparsia.pellet.tableau;

import com.clarkparsia.pellet.PelletOptions;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.builtins.Terms;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.classifier.Classifier;
import com.clarkparsia.pellet.classifier.Realizer;
import com.clarkparsia.pellet.classifier.RealizerUtils;
import com.clarkparsia.pellet.classifier.impl.NodeMarker;
import com.clarkparsia.pellet.datatypes.exceptions.InvalidLiteralException;
import com.clarkparsia.pellet.datatypes.exceptions.UnrecognizedDatatypeException;
import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyIterator;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.tableau.abox.ABox;
import com.clarkparsia.pellet.tableau.abox.Edge;
import com.clarkparsia.pellet.tableau.abox.EdgeList;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.LitNode;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.rbox.Role;
import com.clarkparsia.pellet.util.Vars;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.Bool;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * All state is the knowledge base and one visitor, both fixed at construction, so every query runs
 * against the knowledge base's current ABox, RBox and hierarchies.
 */
public class TableauRetrievalEngine {
	/**
	 * Used only to log invalid or unrecognized literals passed to querySubjects before it returns
	 * an empty result.
	 */
	private static Logger	log	= Logger.getLogger( TableauRetrievalEngine.class.getName() );
	
	private final TableauKB kb;

	/**
	 * Created once and reused for every execute call; the Visitor class declares no fields, so no
	 * state carries over from one query to the next.
	 */
	private final TermVisitor<Iterable<? extends Term>> visitor;

	/**
	 * Constructs a retrieval engine for the given KB.
	 * 
	 * @param kb
	 */
	public TableauRetrievalEngine(final TableauKB kb) {
		this.kb = kb;
		this.visitor = new Visitor();
	}

	/**
	 * The variables are gathered into a set, so an atom that repeats the same variable, such as
	 * SubClassOf(?x, ?x), counts as one variable and is accepted. That is why several visit
	 * branches assert that two variable positions are equal. An atom with no variables throws
	 * IllegalArgumentException, and one with two distinct variables throws
	 * UnsupportedOperationException.
	 */
	public Iterable<? extends Term> execute(AtomicQueryAtom atom) {
		Set<Variable> vars = TermCollector.collect( atom, Variable.class );
		if( vars.isEmpty() ) {
			throw new IllegalArgumentException( "No variables found in the query atom: " + atom );
		}
		else if( vars.size() > 1 ) {
			throw new UnsupportedOperationException( "Muliple variables in query atom not supoprted: " + atom );
		}

		return atom.accept(this.visitor);
	}

	/**
	 * Returns a lazy filtered view, so each pass over the result asks isSatisfiable again for
	 * every class. Callers use it to answer "equivalent to Nothing" without running full
	 * classification.
	 */
	private Iterable<NamedClass> queryUnsatisfiableClasses() {
		return Iterables.filter( kb.getClasses(), new Predicate<NamedClass>() {
			@Override
			public boolean apply(final NamedClass input) {
				return !kb.isSatisfiable( input );
			}
		} );
	}



	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <E extends Entity, H extends E> Iterable<H> queryDirectSubsumption(Hierarchy<H> hierarchy, E sub, E sup){
		if(sub.isVariable()) {
			if(sup.isVariable()) {
				assert sub.equals( sup );
				// A direct-subsumption query between a variable and itself returns nothing.
				return Collections.<H> emptySet();
			}

			if(sup instanceof ClassExpression && !sup.isNamed()) {
				return (Iterable<H>) (Iterable) Iterables.concat( kb.getClassifier().classify( (ClassExpression) sup ).getSubs() );
			}
			return Iterables.concat( hierarchy.getDirectSubs( (H) sup ) );
		}
		else if(sup.isVariable()) {
			if(sub instanceof ClassExpression && !sub.isNamed()) {
				return (Iterable<H>) (Iterable) Iterables.concat( kb.getClassifier().classify( (ClassExpression) sub ).getSupers() );
			}
			return Iterables.concat( hierarchy.getDirectSupers( (H) sub ) );
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <E extends Entity, H extends E> Iterable<H> querySubsumption(Hierarchy<H> hierarchy, E sub, E sup, boolean excludeEquivalents){
		HierarchyIterator<H> i;
		if(sub.isVariable()) {
			if(sup.isVariable()) {
				assert sub.equals( sup );
				i = (excludeEquivalents) ? hierarchy.getBottom().nodeIterator() : hierarchy.getTop().nodeIterator();
			}
			else if(sup instanceof ClassExpression && !sup.isNamed()) {
				i = (HierarchyIterator<H>) (HierarchyIterator) kb.getClassifier().classify( (ClassExpression) sup ).nodeIterator();
			}
			else {
				// A named entity missing from the hierarchy only has the bottom node below it. The
				// non-strict form also adds the entity itself, since it subsumes itself. For
				// example, with an unknown class X, ?x ⊑ X yields the bottom elements plus X,
				// while the strict form yields just the bottom elements.
				if(!hierarchy.contains( (H) sup )){
					if(excludeEquivalents) {
						return hierarchy.getBottom().getElements();
					}
					else {
						return Sets.union( hierarchy.getBottom().getElements(), ImmutableSet.of( (H) sup ) );
					}
				}

				i = hierarchy.get( (H) sup ).nodeIterator();
			}
		}
		else if(sup.isVariable()) {
			if(sub instanceof ClassExpression && !sub.isNamed()) {
				i = (HierarchyIterator<H>) (HierarchyIterator) kb.getClassifier().classify( (ClassExpression) sub ).nodeIterator();
			}
			else {
				// Mirror of the sub-variable case: an unknown named entity only has the top node
				// above it, plus itself when the query is non-strict.
				if(!hierarchy.contains( (H) sub )){
					if(excludeEquivalents) {
						return hierarchy.getTop().getElements();
					}
					else {
						return Sets.union( hierarchy.getTop().getElements(), ImmutableSet.of( (H) sub ) );
					}
				}

				i = hierarchy.get( (H) sub ).nodeIterator();
			}

			// With the sub fixed, the walk must head toward the supers, so the iterator direction
			// is switched before the optional exclusion below is applied.
			i.bottomUp();
		}
		else {
			throw new UnsupportedOperationException();
		}

		// The start node holds the fixed entity together with its equivalents. Excluding it means
		// StrictSubClassOf(?x, A) returns neither A nor any class equivalent to A.
		if(excludeEquivalents) {
			i.excludeBegin();
		}

		// buildIterable yields hierarchy nodes, and concat flattens them into the individual
		// entities.
		return Iterables.concat( i.buildIterable() );
	}


	/**
	 * Query the named classes equivalent to the given class expression
	 *
	 * @param cls
	 * @return
	 */
	private Iterable<NamedClass> queryEquivalents(ClassExpression cls){
		// The classes equivalent to Nothing are exactly the unsatisfiable ones. Before
		// classification has run, they are found by per-class satisfiability checks rather than by
		// forcing a full classification.
		if( cls.equals( Classes.NOTHING ) && !kb.isPerformed( ReasoningTask.CLASSIFICATION ) ) {
			return queryUnsatisfiableClasses();
		}

		kb.perform( ReasoningTask.CLASSIFICATION );

		HierarchyNode<NamedClass> node = kb.getClassifier().classify( cls );
		// If the classifier yields no node, a named class is returned as equivalent only to itself
		// and an anonymous expression gets an empty set.
		return (node == null) ? (cls.isNamed() ? ImmutableSet.of((NamedClass) cls) : ImmutableSet.<NamedClass>of()) : node.getElements();
	}

	/**
	 * Builds a fresh set on each call. For a builtin role, its own name is added directly, or,
	 * when the role is anonymous, the name of its inverse. All other results come from the role's
	 * equivalent roles.
	 */
	private Iterable<Property> queryEquivalents(Property p) {

		Set<Property> result = Sets.newHashSet();

		Role role = kb.getRBox().getRole( p );
		if( role.isBuiltin() ) {
			if( !role.isAnon() ) {
				result.add( role.getName() );
			}
			else {
				result.add( role.getInverse().getName() );
			}
		}

		// Anonymous equivalent roles are skipped because they have no name that can be returned as
		// a property.
		Set<Role> equivalentRoles = role.getEquivalentProperties( );
		for( Role eqRole : equivalentRoles ) {
			if( !eqRole.isAnon() ) {
				result.add( eqRole.getName() );
			}
		}

		return result;
	}

	private Iterable<NamedClass> queryDisjointClasses(ClassExpression c) {
		// A class is disjoint with c exactly when it is subsumed by not c. So this is a non-strict
		// subsumption query with the class variable as sub and the normalized negation as super;
		// classes equivalent to not c are included.
		return querySubsumption( kb.getClassHierarchy(), Vars.CLS, Types.normalize( TermFactory.not(c) ), false );
	}

	/**
	 * Query the values of object property R for individual x
	 *
	 * @param r property R
	 * @param x individual x
	 * @return the values known to be related to x
	 */
	private Collection<Individual> queryObjects(ObjectProperty r, Individual x){
		// The ABox sorts the values of x into ones it knows and ones it cannot confirm. For the
		// top role, every individual is returned unless the option hides top values; if it does,
		// both sets stay empty and the result is empty. The bottom role adds nothing, so its
		// result is always empty. Unknown values are then confirmed by instance retrieval.
		kb.ensureConsistency();

		Role role = kb.getRBox().getRole( r );
		Set<Individual> knowns = Sets.newHashSet();
		Set<Individual> unknowns = Sets.newHashSet();

		if( role.isTop() ) {
			if( !PelletOptions.HIDE_TOP_PROPERTY_VALUES ) {
				return kb.getIndividuals();
			}
		}
		else if( !role.isBottom() ) {
			kb.getABox().getObjectPropertyValues(x, role, knowns, unknowns, true);
		}


		if(!unknowns.isEmpty()) {
			// Candidate y is a value of r for x exactly when y is an instance of "inverse r has
			// value x". For example, with r = hasChild and x = ann, y must be a member of
			// inverse(hasChild) value ann.
			ClassExpression cls = Types.normalize( r.inverse().value(x) );

			binaryInstanceRetrieval( cls, unknowns, knowns );
		}

		return knowns;
	}

	/**
	 * Query the literal values of data property R for individual x
	 *
	 * @param r
	 * @param x
	 * @return
	 */
	private Collection<Literal> queryObjects(DataProperty r, Individual x){
		// Follows the same known/unknown split as the object-property version. For the top role,
		// every literal node in the ABox that carries a term counts, unless top values are hidden.
		// Literals cannot go through the individual-based binary retrieval, so each unknown
		// literal below gets its own consistency check.
		kb.ensureConsistency();

		Role role = kb.getRBox().getRole( r );
		Set<Literal> knowns = Sets.newHashSet();
		Set<Literal> unknowns = Sets.newHashSet();

		if( role.isTop() ) {
			if( !PelletOptions.HIDE_TOP_PROPERTY_VALUES ) {
				for( Node node : kb.getABox().getNodes() ) {
					if( node.isLiteral() && node.getTerm() != null ) {
						knowns.add( (Literal) node.getTerm() );
					}
				}
			}
		}
		else if( !role.isBottom() ) {
			kb.getABox().getDataPropertyValues( x, role, knowns, unknowns, Datatypes.LITERAL );
		}

		// an unknown value is a known one if x cannot lack it without inconsistency
		if( !unknowns.isEmpty() ) {
			for( Literal lit : unknowns ) {

				// Asserting that x lacks the value lit; if the ABox becomes inconsistent with it,
				// then x must have lit.
				TypeAssertion c = x.type( TermFactory.not( r.value( lit ) ) );

				if( !kb.getABox().isConsistent( ImmutableSet.of( c ) ) ) {
					knowns.add( lit );
				}
			}
		}

		return knowns;
	}

	/**
	 * Query the subjects related to the given literal via data property R
	 *
	 * @param r
	 * @param litValue
	 * @return
	 */
	private Collection<Individual> querySubjects(final DataProperty r, Literal litValue){
		// The literal is turned into its canonical form so that it can be matched against the
		// literal nodes of the ABox. A literal that is invalid, or whose datatype is not
		// recognized, is logged and gives an empty list instead of an exception.
		kb.ensureConsistency();

		List<Individual> knowns = Lists.newArrayList();
		List<Individual> unknowns = Lists.newArrayList();

		Literal canonicalLit;
		try {
			canonicalLit = kb.getABox().getDatatypeReasoner().getCanonicalRepresentation( litValue );
		}
		catch( InvalidLiteralException e1 ) {
			log.warning( String.format( "Invalid literal '%s' passed as input, returning empty set of individuals: %s", litValue, e1.getMessage() ) );
			return Collections.emptyList();
		}
		catch( UnrecognizedDatatypeException e1 ) {
			log.warning( String.format( "Unrecognized datatype for literal '%s' passed as input, returning empty set of individuals: %s", litValue, e1.getMessage() ) );
			return Collections.emptyList();
		}

		// A null node means no ABox node carries this literal, and the empty list is returned.
		LitNode literal = kb.getABox().getLiteral( canonicalLit );

		if( literal != null ){
			Role role = kb.getRBox().getRole(r);

			EdgeList edges = literal.getInEdges();

			for( final Edge edge : edges ) {
				// Edges through subproperties of r also count, since a value of a subproperty is a
				// value of r.
				if( edge.getRole().isSubRoleOf( role ) ) {
					Individual subj = edge.getFrom().getName();
					// An edge with an independent dependency set is certain. Other edges are only
					// candidates, and binary retrieval against "r has value litValue" rechecks
					// them below.
					if( edge.getDepends().isIndependent() ) {
						knowns.add( subj );
					}
					else {
						unknowns.add( subj );
					}
				}
			}

			if(!unknowns.isEmpty()) {
				ClassExpression c = Types.normalize( r.value( litValue ) );

				binaryInstanceRetrieval( c, unknowns, knowns );
			}
		}


		return knowns;
	}

	/**
	 * Types come from the realized class hierarchy, so realization is forced first. direct picks
	 * only the most specific types instead of all of them.
	 */
	private Iterable<NamedClass> queryTypes(final Individual ind, final boolean direct){
		kb.perform( ReasoningTask.REALIZATION );

		return Iterables.concat( RealizerUtils.getTypes( kb.getClassHierarchy(), ind, direct ) );
	}

	/**
	 * A named class in an already realized knowledge base is answered straight from the
	 * hierarchy's instance data. Otherwise every individual of the knowledge base goes through
	 * retrieve.
	 */
	private Collection<Individual> queryInstances(final ClassExpression c) {
		if( c.isNamed() && kb.isPerformed( ReasoningTask.REALIZATION ) ) {
			Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();
			return RealizerUtils.getAllInstances( hierarchy, (NamedClass) c );
		}

		return retrieve( c, kb.getIndividuals() );
	}

	/**
	 * Named classes read direct instances from the realized hierarchy. For an anonymous
	 * expression, the classifier places it, and candidates are narrowed to the individuals shared
	 * by the instance sets stored on its superclass nodes, because an instance of c is an instance
	 * of each of its superclasses. retrieve then checks the candidates left.
	 */
	private Iterable<? extends Term> queryDirectInstances(ClassExpression c) {
		kb.perform( ReasoningTask.REALIZATION );

		Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();

		if( c.isNamed() ) {
			return RealizerUtils.getDirectInstances( hierarchy, (NamedClass) c );
		}

		Classifier classifier = kb.getClassifier();

		Set<Individual> candidates = Sets.newHashSet();

		// method similar to classify to gain a candidate set
		Iterable<HierarchyNode<NamedClass>> sups = classifier.classify( c ).getSupers();
		for( HierarchyNode<NamedClass> sup : sups ) {
			Set<Individual> inds = sup.getData( Realizer.INSTANCES );
			if( inds != null ) {
				if( candidates.isEmpty() ) {
					candidates.addAll( inds );
				}
				else {
					candidates.retainAll( inds );
					// Once the intersection is empty, no individual can be an instance of c, so
					// the loop stops without checking further nodes.
					if( candidates.isEmpty() ) return candidates;
				}
			}
		}

		return retrieve( c, candidates );
	}

	/**
	 * Retrieves individuals that belong to the provided class expression
	 *
	 * @param cls
	 * @param individuals
	 */
	private Collection<Individual> retrieve(ClassExpression cls, Collection<Individual> individuals){
		// The candidates fall into one of three cases. If not c is unsatisfiable, c covers
		// everything and every candidate is an instance. If c is unsatisfiable, the result stays
		// empty. Otherwise each candidate gets a cheap ABox check first, and only the undecided
		// ones go through binary retrieval. The result is a new list holding the candidates in
		// input order.
		kb.ensureConsistency();

		ClassExpression c = Types.normalize( cls );

		List<Individual> knowns = Lists.newArrayList();

		if( !kb.isSatisfiable( TermFactory.not(c) ) ) {
			knowns.addAll( individuals );
		}
		else if( kb.isSatisfiable( c ) ) {
			Set<NamedClass> subs = Collections.emptySet();

			// Named subclasses of c are passed to isKnownType. They are only gathered after
			// classification and only when c is in the hierarchy; otherwise an empty set is
			// passed.
			if( cls.isNamed() && kb.isPerformed( ReasoningTask.CLASSIFICATION ) ) {
				Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();
				if( hierarchy.contains( (NamedClass) c ) ) {
					subs = Sets.newHashSet( Iterables.concat( hierarchy.getSubs( (NamedClass) c ) ) );
				}
			}

			List<Individual> unknowns = Lists.newArrayList();

			for( Individual x : individuals ) {
				// isKnownType gives a three-valued answer. True adds x to the result, false drops
				// x, and unknown leaves x for the consistency checks.
				Bool isType = kb.getABox().isKnownType(x, c, subs);
				if( isType.isTrue() ) {
					knowns.add( x ); // already known
				}
				else if( !isType.isKnown() ) {
					unknowns.add(x); // unknown yet
				}
			}

			if( !unknowns.isEmpty() ) {
				binaryInstanceRetrieval( c, unknowns, knowns );
			}
		}

		return knowns;
	}

	/**
	 * Binary divide and conquer instance retrieval of assertions of the provided class expression
	 * to a set of individuals
	 *
	 * @param c
	 * @param candidates
	 * @param results
	 */
	public void binaryInstanceRetrieval(ClassExpression c, Collection<Individual> candidates, Collection<Individual> results) {
		// An individual is an instance of c exactly when asserting that it belongs to not c makes
		// the ABox inconsistent. So each candidate is turned into that negated assertion.
		// Confirmed individuals are added to results, which must therefore be mutable.
		ClassExpression notC = TermFactory.not( c );
		List<TypeAssertion> assertions = Lists.newArrayListWithCapacity( candidates.size() );
		for( Individual ind : candidates ) {
			assertions.add( ind.type( notC ) );
		}
		binaryInstanceRetrieval( assertions, results );
	}

	/**
	 * Binary divide and conquer instance retrieval given a set of class assertions
	 *
	 * @param candidates
	 * @param results
	 */
	public void binaryInstanceRetrieval(List<TypeAssertion> candidates, Collection<Individual> results) {
		// Splits the assertions into two halves, where a lone assertion becomes partition one with
		// an empty partition two. For example, five candidates split at 5 / 2 = 2 into [0,1] and
		// [2,3,4]. The halves are subList views, so the backing list must not change during the
		// recursion. An empty list ends a branch.
		final int n = candidates.size();

		if(n <= 0) return;

		List<TypeAssertion> partition1;
		List<TypeAssertion> partition2;

		if(n == 1) {
			partition1 = candidates;
			partition2 = ImmutableList.of();
		}
		else {
			int split = n / 2;
			partition1 = candidates.subList(0, split);
			partition2 = candidates.subList(split, n);
		}

		partitionInstanceRetrieval( partition1, partition2, results );
	}

	/**
	 * If a whole group of negated assertions can be added together and the ABox stays consistent,
	 * none of them is forced, so the group is dropped after one check. An inconsistent group may
	 * owe its clash to a mix of assertions, so it is split until single assertions decide. For
	 * example, with a, b, c, d where only c is an instance, the checks are {a,b}, then {c}, then
	 * {d}, which is three checks instead of four.
	 */
	private void partitionInstanceRetrieval(List<TypeAssertion> partition1, List<TypeAssertion> partition2, Collection<Individual> results){
		// a single negated type assertion that is inconsistent identifies an instance
		if(partition1.size() == 1) {
			if(!kb.getABox().isConsistent( partition1 )) {
				TypeAssertion assertion = partition1.get( 0 );
				results.add( assertion.getIndividual() );
			}

			binaryInstanceRetrieval( partition2, results );
		}
		else {
			if( kb.getABox().isConsistent( partition1 ) ) {
				binaryInstanceRetrieval( partition2, results );
			}
			else if( kb.getABox().isConsistent( partition2 ) ) {
				binaryInstanceRetrieval( partition1, results );
			}
			else {
				binaryInstanceRetrieval( partition1, results );
				binaryInstanceRetrieval( partition2, results );
			}
		}
	}

	/**
	 * Query {@code x sameAs y}
	 *
	 * @param name
	 * @return individuals known to be equal to the given name
	 */
	private Collection<Individual> querySames(Individual name) {
		// Returns an empty set when the name has no ABox node. The ABox gives sames it knows and
		// ones it cannot confirm, and each unconfirmed one is then settled by a sameAs entailment
		// check.
		kb.ensureConsistency();

		ABox abox = kb.getABox();

		IndNode ind = abox.getIndividual( name );
		if( ind == null ) {
			return Collections.emptySet();
		}

		Set<Individual> knowns = Sets.newHashSet();
		Set<Individual> unknowns = Sets.newHashSet();

		// If the node was merged on a dependent choice, even the sames of its representative are
		// uncertain. The name itself stays known, and passing the same set twice to getSames puts
		// every other same into the unknowns.
		if( ind.isMerged() && !ind.getMergeDependency( true ).isIndependent() ) {
			knowns.add( name );
			abox.getSames( ind.getSame(), unknowns, unknowns );
			unknowns.remove( name );
		}
		else {
			abox.getSames( ind.getSame(), knowns, unknowns );
		}


		for( Individual other : unknowns ) {
			if( kb.ask( name.sameAs(other) ) ) {
				knowns.add( other );
			}
		}

		return knowns;
	}

	/**
	 * Query {@code x differentFrom y}
	 *
	 * @param name
	 * @return individuals known to be different from the given name
	 */
	private Collection<Individual> queryDifferents(Individual name) {
		// An individual is different from name exactly when it is an instance of not {name}. When
		// name's node was merged on a dependent choice, the cheap type check cannot be relied on,
		// so every individual is settled by an entailment check. Otherwise a known answer is used
		// directly and only undecided individuals are asked about.
		kb.ensureConsistency();

		ABox abox = kb.getABox();

		IndNode ind = abox.getIndividual( name );
		if( ind == null ) {
			return Collections.emptySet();
		}

		boolean isIndependent = true;
		if( ind.isMerged() ) {
			isIndependent = ind.getMergeDependency( true ).isIndependent();
			ind = ind.getSame();
		}

		ClassExpression c = TermFactory.not( TermFactory.oneOf( name ) );

		Set<Individual> differents = Sets.newHashSet();
		for( Individual x : kb.getIndividuals() ) {
			Bool isType = abox.isKnownType(x, c);

			if( isIndependent && isType.isKnown() ) {
				if( isType.isTrue() ) {
					differents.add( x );
				}
			}
			else if( kb.ask( x.type(c)) ) {
				differents.add( x );
			}
		}
		return differents;
	}

	/**
	 * Collects the properties disjoint with the given property
	 *
	 * @param hierarchy
	 * @param p
	 * @param direct if {@code true}, collects only the topmost disjoint properties
	 * @return properties disjoint with {@code p}
	 */
	private <E extends Property> Iterable<E> queryDisjointProperties(Hierarchy<E> hierarchy, E p, boolean direct) {
		// Breadth-first search from the top node. Each unmarked node is tested once. A node that
		// is disjoint with p passes this on to all its subproperties, so its subs are either all
		// added or, when direct, marked so that they are not visited. A node that is not disjoint
		// has its subs queued for testing. Properties whose role is neither an object nor a
		// datatype role get an empty result.
		Role role = kb.getRBox().getRole( p );
		if( !role.isObjectRole() && !role.isDatatypeRole() ) {
			return Collections.emptySet();
		}

		// the node of p itself is never checked
		NodeMarker<E> marker = new NodeMarker<>();
		marker.mark( hierarchy.get( p ), Boolean.TRUE, Direction.NONE );

		Set<HierarchyNode<E>> disjoints = Sets.newHashSet();

		Deque<HierarchyNode<E>> visit = new ArrayDeque<>();
		visit.add( hierarchy.getTop() );
		while(!visit.isEmpty()){
			HierarchyNode<E> node = visit.remove();
			if( marker.isMarked( node ) ) continue;
			marker.mark( node, Boolean.TRUE, Direction.NONE );

			E r = node.getElement( );
			// One representative element is tested per node, so each group of equivalent
			// properties costs a single entailment check.
			boolean disjoint = kb.ask( disjointProperties( p, r ) );

			if(disjoint) {
				disjoints.add( node );

				// if direct is required, we only add the disjoint node without visiting
				// its subs
				if(direct) {
					// mark the subs so they are not visited
					marker.mark( node, Boolean.TRUE, Direction.DOWN );
				}
				else {
					// Subs added here may also be reached and tested again through another parent
					// that is not disjoint; disjoints is a set, so the duplicates collapse.
					Iterables.addAll( disjoints, hierarchy.getSubs( r ) );
				}
			}
			else {
				visit.addAll( node.getSubs() );
			}
		}

		// clear the markers
		marker.clearMarks();

		return Iterables.concat( disjoints );
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <P extends Property> DisjointProperties<P> disjointProperties(P p1, P p2) {
		if(p1 instanceof ObjectProperty) {
			return (DisjointProperties<P>) (DisjointProperties) TermFactory.disjointProperties( (ObjectProperty) p1, (ObjectProperty) p2 );
		}
		else {
			return (DisjointProperties<P>) (DisjointProperties) TermFactory.disjointDataProperties( (DataProperty) p1, (DataProperty) p2 );
		}
	}

	/**
	 * characteristic is a Role flag or a bitwise OR of flags, as the visitor passes them, and
	 * hasCharacteristic decides the match. Anonymous roles are skipped because they have no name
	 * to return.
	 */
	private Iterable<? extends Property> queryProperties(int characteristic) {
		List<Property> result = Lists.newArrayList();

		for( Role role : kb.getRBox().getRoles() ) {
			if( !role.isAnon() && role.hasCharacteristic( characteristic )) {
				result.add( role.getName() );
			}
		}

		return result;
	}

	/**
	 * The inverses of p are the named properties equivalent to the inverse expression of p.
	 */
	private Iterable<? extends Property> queryInverses(ObjectProperty p){
		return queryEquivalents( p.inverse() );
	}

	/**
	 * Every class is trivially a domain of the bottom role, or of a role whose named inverse is
	 * bottom, so all classes are returned. Otherwise the asserted named domains are expanded with
	 * their superclasses.
	 */
	private Iterable<? extends NamedClass> queryDomains(Property p) {
		Role role = kb.getRBox().getRole( p );
		if( role.isBottom() || role.hasNamedInverse() && role.getInverse().isBottom() ) {
			return kb.getClasses();
		}

		return collectSuperClasses( role.getDomains() );
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Iterable<? extends Type> queryObjectRanges(Property p) {
		Role role = kb.getRBox().getRole( p );
		if( role.isBottom() || role.hasNamedInverse() && role.getInverse().isBottom() ) {
			return kb.getClasses();
		}

		// The role's ranges are typed as Type and are viewed as class expressions here;
		// collectSuperClasses keeps only the named classes among them.
		return collectSuperClasses( (Iterable<? extends ClassExpression>) (Iterable) role.getRanges() );
	}

	/**
	 * No inference is done here. A role with no asserted range gets the literal datatype alone;
	 * otherwise only the named datatypes among its asserted ranges are returned.
	 */
	private Iterable<? extends Type> queryAssertedRanges(Property p) {
		Role role = kb.getRBox().getRole( p );
		Set<Type> ranges = role.getRanges();

		return ranges.isEmpty() ? ImmutableSet.<Type>of(Datatypes.LITERAL) : Iterables.filter( ranges, NamedDatatype.class );
	}

	/**
	 * Anonymous values are dropped. Each named value contributes itself, its equivalents and all
	 * its superclasses through a non-strict subsumption query, and the set removes repeats. For
	 * example, asserted domain A with A ⊑ B gives at least A and B. If nothing named was asserted,
	 * the elements of the top node are used.
	 */
	private Iterable<? extends NamedClass> collectSuperClasses(Iterable<? extends ClassExpression> values) {
		Iterable<? extends NamedClass> assertedDomains = Iterables.filter( values, NamedClass.class );
		
		// collect all superclasses of the asserted named classes
		Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();
		Set<NamedClass> domains = Sets.newHashSet();
		for( NamedClass assertedDomain : assertedDomains ) {
			Iterables.addAll( domains, querySubsumption( hierarchy, assertedDomain, Vars.CLS, false ) );
		}
		
		if(domains.isEmpty()) {
			domains.addAll( hierarchy.getTop().getElements() );
		}
		
		return domains;
		
	}

	/**
	 * Any atom kind without an override here ends in defaultVisit and throws
	 * UnsupportedOperationException.
	 */
	private class Visitor extends BaseTermVisitor<Iterable<? extends Term>> {
		@Override
		public Iterable<? extends Term> defaultVisit(final Term axiom) {
			throw new UnsupportedOperationException( "Cannot answer query: " + axiom );
		}

		@Override
		public Iterable<? extends Term> visit(Asymmetric axiom) {
			return queryProperties( Role.ASYM );
		}

		@Override
		public Iterable<? extends Term> visit(DataPropertyRange axiom) {
			// A variable range is answered from the asserted ranges only. A fixed range lazily
			// filters all data properties by a range entailment, so each pass over the result asks
			// again.
			final Datatype cls = axiom.getRange();
			DataProperty p = axiom.getProperty();

			if( cls.isVariable() ) {
				return queryAssertedRanges( p );
			}

			return Iterables.filter( kb.getDataProperties(), new Predicate<DataProperty>() {
				@Override
				public boolean apply(final DataProperty p) {
					return kb.ask( p.range(cls) );
				}
			} );
		}

		@Override
		public Iterable<? extends Term> visit(DataPropertyAssertion axiom) {
			Individual subject = axiom.getSubject();
			DataProperty property = axiom.getProperty();
			Literal object = axiom.getObject();

			// Only atoms with a fixed property are answered: a variable subject with a fixed value
			// gives the subjects, and a fixed subject with a variable value gives the values. Any
			// other combination throws.
			if( property.isVariable() ) {
				throw new UnsupportedOperationException();
			}

			if( subject.isVariable() ) {
				if( object.isVariable() ) {
					throw new UnsupportedOperationException();
				}
				return querySubjects( property, object );
			}
			else {
				if( object.isVariable() ) {
					return queryObjects( property, subject );
				}
				// special case: check for disjointness?
				throw new UnsupportedOperationException();
			}
		}

		@Override
		public Iterable<? extends Term> visit(DifferentIndividuals axiom) {
			// Uses the first non-variable argument; when every argument is the variable, the
			// result is an empty set.
			Individual ind = Iterables.find( axiom.getArgs(), Terms.isNotVariable(), null );

			return (ind == null) ? Collections.<Individual> emptySet() : queryDifferents( ind );
		}

		@Override
		public Iterable<? extends Term> visit(DisjointClasses axiom) {
			// With only the variable, the answer is the classes disjoint with themselves, which
			// are exactly the unsatisfiable ones.
			ClassExpression cls = Iterables.find( axiom, Terms.isNotVariable(), null );

			return (cls == null) ? queryUnsatisfiableClasses() : queryDisjointClasses( cls );
		}

		@Override
		public Iterable<? extends Term> visit(final TypeAssertion axiom) {
			Individual ind = axiom.getIndividual();
			ClassExpression c = axiom.getType();

			// Variable individual with a fixed type gives the instances of that type; fixed
			// individual with a variable type gives all its types. Both fixed, or both variable,
			// throws.
			if( ind.isVariable() ) {
				if( c.isVariable() ) {
					throw new UnsupportedOperationException();
				}

				return queryInstances( axiom.getType() );
			}
			else {
				if( c.isVariable() ) {
					return queryTypes( ind, false );
				}

				// special case: check for disjointness?
				throw new UnsupportedOperationException();
			}
		}

		@Override
		public Iterable<? extends Term> visit(final DirectTypeAssertion axiom) {
			Individual ind = axiom.getIndividual();
			ClassExpression c = axiom.getType();

			// Same dispatch as the plain type assertion, but it asks for direct instances or only
			// the most specific types.
			if( ind.isVariable() ) {
				if( c.isVariable() ) {
					throw new UnsupportedOperationException();
				}

				return queryDirectInstances( axiom.getType() );
			}
			else {
				if( c.isVariable() ) {
					return queryTypes( ind, true );
				}

				// special case: check for disjointness?
				throw new UnsupportedOperationException();
			}
		}

		@Override
		public Iterable<? extends Term> visit(ObjectInverseFunctional axiom) {
			return queryProperties( Role.OBJECT | Role.INV_FUNCTIONAL );
		}

		@Override
		public Iterable<? extends Term> visit(ObjectFunctional axiom) {
			return queryProperties( Role.OBJECT | Role.FUNCTIONAL );
		}

		@Override
		public Iterable<? extends Term> visit(Irreflexive axiom) {
			return queryProperties( Role.IRREFLEXIVE );
		}

		@Override
		public Iterable<? extends Term> visit(ObjectPropertyRange axiom) {
			final ClassExpression cls = axiom.getRange();
			ObjectProperty p = axiom.getProperty();

			// Mirrors the data-property range case, except that a variable range is answered with
			// inferred named ranges and their superclasses.
			if( cls.isVariable() ) {
				return queryObjectRanges( p );
			}

			return Iterables.filter( kb.getObjectProperties(), new Predicate<ObjectProperty>() {
				@Override
				public boolean apply(final ObjectProperty p) {
					return kb.ask( p.range(cls) );
				}
			} );
		}

		@Override
		public Iterable<? extends Term> visit(ObjectPropertyAssertion axiom) {
			Individual subject = axiom.getSubject();
			ObjectProperty property = axiom.getProperty();
			Individual object = axiom.getObject();


			if( property.isVariable() ) {
				throw new UnsupportedOperationException();
			}

			if( subject.isVariable() ) {
				if( object.isVariable() ) {
					assert subject.equals( object );

					// ?x r ?x asks for the individuals related to themselves, which are the
					// instances of the self restriction on r.
					return queryInstances( property.self() );
				}
				else {
					// The subjects related by r to a fixed object are the values of the inverse of
					// r for that object.
					return queryObjects( property.inverse(), object );
				}
			}
			else {
				if( object.isVariable() ) {
					return queryObjects( property, subject );
				}
				// special case: check for disjointness?
				throw new UnsupportedOperationException();
			}
		}

		@Override
		public Iterable<? extends Term> visit(Reflexive axiom) {
			return queryProperties( Role.REFLEXIVE );
		}

		@Override
		public Iterable<? extends Term> visit(SameIndividual axiom) {
			Individual ind = Iterables.find( axiom.getArgs(), Terms.isNotVariable(), null );

			// With only the variable, every individual qualifies, since each individual is the
			// same as itself.
			return (ind == null) ? kb.getIndividuals() : querySames( ind );
		}

		@Override
		public Iterable<? extends Term> visit(EquivalentClasses axiom) {
			ClassExpression cls = Iterables.find( axiom, Terms.isNotVariable(), null );

			// With only the variable, every class qualifies, since each class is equivalent to
			// itself.
			return (cls == null) ? kb.getClasses() : queryEquivalents( cls );
		}

		@Override
		public Iterable<? extends Term> visit(SubClassOf axiom) {
			// ?x ⊑ Nothing before classification is answered by satisfiability checks, so
			// classification is not forced just for this query.
			if( axiom.getSub().isVariable() && axiom.getSuper().equals( Classes.NOTHING ) && !kb.isPerformed( ReasoningTask.CLASSIFICATION ) ) {
				return queryUnsatisfiableClasses();
			}

			return querySubsumption( kb.getClassHierarchy(), axiom.getSub(), axiom.getSuper(), false );

		}

		@Override
		public Iterable<? extends Term> visit(DirectSubClassOf axiom) {
			return queryDirectSubsumption( kb.getClassHierarchy(), axiom.getSub(), axiom.getSuper() );
		}

		@Override
		public Iterable<? extends Term> visit(StrictSubClassOf axiom) {
			return querySubsumption( kb.getClassHierarchy(), axiom.getSub(), axiom.getSuper(), true );
		}

		@Override
		public Iterable<? extends Term> visit(SubDataPropertyOf axiom) {
			return querySubsumption( kb.getDataPropertyHiearchy(), axiom.getSub(), axiom.getSuper(), false );
		}

		@Override
		public Iterable<? extends Term> visit(DirectSubDataPropertyOf axiom) {
			return queryDirectSubsumption( kb.getDataPropertyHiearchy(), axiom.getSub(), axiom.getSuper() );
		}

		@Override
		public Iterable<? extends Term> visit(StrictSubDataPropertyOf axiom) {
			return querySubsumption( kb.getDataPropertyHiearchy(), axiom.getSub(), axiom.getSuper(), true );
		}

		@Override
		public Iterable<? extends Term> visit(SubObjectPropertyChain axiom) {
			// Property chain atoms are always rejected through defaultVisit.
			return defaultVisit( axiom );
		}

		@Override
		public Iterable<? extends Term> visit(SubObjectPropertyOf axiom) {
			return querySubsumption( kb.getObjectPropertyHiearchy(), axiom.getSub(), axiom.getSuper(), false );
		}

		@Override
		public Iterable<? extends Term> visit(DirectSubObjectPropertyOf axiom) {
			return queryDirectSubsumption( kb.getObjectPropertyHiearchy(), axiom.getSub(), axiom.getSuper() );
		}

		@Override
		public Iterable<? extends Term> visit(StrictSubObjectPropertyOf axiom) {
			return querySubsumption( kb.getObjectPropertyHiearchy(), axiom.getSub(), axiom.getSuper(), true );
		}

		@Override
		public Iterable<? extends Term> visit(Symmetric axiom) {
			return queryProperties( Role.SYM );
		}

		@Override
		public Iterable<? extends Term> visit(Transitive axiom) {
			return queryProperties( Role.TRANSITIVE );
		}

		@Override
		public Iterable<? extends Term> visit(InverseProperties axiom) {
			ObjectProperty p1 = axiom.getProperty();
			ObjectProperty p2 = axiom.getInverseProperty();

			// ?x inverse ?x asks for self-inverse properties, which are answered with the
			// symmetric ones. Otherwise the inverses of the fixed property are returned.
			if( p1.isVariable() ) {
				if( p2.isVariable() ) {
					// collect symmetric properties
					return queryProperties( Role.SYM );
				}
				else {
					// collect inverses p2^-1
					return queryInverses( p2 );
				}
			}
			else {
				// collect inverses p1^-1
				// TODO: Is this correct, if p2 is not a variable?
				return queryInverses( p1 );
			}
		}

		@Override
		public Iterable<? extends Term> visit(DataPropertyDomain axiom) {
			final ClassExpression cls = axiom.getDomain();
			DataProperty p = axiom.getProperty();

			// A variable domain gives the inferred named domains; a fixed domain lazily filters
			// all data properties by a domain entailment.
			if( cls.isVariable() ) {
				return queryDomains( p );
			}

			return Iterables.filter( kb.getDataProperties(), new Predicate<DataProperty>() {
				@Override
				public boolean apply(final DataProperty p) {
					return kb.ask( p.domain(cls) );
				}
			} );
		}

		@Override
		public Iterable<? extends Term> visit(DisjointDataProperties axiom) {
			DataProperty p = Iterables.find( axiom, Terms.isNotVariable(), null);
			// With no fixed argument, or with the top property, the answer is the bottom node's
			// elements. Every data property is disjoint with the bottom property, so all of them
			// are returned for it. Other named properties use the non-direct hierarchy search, and
			// anonymous ones throw.
			if((p == null) || p.equals( DataProperties.TOP ) ) {
				return kb.getDataPropertyHiearchy().getBottom().getElements();
			}
			else if( p.equals( DataProperties.BOTTOM ) ) {
				return kb.getDataProperties();
			}
			else if( p.isNamed() ) {
				return queryDisjointProperties( kb.getDataPropertyHiearchy(), (NamedDataProperty) p, false );
			}

			throw new UnsupportedOperationException();
		}

		@Override
		public Iterable<? extends Term> visit(DisjointObjectProperties axiom) {
			ObjectProperty p = Iterables.find( axiom, Terms.isNotVariable(), null);
			// Same cases as the data-property version, applied to the object property hierarchy.
			if( (p == null) || p.equals( ObjectProperties.TOP ) ) {
				return kb.getObjectPropertyHiearchy().getBottom().getElements();
			}
			else if( p.equals( ObjectProperties.BOTTOM  ) ) {
				return kb.getObjectProperties();
			}
			else if( p.isNamed() ) {
				return queryDisjointProperties( kb.getObjectPropertyHiearchy(), (NamedObjectProperty) p, false );
			}

			throw new UnsupportedOperationException();
		}

		@Override
		public Iterable<? extends Term> visit(EquivalentDataProperties axiom) {
			DataProperty prop = Iterables.find( axiom.getArgs(), Terms.isNotVariable(), null);
			// With only the variable, every data property qualifies; otherwise the equivalents of
			// the fixed property are returned.
			return (prop == null) ? kb.getDataProperties() : queryEquivalents( prop );
		}

		@Override
		public Iterable<? extends Term> visit(EquivalentObjectProperties axiom) {
			ObjectProperty prop = Iterables.find( axiom.getArgs(), Terms.isNotVariable(), null);
			return (prop == null) ? kb.getObjectProperties() : queryEquivalents( prop );
		}

		@Override
		public Iterable<? extends Term> visit(DataFunctional axiom) {
			return queryProperties( Role.DATA | Role.FUNCTIONAL );
		}

		@Override
		public Iterable<? extends Term> visit(DataInverseFunctional axiom) {
			return queryProperties( Role.DATA | Role.INV_FUNCTIONAL );
		}

		@Override
		public Iterable<? extends Term> visit(ObjectPropertyDomain axiom) {
			final ClassExpression cls = axiom.getDomain();
			ObjectProperty p = axiom.getProperty();

			if( cls.isVariable() ) {
				return queryDomains( p );
			}

			return Iterables.filter( kb.getObjectProperties(), new Predicate<ObjectProperty>() {
				@Override
				public boolean apply(final ObjectProperty p) {
					return kb.ask( p.domain(cls) );
				}
			} );
		}

		@Override
		public Iterable<? extends Term> visit(Declaration declaration) {
			// Returns every entity of the same kind as the declared one, checked in this order. An
			// entity of any other kind, such as a datatype, gets an empty set.
			NamedEntity e = declaration.getEntity();
			
			if(e instanceof ClassExpression) {
				return kb.getClasses();
			}
			else if(e instanceof AnnotationProperty) {
				return kb.getAnnotationProperties();
			}
			else if(e instanceof ObjectProperty) {
				return kb.getObjectProperties();
			}
			else if(e instanceof DataProperty) {
				return kb.getDataProperties();
			}
			else if(e instanceof Individual) {
				return kb.getIndividuals();
			}
			
			return ImmutableSet.of();
		}
		
		@Override
		public Iterable<? extends Term> visit(AnnotationPropertyDomain axiom) {
			// Only a variable domain is answered, using the domain lookup for the annotation
			// property's role; a fixed domain is rejected.
			if(axiom.getDomain().isVariable()) {
				return queryDomains(axiom.getProperty());
			}
			
			return defaultVisit( axiom );
		}
		
		@Override
		public Iterable<? extends Term> visit(AnnotationPropertyRange axiom) {
			// Only a variable range is answered, from the asserted named datatypes; a fixed range
			// is rejected.
			if(axiom.getRange().isVariable()) {
				return queryAssertedRanges(axiom.getProperty());
			}
			
			return defaultVisit( axiom );
		}
	}
}
