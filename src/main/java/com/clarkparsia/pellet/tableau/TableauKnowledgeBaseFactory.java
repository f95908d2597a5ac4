package com.clarkparsia.pellet.tableau;

import com.clarkparsia.pellet.api.factory.AbstractFactory;
import com.selrobex.common.base.Options;

/**
 * Singleton factory; each create call builds a fresh reasoning knowledge base with the given
 * options.
 */
public class TableauKnowledgeBaseFactory extends AbstractFactory<TableauKB> {

	/**
	 * Shared instance; this class adds no state, and every knowledge base it creates is
	 * independent.
	 */
	private static final TableauKnowledgeBaseFactory INSTANCE = new TableauKnowledgeBaseFactory();

	public static TableauKnowledgeBaseFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public TableauKB create(Options options) {
		return new TableauKB(options);
	}
}
