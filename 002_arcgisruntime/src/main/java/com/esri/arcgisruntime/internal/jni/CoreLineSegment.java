/*
 * Wraps a native line segment behind the long handle inherited from CoreSegment. Each public
 * constructor stores the handle its native create call returns, while
 * createCoreLineSegmentFromHandle and createLineAtAngleFromStartPoint adopt a handle made
 * elsewhere. Point and spatial reference arguments reach native code as their handles, with null
 * sent as 0. The coordinate overloads differ only in whether z values and a spatial reference are
 * passed.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLineSegment extends CoreSegment {
  /**
   * Private constructor used by the handle factory method.
   */
  private CoreLineSegment() {
    super();
  }

  /**
   * A zero handle yields null rather than a wrapper, so callers must check for null. Any other
   * handle is taken over by a wrapper built with the private constructor.
   */
  public static CoreLineSegment createCoreLineSegmentFromHandle(long handle) {
    CoreLineSegment wrapper = null;
    if (handle != 0) {
      wrapper = new CoreLineSegment();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
    }
    return wrapper;
  }

  /**
   * The native call builds the segment from the start point's handle, an angle in radians and a
   * length. Its result goes through the handle factory, so a zero result comes back as null.
   */
  public static CoreLineSegment createLineAtAngleFromStartPoint(CorePoint start_point, double angle_radians, double length) {
    return createCoreLineSegmentFromHandle(nativeCreateLineAtAngleFromStartPoint(start_point != null? start_point.getHandle() : 0, angle_radians, length));
  }

  public CoreLineSegment(CorePoint start_point, CorePoint end_point) {
    super();

    // Both points are reduced to handles here; this class keeps no reference to the Java point
    // objects.
    mHandle = nativeCreate(start_point != null? start_point.getHandle() : 0, end_point != null? end_point.getHandle() : 0);
  }

  public CoreLineSegment(CorePoint start_point, CorePoint end_point, CoreSpatialReference spatial_reference) {
    super();

    mHandle = nativeCreateWithSpatialReference(start_point != null? start_point.getHandle() : 0,
        end_point != null? end_point.getHandle() : 0,
        spatial_reference != null? spatial_reference.getHandle() : 0);
  }

  public CoreLineSegment(double x_start, double y_start, double x_end, double y_end) {
    super();

    mHandle = nativeCreateWithXY(x_start, y_start, x_end, y_end);
  }

  public CoreLineSegment(double x_start, double y_start, double x_end, double y_end, CoreSpatialReference spatial_reference) {
    super();

    mHandle = nativeCreateWithXYSpatialReference(x_start, y_start, x_end, y_end, spatial_reference != null? spatial_reference.getHandle() : 0);
  }

  public CoreLineSegment(double x_start, double y_start, double z_start, double x_end, double y_end, double z_end) {
    super();

    mHandle = nativeCreateWithXYZ(x_start, y_start, z_start, x_end, y_end, z_end);
  }

  public CoreLineSegment(double x_start, double y_start, double z_start, double x_end, double y_end, double z_end, CoreSpatialReference spatial_reference) {
    super();

    mHandle = nativeCreateWithXYZSpatialReference(x_start, y_start, z_start, x_end, y_end, z_end, spatial_reference != null? spatial_reference.getHandle() : 0);
  }

  private static native long nativeCreate(long start_point_handle, long end_point_handle);

  private static native long nativeCreateLineAtAngleFromStartPoint(long start_point_handle, double angle_radians, double length);

  private static native long nativeCreateWithSpatialReference(long start_point_handle, long end_point_handle, long spatial_reference_handle);

  private static native long nativeCreateWithXY(double x_start, double y_start, double x_end, double y_end);

  private static native long nativeCreateWithXYSpatialReference(double x_start, double y_start, double x_end, double y_end, long spatial_reference_handle);

  private static native long nativeCreateWithXYZ(double x_start, double y_start, double z_start, double x_end, double y_end, double z_end);

  private static native long nativeCreateWithXYZSpatialReference(double x_start, double y_start, double z_start, double x_end, double y_end, double z_end, long spatial_reference_handle);
}
