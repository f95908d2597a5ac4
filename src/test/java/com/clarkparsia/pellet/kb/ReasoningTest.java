/*
 * Runs one file-based reasoning check. The premise file is read into a new tableau kb and checked
 * either for consistency or for entailment of every axiom in a conclusions file. Instances come
 * only from the four static factories, which fix the expected outcome by test type, and run()
 * compares the actual result with it.
 */
package com.clarkparsia.pellet.kb;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.OntologyFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;

import java.io.File;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class ReasoningTest extends AbstractKBTest {

    private final String name;
    private final ReasoningTestType type;
    private final File premise;
    private final File conclusions;

    /**
     * Consistency kinds need only a premise, while entailment kinds also need conclusions; the
     * positive and negative variants only flip the expected boolean.
     */
    public enum ReasoningTestType {
        CONSISTENCY,
        INCONSISTENCY,
        POSITIVE_ENTAILMENT,
        NEGATIVE_ENTAILMENT;

        public boolean isConsistency() {
            return this == CONSISTENCY || this == INCONSISTENCY;
        }

        public boolean isEntailment() {
            return this == POSITIVE_ENTAILMENT || this == NEGATIVE_ENTAILMENT;
        }
    }

    public static ReasoningTest createConsistency(File premise) {
        return new ReasoningTest(ReasoningTestType.CONSISTENCY, premise, null);
    }

    public static ReasoningTest createInconsistency(File premise) {
        return new ReasoningTest(ReasoningTestType.INCONSISTENCY, premise, null);
    }

    public static ReasoningTest createPositiveEntailment(File premise, File conclusions) {
        return new ReasoningTest(ReasoningTestType.POSITIVE_ENTAILMENT, premise, conclusions);
    }

    public static ReasoningTest createNegativeEntailment(File premise, File conclusions) {
        return new ReasoningTest(ReasoningTestType.NEGATIVE_ENTAILMENT, premise, conclusions);
    }

    private ReasoningTest(ReasoningTestType type, File premise, File conclusions) {
        // The name is the premise's folder plus the conclusions file name, or the premise file
        // name when there are none, e.g. premise x/p.owl and conclusions x/c.owl give x/c.owl. The
        // premise must have a parent directory, or getParentFile() returns null and this throws.
        this.name = premise.getParentFile().getName() + "/" + (conclusions == null ? premise.getName() : conclusions.getName());
        this.type = type;
        this.premise = premise;
        this.conclusions = conclusions;
    }

    public String getName() {
        return name;
    }

    @Test
    public void run() throws IOException {
        if (type.isConsistency()) {
            // Expects true for CONSISTENCY and false for INCONSISTENCY.
            Assert.assertEquals(type != ReasoningTestType.INCONSISTENCY, isConsistent(premise));
        }
        else {
            Assert.assertEquals(type == ReasoningTestType.POSITIVE_ENTAILMENT, isEntailed(premise, conclusions));
        }
    }

    public boolean isConsistent(File premise) throws IOException {
        KnowledgeBase kb = TableauKnowledgeBaseFactory.getInstance().create();
        kb.read(premise.toURI().toString());

        return kb.isConsistent();
    }

    protected boolean isEntailed(File premise, File conclusion) throws IOException {
        KnowledgeBase kb = TableauKnowledgeBaseFactory.getInstance().create();
        kb.read(premise.toURI().toString());

        // Entailment is only judged over a consistent premise; an inconsistent one fails the test
        // here instead of yielding an answer.
        Assert.assertTrue(kb.isConsistent());

        Ontology o = OntologyFactory.readOntology(conclusion.toURI().toString());
        for (Axiom axiom : o.getAxioms()) {
            // Each conclusion axiom is cast to an atomic query and asked; the first one not
            // entailed returns false, and a conclusions ontology with no axioms gives true.
            if (!kb.ask((AtomicQueryAtom) axiom)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
