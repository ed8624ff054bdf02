/*
 * Wraps a native point geometry behind a long handle kept in the inherited mHandle field.
 * Constructors and static factories obtain that handle from native create calls, and the getters
 * read coordinates through getHandle(). Where a spatial reference is optional, a null argument is
 * passed to native code as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

/**
* A Point geometry.
*/
public class CorePoint extends CoreGeometry
{

  /**
   * Adopts an existing native handle: a handle of 0 yields null; otherwise a bare instance is
   * built with the private constructor and takes ownership of the handle.
   */
  public static CorePoint createCorePointFromHandle(long handle) {
    CorePoint result = null;
    if (handle != 0) {
      result = new CorePoint();
      // If the private constructor left a handle in place, it is destroyed first so that
      // overwriting it below does not orphan that native object.
      if (result.mHandle != 0)
        nativeDestroy(result.mHandle);
      result.mHandle = handle;

    }
    return result;
  }

  /*
   * Private constructor used to construct the class from a Java instantiated native handle
   */
  private CorePoint() {

  }


    /**
     * Stores the native result directly, with no zero-handle check, unlike the static factories
     * further down.
     */
    public CorePoint(double x, double y) {
      mHandle = nativeCreateWithXY(x, y);
    }
  
    public CorePoint(double x, double y, CoreSpatialReference spatial_reference) {
      mHandle = nativeCreateWithXYSpatialReference(x, y,spatial_reference != null ? spatial_reference.getHandle() : 0);
    }
  
    public CorePoint(double x, double y, double z) {
      mHandle = nativeCreateWithXYZ(x, y, z);
    }
  
    public CorePoint(double x, double y, double z, CoreSpatialReference spatial_reference) {
      mHandle = nativeCreateWithXYZSpatialReference(x, y, z,spatial_reference != null ? spatial_reference.getHandle() : 0);
    }
  
    public double getM() {
       // Reads the value from the native object each time; no coordinate is cached on the Java
       // side.
       return  nativeGetM(getHandle()); 
    }
  
    public double getX() {
       return  nativeGetX(getHandle()); 
    }
  
    public double getY() {
       return  nativeGetY(getHandle()); 
    }
  
    public double getZ() {
       return  nativeGetZ(getHandle()); 
    }
  
    public static CorePoint createWithM(double x, double y, double m) {
      // An (x, y, m) constructor would clash with the (double, double, double) XYZ constructor, so
      // the M variants are static factories; they return null if the native call yields handle 0.
      return createCorePointFromHandle( nativeCreateWithM(x, y, m)); 
    }
  
    public static CorePoint createWithMSpatialReference(double x, double y, double m, CoreSpatialReference spatial_reference) {
      return createCorePointFromHandle( nativeCreateWithMSpatialReference(x, y, m,spatial_reference != null ? spatial_reference.getHandle() : 0)); 
    }
  
    public static CorePoint createWithZM(double x, double y, double z, double m) {
      return createCorePointFromHandle( nativeCreateWithZM(x, y, z, m)); 
    }
  
    public static CorePoint createWithZMSpatialReference(double x, double y, double z, double m, CoreSpatialReference spatial_reference) {
      return createCorePointFromHandle( nativeCreateWithZMSpatialReference(x, y, z, m,spatial_reference != null ? spatial_reference.getHandle() : 0)); 
    }
  
    /**
     * Native create calls return a raw object handle, which the caller must store or adopt.
     */
    private static native long nativeCreateWithXY(double x, double y);
  
    private static native long nativeCreateWithXYSpatialReference(double x, double y, long spatial_reference);
  
    private static native long nativeCreateWithXYZ(double x, double y, double z);
  
    private static native long nativeCreateWithXYZSpatialReference(double x, double y, double z, long spatial_reference);
  
    private static native double nativeGetM(long handle);
  
    private static native double nativeGetX(long handle);
  
    private static native double nativeGetY(long handle);
  
    private static native double nativeGetZ(long handle);
  
    private static native long nativeCreateWithM(double x, double y, double m);
  
    private static native long nativeCreateWithMSpatialReference(double x, double y, double m, long spatial_reference);
  
    private static native long nativeCreateWithZM(double x, double y, double z, double m);
  
    private static native long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long spatial_reference);
  
}
