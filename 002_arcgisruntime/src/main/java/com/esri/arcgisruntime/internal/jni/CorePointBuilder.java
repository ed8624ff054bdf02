package com.esri.arcgisruntime.internal.jni;

/**
* Helper class for the incremental construction of a Point.
*/
public class CorePointBuilder extends CoreGeometryBuilder
{

  /**
   * A zero handle returns null. Otherwise the builder takes the passed handle, destroying any
   * handle it already held.
   */
  public static CorePointBuilder createCorePointBuilderFromHandle(long handle) {
    CorePointBuilder result = null;
    if (handle != 0) {
      result = new CorePointBuilder();
      if (result.mHandle != 0)
        nativeDestroy(result.mHandle);
      result.mHandle = handle;

    }
    return result;
  }

  /*
   * Private constructor used to construct the class from a native handle
   */
  private CorePointBuilder() {

  }


    /**
     * A null point or spatial reference reaches native code as handle 0.
     */
    public CorePointBuilder(CorePoint point) {
      mHandle = nativeCreateFromPoint(point != null ? point.getHandle() : 0);
    }
  
    public CorePointBuilder(CoreSpatialReference spatial_reference) {
      mHandle = nativeCreateFromSpatialReference(spatial_reference != null ? spatial_reference.getHandle() : 0);
    }
  
    public double getM() {
       return  nativeGetM(getHandle()); 
    }

    public void setM(double m) {
      nativeSetM(getHandle(), m);
    }

    /**
    * The x-coordinate of the point.
    */
    public double getX() {
       return  nativeGetX(getHandle()); 
    }

    public void setX(double x) {
      nativeSetX(getHandle(), x);
    }

    /**
    * The y-coordinate of the point.
    */
    public double getY() {
       return  nativeGetY(getHandle()); 
    }

    public void setY(double y) {
      nativeSetY(getHandle(), y);
    }

    public double getZ() {
       return  nativeGetZ(getHandle()); 
    }

    public void setZ(double z) {
      nativeSetZ(getHandle(), z);
    }

    /**
    * Normalizes the internal point coordinates if possible.
    */
    public void normalize() {
      nativeNormalize(getHandle());
    }

    /**
    * Normalizes the internal point coordinates into the provided envelope.
    * envelope :The envelope used for the normalization.
    */
    public void normalizeToEnvelope(CoreEnvelope envelope) {
      // A null envelope is passed to native code as handle 0.
      nativeNormalizeToEnvelope(getHandle(), envelope != null ? envelope.getHandle() : 0);
    }

    /**
    * Normalizes the internal point coordinates to bring them closest to the provided target point.
    * target :The point to be used as reference for the normalization.
    */
    public void normalizeToPointClosestTo(CorePoint target) {
      // A null target is passed as handle 0.
      nativeNormalizeToPointClosestTo(getHandle(), target != null ? target.getHandle() : 0);
    }

    /**
    * Moves the internal point coordinates by offsetting them by offsetX and offsetY.
    * offsetX:The offset in the x direction\<br/>
    * offsetY:The offset in the y direction
    */
    public void offsetBy(double offset_x, double offset_y) {
      // Shifts the current coordinates: a point at (10, 20) offset by (5, -3) ends at (15, 17).
      nativeOffsetBy(getHandle(), offset_x, offset_y);
    }

    /**
    * The x and y coordinates of the point.
    */
    public void setXY(double x, double y) {
      // Sets both coordinates in one native call instead of separate setX and setY calls.
      nativeSetXY(getHandle(), x, y);
    }

    /**
    * Converts the input coordinate values into a Point represented by the
    * CoreSpatialReference spatialReference.
    * x:The x-coordinate.\<br/>
    * y:The y-coordinate.\<br/>
    * z:The z-coordinate.\<br/>
    * m: The m-coordinate.\<br/>
    * hasZ:Whether the Point has a z-coordinate or not.\<br/>
    * hasM:Whether the Point has an m-coordinate or not.\<br/>
    * spatialReference:The spatial reference of the Point.
    */
    public static CorePoint toPointFromValues(double x, double y, double z, double m, boolean has_z, boolean has_m, CoreSpatialReference spatial_reference) {
      // Static; it uses no builder state. has_z and has_m decide whether z and m are part of the
      // result. Returns null if native creation yields 0.
      return CorePoint.createCorePointFromHandle( nativeToPointFromValues(x, y, z, m, has_z, has_m,spatial_reference != null ? spatial_reference.getHandle() : 0)); 
    }
  
    private static native long nativeCreateFromPoint(long point);
  
    private static native long nativeCreateFromSpatialReference(long spatial_reference);
  
    private static native double nativeGetM(long handle);
  
    private static native double nativeGetX(long handle);
  
    private static native double nativeGetY(long handle);
  
    private static native double nativeGetZ(long handle);
  
    private static native void nativeNormalize(long handle);
  
    private static native void nativeNormalizeToEnvelope(long handle, long envelope);
  
    private static native void nativeNormalizeToPointClosestTo(long handle, long target);
  
    private static native void nativeOffsetBy(long handle, double offset_x, double offset_y);
  
    private static native void nativeSetM(long handle, double m);
  
    private static native void nativeSetX(long handle, double x);
  
    private static native void nativeSetY(long handle, double y);
  
    private static native void nativeSetZ(long handle, double z);
  
    private static native void nativeSetXY(long handle, double x, double y);
  
    private static native long nativeToPointFromValues(double x, double y, double z, double m, boolean has_z, boolean has_m, long spatial_reference);
  
}
