/* Stand-in for the MATLAB Runtime's Java API: hands the components' MATLAB functions on to GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive is read from. */
public abstract class MWCtfSource
{
    /** Opens the archive <code>&lt;componentName&gt;.ctf</code>. */
    public abstract InputStream open(String componentName) throws IOException;
}
