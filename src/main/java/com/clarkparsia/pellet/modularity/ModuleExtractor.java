package com.clarkparsia.pellet.modularity;

/**
 * Extracts modules of a knowledge base; given by the user of the API through
 * ReasoningOptions.MODULE_EXTRACTOR.
 */
public interface ModuleExtractor {
}
