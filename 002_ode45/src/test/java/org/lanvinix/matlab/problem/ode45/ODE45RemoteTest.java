/*
 * Serves an ODE45 through a local RMI registry and solves y' = -y over [0, 1] through the
 * looked-up ODE45Remote stub.
 */
package org.lanvinix.matlab.problem.ode45;

import org.junit.Test;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import static org.junit.Assert.assertEquals;

public class ODE45RemoteTest
{
    @Test
    public void solvesThroughTheRemoteInterface() throws Exception
    {
        System.setProperty("java.rmi.server.hostname", "localhost");
        int port;
        // Port 0 lets the system pick a free port, which is released again for the registry.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        LocateRegistry.createRegistry(port).bind("ode45", UnicastRemoteObject.exportObject(new ODE45(), 0));

        ODE45Remote remote = (ODE45Remote) LocateRegistry.getRegistry("localhost", port).lookup("ode45");
        double[][] y = (double[][]) remote.solve(2, "@(t, y) -y", 0.0, 1.0, 1.0)[1];
        assertEquals(Math.exp(-1), y[y.length - 1][0], 1e-4);
        // Dispose also goes over RMI and ends the served session.
        remote.dispose();
    }
}
