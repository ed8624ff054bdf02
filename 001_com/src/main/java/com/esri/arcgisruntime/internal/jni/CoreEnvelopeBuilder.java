package com.esri.arcgisruntime.internal.jni;

/**
 * Envelope geometry builder.
 */
public class CoreEnvelopeBuilder extends CoreGeometryBuilder  {

  /**
   * Wraps an existing native builder handle. A zero handle yields null, so callers can treat 0 as
   * "no builder".
   */
  public static CoreEnvelopeBuilder fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreEnvelopeBuilder obj = new CoreEnvelopeBuilder();
    // Any native object made by the base constructor is destroyed before the given handle replaces
    // it, so it is not leaked.
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    obj.handle = handle;
    return obj;
  }

  /**
   * Used only by fromHandle, which assigns the real handle right after construction.
   */
  private CoreEnvelopeBuilder() {
    super();
  }
  
  /**
   * Creates an envelope builder from a center point and the given width/height values.
   * @param center point at the center of the envelope.
   * @param width envelope width.
   * @param height envelope height.
   */
  public CoreEnvelopeBuilder(CorePoint center, double width, double height) {
    // A null center is passed to native code as handle 0.
    handle = nativeCreateFromCenterPoint((center != null ? center.getHandle() : 0), width, height);
  }
  
  /**
   * Creates an envelope builder from a center point and the given width/height/depth values.
   * @param center point at the center of the envelope.
   * @param width envelope width.
   * @param height envelope height.
   * @param depth envelope depth.
   */
  public CoreEnvelopeBuilder(CorePoint center, double width, double height, double depth) {
    // Same as the three-argument form, with depth added. A null center becomes handle 0.
    handle = nativeCreateFromCenterPointAndDepth((center != null ? center.getHandle() : 0), width, height, depth);
  }
  
  /**
   * Creates an envelope builder from an existing envelope.
   * @param envelope initial geometry to base envelope's location and extent.
   */
  public CoreEnvelopeBuilder(CoreEnvelope envelope) {
    // A null envelope is passed as handle 0.
    handle = nativeCreateFromEnvelope((envelope != null ? envelope.getHandle() : 0));
  }
  
  /**
   * Creates an envelope builder for a particular spatial reference.
   * @param spatialReference spatialreference of the envelope.
   */
  public CoreEnvelopeBuilder(CoreSpatialReference spatialReference) {
    // A null spatial reference is passed as handle 0.
    handle = nativeCreateFromSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
  }
  
  public CorePoint getCenter() {
    // Returns null when native code yields handle 0. Otherwise it returns a new wrapper on each
    // call.
    return CorePoint.fromHandle(nativeGetCenter(getHandle()));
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
   * Setters write straight to the native builder. No Java-side state is kept, so a getter always
   * reflects the last native write.
   */
  public void setMMax(double value) {
    nativeSetMMax(getHandle(), value);
  }
  
  public double getMMin() {
    return nativeGetMMin(getHandle());
  }
  
  public void setMMin(double value) {
    nativeSetMMin(getHandle(), value);
  }
  
  public double getWidth() {
    return nativeGetWidth(getHandle());
  }
  
  public double getXMax() {
    return nativeGetXMax(getHandle());
  }
  
  public void setXMax(double value) {
    nativeSetXMax(getHandle(), value);
  }
  
  public double getXMin() {
    return nativeGetXMin(getHandle());
  }
  
  public void setXMin(double value) {
    nativeSetXMin(getHandle(), value);
  }
  
  public double getYMax() {
    return nativeGetYMax(getHandle());
  }
  
  public void setYMax(double value) {
    nativeSetYMax(getHandle(), value);
  }
  
  public double getYMin() {
    return nativeGetYMin(getHandle());
  }
  
  public void setYMin(double value) {
    nativeSetYMin(getHandle(), value);
  }
  
  public double getZMax() {
    return nativeGetZMax(getHandle());
  }
  
  public void setZMax(double value) {
    nativeSetZMax(getHandle(), value);
  }
  
  public double getZMin() {
    return nativeGetZMin(getHandle());
  }
  
  public void setZMin(double value) {
    nativeSetZMin(getHandle(), value);
  }
  
  /**
   * Sets the m values.
   *
   * @param m_min minimum m.
   * @param m_max maximum m.
   */
  public void setM(double m_min, double m_max) {
    // Sets both m bounds in one native call instead of two separate setter calls.
    nativeSetM(getHandle(), m_min, m_max);
  }
  
  /**
   * Sets the x,y coordinates.
   *
   * @param x_min minimum x.
   * @param y_min minimum y.
   * @param x_max maximum x.
   * @param y_max maximum y.
   */
  public void setXY(double x_min, double y_min, double x_max, double y_max) {
    // Argument order is min x, min y, max x, max y. This is not x/y pairs for each corner.
    nativeSetXY(getHandle(), x_min, y_min, x_max, y_max);
  }
  
  /**
   * Sets the z coordinate range of the envelope.
   *
   * @param z_min minimum z.
   * @param z_max maximum z.
   */
  public void setZ(double z_min, double z_max) {
    // Sets both z bounds in one native call.
    nativeSetZ(getHandle(), z_min, z_max);
  }

  private static native long nativeCreateFromCenterPoint(long center_handle, double width, double height);
  private static native long nativeCreateFromCenterPointAndDepth(long center_handle, double width, double height, double depth);
  private static native long nativeCreateFromEnvelope(long envelope_handle);
  private static native long nativeCreateFromSpatialReference(long spatial_reference_handle);
  private static native long nativeGetCenter(long handle);
  private static native double nativeGetDepth(long handle);
  private static native double nativeGetHeight(long handle);
  private static native double nativeGetMMax(long handle);
  private static native void nativeSetMMax(long handle, double value);
  private static native double nativeGetMMin(long handle);
  private static native void nativeSetMMin(long handle, double value);
  private static native double nativeGetWidth(long handle);
  private static native double nativeGetXMax(long handle);
  private static native void nativeSetXMax(long handle, double value);
  private static native double nativeGetXMin(long handle);
  private static native void nativeSetXMin(long handle, double value);
  private static native double nativeGetYMax(long handle);
  private static native void nativeSetYMax(long handle, double value);
  private static native double nativeGetYMin(long handle);
  private static native void nativeSetYMin(long handle, double value);
  private static native double nativeGetZMax(long handle);
  private static native void nativeSetZMax(long handle, double value);
  private static native double nativeGetZMin(long handle);
  private static native void nativeSetZMin(long handle, double value);
  private static native void nativeSetM(long handle, double mmin, double mmax);
  private static native void nativeSetXY(long handle, double xm, double ym, double xmax, double ymax);
  private static native void nativeSetZ(long handle, double zmin, double zmax);
}
