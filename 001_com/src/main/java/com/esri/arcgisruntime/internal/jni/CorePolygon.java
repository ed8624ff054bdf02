/*
 * Wraps a native polygon handle. fromHandle adopts an existing handle, returning null for 0, and
 * toPolyline converts the polygon by passing the handle the native conversion returns to
 * CorePolyline.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolygon extends CoreMultipart {
    /***
     * Construct CorePolygon from an existing handle.
     */
    public static CorePolygon fromHandle(long handle) {
        CorePolygon ret = null;
        if (handle != 0) {
            ret = new CorePolygon();
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    private CorePolygon() {
    }

    public CorePolyline toPolyline() {
        return CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle()));
    }
    private static native long nativeToPolyline(long ptr);
}
