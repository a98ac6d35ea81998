/*
 * Checks ODE45 against known solutions, its error reporting, its command-line entry point and the
 * disposal of all instances. Outputs arrive as double[][], so the column t is read as t[i][0], and
 * each row of y holds the state at t[i].
 */
package org.lanvinix.matlab.problem.ode45;

import com.mathworks.toolbox.javabuilder.MWException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ODE45Test
{
    @Test
    public void solvesDecay() throws MWException
    {
        ODE45 ode45 = new ODE45();
        try {
            // Asks for two outputs for y' = -y from t = 0 to 1 with y(0) = 1, so the last y should
            // be e^-1.
            Object[] result = ode45.solve(2, "@(t, y) -y", 0.0, 1.0, 1.0);
            double[][] t = (double[][]) result[0];
            double[][] y = (double[][]) result[1];
            assertEquals(0, t[0][0], 0);
            assertEquals(1, t[t.length - 1][0], 0);
            assertEquals(Math.exp(-1), y[y.length - 1][0], 1e-4);
        } finally {
            ode45.dispose();
        }
    }

    @Test
    public void solvesSystemWithTolerances() throws MWException
    {
        ODE45 ode45 = new ODE45();
        try {
            // y'' = -y with y(0) = 1 and y'(0) = 0 gives y1 = cos t and y2 = -sin t. The two
            // tolerances are tight enough for every step to be expected within 1e-7.
            Object[] result = ode45.solve(2, "@(t, y) [y(2); -y(1)]", 0.0, 10.0, new double[]{1, 0}, 1e-9, 1e-11);
            double[][] t = (double[][]) result[0];
            double[][] y = (double[][]) result[1];
            for (int i = 0; i < t.length; i++) {
                assertEquals(Math.cos(t[i][0]), y[i][0], 1e-7);
                assertEquals(-Math.sin(t[i][0]), y[i][1], 1e-7);
            }
        } finally {
            ode45.dispose();
        }
    }

    @Test
    public void rejectedFunctionIsMWException() throws MWException
    {
        ODE45 ode45 = new ODE45();
        try {
            MWException e = assertThrows(MWException.class,
                () -> ode45.solve(2, "@(t, y) no_such_function(y)", 0.0, 1.0, 1.0));
            // The function's own error line is passed on unchanged as the message.
            assertTrue(e.getMessage(), e.getMessage().startsWith("'no_such_function' undefined"));
        } finally {
            ode45.dispose();
        }
    }

    @Test
    public void mainPrintsTheTable()
    {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Unmarked lines from the session are printed through System.out, so the table is captured
        // here, and the stream is restored even on failure.
        System.setOut(new PrintStream(printed, true));
        try {
            ODE45.main(new String[]{"@(t, y) -2*y", "0", "1", "1"});
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().trim().split("\n");
        // The first row should be t = 0, y = 1, and the last should be t = 1 with y near e^-2 for
        // y' = -2y.
        assertEquals("0 1", lines[0]);
        String[] last = lines[lines.length - 1].split(" ");
        assertEquals("1", last[0]);
        assertEquals(Math.exp(-2), Double.parseDouble(last[1]), 1e-4);
    }

    @Test
    public void disposeAllInstancesEndsEveryLiveInstance() throws MWException
    {
        ODE45 first = new ODE45();
        ODE45 second = new ODE45();
        ODE45.disposeAllInstances();
        // Both calls are expected to throw because their sessions were ended by the static call.
        assertThrows(MWException.class, () -> first.solve(2, "@(t, y) -y", 0.0, 1.0, 1.0));
        assertThrows(MWException.class, () -> second.solve(2, "@(t, y) -y", 0.0, 1.0, 1.0));
    }
}
