/*
 * Builds a polygon on the native side, starting from an existing CorePolygon or from just a
 * spatial reference. The native handle is stored in the inherited handle field. toPolyline asks
 * native code for a polyline from the builder's current state and wraps that handle via
 * CorePolyline.fromPointer.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolygonBuilder extends CoreMultipartBuilder {
    /***
     * Construct CorePolygonBuilder from an existing handle.
     */
    public static CorePolygonBuilder fromHandle(long handle) {
        CorePolygonBuilder ret = null;
        if (handle != 0) {
            ret = new CorePolygonBuilder();
            // Any handle set by the superclass constructor is destroyed before the given one is
            // adopted; 0 returns null.
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    private CorePolygonBuilder() {
    }

    public CorePolygonBuilder(CorePolygon polygon) {
        this.handle = nativeCreateFromPolygon(
                          polygon != null ? polygon.getHandle() : 0
                      );
    }

    public CorePolygonBuilder(CoreSpatialReference spatial_reference) {
        this.handle = nativeCreateFromSpatialReference(
                          spatial_reference != null ? spatial_reference.getHandle() : 0
                      );
    }

    public CorePolyline toPolyline() {
        return CorePolyline.fromPointer(nativeToPolyline(getHandle()));
    }
    private static native long nativeCreateFromPolygon(long polygon);
    private static native long nativeCreateFromSpatialReference(long spatialReference);
    private static native long nativeToPolyline(long ptr);
}
