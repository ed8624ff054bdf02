/*
 * Wraps a native restriction attribute adopted from an existing handle. It exposes the attribute's
 * parameter values as a CoreDictionary and its restriction usage parameter name as a UTF-8 decoded
 * string. Only the finalizer calls dispose, which destroys the native object the first time and
 * zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRestrictionAttribute
{
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native attribute. It is zero after dispose.
     */
    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRestrictionAttribute()
    {

    }

    public static CoreRestrictionAttribute fromHandle(long handle)
    {
        CoreRestrictionAttribute wrapper = null;

        // fromHandle(0) returns null, so a missing native object shows up as null.
        if ( handle != 0 )
        {
            wrapper = new CoreRestrictionAttribute();
            wrapper.handle = handle;
        }

        return wrapper;
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Properties"

    public CoreDictionary getParameterValues()
    {
        // Each call builds a new CoreDictionary wrapper around the handle that native code
        // returns.
        return CoreDictionary.fromHandle(nativeGetParameterValues(getHandle()));
    }

    public String getRestrictionUsageParameterName()
    {
        // Null bytes give a null name. Otherwise the bytes are decoded as UTF-8.
        String value = null;

        byte[] buffer = nativeGetRestrictionUsageParameterName(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 must be supported on every Java platform, so this wrapping is not expected
                // to run.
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
            // Exceptions are printed rather than rethrown, and super.finalize still runs.
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreRestrictionAttribute.\n" + e.getMessage());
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
        // compareAndSet admits one caller, so nativeDestroy runs at most once.
        if ( mDisposed.compareAndSet(false, true) )
        {
            if ( getHandle() != 0 )
                nativeDestroy(getHandle());

            handle = 0;
        }
    }

    // #end "Private Methods"

    // #region "Native Methods"

    private static native void nativeDestroy(long handle);

    private static native long nativeGetParameterValues(long handle);

    private static native byte[] nativeGetRestrictionUsageParameterName(long handle);

    // #end "Native Methods"
}
