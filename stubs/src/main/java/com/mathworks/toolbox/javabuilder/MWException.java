/* Stand-in for the MATLAB Runtime's Java API: hands the components' MATLAB functions on to GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.rmi.RemoteException;

/** A failure of the runtime or of a MATLAB function; a RemoteException so remote interfaces can declare it. */
public class MWException extends RemoteException
{
    public MWException(String message)
    {
        super(message);
    }
}
