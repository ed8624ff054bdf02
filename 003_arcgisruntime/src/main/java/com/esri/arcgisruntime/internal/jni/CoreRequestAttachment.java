/*
 * Wraps a native request attachment, adopted from an existing handle through fromHandle. It
 * exposes the content type, file name and parameter name as strings decoded from UTF-8 bytes, and
 * the data as a CoreByteArray. Every getter reads through the current handle. Only the finalizer
 * calls dispose, which destroys the native object the first time and then zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRequestAttachment
{
    static
    {
        // Runs once at class load, so the runtime environment is ready before any native call in
        // this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native attachment. It is zero after dispose has run.
     */
    protected long handle;

    /**
     * Guards dispose so nativeDestroy runs at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Empty so that fromHandle can set the handle directly after construction.
     */
    protected CoreRequestAttachment()
    {

    }

    public static CoreRequestAttachment fromHandle(long handle)
    {
        CoreRequestAttachment wrapper = null;

        // A zero handle gives null, not a wrapper around nothing. For example, fromHandle(0)
        // returns null.
        if ( handle != 0 )
        {
            wrapper = new CoreRequestAttachment();
            wrapper.handle = handle;
        }

        return wrapper;
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Properties"

    public String getContentType()
    {
        // Null bytes from native code give a null content type. Otherwise the bytes are decoded as
        // UTF-8.
        String value = null;

        byte[] buffer = nativeGetContentType(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 support is required on every Java platform, so this wrapping into an
                // ArcGISRuntimeException is not expected to run.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }

        return value;
    }

    public CoreByteArray getData()
    {
        // Each call wraps the handle returned by native code in a new CoreByteArray.
        return CoreByteArray.fromHandle(nativeGetData(getHandle()));
    }

    public String getFileName()
    {
        // Decoded the same way as the content type; null bytes give null.
        String value = null;

        byte[] buffer = nativeGetFileName(getHandle());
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

    public String getParameterName()
    {
        String value = null;

        byte[] buffer = nativeGetParameterName(getHandle());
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
            // Exceptions from dispose are printed rather than rethrown, and super.finalize still
            // runs in the finally block.
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreRequestAttachment.\n" + e.getMessage());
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
        // compareAndSet admits one caller only. Zeroing the handle afterwards makes getHandle
        // return 0.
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

    private static native byte[] nativeGetContentType(long handle);

    private static native long nativeGetData(long handle);

    private static native byte[] nativeGetFileName(long handle);

    private static native byte[] nativeGetParameterName(long handle);

    // #end "Native Methods"
}
