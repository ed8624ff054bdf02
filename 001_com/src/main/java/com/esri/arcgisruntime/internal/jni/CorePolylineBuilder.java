/*
 * Builds a polyline on the native side, seeded from an existing CorePolyline or from a spatial
 * reference alone. The native handle is stored in the inherited handle field. fromHandle adopts an
 * existing handle and returns null for 0, and either constructor sends a null argument to native
 * code as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolylineBuilder extends CoreMultipartBuilder {
    /***
     * Construct CorePolylineBuilder from an existing handle.
     */
    public static CorePolylineBuilder fromHandle(long handle) {
        CorePolylineBuilder ret = null;
        if (handle != 0) {
            ret = new CorePolylineBuilder();
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    private CorePolylineBuilder() {
    }

    public CorePolylineBuilder(CorePolyline polyline) {
        this.handle = nativeCreateFromPolyline(
                          polyline != null ? polyline.getHandle() : 0
                      );
    }

    public CorePolylineBuilder(CoreSpatialReference spatial_reference) {
        this.handle = nativeCreateFromSpatialReference(
                          spatial_reference != null ? spatial_reference.getHandle() : 0
                      );
    }
    private static native long nativeCreateFromPolyline(long polyline);
    private static native long nativeCreateFromSpatialReference(long spatialReference);
}
