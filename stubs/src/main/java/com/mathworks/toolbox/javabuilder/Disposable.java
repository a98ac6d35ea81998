/* Stand-in for the MATLAB Runtime's Java API: hands the components' MATLAB functions on to GNU Octave. */
package com.mathworks.toolbox.javabuilder;

/** An object that holds native resources until it is disposed. */
public interface Disposable
{
    void dispose();
}
