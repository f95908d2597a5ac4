package com.clarkparsia.pellet.classifier.impl;

import com.clarkparsia.pellet.api.exceptions.PelletException;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.ClassAxiom;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointUnion;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.classifier.Classifier;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyFactory;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.hierarchy.HierarchyUtils;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class constructs a told subsumption hierarchy as complete as possible.
 * It checks the told class axioms and stores all simple subsumptions (the
 * subsumptions between atomic classes) and told disjointness.
 */
public class StructuralClassifier implements Classifier {

  /**
   * Logger for this class.
   */
  protected static Logger log = Logger.getLogger( StructuralClassifier.class.getName() );

  /**
   * Disjoint classes that are stated explicitly as axioms:
   *
   * DisjointClasses(A,B)
   */
  private Map<NamedClass, Set<NamedClass>> toldDisjoints;

  /**
   * Classes that are defined as a union of concepts
   *
   * A = B or C, A = D or E
   */
  private Map<NamedClass, Set<NamedClass>> unionClasses;

  /**
   * Taxonomy for the told subsumers
   */
  protected Hierarchy<NamedClass> toldHierarchy;

  /**
   * Reference to the KB that was set up
   */
  protected KnowledgeBase kb;

  
  /**
   * Collects told subsumption, equivalence and disjointness from class axioms; any other axiom
   * type is ignored.
   */
  private class AxiomProcessor extends BaseTermVisitorVoid {
    
    @Override
    public void visit(DisjointClasses axiom) {
      Iterable<NamedClass> namedClasses = Iterables.filter(axiom.getArgs(), NamedClass.class);
      // Each pair is added in both orders, so the disjointness map is symmetric. Anonymous
      // arguments are dropped.
      for (NamedClass c1 : namedClasses)
        for (NamedClass c2 : namedClasses) {
          if (c1.equals(c2)) continue;

          addToldDisjoint(c1, c2);
        }
    }
    
    @Override
    public void visit(DisjointUnion axiom) {
	Iterable<NamedClass> namedClasses = Iterables.filter(axiom.getDefinition(), NamedClass.class);
      for (NamedClass c1 : namedClasses)
        for (NamedClass c2 : namedClasses) {
          if (c1.equals(c2)) continue;

          addToldDisjoint(c1, c2);
        }
    }
    
      @Override
      public void visit(EquivalentClasses axiom) {
      // Each ordered pair of members is passed, so both directions of the equivalence are
      // recorded.
      for (ClassExpression c1 : axiom)
        for (ClassExpression c2 : axiom) {
            if (c1.equals(c2)) continue;
        
            addToldRelation(c1, c2, true, ImmutableSet.<Axiom>of(axiom));
        }
      }

      @Override
    public void visit(SubClassOf axiom) {
      ClassExpression sub = axiom.getSub();
      ClassExpression sup = axiom.getSuper();
      
      addToldRelation(sub, sup, false, ImmutableSet.<Axiom>of(axiom));
    }
  }

  /**
   * True after prepare method is called.
   */
  private boolean prepared = false;


  public StructuralClassifier(KnowledgeBase kb) {
    this.kb = kb;
  }

  /**
   * get method for the disjoint classes
   */
  public Map<NamedClass, Set<NamedClass>> getToldDisjoints() {
    // Without prepare this returns fresh empty maps instead of the results of a classify run.
    if ( ! prepared ) reset();
    return toldDisjoints;
  }

  @Override
  public Hierarchy<NamedClass> classify() {
    // The hierarchy is rebuilt from scratch on every call, so results of an earlier call are
    // discarded.
    toldHierarchy = null;

    prepare();

    AxiomProcessor processor = new AxiomProcessor();
    Iterable<ClassAxiom> axioms = Iterables.filter(kb.getAxioms(), ClassAxiom.class);
    
    for (ClassAxiom axiom : axioms)
      axiom.accept(processor);

    // if A and B have the same named subsumer C
    // then (A or B) is subsumed by C
    for( NamedClass c : unionClasses.keySet() ) {
      // A class defined as a union of named classes is subsumed by every lowest common told
      // ancestor of those classes.
      List<NamedClass> list = new ArrayList<>( unionClasses.get( c ) );
      Collection<HierarchyNode<NamedClass>> lca = HierarchyUtils.lowestCommonAncestors(
          toldHierarchy,
          list );
      for( HierarchyNode<NamedClass> ancestor : lca ) {
        if( log.isLoggable( Level.FINER ) )
          log.finer( "Union subsumption " + c + " " + ancestor );
        addToldSubsumer( c, ancestor.getElement(), null );
      }
    }
    // The union map is needed only during this run, and it is released before the cycles are
    // removed.
    unionClasses = null;
    HierarchyUtils.removeCycles( toldHierarchy );

    return toldHierarchy;
  }

  /**
   * Reset and set up the told hierarchy and disjoint predicates.
   */
  public void prepare() {
    reset();

    /*
     * Add all classes in the ontology to the told hierarchy
     */
    for(NamedClass cls : this.kb.getClasses() )
      this.toldHierarchy.add( cls );

    this.prepared = true;
  }

  protected void reset() {
    this.toldDisjoints = Maps.newHashMap();
    this.unionClasses = Maps.newHashMap();

    // Replaces all told data; prepare then adds every class of the knowledge base, and
    // addToldSubsumer depends on that.
    this.toldHierarchy = HierarchyFactory.createClassHierachy();
  }

  private void addToldEquivalent(NamedClass c, NamedClass d) {
    toldHierarchy.addEquivalent(c, d);
  }

  private void addToldRelation(ClassExpression sub, ClassExpression sup, boolean equivalent, Set<Axiom> explanation) {

    // A subclass of Nothing or a superclass of Thing adds no information.
    if (sub.equals(Classes.NOTHING) || sup.equals(Classes.THING))
      return;
    
    // An anonymous subclass is used only when it is a union, and each disjunct becomes a subclass
    // of sup. The equivalence flag is dropped.
    if (!sub.isNamed()) {
      if (sub instanceof ObjectOr) 
        for (ClassExpression disjunct : ((ObjectOr)sub))
          addToldRelation(disjunct, sup, false, explanation);
      
      return;
    }
    
    NamedClass namedSub = (NamedClass)sub;
    
    if (sup.isNamed() && !sup.equals(Classes.NOTHING)) {
      if (equivalent) {
        addToldEquivalent(namedSub, (NamedClass)sup);
      } else {
        addToldSubsumer(namedSub, (NamedClass)sup, explanation);
      }
    }
    else if (sup instanceof ObjectAnd) {
      // process conjuncts
      for (ClassExpression cls : ((ObjectAnd)sup)) {
        // A subclass of an intersection is a subclass of each conjunct; this direction holds even
        // for an equivalence, so the flag is dropped.
        addToldRelation(sub, cls, false, explanation);
      }
    }
    else if (sup instanceof ObjectOr) {
            
      // if all disjuncts are atomic add to list
      boolean allPrimitive = true;
      for (ClassExpression cls : ((ObjectOr)sup)) {
        if (cls.isNamed()) {
          // Every named disjunct is a subclass of namedSub only when the union is a definition,
          // not for a plain subclass axiom.
          if (equivalent)
            addToldSubsumer((NamedClass) cls, namedSub, explanation);
        }
        else {
          allPrimitive = false;
        }
      }
            
      // Unions are kept for the common-ancestor step only when every disjunct is named; a later
      // definition of the same class replaces an earlier one.
      if (allPrimitive)
        unionClasses.put(namedSub, (Set<NamedClass>) (Set<?>) ((ObjectOr)sup).getArgs());
    }
    else if (sup.equals(Classes.NOTHING)) {
      // A class that is a subclass of Nothing is unsatisfiable, so it is merged with the bottom
      // class.
      addToldEquivalent(namedSub, Classes.NOTHING);
    }
    else if (sup instanceof ObjectNot) {
      ClassExpression negation = ((ObjectNot)sup).getArg(); 
            
      // The disjointness is stored both ways; the negation of an anonymous class is ignored.
      if (negation.isNamed()) {
        addToldDisjoint(namedSub, (NamedClass)negation);
        addToldDisjoint((NamedClass)negation, namedSub);
      }
    }
  }

  /**
   * Set the first class as a subclass of the other class
   * @param c added as subclass of d
   * @param d
   */
  private void addToldSubsumer(NamedClass c, NamedClass d, Set<Axiom> explanation) {
    final HierarchyNode<NamedClass> cNode = toldHierarchy.get(c);
    final HierarchyNode<NamedClass> dNode = toldHierarchy.get(d);

    // Both classes must already be in the hierarchy from prepare; an unknown class is an error.
    if (cNode == null)
      throw new PelletException(c + " is not in the definition order");
    if (dNode == null)
      throw new PelletException(d + " is not in the definition order");

    if (cNode.equals(dNode))
      return;
    
    // A class stated to lie under the top class is merged with it, because nothing can sit above
    // top; a class under the bottom class is merged with it, because nothing can sit below bottom.
    if (cNode.isTop() || dNode.isBottom())
        toldHierarchy.addEquivalent(c, d);
    else
        toldHierarchy.addSubNodeOf(c, d);
  }

  /**
   * Adds the disjointness between the first argument and the second argument
   * @param c
   * @param d added as d is disjoint with c
   */
  private void addToldDisjoint(NamedClass c, NamedClass d) {
    Set<NamedClass> disjoints = toldDisjoints.get(c);
    if (disjoints == null) {
      disjoints = new HashSet<>();
      toldDisjoints.put(c, disjoints);
    }

    disjoints.add(d);
  }

  @Override
  public HierarchyNode<NamedClass> classify(ClassExpression c) {
	  throw new UnsupportedOperationException();
  }
}
