/*
 * Wraps a native envelope geometry, a box with x and y bounds and optional z and m ranges plus a
 * spatial reference, held through the handle that CoreEnvelope inherits from CoreGeometry. The
 * public constructors each create a new native envelope and store its handle. The static from...
 * factories create one natively and wrap the result through createFromHandle. All getters read
 * values from the native object on each call. Null point or spatial reference arguments are sent
 * to native code as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelope extends CoreGeometry {
  /**
   * Adopts an existing native envelope. Handle 0 gives null, and any other handle is owned by the
   * returned wrapper.
   */
  public static CoreEnvelope createFromHandle(long nativeHandle) {
    CoreEnvelope ret = null;
    if (nativeHandle != 0) {
      ret = new CoreEnvelope();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  /**
   * Private no-argument constructor, used only by createFromHandle, which assigns the handle
   * itself.
   */
  private CoreEnvelope() {
  }

  public CoreEnvelope(CorePoint center,
      double width,
      double height) {
    // A null center is passed as handle 0. The native side builds the envelope from the center and
    // the two extents.
    handle = nativeCreateWithCenterPoint(
        (center != null) ? center.getHandle() : 0, width, height);
  }

  public CoreEnvelope(CorePoint center,
      double width,
      double height,
      double depth) {
    // Like the center constructor, with a depth added for the z extent.
    handle = nativeCreateWithCenterPointAndDepth(
        (center != null) ? center.getHandle() : 0, width, height, depth);
  }

  public CoreEnvelope(CorePoint a_min,
      CorePoint a_max) {
    // The corners are given as two point handles, and either one is sent as 0 when null.
    handle = nativeCreateWithPoints(
        (a_min != null) ? a_min.getHandle() : 0,
        (a_max != null) ? a_max.getHandle() : 0);
  }

  public CoreEnvelope(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      CoreSpatialReference spatialReference) {
    // Builds a 2D envelope from the four bounds. A null spatial reference is sent as 0.
    handle = nativeCreateWithXYSpatialReference(a_x_min,
        a_y_min,
        a_x_max,
        a_y_max,
        (spatialReference != null) ? spatialReference.getHandle() : 0);
  }

  public CoreEnvelope(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_z_min,
      double a_z_max,
      CoreSpatialReference spatialReference) {
    // Adds z bounds to the 2D form. Otherwise it handles its arguments the same way.
    handle = nativeCreateWithXYZSpatialReference(a_x_min,
        a_y_min,
        a_x_max,
        a_y_max,
        a_z_min,
        a_z_max,
        (spatialReference != null) ? spatialReference.getHandle() : 0);
  }

  public CorePoint getCenter() {
    // Each call asks the native side for a center point and wraps it. A zero handle from native
    // gives null.
    return CorePoint.fromHandle(nativeGetCenter(getHandle()));
  }

  public double getDepth() {
    // Depth, height and width are read from the native object each time rather than computed from
    // the min and max bounds in Java.
    return nativeGetDepth(getHandle());
  }

  public double getHeight() {
    return nativeGetHeight(getHandle());
  }

  public double getMMax() {
    return nativeGetMMax(getHandle());
  }

  public double getMMin() {
    return nativeGetMMin(getHandle());
  }

  public double getWidth() {
    return nativeGetWidth(getHandle());
  }

  public double getXMax() {
    return nativeGetXMax(getHandle());
  }

  public double getXMin() {
    return nativeGetXMin(getHandle());
  }

  public double getYMax() {
    return nativeGetYMax(getHandle());
  }

  public double getYMin() {
    return nativeGetYMin(getHandle());
  }

  public double getZMax() {
    return nativeGetZMax(getHandle());
  }

  public double getZMin() {
    return nativeGetZMin(getHandle());
  }

  /**
   * Factories are used for the m-aware forms, and their results pass through createFromHandle, so
   * a zero native handle returns null instead of a wrapper.
   */
  public static CoreEnvelope fromM(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_m_min,
      double a_m_max) {
    return createFromHandle(nativeCreateWithM(a_x_min,
        a_y_min,
        a_x_max,
        a_y_max,
        a_m_min,
        a_m_max));
  }

  /**
   * Same as fromM but with a spatial reference, sent as 0 when null.
   */
  public static CoreEnvelope fromMSpatialReference(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_m_min,
      double a_m_max,
      CoreSpatialReference spatialReference) {
    return createFromHandle(nativeCreateWithMSpatialReference(a_x_min,
        a_y_min,
        a_x_max,
        a_y_max,
        a_m_min,
        a_m_max,
        (spatialReference != null) ? spatialReference.getHandle() : 0));
  }

  /**
   * Carries both z and m ranges. The result is wrapped the same way as fromM.
   */
  public static CoreEnvelope fromZM(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_z_min,
      double a_z_max,
      double a_m_min,
      double a_m_max) {
    return createFromHandle(nativeCreateWithZM(a_x_min,
        a_y_min,
        a_x_max,
        a_y_max,
        a_z_min,
        a_z_max,
        a_m_min,
        a_m_max));
  }

  /**
   * The full form: x, y, z and m bounds plus a spatial reference, which is sent as 0 when null.
   */
  public static CoreEnvelope fromZMSpatialReference(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_z_min,
      double a_z_max,
      double a_m_min,
      double a_m_max,
      CoreSpatialReference spatialReference) {
    return createFromHandle(nativeCreateWithZMSpatialReference(a_x_min,
        a_y_min,
        a_x_max,
        a_y_max,
        a_z_min,
        a_z_max,
        a_m_min,
        a_m_max,
        (spatialReference != null) ? spatialReference.getHandle() : 0));
  }

  /**
   * Native creators return the new envelope's handle, which the constructors store directly and
   * the factories wrap.
   */
  private static native long nativeCreateWithCenterPoint(long center,
      double width,
      double height);

  private static native long nativeCreateWithCenterPointAndDepth(long center,
      double width,
      double height,
      double depth);

  private static native long nativeCreateWithM(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_m_min,
      double a_m_max);

  private static native long nativeCreateWithMSpatialReference(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_m_min,
      double a_m_max,
      long spatialReferenceNativeHandle);

  private static native long nativeCreateWithPoints(long a_min,
      long a_max);

  private static native long nativeCreateWithXYSpatialReference(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      long spatialReferenceNativeHandle);

  private static native long nativeCreateWithXYZSpatialReference(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_z_min,
      double a_z_max,
      long spatialReferenceNativeHandle);

  private static native long nativeCreateWithZM(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_z_min,
      double a_z_max,
      double a_m_min,
      double a_m_max);

  private static native long nativeCreateWithZMSpatialReference(double a_x_min,
      double a_y_min,
      double a_x_max,
      double a_y_max,
      double a_z_min,
      double a_z_max,
      double a_m_min,
      double a_m_max,
      long spatialReferenceNativeHandle);

  /**
   * Returns a handle to a point for the center, which getCenter wraps with CorePoint.fromHandle.
   */
  private static native long nativeGetCenter(long handle);

  private static native double nativeGetDepth(long handle);

  private static native double nativeGetHeight(long handle);

  private static native double nativeGetMMax(long handle);

  private static native double nativeGetMMin(long handle);

  private static native double nativeGetWidth(long handle);

  private static native double nativeGetXMax(long handle);

  private static native double nativeGetXMin(long handle);

  private static native double nativeGetYMax(long handle);

  private static native double nativeGetYMin(long handle);

  private static native double nativeGetZMax(long handle);

  private static native double nativeGetZMin(long handle);

  // Name used by the later version's callers; it does the same as the factory above.
  public static CoreEnvelope createCoreEnvelopeFromHandle(long handle) {
    // Delegates directly, so handle 0 still yields null and any other handle is adopted.
    return createFromHandle(handle);
  }
}
