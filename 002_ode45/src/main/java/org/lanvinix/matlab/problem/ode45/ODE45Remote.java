/*
 * Exposes the varargs solve call and disposal as a poolable interface whose calls may throw
 * RemoteException.
 */
package org.lanvinix.matlab.problem.ode45;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface ODE45Remote extends Poolable {
    public Object[] solve(int nargout, Object... rhs) throws RemoteException;
    public void dispose() throws RemoteException;
}
