/*
 * Holds reverse geocode settings in a native object that the public constructor creates. The
 * settings are maximum distance, maximum result count, a for-storage flag, output language code
 * and output spatial reference, and the object also exposes feature type and result attribute name
 * vectors. Each getter and setter forwards straight to native code through the handle, so the
 * native object holds the only copy of each value. Only the finalizer calls dispose, which
 * destroys that object once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreReverseGeocodeParameters
{
    static
    {
        // Runs once at class load, so the runtime environment exists before nativeCreate.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;

    /**
     * Guards dispose so nativeDestroy runs at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreReverseGeocodeParameters()
    {
        // Every instance starts with its own new native object, whose defaults are set in native
        // code.
        handle = nativeCreate();
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Properties"

    public CoreVector getFeatureTypes()
    {
        // Each call builds a new CoreVector wrapper around the handle that native code returns.
        return CoreVector.fromHandle(nativeGetFeatureTypes(getHandle()));
    }

    public boolean isForStorage()
    {
        return nativeGetForStorage(getHandle());
    }

    public void setForStorage(boolean value)
    {
        // The value is not kept on the Java side; isForStorage reads it back from native code.
        nativeSetForStorage(getHandle(), value);
    }

    public double getMaxDistance()
    {
        return nativeGetMaxDistance(getHandle());
    }

    public void setMaxDistance(double value)
    {
        // Passed on unchanged. No range check is made here.
        nativeSetMaxDistance(getHandle(), value);
    }

    public int getMaxResults()
    {
        return nativeGetMaxResults(getHandle());
    }

    public void setMaxResults(int value)
    {
        // Passed on unchanged. No check for zero or negative counts is made here.
        nativeSetMaxResults(getHandle(), value);
    }

    public String getOutputLanguageCode()
    {
        // Native code returns UTF-8 bytes; null bytes give a null code.
        String value = null;

        byte[] buffer = nativeGetOutputLanguageCode(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // Every Java platform must support UTF-8, so this wrapping into an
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

    public void setOutputLanguageCode(String languageCode)
    {
        // The setter passes a Java String, while the getter receives bytes and decodes them.
        nativeSetOutputLanguageCode(getHandle(), languageCode);
    }

    public CoreSpatialReference getOutputSpatialReference()
    {
        // Each call wraps the returned handle in a new CoreSpatialReference.
        return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
    }

    public void setOutputSpatialReference(CoreSpatialReference value)
    {
        // A null argument is sent as handle 0. A non-null one passes its current handle.
        nativeSetOutputSpatialReference(getHandle(), (value != null) ? value.getHandle() : 0);
    }

    public CoreVector getResultAttributeNames()
    {
        // Each call builds a new CoreVector wrapper around the handle that native code returns.
        return CoreVector.fromHandle(nativeGetResultAttributeNames(getHandle()));
    }

    // #end "Properties"

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Exceptions from dispose are printed rather than rethrown, and super.finalize still
            // runs.
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreReverseGeocodeParameters.\n" + e.getMessage());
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
        // Only the first caller passes compareAndSet. The zeroed handle then reads back as 0.
        if ( mDisposed.compareAndSet(false, true) )
        {
            if ( getHandle() != 0 )
                nativeDestroy(getHandle());

            handle = 0;
        }
    }

    // #end "Private Methods"

    // #region "Native Methods"

    private static native long nativeCreate();

    private static native void nativeDestroy(long handle);

    private static native long nativeGetFeatureTypes(long handle);

    private static native boolean nativeGetForStorage(long handle);

    private static native double nativeGetMaxDistance(long handle);

    private static native int nativeGetMaxResults(long handle);

    private static native byte[] nativeGetOutputLanguageCode(long handle);

    private static native long nativeGetOutputSpatialReference(long handle);

    private static native long nativeGetResultAttributeNames(long handle);

    private static native void nativeSetForStorage(long handle, boolean value);

    private static native void nativeSetMaxDistance(long handle, double value);

    private static native void nativeSetMaxResults(long handle, int value);

    private static native void nativeSetOutputLanguageCode(long handle, String value);

    private static native void nativeSetOutputSpatialReference(long handle, long value);

    // #end "Native Methods"
}
