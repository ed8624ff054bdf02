package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The spatial reference used to determine how coordinates are interpreted.
 */
public class CoreSpatialReference implements CoreJSONSerializable
{
    // Wraps an existing native handle
    public static CoreSpatialReference createCoreSpatialReferenceFromHandle(long handle)
    {
        CoreSpatialReference value = null;
        if (handle != 0)
        {
            // Returns null for handle 0. The protected constructor allocates nothing, so the check
            // below is skipped. The wrapper adopts the handle and destroys it on dispose or
            // finalization.
            value = new CoreSpatialReference();
            if (value.mHandle != 0)
                CoreSpatialReference.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    protected CoreSpatialReference()
    {
    }
    
    /**
     * Creates a spatial reference from the specified well-known ID.
     */
    public CoreSpatialReference(int wkid)
    {
        mHandle = CoreSpatialReference.nativeCreate(wkid);
    }    
    
    /**
     * Creates a spatial reference from well-known text.
     */
    public CoreSpatialReference(String wk_text)
    {
        mHandle = CoreSpatialReference.nativeCreateFromWKText(wk_text);
    }    
    
    /**
     * Creates a spatial reference from the specified well-known ID and vertical well-known ID.
     */
    public CoreSpatialReference(int wkid, int vertical_wkid)
    {
        mHandle = CoreSpatialReference.nativeCreateVerticalWKID(wkid, vertical_wkid);
    }
    

    // Get the Handle value
    public long getHandle()
    {
        return mHandle;
    }
    

    /**
     * Gets the well-known ID of the spatial reference.
     */   
    public int getWKID()
    {
        return CoreSpatialReference.nativeGetWKID(getHandle());
    }  
    
    /**
     * Gets the well-known text, or null if none is available.
     */   
    public String getWKText()
    {
        String retVal = null;
        // A null array from native code means no well-known text is available. In that case this
        // returns null rather than an empty string.
        byte[] byteArray = CoreSpatialReference.nativeGetWKText(getHandle());
        if (byteArray != null)
        {
            try
            {
                // Decoded as UTF-8, which every Java platform must support, so the catch below is
                // not expected to run.
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }  
    
    /**
     * Gets the base geographic spatial reference of this spatial reference.
     */    
    public CoreSpatialReference getBaseGeographic()
    {
        // Goes through the factory, so handle 0 from native code yields null.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreSpatialReference.nativeGetBaseGeographic(getHandle()));
    }
    

    /**
     * Gets whether this spatial reference uses a vertical coordinate system.
     */    
    public boolean getHasVertical()
    {
        return CoreSpatialReference.nativeGetHasVertical(getHandle());
    }
    

    /**
     * Gets whether this spatial reference uses a geographic coordinate system.
     */    
    public boolean getIsGeographic()
    {
        return CoreSpatialReference.nativeGetIsGeographic(getHandle());
    }
        

    /**
     * Gets whether this spatial reference is pannable.
     */    
    public boolean getIsPannable()
    {
        return CoreSpatialReference.nativeGetIsPannable(getHandle());
    }
    

    /**
     * Gets whether this spatial reference uses a projected coordinate system.
     */    
    public boolean getIsProjected()
    {
        return CoreSpatialReference.nativeGetIsProjected(getHandle());
    }
        

    /**
     * Gets the unit of this spatial reference.
     */    
    public CoreUnit getUnit()
    {
        return CoreUnit.createFromHandle(CoreSpatialReference.nativeGetUnit(getHandle()));
    }
    

    /**
     * Gets the unknown JSON retained when this object was deserialized from JSON.
     */
    @Override
    public CoreDictionary getUnknownJSON()
    {
        return CoreDictionary.createCoreDictionaryFromHandle(CoreSpatialReference.nativeGetUnknownJSON(getHandle()));
    }
    

    /**
     * Gets the unsupported JSON retained when this object was deserialized from JSON.
     */
    @Override
    public CoreDictionary getUnsupportedJSON()
    {
        return CoreDictionary.createCoreDictionaryFromHandle(CoreSpatialReference.nativeGetUnsupportedJSON(getHandle()));
    }
    

    /**
     * Gets the vertical unit of this spatial reference.
     */
    public CoreLinearUnit getVerticalUnit()
    {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(CoreSpatialReference.nativeGetVerticalUnit(getHandle()));
    }
    

    /**
     * Gets the well-known ID of the vertical spatial reference.
     */    
    public int getVerticalWKID()
    {
        return CoreSpatialReference.nativeGetVerticalWKID(getHandle());
    }  
    

    /**
     * Gets the WGS 1984 spatial reference.
     */ 
    public static CoreSpatialReference WGS84()
    {
        // Goes through the factory, so handle 0 yields null. The returned wrapper destroys the
        // handle it receives when it is disposed or finalized.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreSpatialReference.nativeWGS84());
    }     
    
    
    /**
     * Tests the equality of another SpatialReference to this instance.
     */
    public boolean equals(CoreSpatialReference right)
    {
        // This overloads Object.equals rather than overriding it, so equals(Object) and hash-based
        // collections do not use this comparison. A null argument is passed as handle 0.
        return CoreSpatialReference.nativeEquals(getHandle(), right != null ? right.getHandle() : 0);
    }     
    
    
    /**
     * Returns a new spatial reference deserialized from the provided JSON string.
     */
    public static CoreSpatialReference fromJSON(String JSON)
    {
        // Returns null whenever native code returns handle 0 for the given string.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreSpatialReference.nativeFromJSON(JSON));
    }    
       
    /**
     * Returns the convergence angle for the given point.
     */
    public double getConvergenceAngle(CorePoint point)
    {
        // A null point is passed as handle 0.
        return CoreSpatialReference.nativeGetConvergenceAngle(getHandle(), point != null ? point.getHandle() : 0);
    }
       
    /**
     * Retrieves the hash code for the value of the instance.
     */
    public long getHash()
    {
        // This value comes from native code and is separate from Object.hashCode, which this class
        // does not override.
        return CoreSpatialReference.nativeGetHash(getHandle());
    }
    
    /**
     * Returns a string containing a JSON representation of this object.
     */
    @Override
    public String toJSON()
    {
        String retVal = null;
        // Decoded the same way as getWKText: a null array gives null, and any bytes are read as
        // UTF-8.
        byte[] byteArray = CoreSpatialReference.nativeToJSON(getHandle());
        if (byteArray != null)
        {
            try
            {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    
       
    /**
     * Gets the Web Mercator spatial reference.
     */
    public static CoreSpatialReference webMercator()
    {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreSpatialReference.nativeWebMercator());
    }
    
    // Finalize JNI for current instance
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            disposeInner();
        }

        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreSpatialReference.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }
    
    @SuppressWarnings("unused")
    public void dispose()
    {
        disposeInner();
    }
    
    private void disposeInner()
    {
        // Only the first call to dispose or finalize destroys the native reference. mHandle is 0
        // afterwards.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
                CoreSpatialReference.nativeDestroy(getHandle());
            mHandle = 0;
        }
    }    

    private static native long nativeWGS84();
    private static native long nativeCreate(int wkid);
    private static native long nativeCreateFromWKText(String wk_text);
    private static native long nativeCreateVerticalWKID(int wkid, int vertical_wkid);
    private static native boolean nativeEquals(long handle, long right_handle);
    private static native long nativeFromJSON(String JSON);
    private static native double nativeGetConvergenceAngle(long handle, long point_handle);
    private static native long nativeGetHash(long handle);
    private static native long nativeGetBaseGeographic(long handle);
    private static native boolean nativeGetHasVertical(long handle);
    private static native boolean nativeGetIsGeographic(long handle);
    private static native boolean nativeGetIsPannable(long handle);
    private static native boolean nativeGetIsProjected(long handle);
    private static native int nativeGetWKID(long handle);
    private static native byte[] nativeGetWKText(long handle);
    private static native long nativeGetUnit(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native int nativeGetVerticalWKID(long handle);
    private static native long nativeGetVerticalUnit(long handle);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeWebMercator();
    
    protected static native void nativeDestroy(long handle);
}
