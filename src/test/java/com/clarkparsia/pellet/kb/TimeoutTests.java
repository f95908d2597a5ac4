/*
 * Checks that a reasoning task stops once its timer's limit passes. Each test reads an ontology
 * from test/data and sets a short timeout on the timer of the target task. It can first run an
 * earlier task that carries no limit, then expects the target task to throw.
 */
package com.clarkparsia.pellet.kb;

import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;
import com.google.common.base.Stopwatch;

import org.junit.Assert;
import org.junit.Test;

public class TimeoutTests {

    private final long TIMEOUT = 10L; 
    
    private final Stopwatch watch = Stopwatch.createUnstarted();

    @Test
    public void testConsistencyTimeout() throws Exception {
        testTimeout("modularity/OWL2Primer.owl", null, ReasoningTask.CONSISTENCY);
    }

    @Test
    public void testClassifyTimeout() throws Exception {
        testTimeout("modularity/OWL2Primer.owl", ReasoningTask.CONSISTENCY, ReasoningTask.CLASSIFICATION);
    }

    @Test
    public void testRealizeTimeout() throws Exception {
        testTimeout("modularity/SUMO.owl", ReasoningTask.CLASSIFICATION, ReasoningTask.REALIZATION);
    }

    
    public void testTimeout(String file, ReasoningTask preTask, ReasoningTask timeoutTask) throws Exception {
        TableauKB kb = TableauKnowledgeBaseFactory.getInstance().create();

        kb.read("file:test/data/" + file);

        kb.getTimer(timeoutTask).setTimeout(TIMEOUT);

        // Only timeoutTask's timer carries the limit, so the earlier task runs without it.
        if( preTask != null )
            kb.perform(preTask);
        
        watch.reset().start();
        
        try {
            kb.perform(timeoutTask);
            
            kb.getTimers().print();
            
            Assert.fail("Expecting timeout");
        }
        catch( RuntimeException e ) {
            watch.stop();
            
            // Any RuntimeException passes only if its message contains "timeout"; the
            // AssertionError from Assert.fail is an Error, so this catch never swallows it.
            Assert.assertTrue("Expecting timeout exception but got: " + e, e.getMessage().contains("timeout"));
        }        
    }

}
