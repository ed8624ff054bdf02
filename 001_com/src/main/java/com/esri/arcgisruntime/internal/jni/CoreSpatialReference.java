/*
 * Wraps a native spatial reference held by a long handle. It can be built from a well-known ID, a
 * well-known text, a horizontal and vertical ID pair, JSON, or a handle that another native call
 * returned. Queries go straight to static native methods with the handle. Strings come back as
 * UTF-8 bytes, and related objects such as the base geographic reference and the unit come back as
 * handles that their own fromHandle wraps. The handle is freed from the finalizer through release,
 * so a wrapper must stay reachable while its handle is passed to other native calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSpatialReference
{
    static {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /** Static Factory - produce a CoreSpatialReference from a native handle
    *
    * @param handle
    */
    public static CoreSpatialReference fromHandle(long handle)
    {
        CoreSpatialReference instance = null;

        // A zero handle means native code returned nothing, so the caller gets null instead of a
        // wrapper around 0.
        if (handle != 0)
        {
            instance = new CoreSpatialReference();

            // In the case where this object was constructed using its default constructor
            // we need to destroy the native context currently associated with this object.
            if (instance.handle != 0)
            {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle; // NOTE: This transfers ownership into this object
        }
        return instance;
    }

    /**
     * Same as fromHandle, under the name other callers use.
     */
    public static CoreSpatialReference createCoreSpatialReferenceFromHandle(long handle)
    {
        // Delegates with no extra work, so ownership of the handle moves to the returned wrapper
        // just as it does with fromHandle.
        return fromHandle(handle);
    }

    /**
     * Leaves handle at 0; fromHandle uses this constructor and sets the handle right after.
     */
    protected CoreSpatialReference()
    {
    }

    public CoreSpatialReference (int WKID) {
        handle = nativeCreate(WKID);
    }

    public CoreSpatialReference (String wk_text) {
        handle = nativeCreateFromWKText(wk_text);
    }

    public CoreSpatialReference (int WKID, int vertical_WKID) {
        handle = nativeCreateVerticalWKID(WKID, vertical_WKID);
    }

    /**
     * Accessor: handle
     *
     * @return handle
     * @note Ownership intentionally not transferred.
     */
    public long getHandle()
    {
        return handle;
    }

    /** Get WKID
    *
    */
    public int getWKID()
    {
        return nativeGetWKID(getHandle());
    }

    /** Get WKText
    *
    */
    public String getWKText()
    {
        String ret = null;
        // Returns null when native code yields no bytes. Otherwise it decodes them as UTF-8.
        byte[] bResult = nativeGetWKText(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    /** Get baseGeographic
    *
    */
    public CoreSpatialReference getBaseGeographic()
    {
        // Each call wraps the returned handle in a new Java object with its own finalizer. A zero
        // handle gives null.
        return CoreSpatialReference.fromHandle(nativeGetBaseGeographic(getHandle()));
    }

    /** Get isGeographic
    *
    */
    public boolean isGeographic()
    {
        return nativeGetIsGeographic(getHandle());
    }

    /** Get isPannable
    *
    */
    public boolean isPannable()
    {
        return nativeGetIsPannable(getHandle());
    }

    /** Get isProjected
    *
    */
    public boolean isProjected()
    {
        return nativeGetIsProjected(getHandle());
    }

    /** Get unit
    *
    */
    public CoreUnit getUnit()
    {
        // A zero unit handle from native code comes back as null through CoreUnit.fromHandle.
        return CoreUnit.fromHandle(nativeGetUnit(getHandle()));
    }

    /** Get verticalWKID
    *
    */
    public int getVerticalWKID()
    {
        return nativeGetVerticalWKID(getHandle());
    }

    public boolean isSameAs (CoreSpatialReference sr) {
        // The comparison runs in native code on the two handles, not on Java references. A null
        // argument is sent as 0L.
        return nativeEquals(getHandle(), sr != null ? sr.getHandle() : 0L);
    }

    public static CoreSpatialReference fromJSON (String json) {
        // Static, so it needs no existing instance. If native code returns 0 for the JSON, the
        // result is null.
        return CoreSpatialReference.fromHandle(nativeFromJSON(json));
    }

    public double getConvergenceAngle (CorePoint atLocation) {
        // A null location is sent as handle 0L.
        return nativeGetConvergenceAngle(getHandle(), atLocation != null ? atLocation.getHandle() : 0L);
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public String toJSON() {
        String ret = null;
        // Decoded the same way as getWKText: null bytes give null, and anything else is read as
        // UTF-8.
        byte[] bResult = nativeToJSON(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }


    // The following are necessary for conversion to the native ArcGIS Runtime type
    protected long handle;

    @Override
    protected void finalize() throws Throwable
    {
       try
       {
          release();
       }
       catch (Exception caught)
       {
          // Reported but not rethrown from the finalizer.
          System.err.println("Error - exception thrown in finalizer of CoreSpatialReference.\n" + caught.getMessage());
          caught.printStackTrace();
       }
       finally
       {
          // super.finalize runs in finally, so it is reached even when release throws.
          super.finalize();
       }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void release()
    {
       // compareAndSet lets only the first caller through, so nativeDestroy runs at most once even
       // if release is reached twice or from two threads. The handle is then zeroed, so later
       // getHandle calls return 0.
       if ( mDisposed.compareAndSet(false, true))
       {
          if (getHandle() != 0)
             nativeDestroy(getHandle());
          handle = 0L;
       }
    }



    private static native long nativeCreate(int wKID);
    private static native long nativeCreateFromWKText(String wKText);
    private static native long nativeCreateVerticalWKID(int wKID, int verticalWKID);
    protected static native void nativeDestroy(long handle);
    private static native int nativeGetWKID(long handle);
    private static native byte[] nativeGetWKText(long handle);
    private static native long nativeGetBaseGeographic(long handle);
    private static native boolean nativeGetIsGeographic(long handle);
    private static native boolean nativeGetIsPannable(long handle);
    private static native boolean nativeGetIsProjected(long handle);
    private static native long nativeGetUnit(long handle);
    private static native int nativeGetVerticalWKID(long handle);
    private static native boolean nativeEquals(long handle, long sr);
    private static native long nativeFromJSON(String json);
    private static native double nativeGetConvergenceAngle(long handle, long atLocation);
    private static native long nativeGetHash(long handle);
    private static native byte[] nativeToJSON(long handle);

};
