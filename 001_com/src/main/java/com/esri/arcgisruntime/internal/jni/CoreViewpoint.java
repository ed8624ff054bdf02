/*
 * Wraps a native viewpoint object built from a centre point or a target geometry, with optional
 * scale, rotation and camera, or from latitude and longitude. Each constructor calls the matching
 * native creator and passes the handles of its geometry and camera arguments. Getters fetch
 * handles from native code on every call and wrap them, and fromJson and toJson convert through
 * native code. The native object is freed once through the finalizer's guarded dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewpoint {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * The protected constructor used here creates nothing, so ret.handle is still 0 and the destroy
   * branch does not run; a zero argument returns null.
   */
  public static CoreViewpoint fromHandle(long handle) {
    CoreViewpoint ret = null;
    if (handle != 0) {
      ret = new CoreViewpoint();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  /**
   * Same as fromHandle, under the name other callers use.
   */
  public static CoreViewpoint createCoreViewpointFromHandle(long handle) {
    return fromHandle(handle);
  }

  /**
   * Leaves handle at 0; fromHandle uses it and then sets the adopted handle.
   */
  protected CoreViewpoint() {
  }

  /**
   * A null centre point is sent to native code as handle 0; the same null-to-0 rule applies to
   * every geometry and camera argument of the constructors below.
   */
  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CorePoint center_point, double target_scale) {
    super();
    handle = nativeCreateWithCenterPointScale((center_point != null) ? center_point.getHandle() : 0, target_scale);
  }

  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CorePoint center_point, double target_scale,
      double target_rotation) {
    super();
    handle = nativeCreateWithCenterPointScaleRotation((center_point != null) ? center_point.getHandle() : 0, target_scale,
        target_rotation);
  }

  /**
   * Passes centre, scale, rotation and camera to one native creator; the constructor taking a
   * point, scale and camera further down uses a different creator with no rotation.
   */
  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CorePoint center_point, double target_scale,
      double target_rotation, CoreCamera camera) {
    super();
    handle = nativeCreateWithCenterPointScaleRotationCamera((center_point != null) ? center_point.getHandle() : 0, target_scale,
        target_rotation, (camera != null) ? camera.getHandle() : 0);
  }

  /**
   * Builds the viewpoint from a target geometry instead of a centre point; the overloads below add
   * a camera, a rotation or both.
   */
  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CoreGeometry target_extent) {
    super();
    handle = nativeCreateWithExtent((target_extent != null) ? target_extent.getHandle() : 0);
  }

  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CoreGeometry target_extent, CoreCamera camera) {
    super();
    handle = nativeCreateWithExtentCamera((target_extent != null) ? target_extent.getHandle() : 0,
        (camera != null) ? camera.getHandle() : 0);
  }

  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CoreGeometry target_extent, double target_rotation) {
    super();
    handle = nativeCreateWithExtentRotation((target_extent != null) ? target_extent.getHandle() : 0, target_rotation);
  }

  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CoreGeometry target_extent, double target_rotation,
      CoreCamera camera) {
    super();
    handle = nativeCreateWithExtentRotationCamera((target_extent != null) ? target_extent.getHandle() : 0,
        target_rotation, (camera != null) ? camera.getHandle() : 0);
  }

  /**
   * Takes raw coordinates instead of a point object, latitude first, then longitude; swapping them
   * changes the location silently since both are doubles.
   */
  public CoreViewpoint(double latitude, double longitude, double target_scale) {
    super();
    handle = nativeCreateWithLatLongScale(latitude, longitude, target_scale);
  }

  public CoreViewpoint(double latitude, double longitude, double target_scale, CoreCamera camera) {
    super();
    handle = nativeCreateWithLatLongScaleCamera(latitude, longitude, target_scale, (camera != null) ? camera.getHandle() : 0);
  }

  public CoreViewpoint(com.esri.arcgisruntime.internal.jni.CorePoint center, double target_scale, CoreCamera camera) {
    super();
    handle = nativeCreateWithPointScaleCamera((center != null) ? center.getHandle() : 0, target_scale, (camera != null) ? camera.getHandle() : 0);
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }


  /**
   * Fetches the camera handle from native code on each call and wraps it with
   * CoreCamera.fromHandle; nothing is cached here.
   */
  public CoreCamera getCamera() {
    long handle = getHandle();
    CoreCamera ret = CoreCamera.fromHandle(nativeGetCamera(handle));
    return ret;
  }

  public ViewpointType2 getObjectType() {
    long handle = getHandle();
    // The native int is mapped through ViewpointType2.fromValue.
    ViewpointType2 ret = ViewpointType2.fromValue(nativeGetObjectType(handle));
    return ret;
  }

  public double getRotation() {
    long handle = getHandle();
    double ret = nativeGetRotation(handle);
    return ret;
  }

  public com.esri.arcgisruntime.internal.jni.CoreGeometry getTargetGeometry() {
    long handle = getHandle();
    com.esri.arcgisruntime.internal.jni.CoreGeometry ret = com.esri.arcgisruntime.internal.jni.CoreGeometry
        .fromHandle(nativeGetTargetGeometry(handle));
    return ret;
  }

  public double getTargetScale() {
    long handle = getHandle();
    double ret = nativeGetTargetScale(handle);
    return ret;
  }

  /**
   * Returns the native dictionary of unknown JSON entries; getUnsupportedJson below reads a
   * separate native dictionary.
   */
  public CoreDictionary getUnknownJson() {
    long handle = getHandle();
    CoreDictionary ret = CoreDictionary.fromHandle(nativeGetUnknownJSON(handle));
    return ret;
  }

  public CoreDictionary getUnsupportedJson() {
    long handle = getHandle();
    CoreDictionary ret = CoreDictionary.fromHandle(nativeGetUnsupportedJSON(handle));
    return ret;
  }

  /**
   * Parses the string in native code; because the result goes through fromHandle, a zero handle
   * from native code yields null rather than a wrapper.
   */
  public static CoreViewpoint fromJson(String json_string) {
    CoreViewpoint ret = CoreViewpoint.fromHandle(nativeFromJSON(json_string));
    return ret;
  }

  /**
   * Serializes in native code and decodes the returned bytes as UTF-8; a null array gives a null
   * string, and an encoding failure is rethrown as an ArcGISRuntimeException with the
   * COMMONUSERDEFINEDFAILURE code.
   */
  public String toJson() {
    long handle = getHandle();
    byte[] byteArray = nativeToJSON(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }


  private static native long nativeCreateWithCenterPointScale(long jCenterPoint, double jTargetScale);

  private static native long nativeCreateWithCenterPointScaleRotation(long jCenterPoint, double jTargetScale,
      double jTargetRotation);

  private static native long nativeCreateWithCenterPointScaleRotationCamera(long jCenterPoint, double jTargetScale, double jTargetRotation, long jCamera);

  private static native long nativeCreateWithExtent(long jTargetExtent);

  private static native long nativeCreateWithExtentCamera(long jTargetExtent, long jCamera);

  private static native long nativeCreateWithExtentRotation(long jTargetExtent, double jTargetRotation);

  private static native long nativeCreateWithExtentRotationCamera(long jTargetExtent, double jTargetRotation,
      long jCamera);

  private static native long nativeCreateWithLatLongScale(double jLatitude, double jLongitude, double jTargetScale);

  private static native long nativeCreateWithLatLongScaleCamera(double jLatitude, double jLongitude, double jTargetScale, long jCamera);

  private static native long nativeCreateWithPointScaleCamera(long jCenter, double jTargetScale, long jCamera);

  private static native long nativeGetCamera(long jHandle);

  private static native int nativeGetObjectType(long jHandle);

  private static native double nativeGetRotation(long jHandle);

  private static native long nativeGetTargetGeometry(long jHandle);

  private static native double nativeGetTargetScale(long jHandle);

  private static native long nativeGetUnknownJSON(long jHandle);

  private static native long nativeGetUnsupportedJSON(long jHandle);

  private static native long nativeFromJSON(String jJsonString);

  private static native byte[] nativeToJSON(long jHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreViewpoint.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Only the first call passes compareAndSet; it destroys a nonzero handle and then sets it to 0.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
