/*
 * Wraps native fence parameters built from a feature table, optionally with a buffer distance, and
 * exposes the area-of-interest geometry and the where clause as get/set pairs that forward to
 * native calls keyed by the handle. createCoreFeatureFenceParametersFromHandle wraps an existing
 * handle instead and maps 0 to null. The where clause is sent as a String and read back as UTF-8
 * bytes.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreFeatureFenceParameters extends CoreFenceParameters
{
    public static CoreFeatureFenceParameters createCoreFeatureFenceParametersFromHandle(long handle)
    {
        // a handle of 0 yields null
        CoreFeatureFenceParameters result = null;

        if (handle != 0)
        {
            // Any handle the new wrapper holds is destroyed before the supplied one takes its
            // place, so afterwards the wrapper refers only to the given native object.
            result = new CoreFeatureFenceParameters();

            // if mHandle is not already null then we need to destroy the c++ object
            // before resetting mHandle
            if (result.mHandle != 0)
                nativeDestroy(result.mHandle);

            result.mHandle = handle;
        }

        return result;
    }

    // Used when wrapping an existing native handle
    private CoreFeatureFenceParameters()
    {
    }

    public CoreFeatureFenceParameters(CoreFeatureTable feature_table)
    {
        mHandle = nativeCreateWithFeatureTable(feature_table != null ? feature_table.getHandle() : 0);
    }

    public CoreFeatureFenceParameters(CoreFeatureTable feature_table, double buffer_distance)
    {
        // buffer_distance is passed through unchanged; in both constructors a null feature_table
        // is sent as handle 0.
        mHandle = nativeCreateWithFeatureTableAndBufferDistance(feature_table != null ? feature_table.getHandle() : 0, buffer_distance);
    }

    public CoreGeometry getAreaOfInterest()
    {
        return CoreGeometry.fromHandle(nativeGetAreaOfInterest(getHandle()));
    }

    public void setAreaOfInterest(CoreGeometry area_of_interest)
    {
        // A null geometry is sent as handle 0.
        nativeSetAreaOfInterest(getHandle(), area_of_interest != null ? area_of_interest.getHandle() : 0);
    }

    public CoreFeatureTable getFeatureTable()
    {
        return CoreFeatureTable.fromHandle(nativeGetFeatureTable(getHandle()));
    }

    public String getWhereClause()
    {
        String retVal = null;
        // A null byte array yields a null clause rather than an empty string, and a decoding
        // failure is rethrown as an ArcGISRuntimeException with the user-defined failure code.
        byte[] byteArray = nativeGetWhereClause(getHandle());

        if (byteArray != null)
        {
            try
            {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException exc)
            {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc);
            }
        }

        return retVal;
    }

    public void setWhereClause(String where_clause)
    {
        nativeSetWhereClause(getHandle(), where_clause);
    }

    // C++ methods
    private static native long nativeCreateWithFeatureTable(long feature_table_handle);
    private static native long nativeCreateWithFeatureTableAndBufferDistance(long feature_table_handle, double buffer_distance);
    private static native long nativeGetAreaOfInterest(long handle);
    private static native void nativeSetAreaOfInterest(long handle, long area_of_interest_handle);
    private static native long nativeGetFeatureTable(long handle);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String where_clause);
}
