package com.clarkparsia.pellet.api.kb;

/**
 * Different types of inference tasks.
 * 
 */
public enum ReasoningTask {
    
    /**
     * Run a consistency check on the KB.
     */
    CONSISTENCY,
    
	/**
	 * Classification of the {@link KnowledgeBase knowledge base} is triggered.
     * Thus, a {@link com.clarkparsia.pellet.hierarchy.Hierarchy hierarchy} on {@link KnowledgeBase#getClasses()} is created.
	 */
	CLASSIFICATION,
	
	/**
	 * Classification of the object properties in the knowledge base. Thus, a
	 * hierarchy on {@link KnowledgeBase#getObjectProperties()} is created.
	 */
	PROPERTY_CLASSIFICATION,
	
	/**
	 * Realization of the knowledge base. Thus, a mapping from {@link KnowledgeBase#getClasses()}
	 * to individuals that are inferred to be of said class is created.
	 */
	REALIZATION;
}
