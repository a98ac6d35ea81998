/* Stand-in for the MATLAB Runtime's Java API: hands the components' MATLAB functions on to GNU Octave. */
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** Marks a component interface that can be reached over RMI. */
public interface Poolable extends Remote
{
}
