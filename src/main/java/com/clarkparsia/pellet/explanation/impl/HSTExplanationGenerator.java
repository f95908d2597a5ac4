package com.clarkparsia.pellet.explanation.impl;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.explanation.MultiExplanationGenerator;
import com.clarkparsia.pellet.explanation.SingleExplanationGenerator;
import com.clarkparsia.pellet.util.collections.ArrayStack;
import com.clarkparsia.pellet.util.collections.Stack;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * A multiple explanation generator that tries to generate all the explanations.
 * This uses a Hitting Set Tree (HST) approach where each unique path of the HST
 * is an explanation. This assumes that there is the described procedure
 * has a finite number of explanations and does not detect loops.
 * </p>
 */
public class HSTExplanationGenerator implements MultiExplanationGenerator {
	public static final Logger log = Logger.getLogger(HSTExplanationGenerator.class.getName());

	private final SingleExplanationGenerator singleExplanationGenerator;

	/**
	 * Constructs a {@link HSTExplanationGenerator} with the specified single explanation generator.
	 * 
	 * @param singleExplanationGenerator The single explanation generator.
	 */
	public HSTExplanationGenerator(final SingleExplanationGenerator singleExplanationGenerator) {
		super();
		this.singleExplanationGenerator = singleExplanationGenerator;
	}

	/**
	 * @see com.clarkparsia.pellet.explanation.MultiExplanationGenerator#explain(com.clarkparsia.pellet.api.term.axiom.Axiom)
	 */
	public Iterator<Set<Axiom>> explain(KnowledgeBase kb, final Axiom entailment) {
		// An empty first explanation means the axiom is not entailed, so there is none at all.
		final Set<Axiom> firstExplanation = singleExplanationGenerator.explain(kb, entailment);
		return firstExplanation.isEmpty()
			? Iterators.<Set<Axiom>>emptyIterator()
			: new HSTIterator(kb, entailment, firstExplanation);
	}
	
	private static List<Axiom> getOrderedExplanation(final List<Axiom> explanation, final Set<Set<Axiom>> allExplanations) {
		//order the axioms by how often they occur in the explanations seen so far, so that the most
		//frequently occurring ones end up last in the list (and are therefore removed first)
		final Comparator<Axiom> mupsComparator = new Comparator<Axiom>() {

			public int compare(Axiom o1, Axiom o2) {
				final int occ1 = getOccurrences(o1, allExplanations);
				final int occ2 = getOccurrences(o2, allExplanations);
				// Subtraction cannot overflow here, since both counts are bounded by the number of
				// explanations seen.
				return occ1 - occ2; //fewer occurrences go first
			}		
		};
		
		// The list is sorted in place and the same instance is returned, so callers that pass a
		// live list see it reordered.
		Collections.sort(explanation, mupsComparator);	
		return explanation;	
	}
	
	/**
	 * Returns the number of times that the specified axiom occurs in the specified set of axiom sets.
	 * @param ax The axiom
	 * @param axiomSets The set of axiom sets.
	 * @return The number of axiom sets the particular axiom occurs in.
	 */
	private static int getOccurrences(final Axiom ax, final Set<Set<Axiom>> axiomSets) {
		// Returns 0 for an empty set of sets, so with no explanations seen every axiom ties and
		// the sort keeps its order.
		int count = 0;
		
		for (final Set<Axiom> axioms : axiomSets) {
			if (axioms.contains(ax)) {
				count++;
			}
		}
		
		return count;
	}
	
	private class HSTIterator implements Iterator<Set<Axiom>> {
		private KnowledgeBase kb;
		/**
		 * The entailment for which we are building the explanation
		 */
		private Axiom entailment;
		/**
		 * The next explanation of entailment in the original KB
		 */
		private Set<Axiom> nextExplanation;
		/**
		 * The set of all the explanations that we have seen for this original entailment.
		 */
		private Set<Set<Axiom>> allExplanations;
		/**
		 * The set of paths on the HST for which we got a satisfiable KB
		 */
		private Set<Set<Axiom>> satPaths;
		/**
		 * The set of axioms that have currently been pruned, e.g., the
		 * union of all the nodes from the current node to the root.
		 */
		private Set<Axiom> currentPathContents;
		/**
		 * The current path, e.g., the stack of removed axioms
		 */
		private Stack<Axiom> currentPath;
		/**
		 * The currently ordered list of axioms at the current level.
		 * This will be those sorted from above with the most frequently
		 * occurring ones towards the end.
		 */
		private List<Axiom> orderedExplanation;
		/**
		 * A stack of the ordered explanations of the levels above the
		 * current one. When the ordered explanation runs out, we then
		 * pop off the top.
		 */
		private Stack<List<Axiom>> orderedExplanationStack;
		
		/**
		 * Constructs an iterator for the HST of explanations of the atom.
		 * @param originalKB The original KB.
		 * @param atom The entailment for which we are trying to get explanations.
		 * @param firstExplanation The first explanation generated for the entailment.
		 */
		public HSTIterator(final KnowledgeBase originalKB, final Axiom atom, final Set<Axiom> firstExplanation) {
			// The tree search removes and restores axioms, so it works on a copy to leave the
			// caller's knowledge base untouched.
			kb = originalKB.copy();
			entailment = atom;
			nextExplanation = firstExplanation;
			allExplanations = new LinkedHashSet<Set<Axiom>>();
			// The first explanation is recorded before ordering so that its own axioms count once
			// each in the frequency sort.
			allExplanations.add(firstExplanation);
			satPaths = new HashSet<Set<Axiom>>();
			currentPathContents = new HashSet<Axiom>();
			currentPath = new ArrayStack<Axiom>();
			orderedExplanation = getOrderedExplanation(new ArrayList<Axiom>(nextExplanation), allExplanations);
			orderedExplanationStack = new ArrayStack<List<Axiom>>();
		}

		/**
		 * @see java.util.Iterator#hasNext()
		 */
		public boolean hasNext() {
			// findNext sets null when the search is exhausted.
			return nextExplanation != null;
		}

		/**
		 * @see java.util.Iterator#next()
		 */
		public Set<Axiom> next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			
			// The value is captured before findNext overwrites nextExplanation with the following
			// result.
			final Set<Axiom> returnVal = nextExplanation;
			findNext();
			return returnVal;
		}
		
		/**
		 * Finds the next explanation, e.g., follows the path from the current location to the next node with an unexplored path.
		 */
		private void findNext() { //find the next explanation
			do {
				// We keep going until we found a new explanation.
				
				//sort it again	
				orderedExplanation = getOrderedExplanation(orderedExplanation, allExplanations);					
				
				//until orderedExplanation (e.g., the explanation at our current level) has some axioms in the stack to try (e.g., unexplored paths),
				//we have some stuff to clean up.
				while (!orderedExplanation.isEmpty()) { //while we have some trails left open at this level
					
					//so get the next axiom off the explanation and put it on the current path
					final Axiom axiom = orderedExplanation.remove(orderedExplanation.size() - 1);
					if (log.isLoggable(Level.FINE))
						log.fine("Removing axiom: " + axiom + " " + currentPathContents.size() + " more removed: " + currentPathContents);
					
					//remove it from the knowledge base to get the next explanation
					kb.remove(axiom);
					// The removed axiom is tracked both as a set, for fast subset tests, and as a
					// stack, so backtracking restores axioms in reverse order.
					currentPathContents.add(axiom);
					currentPath.push(axiom);

					//first check if we have seen paths
					boolean earlyTermination = false;
					
					//loop through all the paths that we have seen end in satisfiable branches and check if
					//our current path is a superset of any of those paths.  If this is the case, 
					//then we know that a subset of this path ended up with a satisfiable KB without
					//finding a better explanation, and we should therefore not follow that path.
					for (final Set<Axiom> satPath : satPaths) {
						// If a path already known to end satisfiable is a subset of this one,
						// removing more axioms cannot restore the entailment, so this branch is
						// pruned.
						if (currentPathContents.containsAll(satPath)) {
							earlyTermination = true;
							if (log.isLoggable(Level.FINE))
								log.fine("Stop - satisfiable (early termination)");
							break;
						}
					}					


					//if we are not done early terminating, then continue
					if (!earlyTermination) {
						nextExplanation = null;
						
						//Loop through all of the explanations that we have seen thus far to see whether
						//it overlaps with our current path.
						for (final Set<Axiom> foundMUPS : allExplanations) {
							final Set<Axiom> foundMUPSCopy = new HashSet<Axiom>(foundMUPS);
							foundMUPSCopy.retainAll(currentPathContents); //see what elements of our set they contain
							// A known explanation that shares no axiom with the current path is
							// still entailed in the reduced knowledge base, so it is reused
							// instead of calling the generator.
							if (foundMUPSCopy.isEmpty()) { //if there is no overlap, then we are good to go
								nextExplanation = foundMUPS;
								break;
							}
						}						
		
						if (nextExplanation == null) { //if every known explanation overlaps, then we have to generate a new explanation					
							// Every known explanation has lost an axiom on this path, so the
							// reasoner must be asked again; an empty result means the entailment
							// is gone.
							nextExplanation = singleExplanationGenerator.explain(kb, entailment);
						}
						
						if (nextExplanation.contains(axiom)) {
							// Any explanation found here must avoid every removed axiom; finding
							// one means the reused or generated set is inconsistent with the
							// current path.
							throw new RuntimeException("Explanation contains removed axiom: " + axiom);
						}
						
						if (!nextExplanation.isEmpty()) {
							final boolean isNew = allExplanations.add(nextExplanation); //add the new explanations to all of the ones we have seen
							//go down a level: the axioms of this explanation are the ones we try popping off next
							orderedExplanationStack.push(orderedExplanation);
							orderedExplanation = getOrderedExplanation(new ArrayList<Axiom>(nextExplanation), allExplanations);
							if (isNew) {
								return; //we are done
							}
							continue; //an explanation seen before is not returned again, but its paths are followed
						} else {
							if (log.isLoggable(Level.FINE))
								log.fine("Stop - satisfiable"); //This is the case where we were able to reach a satisfiable end point in the tree
							//in this case we add it to the set of sat paths and back up later
							//note: a copy is stored since the current path contents change as we backtrack
							satPaths.add(new HashSet<Axiom>(currentPathContents));	
						}
					}

					//this node is closed, so its axiom is restored before the next one of this level is removed
					currentPathContents.remove(currentPath.pop());
					kb.add(axiom);
				}
				
				//reclaim from the stack the previously made ordered explanation that should take place here;
				//none is left when the root level is exhausted
				orderedExplanation = orderedExplanationStack.pop();
				if (orderedExplanation != null) {
					// This level is exhausted, so the axiom that led to it is restored to the
					// knowledge base before moving up one level.
					final Axiom axiom = currentPath.pop();
					currentPathContents.remove(axiom);
					
					if (log.isLoggable(Level.FINE))
						log.fine("Restoring axiom: " + axiom);
					
					kb.add(axiom);
				}
			} while (orderedExplanation != null);
			
			//enough stuff, done with this one now
			nextExplanation = null;		
		}
		
		/**
		 * @see java.util.Iterator#remove()
		 */
		public void remove() {
			throw new UnsupportedOperationException();

		}
	}
}
