/*
 * Holds the settings of a statistics query in a native object reached through a long handle. The
 * settings are the statistic definitions passed to the public constructor, plus an optional
 * geometry with its spatial relationship, a time extent and a where clause. Each accessor forwards
 * to a static native method with the handle, turning Java wrappers into handles on the way in and
 * turning handles back into wrappers or enum values on the way out. This class offers only getters
 * for the group-by and order-by field lists, which come back as vectors wrapped from native
 * handles. The finalizer frees the native object through release.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreStatisticsQueryParameters
{
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Leaves handle at 0, so no native object exists until one is assigned to the protected field.
     */
    protected CoreStatisticsQueryParameters()
    {
    }

    public CoreStatisticsQueryParameters (CoreVector statistic_definitions) {
        // The definitions vector is handed over through getNativeHandle, not getHandle. A null
        // vector is sent as 0L.
        handle = nativeCreateWith(statistic_definitions != null ? statistic_definitions.getNativeHandle() : 0L);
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

    /** Get geometry
    *
    */
    public CoreGeometry getGeometry()
    {
        return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
    }

    /** Set geometry
    *
    * @param geometry
    */
    public void setGeometry(CoreGeometry geometry)
    {
        // A null geometry is sent as handle 0L.
        nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0L);
    }

    /** Get groupByFieldNames
    *
    */
    public CoreVector getGroupByFieldNames()
    {
        // Each call wraps the returned handle in a new CoreVector, and a zero handle gives null.
        return CoreVector.fromHandle(nativeGetGroupByFieldNames(getHandle()));
    }

    /** Get orderByFields
    *
    */
    public CoreVector getOrderByFields()
    {
        return CoreVector.fromHandle(nativeGetOrderByFields(getHandle()));
    }

    /** Get spatialRelationship
    *
    */
    public SpatialRelationship getSpatialRelationship()
    {
        // Converts the native integer back into an enum constant through
        // SpatialRelationship.fromValue.
        return SpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
    }

    /** Set spatialRelationship
    *
    * @param spatialRelationship
    */
    public void setSpatialRelationship(SpatialRelationship spatialRelationship)
    {
        // A null argument throws NullPointerException from getValue before native code is reached.
        nativeSetSpatialRelationship(getHandle(), spatialRelationship.getValue());
    }

    /** Get statisticDefinitions
    *
    */
    public CoreVector getStatisticDefinitions()
    {
        return CoreVector.fromHandle(nativeGetStatisticDefinitions(getHandle()));
    }

    /** Get timeExtent
    *
    */
    public CoreTimeExtent getTimeExtent()
    {
        return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
    }

    /** Set timeExtent
    *
    * @param value
    */
    public void setTimeExtent(CoreTimeExtent value)
    {
        // The time extent goes over through getNativeHandle, and null becomes 0L.
        nativeSetTimeExtent(getHandle(), value != null ? value.getNativeHandle() : 0L);
    }

    /** Get whereClause
    *
    */
    public String getWhereClause()
    {
        String ret = null;
        // Null bytes give a null where clause. Otherwise the bytes are decoded as UTF-8.
        byte[] bResult = nativeGetWhereClause(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    /** Set whereClause
    *
    * @param value
    */
    public void setWhereClause(String value)
    {
        nativeSetWhereClause(getHandle(), value);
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
          System.err.println("Error - exception thrown in finalizer of CoreStatisticsQueryParameters.\n" + caught.getMessage());
          caught.printStackTrace();
       }
       finally
       {
          // super.finalize sits in finally, so it runs whether or not release throws.
          super.finalize();
       }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void release()
    {
       // The atomic flag lets destruction happen at most once, even with concurrent or repeated
       // calls. Zeroing the handle afterwards makes any later getHandle call return 0.
       if ( mDisposed.compareAndSet(false, true))
       {
          if (getHandle() != 0)
             nativeDestroy(getHandle());
          handle = 0L;
       }
    }



    private static native long nativeCreateWith(long statisticDefinitions);
    protected static native void nativeDestroy(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long geometry);
    private static native long nativeGetGroupByFieldNames(long handle);
    private static native long nativeGetOrderByFields(long handle);
    private static native int nativeGetSpatialRelationship(long handle);
    private static native void nativeSetSpatialRelationship(long handle, int spatialRelationship);
    private static native long nativeGetStatisticDefinitions(long handle);
    private static native long nativeGetTimeExtent(long handle);
    private static native void nativeSetTimeExtent(long handle, long value);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);

};
