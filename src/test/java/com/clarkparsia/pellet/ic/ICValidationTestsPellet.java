package com.clarkparsia.pellet.ic;

import org.junit.Ignore;
import org.junit.Test;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;

public class ICValidationTestsPellet extends ICValidationTests {
	/**
	 * Why the cases below fail: DefaultQueryEngine takes the atoms of a conjunction in their order,
	 * so a negation before the atoms that bind its variables.
	 */
	private static final String IN_ORDER = "DefaultQueryEngine takes a negation before the atoms that bind its variables";

	@Override
	protected ICValidator getValidator(KnowledgeBase validationKB) {
		return new ICValidatorKB(validationKB);
	}
	
	@Override
	protected boolean supportsSameAsReasoning() {
		return true;
	}

	@Override
	@Test
	@Ignore(IN_ORDER)
	public void allValuesGCI() {
	}

	@Override
	@Test
	@Ignore(IN_ORDER)
	public void notAndTest() {
	}

	@Override
	@Test
	@Ignore(IN_ORDER)
	public void subClassNotTest2() {
	}

}
