/*
 * Base for knowledge-base tests: before each test JUnit calls before(), which stores a fresh
 * knowledge base from createKB() in kb, so no test sees another test's axioms.
 */
package com.clarkparsia.pellet.kb;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;

import java.util.Arrays;

import org.junit.Before;

public class AbstractKBTest extends AbstractTest {

    protected KnowledgeBase kb;

    @Before
    public void before() {
        kb = createKB();
    }

    protected KnowledgeBase createKB() {
        return TableauKnowledgeBaseFactory.getInstance().create();
    }

    protected void addAxioms(Axiom... axioms) {
        kb.add(Arrays.asList(axioms));
    }

}
