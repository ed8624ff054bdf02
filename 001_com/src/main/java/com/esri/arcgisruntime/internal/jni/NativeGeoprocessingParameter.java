/*
 * Wraps a native handle as a geoprocessing parameter object. fromHandle treats handle 0 as no
 * object and returns null; otherwise it sets the inherited handle field on a new instance.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeGeoprocessingParameter extends CoreGeoprocessingParameter {
    public static NativeGeoprocessingParameter fromHandle(long handle) {
        NativeGeoprocessingParameter result = null;
        if (handle != 0) {
            result = new NativeGeoprocessingParameter();
            result.handle = handle;
        }
        return result;
    }

    private NativeGeoprocessingParameter()
    {
    }
}
