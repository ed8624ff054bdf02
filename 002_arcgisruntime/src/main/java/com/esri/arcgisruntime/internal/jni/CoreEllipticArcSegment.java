/*
 * Wraps a native elliptic arc segment that is reached through a long handle inherited from
 * CoreSegment. The public constructors and the two static factories pass their arguments to a
 * native create function, sending each object argument as its handle and a null argument as 0.
 * Each getter passes getHandle() to the matching native function and returns the answer, so no
 * value is cached on the Java side. The static factories send the new handle through
 * createCoreEllipticArcSegmentFromHandle, which yields null when the native side returns 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEllipticArcSegment 
  extends CoreSegment
{
  /**
   * Adopts an existing native handle instead of creating a new object; a 0 handle gives null
   * rather than an empty wrapper. If constructing the wrapper left a handle set, that native
   * object is destroyed before the field is overwritten, so it is not lost.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEllipticArcSegment createCoreEllipticArcSegmentFromHandle(long handle) {
    com.esri.arcgisruntime.internal.jni.CoreEllipticArcSegment wrapperObject = null;
    if (handle != 0) {
      wrapperObject = new com.esri.arcgisruntime.internal.jni.CoreEllipticArcSegment();
      if (wrapperObject.handle != 0) {
        CoreEllipticArcSegment.nativeDestroy(wrapperObject.handle);
      }
      wrapperObject.handle = handle;
    }
    return wrapperObject;
  }
  
  /**
   * Private and used only by the factory above, so a wrapper can be made without calling any
   * native create function.
   */
  private CoreEllipticArcSegment() { }
  
  /**
   * Center form: the arc is given by its center, the ellipse's rotation and axes, and the start
   * and central angles. A null center or spatial reference reaches the native side as handle 0.
   */
  public CoreEllipticArcSegment(com.esri.arcgisruntime.internal.jni.CorePoint center_point, double rotation_angle, double semi_major_axis, double minor_major_ratio, double start_angle, double central_angle, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    handle = nativeCreateWithCenter((center_point != null) ? center_point.getHandle() : 0, rotation_angle, semi_major_axis, minor_major_ratio, start_angle, central_angle, (spatial_reference != null) ? spatial_reference.getHandle() : 0);
  }
  
  /**
   * Endpoint form: the two booleans are passed along with the axis values to fix the arc between
   * the given start and end points. Null points or a null spatial reference are passed as 0.
   */
  public CoreEllipticArcSegment(com.esri.arcgisruntime.internal.jni.CorePoint start_point, com.esri.arcgisruntime.internal.jni.CorePoint end_point, double rotation_angle, boolean is_minor, boolean is_counter_clockwise, double semi_major_axis, double minor_major_ratio, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    handle = nativeCreateWithStartAndEndpoints((start_point != null) ? start_point.getHandle() : 0, (end_point != null) ? end_point.getHandle() : 0, rotation_angle, is_minor, is_counter_clockwise, semi_major_axis, minor_major_ratio, (spatial_reference != null) ? spatial_reference.getHandle() : 0);
  }
  
  /**
   * Each call wraps the handle returned by the native side in a new CorePoint wrapper.
   */
  public com.esri.arcgisruntime.internal.jni.CorePoint getCenterPoint() {
    return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle(nativeGetCenterPoint(getHandle()));
  }
  
  public double getCentralAngle() {
    return nativeGetCentralAngle(getHandle());
  }
  
  public double getEndAngle() {
    return nativeGetEndAngle(getHandle());
  }
  
  public boolean getIsCircular() {
    return nativeGetIsCircular(getHandle());
  }
  
  public boolean getIsCounterClockwise() {
    return nativeGetIsCounterClockwise(getHandle());
  }
  
  public double getMinorMajorRatio() {
    return nativeGetMinorMajorRatio(getHandle());
  }
  
  public double getRotationAngle() {
    return nativeGetRotationAngle(getHandle());
  }
  
  public double getSemiMajorAxis() {
    return nativeGetSemiMajorAxis(getHandle());
  }
  
  /**
   * Read from the native object rather than derived here from getSemiMajorAxis and
   * getMinorMajorRatio.
   */
  public double getSemiMinorAxis() {
    return nativeGetSemiMinorAxis(getHandle());
  }
  
  public double getStartAngle() {
    return nativeGetStartAngle(getHandle());
  }
  
  /**
   * Circular case built from a center and a radius; returns null when the native create returns
   * handle 0.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEllipticArcSegment createCircularEllipticArcWithCenterRadiusAndAngles(com.esri.arcgisruntime.internal.jni.CorePoint center_point, double radius, double start_angle, double central_angle, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    return createCoreEllipticArcSegmentFromHandle(nativeCreateCircularEllipticArcWithCenterRadiusAndAngles((center_point != null) ? center_point.getHandle() : 0, radius, start_angle, central_angle, (spatial_reference != null) ? spatial_reference.getHandle() : 0));
  }
  
  /**
   * Circular case through three points. Null points become handle 0, and a 0 result becomes null.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEllipticArcSegment createCircularEllipticArcWithStartEndAndInterior(com.esri.arcgisruntime.internal.jni.CorePoint start_point, com.esri.arcgisruntime.internal.jni.CorePoint end_point, com.esri.arcgisruntime.internal.jni.CorePoint interior_point, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    return createCoreEllipticArcSegmentFromHandle(nativeCreateCircularEllipticArcWithStartEndAndInterior((start_point != null) ? start_point.getHandle() : 0, (end_point != null) ? end_point.getHandle() : 0, (interior_point != null) ? interior_point.getHandle() : 0, (spatial_reference != null) ? spatial_reference.getHandle() : 0));
  }
  
  /**
   * The native create functions return a raw handle, with 0 meaning no object. The public
   * factories turn that handle into a wrapper or into null, while the constructors store it
   * directly.
   */
  private static native long nativeCreateCircularEllipticArcWithCenterRadiusAndAngles(long center_point, double radius, double start_angle, double central_angle, long spatial_reference);
  
  private static native long nativeCreateCircularEllipticArcWithStartEndAndInterior(long start_point, long end_point, long interior_point, long spatial_reference);
  
  private static native long nativeCreateWithCenter(long center_point, double rotation_angle, double semi_major_axis, double minor_major_ratio, double start_angle, double central_angle, long spatial_reference);
  
  private static native long nativeCreateWithStartAndEndpoints(long start_point, long end_point, double rotation_angle, boolean is_minor, boolean is_counter_clockwise, double semi_major_axis, double minor_major_ratio, long spatial_reference);
  
  private static native long nativeGetCenterPoint(long handle);
  
  private static native double nativeGetCentralAngle(long handle);
  
  private static native double nativeGetEndAngle(long handle);
  
  private static native boolean nativeGetIsCircular(long handle);
  
  private static native boolean nativeGetIsCounterClockwise(long handle);
  
  private static native double nativeGetMinorMajorRatio(long handle);
  
  private static native double nativeGetRotationAngle(long handle);
  
  private static native double nativeGetSemiMajorAxis(long handle);
  
  private static native double nativeGetSemiMinorAxis(long handle);
  
  private static native double nativeGetStartAngle(long handle);
}
