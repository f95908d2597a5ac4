package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;

public class ICValidationTestsPellet extends ICValidationTests {

	@Override
	protected ICValidator getValidator(KnowledgeBase validationKB) {
		return new ICValidatorKB(validationKB);
	}
	
	@Override
	protected boolean supportsSameAsReasoning() {
		return true;
	}

}
