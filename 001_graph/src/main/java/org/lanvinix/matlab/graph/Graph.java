package org.lanvinix.matlab.graph;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Graph class provides a Java interface to the M-functions
 * <code>plot2D</code> and <code>triangularSurf</code>.
 * The {@link #dispose} method <b>must</b> be called on a Graph instance 
 * when it is no longer needed to ensure that native resources allocated by this class
 * are properly freed, and the {@link #dispose} method(<b>or waitForFinish</b>)
 * <b>must</b> be called at the end of the main method of the application
 * using this class. 
 */
public class Graph extends MWComponentInstance<Graph> implements GraphRemote
{
    /**
     * Tracks all instances of Graph that have not yet been disposed,
     * for the purpose of being able to free native resources when
     * {@link #disposeAllInstances} is called.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    
    /**
     * Signature metadata of the MATLAB functions, passed along with every call.
     */
    private static final MWFunctionSignature sPlot2DSignature =
        new MWFunctionSignature(/* max outputs = */ 0,
                                /* has varargout = */ false,
                                /* function name = */ "plot2D",
                                /* max inputs = */ 2,
                                /* has varargin = */ false);

    /**
     * Declares up to four inputs and no outputs. Calls are checked against this metadata, so the
     * MATLAB side must accept the same argument counts.
     */
    private static final MWFunctionSignature sTriangularSurfSignature =
        new MWFunctionSignature(/* max outputs = */ 0,
                                /* has varargout = */ false,
                                /* function name = */ "triangularSurf",
                                /* max inputs = */ 4,
                                /* has varargin = */ false);

    /**
     * Constructs a new instance of the Graph class.
     *
     * @exception MWException An error has occurred during the function call.
     */
    private Graph(MWMCR mcr) throws MWException
    {
        // If the base constructor throws, the instance is never registered, so a failed
        // construction leaves nothing in sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(Graph.class) {
            // Registration is done under the class lock because every instance shares the one set.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the Graph class.
     *
     * @exception MWException An error has occurred during the function call.
     */
    public Graph() throws MWException
    {
        // Uses the factory defaults: the archive is extracted to the cache and loaded through this
        // package's class loader.
        this(GraphMCRFactory.newInstance());
    }
    
    /**
     * The same folder is used both as the extraction target and as the directory the CTF archive
     * is read from.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * @param path path to a folder where the *.ctf archive will be extracted.
     * @throws MWException
     */
    public Graph(String path) throws MWException
    {
        // Delegates to the options-based factory call, so a source set here bypasses the default
        // class-loader source.
        this(GraphMCRFactory.newInstance(getPathToComponentOptions(path)));
    }
    
    /**
     * @param options options for creating the component
     * @throws MWException
     */
    public Graph(MWComponentOptions options) throws MWException {
        this(GraphMCRFactory.newInstance(options));
    }
    
    /**
     * Frees native resources associated with this object
     */
    public void dispose()
    {
        try {
            // Releases the runtime first. The finally block still unregisters this object if the
            // release throws, so disposeAllInstances will not touch it again.
            super.dispose();
        } finally {
            synchronized(Graph.class) {
                // Removing an object that is not in the set does nothing, so calling dispose twice
                // leaves the set unchanged.
                sInstances.remove(this);
            }
        }
    }
  
    /**
     * Runs the <code>plot2D</code> MATLAB function as the component's main function.
     * @param args Array of Java Strings
     */
    public static void main(String[] args) {
        try {
            MWMCR mcr = GraphMCRFactory.newInstance();
            mcr.runMain( sPlot2DSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            // Every Throwable, including errors, is printed instead of propagated, so main always
            // returns normally.
            t.printStackTrace();
        }
    }
    
    /**
     * Disposes all instances of Graph that have not yet been disposed
     */
    public static void disposeAllInstances()
    {
        // The lock is held for the whole loop and clear, so no other thread can register or
        // unregister an instance meanwhile.
        synchronized(Graph.class) {
            for (Disposable i : new HashSet<Disposable>(sInstances)) i.dispose();
            sInstances.clear();  
        }
    }



  /**
   * Provides the standard interface for calling the <code>plot2D</code>
   * MATLAB function with 2 input arguments.
   *
   * Input arguments to standard interface methods may be passed as sub-class
   * extensions of the Java primitive wrapper classes (such as <code>BooleanDelegate</code>),
   * or as arrays of any supported Java type. Arguments
   * passed as Java types are converted to MATLAB arrays according to default
   * conversion rules.
   *
   * @param lhs Array in which to place output arguments
   * @param rhs Array of input arguments
   * @exception MWException An error has occurred during the function call.
   */
    public void plot2D(List lhs, List rhs) throws MWException
    {
        // The caller's lists are passed as given, with no adaptation of the arguments.
        fMCR.invoke(lhs, rhs, sPlot2DSignature);
    }


  /**
   * Provides the standard interface for calling the <code>plot2D</code>
   * MATLAB function with 2 input arguments.
   *
   * Input arguments to standard interface methods may be passed as sub-class
   * extensions of the Java primitive wrapper classes (such as <code>BooleanDelegate</code>),
   * or as arrays of any supported Java type. Arguments
   * passed as Java types are converted to MATLAB arrays according to default
   * conversion rules.
   *
   * @param lhs Array in which to place output arguments
   * @param rhs Array of input arguments
   * @exception MWException An error has occurred during the function call.
   */
    public void plot2D(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList wraps the caller's arrays without copying, so outputs written to the list
        // land in lhs. The lists are fixed-size, so the length of lhs bounds the number of
        // outputs.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sPlot2DSignature);
    }


  /**
   * Provides the convenience interface for calling the <code>plot2D</code> 
   * MATLAB function.
   *
   * Input arguments to convenience methods may be passed as instances of any
   * supported subclasses of the <code>MWArray</code> class. Arguments
   * passed as Java types are converted to MATLAB arrays according to default
   * conversion rules.
   *
   * @exception MWException An error has occurred during the function call.
   */
    public Object[] plot2D(Object... rhs)
        throws MWException
    {
        // A zero-length array is used because the signature declares no outputs, so the returned
        // array is always empty.
        Object[] lhs = new Object[0];
        // Unlike the List and array overloads, the varargs are first passed through getRhsCompat
        // together with the signature.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sPlot2DSignature),
                    sPlot2DSignature);
        return lhs;
    }

  /**
   * Provides the standard interface for calling the <code>triangularSurf</code>
   * MATLAB function with 4 arguments.
   *
   * Input arguments to standard interface methods may be passed as sub-class
   * extensions of the Java primitive wrapper classes (such as <code>BooleanDelegate</code>),
   * or as arrays of any supported Java type. Arguments
   * passed as Java types are converted to MATLAB arrays according to default
   * conversion rules.
   *
   * @param lhs Array in which to place output arguments
   * @param rhs Array of input arguments
   * @exception MWException An error has occurred during the function call.
   */
    public void triangularSurf(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sTriangularSurfSignature);
    }


  /**
   * Provides the standard interface for calling the <code>triangularSurf</code>
   * MATLAB function with 4 arguments.
   *
   * Input arguments to standard interface methods may be passed as sub-class
   * extensions of the Java primitive wrapper classes (such as <code>BooleanDelegate</code>),
   * or as arrays of any supported Java type. Arguments
   * passed as Java types are converted to MATLAB arrays according to default
   * conversion rules.
   *
   * @param lhs Array in which to place output arguments
   * @param rhs Array of input arguments
   * @exception MWException An error has occurred during the function call.
   */
    public void triangularSurf(Object[] lhs, Object[] rhs) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sTriangularSurfSignature);
    }


  /**
   * Provides the convenience interface for calling the <code>triangularSurf</code> 
   * MATLAB function.
   *
   * Input arguments to convenience methods may be passed as instances of any
   * supported subclasses of the <code>MWArray</code> class. Arguments
   * passed as Java types are converted to MATLAB arrays according to default
   * conversion rules.
   *
   * @exception MWException An error has occurred during the function call.
   */
    public Object[] triangularSurf(Object... rhs)
        throws MWException
    {
        Object[] lhs = new Object[0];
        // Same pattern as plot2D: there are no outputs, so the returned array is always empty.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sTriangularSurfSignature),
                    sTriangularSurfSignature);
        return lhs;
    }

}
