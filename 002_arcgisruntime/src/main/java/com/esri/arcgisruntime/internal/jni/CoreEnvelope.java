/*
 * Wraps a native envelope, a box of x and y ranges with optional z and m ranges, reached through
 * the mHandle field inherited from CoreGeometry. Constructors build the native object from a
 * center and size, from two corner points, or from explicit bounds with or without z and a spatial
 * reference. Static factories cover the forms that carry m values and wrap their result through
 * createCoreEnvelopeFromHandle. The class has getters only, each forwarding getHandle() to a
 * native read. CoreEnvelopeBuilder, also in this document, can be built from an envelope and has
 * setters for the same bounds.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelope 
  extends CoreGeometry
{
  /**
   * Adopts an existing native handle; a 0 handle yields null, so callers of the static factories
   * and of CoreEnvelopeBuilder's envelope-returning methods must expect null. Any handle left from
   * constructing the wrapper is destroyed before it is replaced, so it is not leaked.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelope createCoreEnvelopeFromHandle(long handle) {
    com.esri.arcgisruntime.internal.jni.CoreEnvelope wrapperObject = null;
    if (handle != 0) {
      wrapperObject = new com.esri.arcgisruntime.internal.jni.CoreEnvelope();
      if (wrapperObject.mHandle != 0) {
        CoreEnvelope.nativeDestroy(wrapperObject.mHandle);
      }
      wrapperObject.mHandle = handle;
    }
    return wrapperObject;
  }
  
  /**
   * Private so that only createCoreEnvelopeFromHandle makes a wrapper without creating a native
   * envelope.
   */
  private CoreEnvelope() { }
  
  /**
   * The center point is passed by its handle, or as 0 when null, and the width and height are
   * passed as given.
   */
  public CoreEnvelope(com.esri.arcgisruntime.internal.jni.CorePoint center, double width, double height) {
    mHandle = nativeCreateWithCenterPoint((center != null) ? center.getHandle() : 0, width, height);
  }
  
  /**
   * Same as the center form, with a depth added for the z extent.
   */
  public CoreEnvelope(com.esri.arcgisruntime.internal.jni.CorePoint center, double width, double height, double depth) {
    mHandle = nativeCreateWithCenterPointAndDepth((center != null) ? center.getHandle() : 0, width, height, depth);
  }
  
  /**
   * Corner form: the min and max points are passed by their handles, and each null becomes 0.
   */
  public CoreEnvelope(com.esri.arcgisruntime.internal.jni.CorePoint min, com.esri.arcgisruntime.internal.jni.CorePoint max) {
    mHandle = nativeCreateWithPoints((min != null) ? min.getHandle() : 0, (max != null) ? max.getHandle() : 0);
  }
  
  /**
   * No spatial reference argument is given to the native create call in this form.
   */
  public CoreEnvelope(double x_min, double y_min, double x_max, double y_max) {
    mHandle = nativeCreateWithXY(x_min, y_min, x_max, y_max);
  }
  
  public CoreEnvelope(double x_min, double y_min, double x_max, double y_max, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    mHandle = nativeCreateWithXYSpatialReference(x_min, y_min, x_max, y_max, (spatial_reference != null) ? spatial_reference.getHandle() : 0);
  }
  
  /**
   * In this constructor the six doubles are the x, y and z bounds.
   */
  public CoreEnvelope(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max) {
    mHandle = nativeCreateWithXYZ(x_min, y_min, x_max, y_max, z_min, z_max);
  }
  
  public CoreEnvelope(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    mHandle = nativeCreateWithXYZSpatialReference(x_min, y_min, x_max, y_max, z_min, z_max, (spatial_reference != null) ? spatial_reference.getHandle() : 0);
  }
  
  /**
   * Returns a new CorePoint wrapper over the native center handle on each call.
   */
  public com.esri.arcgisruntime.internal.jni.CorePoint getCenter() {
    return com.esri.arcgisruntime.internal.jni.CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
  }
  
  public double getDepth() {
    return nativeGetDepth(getHandle());
  }
  
  public double getHeight() {
    return nativeGetHeight(getHandle());
  }
  
  /**
   * M bounds are read from the native object even for envelopes built by a constructor, none of
   * which takes m values.
   */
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
   * A constructor with six doubles already exists for the z bounds, and Java can't overload a
   * second one with the same parameter types, so the m form is a static factory. It returns null
   * if the native create gives 0.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelope createWithM(double x_min, double y_min, double x_max, double y_max, double m_min, double m_max) {
    return createCoreEnvelopeFromHandle(nativeCreateWithM(x_min, y_min, x_max, y_max, m_min, m_max));
  }
  
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelope createWithMSpatialReference(double x_min, double y_min, double x_max, double y_max, double m_min, double m_max, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    return createCoreEnvelopeFromHandle(nativeCreateWithMSpatialReference(x_min, y_min, x_max, y_max, m_min, m_max, (spatial_reference != null) ? spatial_reference.getHandle() : 0));
  }
  
  /**
   * Eight doubles carry the x, y, z and m ranges together; the result is null when the native
   * handle is 0.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelope createWithZM(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, double m_min, double m_max) {
    return createCoreEnvelopeFromHandle(nativeCreateWithZM(x_min, y_min, x_max, y_max, z_min, z_max, m_min, m_max));
  }
  
  public static com.esri.arcgisruntime.internal.jni.CoreEnvelope createWithZMSpatialReference(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, double m_min, double m_max, com.esri.arcgisruntime.internal.jni.CoreSpatialReference spatial_reference) {
    return createCoreEnvelopeFromHandle(nativeCreateWithZMSpatialReference(x_min, y_min, x_max, y_max, z_min, z_max, m_min, m_max, (spatial_reference != null) ? spatial_reference.getHandle() : 0));
  }
  
  /**
   * Native create and getter entry points. The create functions return the raw handle:
   * constructors store it directly and the factories wrap it.
   */
  private static native long nativeCreateWithCenterPoint(long center, double width, double height);
  
  private static native long nativeCreateWithCenterPointAndDepth(long center, double width, double height, double depth);
  
  private static native long nativeCreateWithM(double x_min, double y_min, double x_max, double y_max, double m_min, double m_max);
  
  private static native long nativeCreateWithMSpatialReference(double x_min, double y_min, double x_max, double y_max, double m_min, double m_max, long spatial_reference);
  
  private static native long nativeCreateWithPoints(long min, long max);
  
  private static native long nativeCreateWithXY(double x_min, double y_min, double x_max, double y_max);
  
  private static native long nativeCreateWithXYSpatialReference(double x_min, double y_min, double x_max, double y_max, long spatial_reference);
  
  private static native long nativeCreateWithXYZ(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max);
  
  private static native long nativeCreateWithXYZSpatialReference(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, long spatial_reference);
  
  private static native long nativeCreateWithZM(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, double m_min, double m_max);
  
  private static native long nativeCreateWithZMSpatialReference(double x_min, double y_min, double x_max, double y_max, double z_min, double z_max, double m_min, double m_max, long spatial_reference);
  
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
}
