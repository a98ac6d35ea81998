package org.lanvinix.matlab.problem.ode45;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Utility class used to construct the MATLAB Runtime during
 * construction of the Java interface to the MATLAB component.
 */
public class Ode45MCRFactory
{
    /**
     * Component id
     */
    private static final String sComponentId = "ode45_583400082E60ECE12FDD22F3E3BF5489";

    /**
     * Component name
     */
    private static final String sComponentName = "ode45";

    /**
     * Component's default options
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(Ode45MCRFactory.class)
        );

    
    /** Creates a new instance of the MCR.
     *
     * @return The MCR instance created
     * @param componentOptions Options for creating an MCR with this component
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // If necessary, call MWComponentOptions.setCtfSource with the default
        // source before calling MWMCR.newInstance
        if(null == componentOptions.getCtfSource())
        {
            // The options are copied so that the caller's object is left unchanged by
            // setCtfSource.
            componentOptions = new MWComponentOptions(componentOptions);
            // With no source given, the CTF embedded alongside this class and found through its
            // class loader is used.
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions,
            Ode45MCRFactory.class,
            sComponentName,
            sComponentId,
            new int[]{8,5,0});
    }

    /** Creates a new instance of the MCR with the default options.
     *
     * @return The MCR instance created
     */
    public static MWMCR newInstance() throws MWException
    {
        // The defaults extract to the cache and already carry a CTF source, so no copy is made
        // here.
        return newInstance(sDefaultComponentOptions);
    }

    private Ode45MCRFactory()
    {
        // Never called.
    }
}
