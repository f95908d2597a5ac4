/*
 * Rewrites OWL axioms into a normal form, recording for each output axiom the axiom that normalize
 * was called with. Each visit method does one of three things: it stores its axiom unchanged,
 * drops it, or builds simpler axioms and sends them back through accept(this). One input can
 * therefore recurse into many outputs, and all of them map to the same originalAxiom field.
 * Subclass axioms do most of the work: visit(SubClassOf) keeps the shapes isBaseCase accepts and
 * passes the rest to transform, which splits them using auxiliary named classes. Callers create
 * the visitor, call normalize once per axiom, then read getResult.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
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
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Visitor that normalizes axioms, keeping track of the original axiom each normalized axiom was derived from.
 * 
 */
public final class NormalizationVisitor extends BaseTermVisitorVoid {
	private static final Logger LOGGER = LoggerFactory.getLogger(NormalizationVisitor.class);
	
	public static final String AUX_PREDICATE = "http://blackout.clarkparsia.com#AUX";
	
	/**
	 * Map between normalized axioms and the original axioms that generated them.
	 */
	private final Map<Axiom, Axiom> mNormalizedAxiom = Maps.newLinkedHashMap();
	
	/**
	 * the axiom that is currently being normalized.
	 */
	private Axiom originalAxiom;
	
	/**
	 * Create a new NormalizationVisitor
	 */
	NormalizationVisitor() {
		// Resets NormalizationUtilities, whose static helpers supply the auxiliary classes used
		// below; since this is a static call, the reset is not tied to this instance.
		NormalizationUtilities.reset();
	}
	
	/**
	 * 
	 * Get the results of the normalization process
	 * 
	 * @return Map with each normalized axiom mapped to the original axiom it was normalized from.  
	 */
	public Map<Axiom, Axiom> getResult() {
		// The default axiom is put again on every call; as a map key it is stored once, mapped to
		// the last axiom given to normalize, or to null if normalize was never called.
		addDefaultAxioms();
		// The field itself is returned, so later normalize calls keep adding to the map the caller
		// holds.
		return mNormalizedAxiom;
	}
	
	/**
	 * 
	 * Normalize the specified axiom.
	 * 
	 * @param theAxiom axiom to be normalized
	 */
	public void normalize(final Axiom theAxiom) {
		// Must be set before accept, because every addNormalizedAxiom reached through the
		// recursive visits reads this field as the source to record.
		originalAxiom = theAxiom;
		originalAxiom.accept(this);
	}

	/**
	 * Register a normalized axiom with the original axiom that it was normalized from
	 * @param theNormalizedAxiom normalized axiom self
	 */
	private void addNormalizedAxiom(final Axiom theNormalizedAxiom) {
		// The map is a LinkedHashMap: the first put fixes a key's place in iteration order, and a
		// later put of an equal normalized axiom only replaces the recorded original.
		mNormalizedAxiom.put(theNormalizedAxiom, originalAxiom);
	}
	
 	private void addDefaultAxioms() {
 		addNormalizedAxiom(TermFactory.symmetric(TermFactory.namedObjectProperty("http://www.w3.org/2002/07/owl#differentFrom")));
	}
	
	/**
	 * Axiom kinds with no visit override here produce no output and are only logged.
	 */
	@Override
	public void defaultVisit(final Term theTerm) {
		LOGGER.warn("Unsupported axiom: {}", theTerm.toString());
	}
	
	@Override
	public void visit(final SubClassOf theAxiom) {
		// Both sides are simplified first, so the shape tests run on the simplified forms, and a
		// stored base-case axiom is built from them rather than from theAxiom.
		ClassExpression subClass = Types.simplify(theAxiom.getSub());
		ClassExpression superClass = Types.simplify(theAxiom.getSuper());
		
		// isBaseCase may itself emit extra axioms for a max-cardinality superclass before it
		// returns.
		if (isBaseCase(subClass, superClass)) {
			addNormalizedAxiom(subClass.subClassOf(superClass));
		}
		else {
			transform(subClass, superClass);
		}
	}

	/**
	 * Decides whether sub ⊑ super is already in normal form; which superclass shapes are accepted
	 * depends on the subclass shape. For example A ⊓ B ⊑ ∃R.C with named C is accepted, but ∃R.C ⊑
	 * ∃S.D is not, because an existential superclass is allowed only under an atomic conjunction.
	 */
	private boolean isBaseCase(final ClassExpression theSubClass,
                               final ClassExpression theSuperClass) {
		
	    if (NormalizationUtilities.isAtomicConjunction(theSubClass)) {
	    	if (NormalizationUtilities.isMaxCardinality(theSuperClass)) {
	    		// Called only for its side effect; the boolean returned below does not depend on
	    		// it.
	    		processMaxCardinality(theSubClass, theSuperClass);
	    	}
	    	return NormalizationUtilities.isAtomicConjunction(theSuperClass)
	        || NormalizationUtilities.isObjectSomeWithAtomicFiller(theSuperClass)
	        || NormalizationUtilities.isDataSome(theSuperClass)
	        || NormalizationUtilities.isObjectOneOf(theSuperClass)
	        || NormalizationUtilities.isMaxCardinality(theSuperClass);
	    }
	    else if (NormalizationUtilities.isObjectSomeWithAtomicFiller(theSubClass)) {
	    	if (NormalizationUtilities.isMaxCardinality(theSuperClass)) {
	    		processMaxCardinality(theSubClass, theSuperClass);
	    	}
	    	return NormalizationUtilities.isAtomicConjunction(theSuperClass)
	        || NormalizationUtilities.isObjectOneOf(theSuperClass)
	        || NormalizationUtilities.isMaxCardinality(theSuperClass);
	    }
	    else if (NormalizationUtilities.isDataSome(theSubClass)) {
	    	if (NormalizationUtilities.isMaxCardinality(theSuperClass)) {
	    		processMaxCardinality(theSubClass, theSuperClass);
	    	}
	      return NormalizationUtilities.isAtomicConjunction(theSuperClass)
	        || NormalizationUtilities.isObjectOneOf(theSuperClass)
	        || NormalizationUtilities.isMaxCardinality(theSuperClass);
	    }
	    else if (NormalizationUtilities.isObjectOneOf(theSubClass)) {
	      // A nominal subclass is normal only under an atomic conjunction; any other superclass
	      // sends the axiom to transform.
	      return NormalizationUtilities.isAtomicConjunction(theSuperClass);
	    }
	    
	    // Complex conjunctions, unions, negations and any other subclass shapes fall through to
	    // transform.
	    return false;
	}
	
	/**
	 * Replaces a complex qualification C in sub ⊑ ≤n R.C with an auxiliary X, emitting C ⊑ X and
	 * sub ⊑ ≤n R.X. For example, ≤2 R.(B ⊓ D) becomes ≤2 R.X with B ⊓ D ⊑ X. Only ObjectMax is
	 * handled here.
	 */
	private void processMaxCardinality(final ClassExpression theSubClass,
	                                   final ClassExpression theSuperClass) {
		if (theSuperClass instanceof ObjectMax) {
			ObjectMax spc = (ObjectMax) theSuperClass;
			
			if (!spc.getQualification().isNamed()) {
				NamedClass newAtomicClass = NormalizationUtilities.getNewAuxiliaryAtomicClass();
				// The second axiom has a named qualification, so when it is revisited this method
				// does nothing for it.
				spc.getQualification().subClassOf(newAtomicClass).accept(this);
				
				theSubClass.subClassOf(TermFactory.max(spc.getProperty(),
	                                                      spc.getCardinality(),
	                                                      newAtomicClass))
	         .accept(this);
			}
		}
	}
	
	/**
	 * Rewrite a subclass axiom that is not yet in normal form into simpler axioms.
	 * 
	 * @param theSubClass subclass expression of the original axiom
	 * @param theSuperClass superclass expression of the original axiom.
	 */
	private void transform(final ClassExpression theSubClass, final ClassExpression theSuperClass) {
		// Branch order matters: superclass universal and existential rewrites are tried before
		// subclass-side ones, and an axiom matching several cases takes the first.
		if (NormalizationUtilities.isObjectAllWithAtomicFiller(theSuperClass)) {
			ObjectAll objectAllValuesFrom = (ObjectAll)theSuperClass;
			NamedClass filler = (NamedClass) objectAllValuesFrom.getQualification();
			ObjectProperty property = objectAllValuesFrom.getProperty();
      
			// A ⊑ ∀R.B becomes ∃R⁻.A ⊑ B, moving the universal onto the inverse property.
			ObjectSome newObjectSomeValuesFrom = TermFactory.some(property.inverse(), theSubClass);
			newObjectSomeValuesFrom.subClassOf(filler).accept(this);
		}
		else if (NormalizationUtilities.isObjectAllWithComplexFiller(theSuperClass)) {
			ObjectAll objectAllValuesFrom = (ObjectAll)theSuperClass;
			ClassExpression filler = objectAllValuesFrom.getQualification();
			ObjectProperty property = objectAllValuesFrom.getProperty();
      
			// A ⊑ ∀R.C with complex C becomes ∃R⁻.A ⊑ X and X ⊑ C, where X is an auxiliary class.
			NamedClass newAtomicClass = NormalizationUtilities.getNewAuxiliaryAtomicClass();
      
			ObjectSome newObjectSomeValuesFrom = TermFactory.some(property.inverse(), theSubClass);
			newObjectSomeValuesFrom.subClassOf(newAtomicClass).accept(this);
			newAtomicClass.subClassOf(filler).accept(this);
		}
		else if (NormalizationUtilities.isObjectSomeWithComplexFiller(theSuperClass)) {
			ObjectSome objectSomeValuesFrom = (ObjectSome)theSuperClass;
			ClassExpression filler = objectSomeValuesFrom.getQualification();
			ObjectProperty property = objectSomeValuesFrom.getProperty();
      
			// A ⊑ ∃R.(B ⊓ D) becomes A ⊑ ∃R.X and X ⊑ B ⊓ D, and the latter later splits into X ⊑
			// B and X ⊑ D.
			ClassExpression newAtomicClass = NormalizationUtilities.getNewAuxiliaryAtomicClass();
      
			ObjectSome newObjectSomeValuesFrom = TermFactory.some(property, newAtomicClass);
			theSubClass.subClassOf(newObjectSomeValuesFrom).accept(this);
			newAtomicClass.subClassOf(filler).accept(this);
		}
		else if(NormalizationUtilities.isObjectSomeWithComplexFiller(theSubClass)) {
			ObjectSome objectSomeValuesFrom = (ObjectSome)theSubClass;
			ClassExpression filler = objectSomeValuesFrom.getQualification();
			ObjectProperty property = objectSomeValuesFrom.getProperty();
      
			// ∃R.C ⊑ D becomes ∃R.X ⊑ D and C ⊑ X; the inclusion runs toward X here because the
			// filler sits on the left side.
			ClassExpression newAtomicClass = NormalizationUtilities.getNewAuxiliaryAtomicClass();
      
			ObjectSome newObjectSomeValuesFrom = TermFactory.some(property, newAtomicClass);
			newObjectSomeValuesFrom.subClassOf(theSuperClass).accept(this);
			filler.subClassOf(newAtomicClass).accept(this);
		}
		else if(theSuperClass instanceof ObjectAnd) {
			ObjectAnd objectIntersection = (ObjectAnd)theSuperClass;
			// A ⊑ B ⊓ C splits into one axiom per conjunct.
			for(ClassExpression object : objectIntersection.getArgs()) {
				theSubClass.subClassOf(object).accept(this);
			}
		}
		else if(theSubClass instanceof ObjectAnd && !NormalizationUtilities.isAtomicConjunction(theSubClass)) {
			ObjectAnd objectIntersection = (ObjectAnd)theSubClass;
			// The linked set drops duplicate conjuncts and keeps their order.
			Set<ClassExpression> atomicConjuncts = Sets.newLinkedHashSet();
      
			for(ClassExpression object : objectIntersection.getArgs()) {
				if(object.isNamed()) {
					atomicConjuncts.add(object);
				}
				else {
					ClassExpression newAtomicClass = NormalizationUtilities.getNewAuxiliaryAtomicClass();
					atomicConjuncts.add(newAtomicClass);
					object.subClassOf(newAtomicClass).accept(this);
				}
			}
      
			// The rebuilt conjunction holds only named classes, so when it is revisited it can
			// meet the atomic-conjunction base case.
			ClassExpression newObjectIntersectionOf = TermFactory.and(atomicConjuncts);
      
			newObjectIntersectionOf.subClassOf(theSuperClass).accept(this);
		}
		else if (theSubClass instanceof ObjectOr) {
			ObjectOr objectUnion = (ObjectOr) theSubClass;
			// A union on the left splits into one axiom per disjunct.
			for (ClassExpression object : objectUnion.getArgs()) {
				object.subClassOf(theSuperClass).accept(this);
			}
		}
		else if(theSuperClass instanceof ObjectNot) {
			ObjectNot objectNegation = (ObjectNot)theSuperClass;
			ClassExpression negatedClass = objectNegation.getArg();
      
			// A ⊑ ¬B becomes A ⊓ B ⊑ Nothing.
			ClassExpression newObjectAnd = TermFactory.and(theSubClass, negatedClass);
			newObjectAnd.subClassOf(Classes.NOTHING).accept(this);
		}
		else if( theSubClass instanceof ObjectOneOf && !(theSuperClass instanceof NamedClass) ) {
			ClassExpression newAtomicClass = NormalizationUtilities.getNewAuxiliaryAtomicClass();
			theSubClass.subClassOf(newAtomicClass).accept(this);
			newAtomicClass.subClassOf(theSuperClass).accept(this);
		}
		else {
			// Shapes matched by no branch are stored directly rather than revisited, so this
			// branch cannot recurse.
			addNormalizedAxiom(TermFactory.subClassOf(theSubClass, theSuperClass));
		}
	}
	
	@Override
	public void visit(final SubDataPropertyOf theAxiom) {
		// Property axioms such as this one are kept as given.
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final SubObjectPropertyOf theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final SubObjectPropertyChain theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final DataPropertyDomain theAxiom) {
		DataProperty property = theAxiom.getProperty();
		ClassExpression domain = theAxiom.getDomain();
    
		// A data domain D becomes ∃P.Top ⊑ D, which visit(SubClassOf) then normalizes like any
		// other subclass axiom.
		DataSome newDataSomeValuesFrom = TermFactory.some(property, Datatypes.TOP);
		newDataSomeValuesFrom.subClassOf(domain).accept(this);
	}
	
	@Override
	public void visit(final ObjectPropertyDomain theAxiom) {
		ObjectProperty property = theAxiom.getProperty();
		ClassExpression domain = theAxiom.getDomain();
    
		// An object domain D becomes ∃R.Thing ⊑ D.
		ObjectSome newObjectSomeValuesFrom = TermFactory.some(property, Classes.THING);
		newObjectSomeValuesFrom.subClassOf(domain).accept(this);
	}

	@Override
	public void visit(final ObjectPropertyRange theAxiom) {
		ObjectProperty property = theAxiom.getProperty();
		ClassExpression range = theAxiom.getRange();
    
		// A range D of R becomes ∃R⁻.Thing ⊑ D: anything with an incoming R edge lies in D.
		ObjectSome newObjectSomeValuesFrom = TermFactory.some(property.inverse(), Classes.THING);
		newObjectSomeValuesFrom.subClassOf(range).accept(this);
	}
	
	@Override
	public void visit(final DataPropertyRange theAxiom) {
		// Unlike the object range, a data range is kept as given.
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final EquivalentClasses theAxiom) {
		// Equivalence becomes a cycle of subclass axioms: A, B, C give A ⊑ B, B ⊑ C and C ⊑ A. One
		// argument gives A ⊑ A, and none gives nothing. The cycle follows the iteration order of
		// getArgs.
		ClassExpression[] args = theAxiom.getArgs().toArray(new ClassExpression[0]);
    
		for (int i = 0; i < args.length; i++) {
			if (i < args.length-1) {
				args[i].subClassOf(args[i+1]).accept(this);
      		}
      		else {
      			// This is the closing edge from the last argument back to the first.
      			args[i].subClassOf(args[0]).accept(this);
      		}
		}
	}

	@Override
	public void visit(final EquivalentObjectProperties theAxiom) {
		// Uses the same cyclic encoding as classes, built with subPropertyOf.
		ObjectProperty[] args = new ObjectProperty[theAxiom.getArgs().size()];
		theAxiom.getArgs().toArray(args);
    
		for (int i = 0; i < args.length; i++) {
			if (i < args.length-1) {
				args[i].subPropertyOf(args[i+1]).accept(this);
      		}
      		else {
      			args[i].subPropertyOf(args[0]).accept(this);
      		}
		}
	}

	@Override
	public void visit(final EquivalentDataProperties theAxiom) {
		DataProperty[] args = new DataProperty[theAxiom.getArgs().size()];
		theAxiom.getArgs().toArray(args);
    
		for (int i = 0; i < args.length; i++) {
			if (i < args.length-1) {
				args[i].subPropertyOf(args[i+1]).accept(this);
      		}
      		else {
      			args[i].subPropertyOf(args[0]).accept(this);
      		}
		}
	}

	@Override
	public void visit(final DisjointClasses theAxiom) {
		ClassExpression[] args = new ClassExpression[theAxiom.getArgs().size()];
		theAxiom.getArgs().toArray(args);
    
		// Every pair becomes disjoint, so n classes give n(n-1)/2 axioms; for example, 3 classes
		// give 3, and fewer than two give none.
		for (int i = 0; i < args.length-1; i++) {
			for (int j = i+1; j < args.length; j++) {
				TermFactory.and(args[i], args[j])
					.subClassOf(Classes.NOTHING)
					.accept(this);
      		}
		}
	}
	
	@Override
	public void visit(final InverseProperties theAxiom) {
		// Inverse properties p and q become p ⊑ q⁻ and q ⊑ p⁻.
		theAxiom.getProperty().subPropertyOf(theAxiom.getInverseProperty().inverse()).accept(this);
		theAxiom.getInverseProperty().subPropertyOf(theAxiom.getProperty().inverse()).accept(this);
	}
	
	@Override
	public void visit(final HasKey theAxiom) {
		// A complex key class C is replaced by an auxiliary X with C ⊑ X, and the key is stated
		// for X with the same properties.
		if (!(theAxiom.getKeyClass() instanceof NamedClass)) {
			NamedClass ce = NormalizationUtilities.getNewAuxiliaryAtomicClass();
			theAxiom.getKeyClass().subClassOf(ce).accept(this);
      
			addNormalizedAxiom(TermFactory.hasKey(ce,
                                                 theAxiom.getObjectProperties(),
                                                 theAxiom.getDataProperties()));
		}
		else {
			addNormalizedAxiom(theAxiom);
		}
	}

	@Override
	public void visit(final DisjointDataProperties theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final DisjointObjectProperties theAxiom) {
		addNormalizedAxiom(theAxiom);
	}

	@Override
	public void visit(final Symmetric theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final Asymmetric theAxiom) {
		addNormalizedAxiom(theAxiom);
	}	
	
	@Override
	public void visit(final Reflexive theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final Irreflexive theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final DifferentIndividuals theAxiom) {
		addNormalizedAxiom(theAxiom);
	}

	@Override
	public void visit(final ObjectFunctional theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final DataFunctional theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final ObjectInverseFunctional theAxiom) {
		addNormalizedAxiom(theAxiom);	
	}

	@Override
	public void visit(final NegativeObjectPropertyAssertion theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final NegativeDataPropertyAssertion theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	@Override
	public void visit(final Transitive theAxiom) {
		addNormalizedAxiom(theAxiom);
	}
	
	/**
	 * Declarations, annotation axioms and individual assertions produce no output and, unlike
	 * kinds with no override, no warning.
	 */
	@Override
	public void visit(final Declaration theDeclaration) {
	}
	
	
	@Override
	public void visit(final AnnotationPropertyDomain theAxiom) {
	}

	@Override
	public void visit(final AnnotationPropertyRange theAxiom) {
	}

	@Override
	public void visit(final SubAnnotationPropertyOf theAxiom) {
	}
	
	@Override
	public void visit(final EntityAnnotation theAxiom) {
	}

	@Override
	public void visit(final ObjectPropertyAssertion theAxiom) {
	}
	
	@Override
	public void visit(final DataPropertyAssertion theAxiom) {
	}
	
	@Override
	public void visit(final TypeAssertion theAxiom) {
	}
	
	@Override
	public void visit(final SameIndividual theAxiom) {
	}
	
	@Override
	public void visit(final Rule theRule) {
		// Rules are recorded unchanged.
		addNormalizedAxiom(theRule);
	}
}
