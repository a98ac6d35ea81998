package org.lanvinix.matlab.graph;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The GraphMCRFactory is used to construct instances of MWMCR which in turn
 * are used to initialize MATLAB.
 *<p>
 * A GraphMCRFactory is specific to the graph component.
 *
 */
public class GraphMCRFactory
{
    // Unique identifier of the component
    private static final String sComponentId = "graph_50EE81609E7C01F248CF3131082D4E25";
    /**
     * The name and the id are both handed to MWMCR.newInstance to bind the runtime to this
     * component.
     */
    private static final String sComponentName = "graph";
    

    /** Component's default options for creating a MCR instance */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(GraphMCRFactory.class)
        );

    
    /**
     * Private constructor to prevent instantiation.
     */
    private GraphMCRFactory()
    {
        // Never called.
    }

     
    /**
     * Initializes MATLAB Common Runtime instance for use with the Graph.
     * If the options name no CTF source, the default one is used.
     *
     * @param componentOptions - MWComponent options to use while constructing the MCR
     * @return the MATLAB common runtime instance
     * @throws MWException if an error occurs during MCR creation
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // Only a missing CTF source is filled in; every other option the caller set is kept.
        if (null == componentOptions.getCtfSource()) {
            // The copy is modified instead of the argument, so the caller's options object is
            // never changed by this method.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The component name, id and fixed int array are passed on unchanged with every runtime
        // that is created.
        return MWMCR.newInstance(
            componentOptions, GraphMCRFactory.class, sComponentName, 
            sComponentId, new int[]{8,5,0});
    }
    

    /**
     * Initializes MATLAB Common Runtime instance for use with the Graph.
     * Uses the default component options: extraction to the cache and
     * the CTF archive loaded through the class loader.
     *
     * @return the MATLAB Common Runtime instance
     * @throws MWException if an error occurs during MCR creation
     */
    public static MWMCR newInstance() throws MWException
    {
        // The default options already name a class-loader CTF source, so the copy branch above is
        // skipped.
        return newInstance(sDefaultComponentOptions);
    }
}
