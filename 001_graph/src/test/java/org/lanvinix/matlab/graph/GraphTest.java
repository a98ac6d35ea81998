/*
 * Exercises the Graph component through its runtime session. It covers plotting, errors raised by
 * the called function and by the argument-count check, loading the archive from a chosen folder,
 * and ending every instance at once. Each test disposes in a finally block, so a failing assertion
 * leaves no session running.
 */
package org.lanvinix.matlab.graph;

import com.mathworks.toolbox.javabuilder.MWException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class GraphTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void plotsLineAndTriangularSurface() throws MWException
    {
        Graph graph = new Graph();
        try {
            graph.plot2D(new double[]{0, 1, 2, 3}, new double[]{0, 1, 4, 9});
            // Two triangles of one-based vertex indices cover the unit square given by the x, y
            // and z arrays; the int[][] goes over as a two-row matrix.
            graph.triangularSurf(new int[][]{{1, 2, 3}, {1, 3, 4}}, new double[]{0, 1, 1, 0},
                                 new double[]{0, 0, 1, 1}, new double[]{0, 1, 2, 1});
        } finally {
            graph.dispose();
        }
    }

    @Test
    public void rejectedCallsAreMWExceptionsAndTheSessionGoesOn() throws MWException
    {
        Graph graph = new Graph();
        try {
            // Unequal lengths fail inside the called function, and its error text becomes the
            // exception message.
            MWException octave = assertThrows(MWException.class,
                () -> graph.plot2D(new double[]{0, 1}, new double[]{0, 1, 2}));
            assertTrue(octave.getMessage(), octave.getMessage().contains("vector lengths must match"));
            // Three inputs fail the signature check before anything reaches the session.
            MWException signature = assertThrows(MWException.class, () -> graph.plot2D(1, 2, 3));
            assertTrue(signature.getMessage(), signature.getMessage().contains("too many inputs"));
            // Neither error leaves the session out of step: the first is read up to its error
            // line, and the second is never sent.
            graph.plot2D(new double[]{0, 1}, new double[]{1, 0});
        } finally {
            graph.dispose();
        }
    }

    @Test
    public void readsAndExtractsTheArchiveInTheGivenFolder() throws Exception
    {
        // The archive is copied into the temporary folder so that the path constructor has to find
        // and extract it there.
        try (InputStream ctf = GraphMCRFactory.class.getResourceAsStream("graph.ctf")) {
            Files.copy(ctf, new File(folder.getRoot(), "graph.ctf").toPath());
        }
        Graph graph = new Graph(folder.getRoot().getPath());
        try {
            graph.plot2D("[0 1 2 3]", "[0 1 4 9]");
            assertTrue(new File(folder.getRoot(), "plot2D.m").isFile());
        } finally {
            graph.dispose();
        }
    }

    @Test
    public void disposeAllInstancesEndsEveryLiveInstance() throws MWException
    {
        Graph first = new Graph();
        Graph second = new Graph();
        // No dispose follows, because these instances are expected to be ended already and every
        // later call must throw.
        Graph.disposeAllInstances();
        assertThrows(MWException.class, () -> first.plot2D(new double[]{0, 1}, new double[]{0, 1}));
        assertThrows(MWException.class, () -> second.plot2D(new double[]{0, 1}, new double[]{0, 1}));
    }
}
