/*
 * Abstract base term for literal values, fixing the literal check for every subclass.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.LiteralValue;
import com.clarkparsia.pellet.api.term.impl.TermImpl;

public abstract class LiteralValueImpl extends TermImpl implements LiteralValue
{

	/**
	 * Overrides the inherited check, so subclasses need not.
	 */
	@Override public boolean isLiteral() {
		return true;
	}
}
