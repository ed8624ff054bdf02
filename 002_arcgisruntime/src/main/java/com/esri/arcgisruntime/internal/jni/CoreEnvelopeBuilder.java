/*
 * Wraps a native, mutable envelope builder reached through the mHandle field inherited from
 * CoreGeometryBuilder. A builder starts from a center and size, from an existing CoreEnvelope, or
 * from just a spatial reference. After that, the setters and the editing calls (centering,
 * expanding, offsetting, normalizing, unions) each change the native object in place through
 * getHandle(), and the getters read back whatever the native state holds after those edits.
 * adjustForWrapAround and the static toEnvelopeFromValues return CoreEnvelope wrappers made by
 * CoreEnvelope.createCoreEnvelopeFromHandle, which gives null for a 0 handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelopeBuilder 
  extends CoreGeometryBuilder
{
  /**
   * Wraps an existing builder handle and gives null for 0. A handle left from construction is
   * destroyed before the field is replaced.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder createCoreEnvelopeBuilderFromHandle(long handle) {
    com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder wrapperObject = null;
    if (handle != 0) {
      wrapperObject = new com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder();
      if (wrapperObject.mHandle != 0) {
        CoreEnvelopeBuilder.nativeDestroy(wrapperObject.mHandle);
      }
      wrapperObject.mHandle = handle;
    }
    return wrapperObject;
  }
  
  /**
   * Private so that the factory above can wrap a handle without creating a native builder.
   */
  private CoreEnvelopeBuilder() { }
  
  /**
   * The center is passed as its handle, or as 0 when null; the width and height are passed
   * unchanged.
   */
  public CoreEnvelopeBuilder(com.esri.arcgisruntime.internal.jni.CorePoint center, double width, double height) {
    mHandle = nativeCreateFromCenterPoint((center != null) ? center.getHandle() : 0, width, height);
  }
  
  public CoreEnvelopeBuilder(com.esri.arcgisruntime.internal.jni.CorePoint center, double width, double height, double depth) {
    mHandle = nativeCreateFromCenterPointAndDepth((center != null) ? center.getHandle() : 0, width, height, depth);
  }
  
  /**
   * Starts from an existing envelope's values; a null envelope is sent as handle 0.
   */
  public CoreEnvelopeBuilder(com.esri.arcgisruntime.internal.jni.CoreEnvelope envelope) {
    mHandle = nativeCreateFromEnvelope((envelope != null) ? envelope.getHandle() : 0);
  }
  
  /**
   * Takes no coordinates, so the bounds come later from the setters, setXY, setZ, setM or the
   * union calls.
   */
  public CoreEnvelopeBuilder(com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    mHandle = nativeCreateFromSpatialReference((spatial_reference != null) ? spatial_reference.getHandle() : 0);
  }
  
  /**
   * Center of the builder's current native state, wrapped in a new CorePoint on each call.
   */
  public com.esri.arcgisruntime.internal.jni.CorePoint getCenter() {
    return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle(nativeGetCenter(getHandle()));
  }
  
  public double getDepth() {
    return nativeGetDepth(getHandle());
  }
  
  public double getHeight() {
    return nativeGetHeight(getHandle());
  }
  
  public double getMMax() {
    return nativeGetMMax(getHandle());
  }
  
  /**
   * Each single-bound setter is a separate native call, while setM, setXY and setZ each set a pair
   * or group of bounds in one call.
   */
  public void setMMax(double m_max) {
    nativeSetMMax(getHandle(), m_max);
  }
  
  public double getMMin() {
    return nativeGetMMin(getHandle());
  }
  
  public void setMMin(double m_min) {
    nativeSetMMin(getHandle(), m_min);
  }
  
  public double getWidth() {
    return nativeGetWidth(getHandle());
  }
  
  public double getXMax() {
    return nativeGetXMax(getHandle());
  }
  
  public void setXMax(double x_max) {
    nativeSetXMax(getHandle(), x_max);
  }
  
  public double getXMin() {
    return nativeGetXMin(getHandle());
  }
  
  public void setXMin(double x_min) {
    nativeSetXMin(getHandle(), x_min);
  }
  
  public double getYMax() {
    return nativeGetYMax(getHandle());
  }
  
  public void setYMax(double y_max) {
    nativeSetYMax(getHandle(), y_max);
  }
  
  public double getYMin() {
    return nativeGetYMin(getHandle());
  }
  
  public void setYMin(double y_min) {
    nativeSetYMin(getHandle(), y_min);
  }
  
  public double getZMax() {
    return nativeGetZMax(getHandle());
  }
  
  public void setZMax(double z_max) {
    nativeSetZMax(getHandle(), z_max);
  }
  
  public double getZMin() {
    return nativeGetZMin(getHandle());
  }
  
  public void setZMin(double z_min) {
    nativeSetZMin(getHandle(), z_min);
  }
  
  /**
   * Returns a new CoreEnvelope wrapper, or null when the native side returns 0. The only argument
   * passed is the builder's own handle.
   */
  public com.esri.arcgisruntime.internal.jni.CoreEnvelope adjustForWrapAround() {
    return com.esri.arcgisruntime.internal.jni.CoreEnvelope.createCoreEnvelopeFromHandle(nativeAdjustForWrapAround(getHandle()));
  }
  
  /**
   * Moves the builder so that its center is at the given point; a null point is sent as 0.
   */
  public void centerAt(com.esri.arcgisruntime.internal.jni.CorePoint point) {
    nativeCenterAt(getHandle(), (point != null) ? point.getHandle() : 0);
  }
  
  /**
   * Only the target width and height are passed; the builder is changed in place and nothing is
   * returned.
   */
  public void changeAspectRatio(double width, double height) {
    nativeChangeAspectRatio(getHandle(), width, height);
  }
  
  /**
   * The factor is forwarded unchanged and the builder is edited in place.
   */
  public void expand(double factor) {
    nativeExpand(getHandle(), factor);
  }
  
  /**
   * Like expand, with an anchor point also passed by its handle; a null anchor becomes 0.
   */
  public void expandAtAnchor(com.esri.arcgisruntime.internal.jni.CorePoint anchor, double factor) {
    nativeExpandAtAnchor(getHandle(), (anchor != null) ? anchor.getHandle() : 0, factor);
  }
  
  public void normalize() {
    nativeNormalize(getHandle());
  }
  
  /**
   * A null envelope is sent as handle 0; the builder itself is what changes.
   */
  public void normalizeToEnvelope(com.esri.arcgisruntime.internal.jni.CoreEnvelope envelope) {
    nativeNormalizeToEnvelope(getHandle(), (envelope != null) ? envelope.getHandle() : 0);
  }
  
  /**
   * Shifts the builder in place by the two offsets; this call has no z or m offset.
   */
  public void offsetBy(double offset_x, double offset_y) {
    nativeOffsetBy(getHandle(), offset_x, offset_y);
  }
  
  /**
   * Sets both m bounds in one native call instead of calling setMMin and setMMax separately.
   */
  public void setM(double m_min, double m_max) {
    nativeSetM(getHandle(), m_min, m_max);
  }
  
  public void setXY(double x_min, double y_min, double x_max, double y_max) {
    nativeSetXY(getHandle(), x_min, y_min, x_max, y_max);
  }
  
  public void setZ(double z_min, double z_max) {
    nativeSetZ(getHandle(), z_min, z_max);
  }
  
  /**
   * Static, so it needs no builder instance. All eight bounds are passed every time, and has_z and
   * has_m are sent along with them; the result is null when the native side returns 0.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelope toEnvelopeFromValues(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, double m_min, double m_max, boolean has_z, boolean has_m, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    return com.esri.arcgisruntime.internal.jni.CoreEnvelope.createCoreEnvelopeFromHandle(nativeToEnvelopeFromValues(x_min, y_min, x_max, y_max, z_min, z_max, m_min, m_max, has_z, has_m, (spatial_reference != null) ? spatial_reference.getHandle() : 0));
  }
  
  /**
   * Widens the builder in place to also cover the given envelope; a null envelope is sent as 0.
   */
  public void unionWithEnvelope(com.esri.arcgisruntime.internal.jni.CoreEnvelope envelope) {
    nativeUnionWithEnvelope(getHandle(), (envelope != null) ? envelope.getHandle() : 0);
  }
  
  /**
   * Same as the envelope union, but for a single point.
   */
  public void unionWithPoint(com.esri.arcgisruntime.internal.jni.CorePoint point) {
    nativeUnionWithPoint(getHandle(), (point != null) ? point.getHandle() : 0);
  }
  
  /**
   * Native entry points. Only the create functions, nativeAdjustForWrapAround, nativeGetCenter and
   * nativeToEnvelopeFromValues return handles; the editing functions return nothing.
   */
  private static native long nativeAdjustForWrapAround(long handle);
  
  private static native void nativeCenterAt(long handle, long point);
  
  private static native void nativeChangeAspectRatio(long handle, double width, double height);
  
  private static native long nativeCreateFromCenterPoint(long center, double width, double height);
  
  private static native long nativeCreateFromCenterPointAndDepth(long center, double width, double height, double depth);
  
  private static native long nativeCreateFromEnvelope(long envelope);
  
  private static native long nativeCreateFromSpatialReference(long spatial_reference);
  
  private static native void nativeExpand(long handle, double factor);
  
  private static native void nativeExpandAtAnchor(long handle, long anchor, double factor);
  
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
  
  private static native void nativeNormalize(long handle);
  
  private static native void nativeNormalizeToEnvelope(long handle, long envelope);
  
  private static native void nativeOffsetBy(long handle, double offset_x, double offset_y);
  
  private static native void nativeSetM(long handle, double m_min, double m_max);
  
  private static native void nativeSetMMax(long handle, double m_max);
  
  private static native void nativeSetMMin(long handle, double m_min);
  
  private static native void nativeSetXMax(long handle, double x_max);
  
  private static native void nativeSetXMin(long handle, double x_min);
  
  private static native void nativeSetXY(long handle, double x_min, double y_min, double x_max, double y_max);
  
  private static native void nativeSetYMax(long handle, double y_max);
  
  private static native void nativeSetYMin(long handle, double y_min);
  
  private static native void nativeSetZ(long handle, double z_min, double z_max);
  
  private static native void nativeSetZMax(long handle, double z_max);
  
  private static native void nativeSetZMin(long handle, double z_min);
  
  private static native long nativeToEnvelopeFromValues(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, double m_min, double m_max, boolean has_z, boolean has_m, long spatial_reference);
  
  private static native void nativeUnionWithEnvelope(long handle, long envelope);
  
  private static native void nativeUnionWithPoint(long handle, long point);
}
