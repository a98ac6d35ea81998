package org.lanvinix.matlab.problem.ode45;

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

@SuppressWarnings("ALL")
public class ODE45 extends MWComponentInstance<ODE45> implements ODE45Remote
{
    /**
     * Every live instance, so that disposeAllInstances can free them together. All access holds
     * the ODE45.class lock.
     */
    private static final Set<Disposable> sInstances = new HashSet<>();

    /**
     * Describes solve to the runtime as taking up to six inputs and returning up to two outputs,
     * neither of them variable-length.
     */
    private static final MWFunctionSignature sSolveSignature = new MWFunctionSignature(2, false, "solve", 6, false);

    private ODE45(final MWMCR mcr) throws MWException
    {
        super(mcr);
        // add this to sInstances
        synchronized(ODE45.class)
        {
            // Registration happens only after super(mcr) returns. If that call throws, the
            // registry never holds a half-built instance.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the ODE45 component.
     */
    public ODE45() throws MWException
    {
        this(Ode45MCRFactory.newInstance());
    }

    /**
     * The same directory serves as both the extract location and the CTF source.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        return new MWComponentOptions(
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path));
    }
    
    /**
     * @param path Name of directory where embedded CTF will be extracted.
     */
    public ODE45(String path) throws MWException
    {
        this(Ode45MCRFactory.newInstance(getPathToComponentOptions(path)));
    }
    
    /**
     * @param componentOptions Component options, such as component path and extract location.
     */
    public ODE45(MWComponentOptions componentOptions) throws MWException
    {
        this(Ode45MCRFactory.newInstance(componentOptions));
    }
    
    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose()
    {
        try
        {
            // Any error from the runtime is still passed on to the caller.
            super.dispose();
        }
        finally
        {
            synchronized(ODE45.class)
            {
                // The removal sits in finally, so the instance leaves the registry even when
                // super.dispose throws.
                sInstances.remove(this);
            }
        }
    }
      
    /**
     * Runs the <code>solve</code> MATLAB function with the command-line
     * arguments, then disposes the MCR instance.
     *
     */
    public static void main(String[] args)
    {
        // Any failure is printed rather than rethrown, and main then returns normally. This
        // includes failures while creating the runtime.
        try
        {
            MWMCR mcr = Ode45MCRFactory.newInstance();
            mcr.runMain( sSolveSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
        
    /**
     * Closes all instances of this class, freeing native resources associated
     * with them.
     */
    public static void disposeAllInstances()
    {
        // The class lock is held for the whole pass, so no other thread can add or remove an
        // instance meanwhile.
        synchronized(ODE45.class)
        {
            for(Disposable instance: new HashSet<>(sInstances)) {
                instance.dispose();
            }
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>solve</code> MATLAB
     * function.
     *
     * Input arguments to standard interface methods may be passed as normal Java
     * types (primitives, String) or as MWArray subclasses. This member-function
     * supports passing java primitives and String for those arguments that MATLAB
     * defines as String, such as empty strings, and character arrays with
     * more than one row.
     *
     * Any arguments passed as MWArray instances or as Strings that are to be
     * returned as MWArray instances - i.e., for [out] and [in,out] arguments -
     * must be passed as instances of <code>com.mathworks.toolbox.javabuilder.MWArray</code>. If a
     * Java <code>double[]</code> or <code>boolean[]</code> is passed for an [in]
     * argument that MATLAB declares as a primitive numeric array, the
     * corresponding argument is constructed internally and is not returned.
     *
     * @param lhs The array of returned MATLAB output arguments of size nargout.
     * @param rhs The array of MATLAB input arguments of size nargin
     *
     * @see com.mathworks.toolbox.javabuilder.MWArray
     */
    public void solve(List lhs, List rhs) throws MWException
    {
        // The runtime writes the outputs into lhs in place, so lhs must already have room for
        // them.
        fMCR.invoke(lhs, rhs, sSolveSignature);
    }

    /**
     * Provides the standard interface for calling the <code>solve</code> MATLAB
     * function.
     *
     * Input arguments to standard interface methods may be passed as normal Java
     * types (primitives, String) or as MWArray subclasses. This member-function
     * supports passing java primitives and String for those arguments that MATLAB
     * defines as String, such as empty strings, and character arrays with
     * more than one row.
     *
     * Any arguments passed as MWArray instances or as Strings that are to be
     * returned as MWArray instances - i.e., for [out] and [in,out] arguments -
     * must be passed as instances of <code>com.mathworks.toolbox.javabuilder.MWArray</code>. If a
     * Java <code>double[]</code> or <code>boolean[]</code> is passed for an [in]
     * argument that MATLAB declares as a primitive numeric array, the
     * corresponding argument is constructed internally and is not returned.
     *
     * @param lhs The array of returned MATLAB output arguments of size nargout.
     * @param rhs The array of MATLAB input arguments of size nargin
     *
     * @see com.mathworks.toolbox.javabuilder.MWArray
     */
    public void solve(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList gives a fixed-size view backed by the arrays, so outputs set through the
        // list land in lhs itself.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sSolveSignature);
    }

    /**
     * Provides the standard interface for calling the <code>solve</code> MATLAB
     * function.
     *
     * Input arguments to standard interface methods may be passed as normal Java
     * types (primitives, String) or as MWArray subclasses. This member-function
     * supports passing java primitives and String for those arguments that MATLAB
     * defines as String, such as empty strings, and character arrays with
     * more than one row.
     *
     * Any arguments passed as MWArray instances or as Strings that are to be
     * returned as MWArray instances - i.e., for [out] and [in,out] arguments -
     * must be passed as instances of <code>com.mathworks.toolbox.javabuilder.MWArray</code>. If a
     * Java <code>double[]</code> or <code>boolean[]</code> is passed for an [in]
     * argument that MATLAB declares as a primitive numeric array, the
     * corresponding argument is constructed internally and is not returned.
     *
     * @param nargout The number of outputs to return
     * @param rhs The inputs to the MATLAB function
     * @return The array of returned outputs of size nargout
     *
     * @see com.mathworks.toolbox.javabuilder.MWArray
     */
    public Object[] solve(int nargout, Object... rhs) throws MWException
    {
        // One slot per requested output. For example, nargout 2 gives two slots filled by the
        // call, and a negative nargout throws before the call.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sSolveSignature), sSolveSignature);
        return lhs;
    }
}
