/*
 * Turns ontology axioms and rules into integrity-constraint queries whose answers are the
 * violations: each translation builds the negation of the axiom as a query body, so SubClassOf(A,
 * B) becomes "x0 is an A and x0 is not a B". Axioms reach the process* helpers through an
 * anonymous visitor. Those helpers share one FreeVariableStore to name fresh variables (x0, x1,
 * ... and dx1, dx2, ...), and most call reset first so each axiom starts again at x0. processClass
 * turns class expressions into atom lists recursively, and createConstraint wraps the final atom
 * in a SELECT DISTINCT query paired with its axiom.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.query.impl.BindingMap;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.AxiomAnnotation;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointUnion;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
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
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.AllRestriction;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataQualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.DataRestriction;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.ExactCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.HasValue;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.MaxCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.MinCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.ObjectQualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.ObjectRestriction;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.Restriction;
import com.clarkparsia.pellet.api.term.entity.SomeRestriction;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOptional;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.util.Substitution;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.Options;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Default translator to convert DL axioms into integrity constraint queries.
 * </p>
 */
public class DefaultICTranslator implements ICTranslator {

	/**
	 * Logger under the knowledge-base class name; the visitor uses it to warn about axiom kinds it
	 * cannot translate.
	 */
	public static final Logger LOGGER = Logger.getLogger(KnowledgeBase.class.getName());

	/**
	 * Mutable counters shared by every translation on this instance, so helpers must take
	 * variables in a fixed order for a query's variables to line up. next() increments before
	 * reading, so after reset() (x0) the next two calls give x1 and x2.
	 */
	static class FreeVariableStore {
		private VariableStore variableStore = new VariableStore();
		private int index = 0;
		/**
		 * There is no reset for this counter, so literal variable names keep growing from one
		 * translated axiom to the next instead of restarting.
		 */
		private int indexLiteral = 0;

		private IndividualVariable current() {
			return variableStore.get(this.index);
		}

		private LiteralVariable currentLiteral() {
			return variableStore.getLiteral(this.indexLiteral);
		}

		private IndividualVariable next() {
			index++;
			return current();
		}

		private LiteralVariable nextLiteral() {
			indexLiteral++;
			return currentLiteral();
		}

		private IndividualVariable reset() {
			index = 0;
			return current();
		}
	}

	/**
	 * Builds variables by appending the index to a prefix: index 3 gives individual variable x3 or
	 * literal variable dx3.
	 */
	static class VariableStore {
		private static final String PREFIX = "x";
		private static final String LIT_PREFIX = "dx";

		private IndividualVariable get(final int target) {
			return TermFactory.individualVariable(PREFIX + target);
		}

		private LiteralVariable getLiteral(final int target) {
			return TermFactory.literalVariable(LIT_PREFIX + target);
		}
	}

	/**
	 * Separate logger used only for the FINER dump of all constraints produced by
	 * translate(Iterable).
	 */
	public static final Logger logger = Logger.getLogger(DefaultICTranslator.class.getName());
	/**
	 * Read only by sameAsAtom, to choose between sameAs atoms and equality filters.
	 */
	private Options options;
	private FreeVariableStore variables = new FreeVariableStore();

	/**
	 * Dispatches each axiom kind to a process* helper; a null result means "no constraint" and
	 * translate(Iterable) drops it.
	 */
	private TermVisitor<Constraint> translator = new BaseTermVisitor<Constraint>() {

		@Override
		protected Constraint defaultVisit(final Term term) {
			// Fallback for any axiom kind without an override below: logs a warning and yields no
			// constraint.
			LOGGER.warning("Integrity constraint not supported: " + term);
			return null;
		}

		@Override
		public Constraint visit(final Declaration axiom) {
			// Declarations and annotations carry no integrity condition, so they are skipped
			// silently rather than warned about.
			return null;
		}

		@Override
		public Constraint visit(final AxiomAnnotation annotation) {
			return null;
		}

		@Override
		public Constraint visit(final Asymmetric axiom) {
			return processSymmetric(axiom.getProperty(), true, axiom);
		}

		@Override
		public Constraint visit(final DataFunctional axiom) {
			return processFunctional(((UnaryDataPropertyAxiom) axiom).getProperty(), axiom);
		}

		@Override
		public Constraint visit(final DataInverseFunctional axiom) {
			return processInverseFunctional(((UnaryDataPropertyAxiom) axiom).getProperty(), axiom);
		}

		@Override
		public Constraint visit(final DataPropertyAssertion axiom) {
			Individual s = axiom.getSubject();
			Property p = axiom.getProperty();
			Value o = axiom.getObject();
			return processPropertyAssertion(s, p, o, axiom);
		}

		@Override
		public Constraint visit(final DataPropertyDomain axiom) {
			DataProperty p = axiom.getProperty();
			ClassExpression c = axiom.getDomain();
			return processPropertyDomain(p, c, axiom);
		}

		@Override
		public Constraint visit(final DataPropertyRange axiom) {
			DataProperty p = axiom.getProperty();
			Datatype d = axiom.getRange();
			return processDataPropertyRange(p, d, axiom);
		}

		@Override
		public Constraint visit(final DatatypeDefinition axiom) {
			// No translation of its own; the result comes from the base visitor's handling.
			return super.visit(axiom);
		}

		@Override
		public Constraint visit(final DifferentIndividuals axiom) {
			Set<Individual> diffIndividuals = axiom.getArgs();
			return processDifferentIndividuals(diffIndividuals, axiom);
		}

		@Override
		public Constraint visit(final DisjointClasses axiom) {
			Set<ClassExpression> disClasses = axiom.getArgs();
			return processDisjointClasses(disClasses, axiom);
		}

		@Override
		public Constraint visit(final DisjointDataProperties axiom) {
			Set<DataProperty> properties = axiom.getArgs();
			return processDisjointProperties(properties, axiom);
		}

		@Override
		public Constraint visit(final DisjointObjectProperties axiom) {
			Set<ObjectProperty> properties = axiom.getArgs();
			return processDisjointProperties(properties, axiom);
		}

		@Override
		public Constraint visit(final DisjointUnion axiom) {
			return super.visit(axiom);
		}

		@Override
		public Constraint visit(final EquivalentClasses axiom) {
			Set<ClassExpression> eqClasses = axiom.getArgs();
			return processEquivalentClasses(eqClasses, axiom);
		}

		@Override
		public Constraint visit(final EquivalentDataProperties axiom) {
			Set<DataProperty> properties = axiom.getArgs();
			return processEquivalentProperties(properties, axiom);
		}

		@Override
		public Constraint visit(final EquivalentObjectProperties axiom) {
			Set<ObjectProperty> properties = axiom.getArgs();
			return processEquivalentProperties(properties, axiom);
		}

		@Override
		public Constraint visit(final HasKey axiom) {
			// Violation pattern: two individuals of the key class that share a value for every key
			// property but are not the same. With one object key property p this gives C(x0),
			// C(x1), p(x0,x2), p(x1,x2), not sameAs(x0,x1).
			List<QueryAtom> atoms = Lists.newArrayList();

			IndividualVariable x = variables.reset();
			IndividualVariable y = variables.next();

			ClassExpression c = axiom.getKeyClass();
			processClass(x, c, false, atoms);
			processClass(y, c, false, atoms);

			for (Property p : axiom.getProperties()) {
				// Each key property gets its own shared value variable, individual for object
				// properties and literal for the rest, and both x and y must point at it.
				Value z = (p instanceof ObjectProperty) ? variables.next() : variables.nextLiteral();
				atoms.add(propertyValueAtom(p, x, z, false));
				atoms.add(propertyValueAtom(p, y, z, false));
			}
			atoms.add(sameAsAtom(x, y, true));

			return createConstraint(TermFactory.queryAnd(atoms), axiom);
		}

		@Override
		public Constraint visit(final InverseProperties axiom) {
			ObjectProperty p1 = axiom.getProperty();
			ObjectProperty p2 = axiom.getInverseProperty();
			return processInverseProperties(p1, p2, axiom);
		}

		@Override
		public Constraint visit(final Irreflexive axiom) {
			return processReflexive(axiom.getProperty(), true, axiom);
		}

		@Override
		public Constraint visit(final NegativeDataPropertyAssertion axiom) {
			Individual s = axiom.getSubject();
			Property p = axiom.getProperty();
			Value o = axiom.getObject();
			return createConstraint(propertyValueAtom(p, s, o, false), axiom);
		}

		@Override
		public Constraint visit(final NegativeObjectPropertyAssertion axiom) {
			Individual s = axiom.getSubject();
			Property p = axiom.getProperty();
			Value o = axiom.getObject();
			return createConstraint(propertyValueAtom(p, s, o, false), axiom);
		}

		@Override
		public Constraint visit(final ObjectFunctional axiom) {
			return processFunctional(((UnaryObjectPropertyAxiom) axiom).getProperty(), axiom);
		}

		@Override
		public Constraint visit(final ObjectInverseFunctional axiom) {
			return processInverseFunctional(((UnaryObjectPropertyAxiom) axiom).getProperty(), axiom);
		}

		@Override
		public Constraint visit(final ObjectPropertyAssertion axiom) {
			Individual s = axiom.getSubject();
			Property p = axiom.getProperty();
			Value o = axiom.getObject();
			return processPropertyAssertion(s, p, o, axiom);
		}

		@Override
		public Constraint visit(final ObjectPropertyDomain axiom) {
			ObjectProperty p = axiom.getProperty();
			ClassExpression c = axiom.getDomain();
			return processPropertyDomain(p, c, axiom);
		}

		@Override
		public Constraint visit(final ObjectPropertyRange axiom) {
			ObjectProperty p = axiom.getProperty();
			ClassExpression c = axiom.getRange();
			return processObjectPropertyRange(p, c, axiom);
		}

		@Override
		public Constraint visit(final Reflexive axiom) {
			return processReflexive(axiom.getProperty(), false, axiom);
		}

		@Override
		public Constraint visit(final Rule rule) {
			// Maps each rule variable to a fresh translator variable; it is shared by body and
			// head so a variable appearing in both gets the same name.
			BindingMap varMapping = new BindingMap();
			List<QueryAtom> atoms = Lists.newArrayList();
			atoms.addAll(processRuleAtoms(rule.getBody(), varMapping));
			// Violation is "body holds and head does not"; with an empty head the body alone is a
			// violation. No reset is done here, so rule variables continue from the current
			// counter.
			if (!rule.getHead().isEmpty()) {
				atoms.add(TermFactory.queryNot(TermFactory.queryAnd(processRuleAtoms(rule.getHead(), varMapping))));
			}
			return createConstraint(TermFactory.queryAnd(atoms), rule);
		}

		@Override
		public Constraint visit(final SameIndividual axiom) {
			Set<Individual> sameIndividuals = axiom.getArgs();
			return processSameIndividual(sameIndividuals, axiom);
		}

		@Override
		public Constraint visit(final SubClassOf axiom) {
			ClassExpression sub = axiom.getSub();
			ClassExpression sup = axiom.getSuper();
			return processSubClassOf(sub, sup, axiom);
		}

		@Override
		public Constraint visit(final SubDataPropertyOf axiom) {
			DataProperty sub = axiom.getSub();
			DataProperty sup = axiom.getSuper();
			return createConstraint(processSubProperty(sub, sup, true), axiom);
		}

		@Override
		public Constraint visit(final SubObjectPropertyChain axiom) {
			ObjectPropertyList sub = axiom.getSub();
			ObjectProperty sup = axiom.getSuper();
			return processSubPropertyChain(sub, sup, axiom);
		}

		@Override
		public Constraint visit(final SubObjectPropertyOf axiom) {
			ObjectProperty sub = axiom.getSub();
			ObjectProperty sup = axiom.getSuper();
			return createConstraint(processSubProperty(sub, sup, true), axiom);
		}

		@Override
		public Constraint visit(final Symmetric axiom) {
			return processSymmetric(axiom.getProperty(), false, axiom);
		}

		@Override
		public Constraint visit(final Transitive axiom) {
			return processTransitive(axiom.getProperty(), axiom);
		}

		@Override
		public Constraint visit(final TypeAssertion axiom) {
			Individual i = axiom.getIndividual();
			ClassExpression c = axiom.getType();
			return processTypeAssertion(c, i, axiom);
		}
	};

	public DefaultICTranslator() {
		this(Options.create());
	}

	public DefaultICTranslator(final Options options) {
		this.options = options;
	}

	/**
	 * @param axioms
	 * @return  The translation of the input axioms as a collection of query/ic objects.
	 */
	@Override
	public Iterable<Constraint> translate(final Iterable<Axiom> axioms) {
		// A set, so axioms that translate to equal constraints produce a single entry.
		Set<Constraint> constraints = Sets.newHashSet();

		for (Axiom axiom : axioms) {
			Constraint constraint = translate(axiom);
			if (constraint != null) {
				constraints.add(constraint);
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Translation");
			logger.finer("===========");

			for (Constraint constraint : constraints) {
				logger.finer(constraint.toString());
			}
		}
		return constraints;
	}

	@Override
	public Constraint translate(final Axiom axiom) {
		// Returns null for skipped or unsupported axiom kinds; the iterable overload filters those
		// out.
		return axiom.accept(translator);
	}

	private Constraint processDifferentIndividuals(final Set<Individual> diffIndividuals, final Axiom axiom) {
		// The query holds only when the listed individuals are not all different.
		return createConstraint(differentIndividuals(diffIndividuals, true), axiom);
	}

	private Constraint processPropertyAssertion(final Individual s, final Property p, final Value o, final Axiom axiom) {
		// Ground query with no variables: it matches only when the asserted fact is absent.
		return createConstraint(propertyValueAtom(p, s, o, true), axiom);
	}

	private Constraint processSameIndividual(final Set<Individual> sameIndividuals, final Axiom axiom) {
		// Every unordered pair yields two negated sameAs atoms, one per direction, and the OR
		// fires if any pair is not the same; three individuals give six atoms.
		Individual[] indExpressions = sameIndividuals.toArray(new Individual[0]);
		List<QueryAtom> allAtoms = Lists.newArrayList();
		for (int i = 0; i < indExpressions.length - 1; i++) {
			for (int j = i + 1; j < indExpressions.length; j++) {
				allAtoms.add(sameAsAtom(indExpressions[i], indExpressions[j], true));
				allAtoms.add(sameAsAtom(indExpressions[j], indExpressions[i], true));
			}
		}
		return createConstraint(createOr(allAtoms), axiom);
	}

	private Constraint processTypeAssertion(final ClassExpression c, final Individual i, final Axiom axiom) {
		List<QueryAtom> atoms = Lists.newArrayList();
		// No variable is used here: the class expression is tested on the named individual itself,
		// negated so the query finds the case where it is not an instance.
		processClass(i, c, true, atoms);
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processDisjointClasses(final Set<ClassExpression> disClasses, final Axiom axiom) {
		ClassExpression[] classExpressions = disClasses.toArray(new ClassExpression[0]);
		List<QueryAtom> allAtoms = Lists.newArrayList();
		// One conjunction per pair (Ci and Cj both holding for x0); the OR fires when any two
		// classes share a member. Each call to processSubClass resets to x0, so all pairs reuse
		// the same variable.
		for (int i = 0; i < classExpressions.length - 1; i++) {
			for (int j = i + 1; j < classExpressions.length; j++) {
				allAtoms.add(processSubClass(classExpressions[i], classExpressions[j], false));
			}
		}
		return createConstraint(createOr(allAtoms), axiom);
	}

	private Constraint processEquivalentClasses(final Set<ClassExpression> eqClasses, final Axiom axiom) {
		ClassExpression[] classExpressions = eqClasses.toArray(new ClassExpression[0]);
		List<QueryAtom> allAtoms = Lists.newArrayList();
		for (int i = 0; i < classExpressions.length - 1; i++) {
			for (int j = i + 1; j < classExpressions.length; j++) {
				// Equivalence is checked as inclusion in both directions for every pair, each
				// direction a "sub and not super" pattern.
				allAtoms.add(processSubClass(classExpressions[i], classExpressions[j], true));
				allAtoms.add(processSubClass(classExpressions[j], classExpressions[i], true	));
			}
		}
		return createConstraint(createOr(allAtoms), axiom);
	}

	private Constraint processSubClassOf(final ClassExpression sub, final ClassExpression sup, final Axiom axiom) {
		return createConstraint(processSubClass(sub, sup, true), axiom);
	}

	private Constraint processPropertyDomain(final Property p, final ClassExpression c, final Axiom axiom) {
		// Pattern p(x0, v) and not C(x0), where v is x1 for an object property or a fresh literal
		// variable for a data property.
		IndividualVariable var = variables.reset();
		List<QueryAtom> atoms = Lists.newArrayList();
		if (p instanceof ObjectProperty) {
			atoms.add(propertyValueAtom(p, var, variables.next()));
		} else if (p instanceof DataProperty) {
			atoms.add(propertyValueAtom(p, var, variables.nextLiteral()));
		}
		processClass(var, c, true, atoms);
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processDataPropertyRange(final DataProperty p, final Datatype d, final Axiom axiom) {
		// Pattern p(x0, dxN) with the literal not of datatype d.
		Individual ind = variables.reset();
		LiteralVariable var = variables.nextLiteral();
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(p, ind, var));
		processDatatype(var, d, true, atoms);
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processDisjointProperties(final Set<? extends Property> properties, final Axiom axiom) {
		Property[] props = properties.toArray(new Property[0]);
		List<QueryAtom> allAtoms = Lists.newArrayList();
		for (int i = 0; i < props.length - 1; i++) {
			for (int j = i + 1; j < props.length; j++) {
				// For each pair, the same pair of values is tested under both properties with no
				// negation, so a match shows the properties overlap.
				allAtoms.add(processSubProperty(props[i], props[j], false));
			}
		}
		return createConstraint(createOr(allAtoms), axiom);
	}

	private Constraint processEquivalentProperties(final Set<? extends Property> properties, final Axiom axiom) {
		Property[] props = properties.toArray(new Property[0]);
		List<QueryAtom> allAtoms = Lists.newArrayList();
		for (int i = 0; i < props.length - 1; i++) {
			for (int j = i + 1; j < props.length; j++) {
				allAtoms.add(processSubProperty(props[i], props[j], true));
				allAtoms.add(processSubProperty(props[j], props[i], true));
			}
		}
		return createConstraint(createOr(allAtoms), axiom);
	}

	private Constraint processInverseProperties(final ObjectProperty p1, final ObjectProperty p2, final Axiom axiom) {
		// Each property must be contained in the inverse of the other; the OR fires if either
		// containment fails.
		QueryAtom q1 = processSubProperty(p1, p2.inverse(), true);
		QueryAtom q2 = processSubProperty(p2, p1.inverse(), true);
		return createConstraint(createOr(Arrays.asList(new QueryAtom[] { q1, q2 })), axiom);
	}

	private Constraint processSubPropertyChain(final ObjectPropertyList sub, final ObjectProperty sup, final Axiom axiom) {
		// Builds a path p1(x0,x1), p2(x1,x2), ... and then not sup(x0,xn). Java evaluates
		// current() before next() in each argument list, which links each atom's object to the
		// following atom's subject; with two properties the last atom is not sup(x0,x2).
		IndividualVariable var = variables.reset();
		List<QueryAtom> atoms = Lists.newArrayList();
		for (ObjectProperty p : sub.getArgs()) {
			atoms.add(propertyValueAtom(p, variables.current(), variables.next()));
		}
		// After the loop current() is the last path variable, the end of the chain.
		atoms.add(propertyValueAtom(sup, var, variables.current(), true));
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processObjectPropertyRange(final ObjectProperty p, final ClassExpression c, final Axiom axiom) {
		// The range class is checked on x0, the object; the subject is the fresh x1, so the atom
		// reads p(x1, x0).
		IndividualVariable var = variables.reset();
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(p, variables.next(), var));
		processClass(var, c, true, atoms);
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	/**
	 * Appends atoms saying that var is in c, or is not when negated is true. Negation flips
	 * through ObjectNot, and AllRestriction and MaxCardinalityRestriction are rewritten through
	 * their existential and min-cardinality duals. Expressions of any other kind throw.
	 */
	private void processClass(final Individual var, final ClassExpression c, final boolean negated, final List<QueryAtom> atoms) {
		if (c instanceof NamedClass) {
			// A positive owl:Thing atom would always hold, so it is dropped; a negated one is kept
			// because it makes the query empty.
			if (negated || !c.equals(Classes.THING)) {
				atoms.add(typeAtom(c, var, negated));
			}
		} else if (c instanceof ObjectNot) {
			processClass(var, ((ObjectNot) c).getArg(), !negated, atoms);
		} else if (c instanceof ObjectAnd) {
			processConjunction(var, (ObjectAnd) c, negated, false, atoms);
		} else if (c instanceof ObjectOr) {
			processDisjunction(var, (ObjectOr) c, negated, false, atoms);
		} else if (c instanceof SomeRestriction) {
			processExistential(var, c, negated, atoms);
		} else if (c instanceof AllRestriction) {
			processUniversal(var, c, negated, atoms);
		} else if (c instanceof MinCardinalityRestriction) {
			processMin(var, (QualifiedCardinalityRestriction) c, negated, false, atoms);
		} else if (c instanceof MaxCardinalityRestriction) {
			processMax(var, (QualifiedCardinalityRestriction) c, negated, atoms);
		} else if (c instanceof ExactCardinalityRestriction) {
			processCardinality(var, (QualifiedCardinalityRestriction) c, negated, atoms);
		} else if (c instanceof HasValue) {
			processExistential(var, c, negated, atoms);
		} else if (c instanceof ObjectSelf) {
			processSelf(var, c, negated, atoms);
		} else if (c instanceof ObjectOneOf) {
			processOneOf(var, (ObjectOneOf) c, negated, atoms);
		} else {
			throw new UnsupportedOperationException("Cannot handle concept " + c);
		}
	}

	private QueryAtom processSubClass(final ClassExpression sub, final ClassExpression sup, final boolean negateSup) {
		List<QueryAtom> atoms = Lists.newArrayList();
		IndividualVariable var = variables.reset();
		processClass(var, sub, false, atoms);
		processClass(var, sup, negateSup, atoms);
		// Only top-level atomic atoms count here. When sub is owl:Thing and sup only produces a
		// NOT, e.g. SubClassOf(Thing, A), this adds Thing(x0) so x0 has a positive binding.
		if (!Iterators.any(atoms.iterator(), Predicates.instanceOf(AtomicQueryAtom.class))) {
			atoms.add(typeAtom(Classes.THING, var, false));
		}
		return TermFactory.queryAnd(atoms);
	}

	private QueryAtom processSubProperty(final Property sub, final Property sup, final boolean negateSup) {
		// Pattern sub(x0, y) plus sup(x0, y), the second negated when negateSup is set; y is x1
		// for object properties and a literal variable for data properties.
		Individual x = variables.reset();
		Value y = null;
		if (sub instanceof ObjectProperty) {
			y = variables.next();
		} else if (sub instanceof DataProperty) {
			y = variables.nextLiteral();
		}
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(sub, x, y));
		atoms.add(propertyValueAtom(sup, x, y, negateSup));
		return TermFactory.queryAnd(atoms);
	}

	private void processDatatype(final LiteralVariable var, final Datatype d, final boolean negated, final List<QueryAtom> atoms) {
		atoms.add(datatypeAtom(d, var, negated));
	}

	private Constraint processTransitive(final Property p, final Axiom axiom) {
		// Pattern p(x0,x1), p(x1,x2) and not p(x0,x2).
		IndividualVariable x = variables.reset();
		IndividualVariable y = variables.next();
		IndividualVariable z = variables.next();
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(p, x, y));
		atoms.add(propertyValueAtom(p, y, z));
		atoms.add(propertyValueAtom(p, x, z, true));
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processSymmetric(final Property p, final boolean asymmetric, final Axiom axiom) {
		IndividualVariable x = variables.reset();
		IndividualVariable y = variables.next();
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(p, x, y));
		// Symmetric gives p(x0,x1) and not p(x1,x0); asymmetric gives both edges positive, since
		// any such pair is a violation.
		atoms.add(propertyValueAtom(p, y, x, !asymmetric));
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processReflexive(final Property p, final boolean irreflexive, final Axiom axiom) {
		IndividualVariable x = variables.reset();
		List<QueryAtom> atoms = Lists.newArrayList();
		// Thing(x0) binds x0 to every individual, which the reflexive case needs because its only
		// other atom is a NOT.
		atoms.add(typeAtom(Classes.THING, x, false));
		atoms.add(propertyValueAtom(p, x, x, !irreflexive));
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	/**
	 * Pattern p(x0,y), p(x0,z) with y and z not equal; y and z are individual variables for object
	 * properties and literal variables for data properties.
	 */
	private Constraint processFunctional(final Property p, final Axiom axiom) {
		IndividualVariable x = variables.reset();
		Value y = null;
		Value z = null;
		if (p instanceof ObjectProperty) {
			y = variables.next();
			z = variables.next();
		} else if (p instanceof DataProperty) {
			y = variables.nextLiteral();
			z = variables.nextLiteral();
		}
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(p, x, y));
		atoms.add(propertyValueAtom(p, x, z));
		atoms.add(sameAsAtom(y, z, true));
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	private Constraint processInverseFunctional(final Property p, final Axiom axiom) {
		// For a data property the shared value is a literal variable, replacing x0; the subjects
		// are still individual variables x1 and x2.
		Value x = variables.reset();
		if (p instanceof DataProperty) {
			x = variables.nextLiteral();
		}
		IndividualVariable y = variables.next();
		IndividualVariable z = variables.next();
		List<QueryAtom> atoms = Lists.newArrayList();
		atoms.add(propertyValueAtom(p, y, x));
		atoms.add(propertyValueAtom(p, z, x));
		atoms.add(sameAsAtom(y, z, true));
		return createConstraint(TermFactory.queryAnd(atoms), axiom);
	}

	/**
	 * Translates every member with negateElements, then either appends the atoms directly or wraps
	 * their conjunction in one NOT.
	 */
	private void processConjunction(final Individual var, final TermSet<ClassExpression> c, final boolean negateResult, final boolean negateElements, final List<QueryAtom> atoms) {
		List<QueryAtom> newAtoms = Lists.newArrayList();
		for (ClassExpression ce : c) {
			processClass(var, ce, negateElements, newAtoms);
		}
		if (negateResult) {
			atoms.add(TermFactory.queryNot(TermFactory.queryAnd(newAtoms)));
		} else {
			atoms.addAll(newAtoms);
		}
	}

	private void processDisjunction(final Individual var, final TermSet<ClassExpression> c, final boolean negateResult, final boolean negateElements, final List<QueryAtom> atoms) {
		// Negated disjunction is turned by De Morgan into a conjunction of negated members.
		if (negateResult) {
			processConjunction(var, c, false, true, atoms);
		} else {
			List<QueryAtom> allAtoms = Lists.newArrayList();
			for (ClassExpression ce : c) {
				List<QueryAtom> innerAtoms = Lists.newArrayList();
				processClass(var, ce, negateElements, innerAtoms);
				// Each branch is guarded so a branch made only of NOTs still binds var inside the
				// OR.
				allAtoms.add(createGuardedAnd(var, innerAtoms));
			}
			atoms.add(createOr(allAtoms));
		}
	}

	private void processExistential(final Individual var, final ClassExpression c, final boolean negated, final List<QueryAtom> atoms) {
		// An AllRestriction arrives via processUniversal with negation flipped; its filler is
		// negated too, since for all p.C equals not (exists p with not C).
		boolean negatedFiller = c instanceof AllRestriction;
		boolean isNominal = c instanceof HasValue;
		boolean isObjectRestriction = c instanceof ObjectRestriction;
		boolean isDataRestriction = c instanceof DataRestriction;

		// HasValue uses the given value as the filler, so no variable is taken; otherwise an
		// object restriction takes an individual variable and any other kind a literal variable.
		Value newVar = isNominal ? ((HasValue) c).getValue() : (isObjectRestriction ? variables.next() : variables.nextLiteral());
		List<QueryAtom> newAtoms = Lists.newArrayList();
		Property p = ((Restriction) c).getProperty();
		newAtoms.add(propertyValueAtom(p, var, newVar));

		if (!isNominal) {
			if (isObjectRestriction) {
				processClass((IndividualVariable) newVar, ((ObjectQualifiedRestriction) c).getQualification(), negatedFiller, newAtoms);
			} else if (isDataRestriction) {
				processDatatype((LiteralVariable) newVar, ((DataQualifiedRestriction) c).getQualification(), negatedFiller, newAtoms);
			} else {
				throw new UnsupportedOperationException("Unknown property: " + p);
			}
		}
		if (negated) {
			atoms.add(TermFactory.queryNot(TermFactory.queryAnd(newAtoms)));
		} else {
			atoms.addAll(newAtoms);
		}
	}

	private void processUniversal(final Individual var, final ClassExpression c, final boolean negated, final List<QueryAtom> atoms) {
		processExistential(var, c, !negated, atoms);
	}

	/**
	 * Builds n fillers, each with a property atom and a qualification, and makes every pair of
	 * fillers unequal. negatedFiller raises n by one; it is set only by processMax.
	 */
	private void processMin(final Individual var, final QualifiedCardinalityRestriction c, final boolean negated, final boolean negatedFiller, final List<QueryAtom> atoms) {
		Property p = c.getProperty();
		int n = c.getCardinality();
		if (negatedFiller) {
			n++;
		}
		List<QueryAtom> newAtoms = Lists.newArrayList();
		Value[] vars = new Value[n];
		for (int i = 0; i < n; i++) {
			if (p instanceof ObjectProperty) {
				vars[i] = variables.next();
				newAtoms.add(propertyValueAtom(p, var, vars[i]));
				processClass((IndividualVariable) vars[i], ((ObjectQualifiedRestriction) c).getQualification(), false, newAtoms);
			} else if (p instanceof DataProperty) {
				vars[i] = variables.nextLiteral();
				newAtoms.add(propertyValueAtom(p, var, vars[i]));
				processDatatype((LiteralVariable) vars[i], ((DataQualifiedRestriction) c).getQualification(), false, newAtoms);
			} else {
				throw new UnsupportedOperationException("Unknown property: " + p);
			}
		}
		for (int i = 0; i < n - 1; i++) {
			for (int j = i + 1; j < n; j++) {
				newAtoms.add(sameAsAtom(vars[i], vars[j], true));
			}
		}
		// No atoms arise only when n is 0. An owl:Thing atom, negated when the restriction is,
		// stands in for the empty conjunction.
		if (newAtoms.isEmpty()) {
			atoms.add(typeAtom(Classes.THING, var, negated));
		} else if (negated) {
			atoms.add(TermFactory.queryNot(TermFactory.queryAnd(newAtoms)));
		} else {
			atoms.addAll(newAtoms);
		}
	}

	private void processMax(final Individual var, final QualifiedCardinalityRestriction c, final boolean negated, final List<QueryAtom> atoms) {
		// At most n equals not at least n+1: for max 1 p.C this produces NOT(p(x,y1), C(y1),
		// p(x,y2), C(y2), y1 != y2).
		processMin(var, c, !negated, true, atoms);
	}

	private void processCardinality(final Individual var, final QualifiedCardinalityRestriction c, final boolean negated, final List<QueryAtom> atoms) {
		if (negated) {
			// "Not exactly 0" means "at least 1", which processMax with negated set gives directly
			// as a positive min-1 pattern.
			if (c.getCardinality() == 0) {
				processMax(var, c, negated, atoms);
			} else {
				// Not exactly n splits into two cases: more than n fillers (processMax with
				// negated set, a positive min n+1 pattern, stored in minAtoms) or fewer than n (a
				// negated min n pattern, stored in maxAtoms). The two are guarded and then joined
				// in an OR.
				List<QueryAtom> minAtoms = Lists.newArrayList();
				processMax(var, c, negated, minAtoms);
				List<QueryAtom> maxAtoms = Lists.newArrayList();
				processMin(var, c, negated, false, maxAtoms);
				List<QueryAtom> allAtoms = Lists.newArrayList();
				allAtoms.add(createGuardedAnd(var, minAtoms));
				allAtoms.add(createGuardedAnd(var, maxAtoms));
				atoms.add(createOr(allAtoms));
			}
		} else {
			// Exactly n when positive is the conjunction of at-most-n (a NOT) and at-least-n atoms
			// appended in sequence.
			processMax(var, c, negated, atoms);
			processMin(var, c, negated, false, atoms);
		}
	}

	private void processSelf(final Individual var, final ClassExpression c, final boolean negated, final List<QueryAtom> atoms) {
		Property p = ((ObjectSelf) c).getProperty();
		// Self restriction is the property linking var to itself.
		atoms.add(propertyValueAtom(p, var, var, negated));
	}

	private void processOneOf(final Individual var, final ObjectOneOf c, final boolean negated, final List<QueryAtom> atoms) {
		List<QueryAtom> allAtoms = Lists.newArrayList();
		for (Individual ind : c) {
			allAtoms.add(sameAsAtom(var, ind, negated));
		}
		// Positive: var equals some listed individual (an OR). Negated: var differs from every one
		// (an AND of negated sameAs atoms).
		QueryAtom result = negated ? TermFactory.queryAnd(allAtoms) : createOr(allAtoms);
		atoms.add(result);
	}

	private QueryAtom typeAtom(final ClassExpression c, final Individual i, final boolean negated) {
		QueryAtom atom = TermFactory.type(i, c);

		return negated ? TermFactory.queryNot(atom) : atom;
	}

	private QueryAtom propertyValueAtom(final Property p, final Individual s, final Value o) {
		return propertyValueAtom(p, s, o, false);
	}

	private QueryAtom propertyValueAtom(final Property p, final Individual s, final Value o, final boolean negated) {
		QueryAtom atom = null;
		// An inverse property is written as an assertion on its named property with subject and
		// object swapped. The atom stays null if p matches none of these kinds.
		if (p instanceof InverseObjectProperty) {
			atom = TermFactory.assertion((Individual) o, ((InverseObjectProperty) p).getProperty(), s);
		} else if (p instanceof AnnotationProperty) {
			atom = TermFactory.annotation((NamedEntity) s, (AnnotationProperty) p, o);
		} else if (p instanceof DataProperty) {
			atom = TermFactory.assertion(s, (DataProperty) p, (Literal) o);
		} else if (p instanceof ObjectProperty) {
			atom = TermFactory.assertion(s, (ObjectProperty) p, (Individual) o);
		}
		return negated ? TermFactory.queryNot(atom) : atom;
	}

	private QueryAtom differentIndividuals(final Set<Individual> inds, final boolean negated) {
		QueryAtom atom = TermFactory.differentIndividuals(inds);
		return negated ? TermFactory.queryNot(atom) : atom;
	}

	private QueryAtom sameAsAtom(final Entity s, final Entity o, final boolean negated) {
		// Individuals get a sameIndividual atom unless the option asks for equality. Any other
		// entity, such as a literal variable, always becomes an equal or not-equal filter.
		if (s instanceof Individual && !options.is(ICOptions.TRANSLATE_SAME_AS_INTO_EQUALITY)) {
			QueryAtom atom = TermFactory.sameIndividual((Individual) s, (Individual) o);
			return negated ? TermFactory.queryNot(atom) : atom;
		} else {
			List<Entity> entities = Lists.newArrayList();
			entities.add(s);
			entities.add(o);
			Function f = negated ? Functions.NOT_EQUAL : Functions.EQUAL;
			return TermFactory.functionFilter(TermFactory.functionEval(f, entities));
		}
	}

	private QueryAtom datatypeAtom(final Datatype d, final LiteralVariable l, final boolean negated) {
		DatatypeAtom atom = TermFactory.datatypeAtom(d, l);
		return negated ? TermFactory.queryNot(atom) : atom;
	}

	private List<QueryAtom> processRuleAtoms(final Iterable<RuleAtom> atoms, final BindingMap varMapping) {
		List<QueryAtom> result = Lists.newArrayList();

		for (RuleAtom atom : atoms) {
			// Unmapped variables in each atom receive fresh names in order of appearance,
			// individual variables from next() and all others from nextLiteral(); the atom is then
			// rewritten with the full mapping.
			Iterable<Variable> vars = TermCollector.collect(atom, Variable.class);
			for (Variable var : vars) {
				if (!varMapping.contains(var)) {
					if (var instanceof IndividualVariable) {
						varMapping.set(var, variables.next());
					} else {
						varMapping.set(var, variables.nextLiteral());
					}
				}
			}
			QueryAtom newAtom = (QueryAtom) Substitution.createSubstitution(varMapping).apply(atom);
			result.add(newAtom);
		}
		return result;
	}

	/**
	 * If a NOT shares no variable with the positive atoms, an owl:Thing atom on var is appended, so
	 * the NOT is joined to a binding of var.
	 * The loop stops after the first such match, so the atom is added at most once. The list
	 * passed in is modified.
	 */
	private QueryAtom createGuardedAnd(final Individual var, final List<QueryAtom> atoms) {
		Iterator<QueryNot> negativeAtoms = Iterators.filter(atoms.iterator(), QueryNot.class);
		if (negativeAtoms.hasNext()) {
			// Variables are collected only from positive atomic atoms at the top level; those are
			// the ones that can bind.
			TermCollector collector = new TermCollector(Predicates.instanceOf(Variable.class));
			for (AtomicQueryAtom atom : Iterables.filter(atoms, AtomicQueryAtom.class)) {
				collector.collectFrom(atom);
			}
			Set<? extends Term> positiveVars = collector.getResult();
			while (negativeAtoms.hasNext()) {
				QueryNot atom = negativeAtoms.next();
				collector.reset();
				collector.collectFrom(atom);
				Set<? extends Term> negativeVars = collector.getResult();
				if (Sets.intersection(negativeVars, positiveVars).isEmpty()) {
					atoms.add(typeAtom(Classes.THING, var, false));
					break;
				}
			}
		}
		return TermFactory.queryAnd(atoms);
	}

	/**
	 * True for a NOT, for an empty AND, OR or OPTIONAL, and for one of those holding exactly one
	 * element that is itself true here; every other atom gives false.
	 */
	private static final Predicate<QueryAtom> NO_POSITIVE_ATOM = new Predicate<QueryAtom>() {
		@Override
		public boolean apply(final QueryAtom atom) {
			return atom.accept(new BaseTermVisitor<Boolean>() {
				@Override
				protected Boolean defaultVisit(final Term term) {
					return false;
				}

				@Override
				public Boolean visit(final QueryAnd query) {
					return query.isEmpty() || (query.size() == 1 && Iterables.getFirst(query, null).accept(this));
				}

				@Override
				public Boolean visit(final QueryNot query) {
					return true;
				}

				@Override
				public Boolean visit(final QueryOptional query) {
					return query.isEmpty() || (query.size() == 1 && Iterables.getFirst(query, null).accept(this));
				}

				@Override
				public Boolean visit(final QueryOr query) {
					return query.isEmpty() || (query.size() == 1 && Iterables.getFirst(query, null).accept(this));
				}
			});
		}
	};

	private QueryAtom createOr(final List<QueryAtom> atoms) {
		assert !Iterables.any(atoms, NO_POSITIVE_ATOM) : "Elements of a QueryOr should be a positive atom " + atoms;
		// A single alternative needs no OR.
		if (atoms.size() == 1) {
			return atoms.get(0);
		} else if (Iterables.all(atoms, Predicates.instanceOf(FunctionFilter.class))) {
			return TermFactory.functionFilter(TermFactory.functionEval(Functions.OR, Lists.transform(atoms, new com.google.common.base.Function<QueryAtom, FunctionEval>() {
				@Override
				public FunctionEval apply(final QueryAtom atom) {
					return ((FunctionFilter)atom).getFunctionEval();
				}
			})));
		} else {
			return TermFactory.queryOr(atoms);
		}
	}

	private Constraint createConstraint(final QueryAtom atom, final Axiom axiom) {
		// The query selects distinct bindings of all variables in the atom, and the Constraint
		// keeps the axiom it came from.
		return new Constraint((SelectQuery) QueryFactory.selectDistinctAll().where(atom).build(), axiom);
	}
}
