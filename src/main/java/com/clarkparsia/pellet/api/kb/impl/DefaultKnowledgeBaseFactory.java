/*
 * Supplies default knowledge bases through one shared factory instance; each create call builds a
 * new, independent DefaultKnowledgeBase with the given options.
 */
package com.clarkparsia.pellet.api.kb.impl;

import com.clarkparsia.pellet.api.factory.AbstractFactory;
import com.selrobex.common.base.Options;

public class DefaultKnowledgeBaseFactory extends AbstractFactory<DefaultKnowledgeBase>{

	private static final DefaultKnowledgeBaseFactory INSTANCE = new DefaultKnowledgeBaseFactory();

	public static DefaultKnowledgeBaseFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public DefaultKnowledgeBase create(Options options) {
		return new DefaultKnowledgeBase(options);
	}
}
