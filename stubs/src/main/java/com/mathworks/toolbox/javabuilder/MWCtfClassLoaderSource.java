/* Stand-in for the MATLAB Runtime's Java API: hands the components' MATLAB functions on to GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads the CTF archive as a class-path resource beside the given class. */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    public InputStream open(String componentName) throws IOException
    {
        InputStream ctf = fClass.getResourceAsStream(componentName + ".ctf");
        if (ctf == null) {
            throw new FileNotFoundException(componentName + ".ctf beside " + fClass.getName());
        }
        return ctf;
    }
}
