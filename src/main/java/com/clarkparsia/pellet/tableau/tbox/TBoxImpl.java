package com.clarkparsia.pellet.tableau.tbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointUnion;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.google.common.collect.ImmutableSet;

/**
 * The class axioms absorbed into named classes where they can be: A subClassOf C unfolds A to C,
 * as does the forward direction of a definition; A and C subClassOf D unfolds A to not C or D; r
 * some A subClassOf D unfolds A to inverse(r) only D. The rest unfold owl:Thing, so every individual is subject to them. A negated named class is never
 * unfolded, so an individual has a named class in a completed graph only when its label holds it.
 */
public class TBoxImpl implements TBox {
	private final TableauKB kb;

	/**
	 * Keyed by the class an unfolding is absorbed into. Axioms that fit no named class go under
	 * owl:Thing. Each list keeps the order the axioms were read in.
	 */
	private final Map<ClassExpression, List<Unfolding>> unfoldings = new HashMap<ClassExpression, List<Unfolding>>();

	/**
	 * Classes named in an equivalence or a disjoint union; every other named class counts as
	 * primitive.
	 */
	private final Set<NamedClass> defined = new HashSet<NamedClass>();

	public TBoxImpl(TableauKB kb, Iterable<? extends Axiom> axioms) {
		this.kb = kb;
		AxiomReader reader = new AxiomReader();
		for( Axiom axiom : axioms ) {
			axiom.accept( reader );
		}
	}

	private class AxiomReader extends BaseTermVisitorVoid {
		/**
		 * Axioms of any other kind add nothing to the TBox.
		 */
		@Override
		protected void defaultVisit(com.clarkparsia.pellet.api.term.Term term) {
		}

		@Override
		public void visit(SubClassOf axiom) {
			subClassOf( axiom.getSub(), axiom.getSuper(), axiom );
		}

		@Override
		public void visit(EquivalentClasses axiom) {
			for( ClassExpression c : axiom ) {
				if( c instanceof NamedClass ) {
					defined.add( (NamedClass) c );
				}
				// Every ordered pair of distinct members, both ways round, so three members give
				// six subclass axioms.
				for( ClassExpression d : axiom ) {
					if( !c.equals( d ) ) {
						subClassOf( c, d, axiom );
					}
				}
			}
		}

		@Override
		public void visit(DisjointClasses axiom) {
			List<ClassExpression> classes = new ArrayList<ClassExpression>( axiom.getArgs() );
			for( int i = 0; i < classes.size(); i++ ) {
				for( int j = i + 1; j < classes.size(); j++ ) {
					// Each unordered pair once, with i before j: A, B, C give A under not B, A
					// under not C, and B under not C.
					subClassOf( classes.get( i ), TermFactory.not( classes.get( j ) ), axiom );
				}
			}
		}

		@Override
		public void visit(DisjointUnion axiom) {
			NamedClass c = axiom.getNamedClass();
			ClassExpression union = TermFactory.or( axiom.getDefinition().getArgs() );
			defined.add( c );
			// The class is the union both ways; the reverse direction is absorbed disjunct by
			// disjunct, through the union case below.
			subClassOf( c, union, axiom );
			subClassOf( union, c, axiom );
			List<ClassExpression> classes = new ArrayList<ClassExpression>( axiom.getDefinition().getArgs() );
			for( int i = 0; i < classes.size(); i++ ) {
				for( int j = i + 1; j < classes.size(); j++ ) {
					subClassOf( classes.get( i ), TermFactory.not( classes.get( j ) ), axiom );
				}
			}
		}
	}

	/**
	 * Absorbs sub subClassOf sup: into the named class sub; each disjunct of a union apart;
	 * r some C, with C named, into C as inverse(r) only sup; into a named class of the
	 * intersection sub; or else into owl:Thing as not sub or sup.
	 */
	private void subClassOf(ClassExpression sub, ClassExpression sup, Axiom axiom) {
		// owl:Thing is left out here so an axiom on it falls through to the last case.
		if( sub.isNamed() && !sub.equals( Classes.THING ) ) {
			add( sub, sup, axiom );
			return;
		}
		if( sub instanceof ObjectOr ) {
			for( ClassExpression c : (ObjectOr) sub ) {
				subClassOf( c, sup, axiom );
			}
			return;
		}
		// Only a named qualification is absorbed; r some (C and D) goes to owl:Thing.
		if( sub instanceof ObjectSome && ((ObjectSome) sub).getQualification().isNamed() ) {
			ObjectSome some = (ObjectSome) sub;
			add( some.getQualification(), some.getProperty().inverse().only( sup ), axiom );
			return;
		}
		if( sub instanceof ObjectAnd ) {
			for( ClassExpression c : (ObjectAnd) sub ) {
				// The first named conjunct met takes the axiom: A and B subClassOf D gives A to
				// not B or D. With no named conjunct, owl:Thing takes it.
				if( c.isNamed() && !c.equals( Classes.THING ) ) {
					Set<ClassExpression> rest = new HashSet<ClassExpression>( ((ObjectAnd) sub).getArgs() );
					rest.remove( c );
					add( c, TermFactory.or( TermFactory.not( TermFactory.and( rest ) ), sup ), axiom );
					return;
				}
			}
		}
		add( Classes.THING, TermFactory.or( TermFactory.not( sub ), sup ), axiom );
	}

	private void add(ClassExpression c, ClassExpression result, Axiom axiom) {
		List<Unfolding> list = unfoldings.get( c );
		if( list == null ) {
			list = new ArrayList<Unfolding>();
			unfoldings.put( c, list );
		}
		// Each unfolding is normalized before it is stored, and is explained by the single axiom
		// it came from.
		list.add( new Unfolding( Types.normalize( result ), ImmutableSet.of( axiom ) ) );
	}

	@Override
	public Iterator<Unfolding> unfold(ClassExpression c) {
		List<Unfolding> list = unfoldings.get( c );
		// A class with no axioms absorbed into it unfolds to nothing.
		return list == null ? Collections.<Unfolding> emptyIterator() : list.iterator();
	}

	@Override
	public boolean isPrimitive(NamedClass c) {
		return !defined.contains( c );
	}

	@Override
	public TableauKB getKB() {
		return kb;
	}
}
