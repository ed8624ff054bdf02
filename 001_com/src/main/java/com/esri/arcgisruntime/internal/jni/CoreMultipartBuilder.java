/*
 * Editable multipart geometry builder: getParts wraps the native mutable part collection, and the
 * addPoint variants send a point object, or raw x/y or x/y/z coordinates, to native code with this
 * builder's handle and return the native long result unchanged.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipartBuilder extends CoreGeometryBuilder { 
    
    private static native long nativeAddPoint(long handle, long point_handle);
    private static native long nativeAddPointXY(long handle, double xValue, double yValue);
    private static native long nativeAddPointXYZ(long handle, double xValue, double yValue, double zValue);
    private static native long nativeGetParts(long handle);

    protected CoreMultipartBuilder() {
    }


    public CoreMutablePartCollection getParts() {
        return CoreMutablePartCollection.fromHandle(nativeGetParts(getHandle()));
    }

    public long addPoint(CorePoint point) {
        // A null point is passed to native code as handle 0.
        return nativeAddPoint(getHandle(), (point != null) ? point.getHandle() : 0);
    }

    public long addPointXY(double x, double y) {
        return nativeAddPointXY(getHandle(), x, y);
    }

    public long addPointXYZ(double x, double y, double z) {
        return nativeAddPointXYZ(getHandle(), x, y, z);
    }


}
