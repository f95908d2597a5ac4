/*
 * Wraps an original term as a VIEW-typed functional term. It has the same arguments, and its name
 * is the original's with "_VIEW" appended. Substitution, offsetting and renaming are applied to
 * the wrapped original and then re-wrapped, so the view's arguments always come from the original.
 */
package com.clarkparsia.blackout;

import java.util.Map;

public class ViewAtom extends FunctionalTerm {
	private final Term mOriginal;
	
	protected ViewAtom(final Term theOriginal) {
		// The ID is derived from the original's name and the VIEW type, so an original named "p"
		// gives a view named "p_VIEW".
		super(TermFactory.atomID(theOriginal.getName(), TermType.VIEW), theOriginal.getName() + "_" + "VIEW", TermType.VIEW, theOriginal.getArguments());
		mOriginal = theOriginal;
	}
	
	protected ViewAtom(final ViewAtom theTerm) {
		super(theTerm);
		mOriginal = theTerm.getOriginalAtom();
	}
	
	@Override
	public ViewAtom copy() {
		return new ViewAtom(this);
	}

	public Term getOriginalAtom() {
		return mOriginal;
	}
	
	@Override
	public Term apply(final Substitution substitution) {
		// With no arguments or an empty substitution there is nothing to replace, so a plain copy
		// is returned.
		if (mArguments.size() == 0) {
			return new ViewAtom(this);
		}
		else if (substitution.isEmpty()) {
			return new ViewAtom(this);
		}
		else {
			// Re-wrapping recomputes the arguments: under {x0 -> a}, the view of p(x0) becomes the
			// view of p(a).
			return new ViewAtom((Term) mOriginal.apply(substitution));
		}
	}

	@Override
	public Term offsetVariables(final int offset) {
		return new ViewAtom((Term) mOriginal.offsetVariables(offset));
	}
	
	@Override
	protected Term renameVariables(final Map<Variable, Integer> mapping) {
		return new ViewAtom((Term) mOriginal.renameVariables(mapping));
	}
}
