/*
 * Checks instance retrieval through selectIndividual with type and directType atoms over the
 * variable IND. Each test adds a few axioms to the fresh kb and compares the selection with the
 * expected individuals. One last test runs realization and checks that the progress monitor in the
 * kb options ran to completion.
 */
package com.clarkparsia.pellet.kb;

import static com.clarkparsia.pellet.util.Vars.IND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.pellet.api.kb.ReasoningOptions;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.util.progress.ProgressMonitor;

import org.junit.Test;

public class InstanceRetrievalTests extends AbstractKBTest {

    @Test
    public void singleInstance() {
        kb.add(a.type(C));

        assertContentEquals(kb.selectIndividual(IND.type(C)), a);
    }

    @Test
    public void multipleInstances() {
        kb.add(a.type(C));
        kb.add(b.type(C));

        assertContentEquals(kb.selectIndividual(IND.type(C)), a, b);
    }

    @Test
    public void subClassInstances() {
        kb.add(a.type(A));
        kb.add(b.type(B));
        kb.add(A.subClassOf(B));

        assertContentEquals(kb.selectIndividual(IND.type(A)), a);
        assertContentEquals(kb.selectIndividual(IND.type(B)), a, b);
    }

    @Test
    public void subClassDirectInstances() {
        kb.add(a.type(A));
        kb.add(b.type(B));
        kb.add(A.subClassOf(B));

        // Because of A.subClassOf(B), a counts for type(B) but not for directType(B), so the
        // direct query yields only b.
        assertContentEquals(kb.selectIndividual(IND.directType(A)), a);
        assertContentEquals(kb.selectIndividual(IND.directType(B)), b);
    }

    @Test
    public void intersectionNoInstances() {
        kb.add(a.type(A));
        kb.add(b.type(B));

        // No expected values are listed, so no individual should fall in A.and(B) here.
        assertContentEquals(kb.selectIndividual(IND.type(A.and(B))));
    }

    @Test
    public void intersectionInstances() {
        kb.add(a.type(A));
        kb.add(a.type(B));
        kb.add(b.type(B));

        // Only a has both types asserted, so it alone satisfies the intersection, while b, typed B
        // only, is left out.
        assertContentEquals(kb.selectIndividual(IND.type(A.and(B))), a);
    }

    @Test
    public void intersectionDirectInstances() {
        kb.add(a.type(A));
        kb.add(a.type(B));
        kb.add(b.type(B));

        assertContentEquals(kb.selectIndividual(IND.directType(A.and(B))), a);
    }

    @Test
    public void unionInstances() {
        kb.add(a.type(A));
        kb.add(b.type(B));

        assertContentEquals(kb.selectIndividual(IND.type(A.or(B))), a, b);
    }

    @Test
    public void unionDirectInstances() {
        kb.add(a.type(A));
        kb.add(a.type(B));

        // Even with a asserted in both A and B, the union is expected to have no direct instance,
        // so the list is empty.
        assertContentEquals(kb.selectIndividual(IND.directType(A.or(B))));
    }

    @Test
    public void someValuesNoInstance() {
        kb.add(a.type(A));
        kb.add(p.some(B).subClassOf(A));

        // The subclass axiom points from p.some(B) to A, not back, so a's type A gives p.some(B)
        // no direct instance.
        assertContentEquals(kb.selectIndividual(IND.directType(p.some(B))));
    }

    @Test
    public void someValuesInstance() {
        kb.add(a.type(p.some(B)));
        kb.add(p.some(B).subClassOf(A));

        // Here a is asserted into p.some(B) itself, so it is a direct instance.
        assertContentEquals(kb.selectIndividual(IND.directType(p.some(B))), a);
    }
    
    @Test
    public void testProgresMonitorRealization() {
        // Builds a diamond: E under D, D under both B and C, and both under A, so realizing a and
        // b walks several class levels.
        kb.add(B.subClassOf(A));
        kb.add(C.subClassOf(A));
        kb.add(D.subClassOf(B));
        kb.add(D.subClassOf(C));
        kb.add(E.subClassOf(D));

        kb.add(a.type(E));
        kb.add(b.type(E));
        
        kb.perform(ReasoningTask.REALIZATION);
        
        // The monitor is read back from the kb options after the task; progress must be above zero
        // and equal to its length, meaning realization drove it to the end.
        ProgressMonitor progressMonitor = (ProgressMonitor) kb.getOptions().get(ReasoningOptions.PROGRESS_MONITOR);
        assertTrue( progressMonitor.getProgress() > 0 );
        assertEquals(progressMonitor.getProgressLength(), progressMonitor.getProgress());        
        
    }
}
