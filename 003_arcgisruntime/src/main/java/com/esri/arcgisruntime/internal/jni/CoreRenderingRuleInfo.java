/*
 * Wraps a native rendering rule info object, held through a long handle, and exposes its name,
 * description and help text as Java strings. Instances come either from the name constructor,
 * which creates a new native object, or from fromHandle, which adopts a handle that already
 * exists. Each string getter asks native code for UTF-8 bytes through the current handle and
 * decodes them. Only the finalizer calls dispose, which frees the native object once and then sets
 * the handle to zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderingRuleInfo
{
    static
    {
        // Runs once when the class loads, so the runtime environment is set up before any native
        // method in this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native object. Zero means there is no object, either because none was adopted
     * or because dispose has already released it.
     */
    protected long handle;

    /**
     * The first dispose call flips this to true, so nativeDestroy runs at most once for this
     * wrapper.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Left empty for fromHandle, which sets the handle itself right after construction.
     */
    protected CoreRenderingRuleInfo()
    {

    }

    public CoreRenderingRuleInfo(String name)
    {
        // The name goes to native code unchanged, and the new object it creates belongs to this
        // wrapper.
        handle = nativeCreateWithName(name);
    }

    public static CoreRenderingRuleInfo fromHandle(long handle)
    {
        CoreRenderingRuleInfo wrapper = null;

        // A zero handle yields null rather than an empty wrapper. For example, fromHandle(0)
        // returns null, so callers must check the result.
        if ( handle != 0 )
        {
            wrapper = new CoreRenderingRuleInfo();
            wrapper.handle = handle;
        }

        return wrapper;
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Properties"

    public String getDescription()
    {
        // If native code returns null bytes, the result is null. Otherwise the bytes are decoded
        // as UTF-8.
        String value = null;

        byte[] buffer = nativeGetDescription(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // Every Java platform must support UTF-8, so this wrapping of the checked
                // exception into an ArcGISRuntimeException is not expected to run.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }

        return value;
    }

    public String getHelp()
    {
        String value = null;

        byte[] buffer = nativeGetHelp(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }

        return value;
    }

    public String getName()
    {
        String value = null;

        byte[] buffer = nativeGetName(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }

        return value;
    }

    // #end "Properties"

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Exceptions from dispose are printed, not rethrown, and the finally block still runs
            // super.finalize.
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreRenderingRuleInfo.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    // #region "Private Methods"

    private void dispose()
    {
        // compareAndSet lets exactly one caller through. The handle is zeroed afterwards, so
        // getHandle then returns 0.
        if ( mDisposed.compareAndSet(false, true) )
        {
            if ( getHandle() != 0 )
                nativeDestroy(getHandle());

            handle = 0;
        }
    }

    // #end "Private Methods"

    // #region "Native Methods"

    private static native long nativeCreateWithName(String name);

    private static native void nativeDestroy(long handle);

    private static native byte[] nativeGetDescription(long handle);

    private static native byte[] nativeGetHelp(long handle);

    private static native byte[] nativeGetName(long handle);

    // #end "Native Methods"
}
