package org.lanvinix.matlab.graph;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote interface to Graph.
 */
public interface GraphRemote extends Poolable
{
 
  /**
   * Provides the standard interface for calling the <code>plot2D</code>
   * MATLAB function with 2 input arguments.
   *
   * @param rhs Array of input arguments
   * @return Array of output arguments
   * @exception RemoteException An error has occurred during the function call.
   */
    public Object[] plot2D(Object... rhs) 
        throws RemoteException;

  /**
   * Provides the standard interface for calling the <code>triangularSurf</code>
   * MATLAB function with 4 arguments.
   *
   * @param rhs Array of input arguments
   * @return Array of output arguments
   * @exception RemoteException An error has occurred during the function call.
   */
    public Object[] triangularSurf(Object... rhs) 
        throws RemoteException;

    /**
     * Explicit dispose method that allows users to gracefully recycle this
     * remote object. Explicitly disposing the remote object will release
     * native resources associated with this object before Java garbage
     * collects the object.
     *
     * @exception RemoteException If an error occurs during invocation.
     */
    public void dispose() 
        throws RemoteException;
}
