/*
 * Owns a native load-settings object through a long handle. It exposes the feature request mode,
 * service session type, tiling mode, preferred rendering modes for points, polylines and polygons,
 * and an advanced symbology flag. Enum settings cross the native boundary as ints: setters send
 * getValue() and getters map the returned int back with fromValue. The handle is released once, by
 * dispose() or by finalize() if dispose was never called, and mDisposed keeps the two paths from
 * both destroying it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLoadSettings {
  /**
   * disposeInner flips this from false to true exactly once. compareAndSet keeps that true even if
   * dispose and the finalizer run on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);// used to know if native resources are tidied up
  /**
   * Zero means no native object is held, which is the state after disposal.
   */
  protected long mHandle;

  static {
    // Runs at class initialisation, which Java completes before any constructor or static method
    // here. The runtime environment is therefore set up before the first native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreLoadSettings createCoreLoadSettingsFromHandle(long handle) {
    CoreLoadSettings wrapper = null;
    if (handle != 0) {
      // The public constructor runs nativeCreate, so the wrapper may already hold its own native
      // object. Example with handle h: the constructor creates object a, a nonzero a is destroyed
      // just below, and mHandle becomes h. From then on the wrapper owns h and destroys it on
      // dispose.
      wrapper = new CoreLoadSettings();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
    }
    return wrapper;
  }

  public CoreLoadSettings() {
    super();

    mHandle = nativeCreate();
  }

  public long getHandle() {
    // Returns 0 after dispose.
    return mHandle;
  }

  public CoreFeatureRequestMode getFeatureRequestMode() {
    return CoreFeatureRequestMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
  }

  public void setFeatureRequestMode(CoreFeatureRequestMode feature_request_mode) {
    // feature_request_mode is dereferenced, so null throws NullPointerException before any native
    // call. The same holds for every enum setter below.
    nativeSetFeatureRequestMode(getHandle(), feature_request_mode.getValue());
  }

  public CoreFeatureServiceSessionType getFeatureServiceSessionType() {
    return CoreFeatureServiceSessionType.fromValue(nativeGetFeatureServiceSessionType(getHandle()));
  }

  public void setFeatureServiceSessionType(CoreFeatureServiceSessionType feature_service_session_type) {
    nativeSetFeatureServiceSessionType(getHandle(), feature_service_session_type.getValue());
  }

  public CoreFeatureTilingMode getFeatureTilingMode() {
    return CoreFeatureTilingMode.fromValue(nativeGetFeatureTilingMode(getHandle()));
  }

  public void setFeatureTilingMode(CoreFeatureTilingMode feature_tiling_mode) {
    nativeSetFeatureTilingMode(getHandle(), feature_tiling_mode.getValue());
  }

  public CoreFeatureRenderingMode getPreferredPointFeatureRenderingMode() {
    return CoreFeatureRenderingMode.fromValue(nativeGetPreferredPointFeatureRenderingMode(getHandle()));
  }

  public void setPreferredPointFeatureRenderingMode(CoreFeatureRenderingMode preferred_point_feature_rendering_mode) {
    nativeSetPreferredPointFeatureRenderingMode(getHandle(), preferred_point_feature_rendering_mode.getValue());
  }

  public CoreFeatureRenderingMode getPreferredPolygonFeatureRenderingMode() {
    return CoreFeatureRenderingMode.fromValue(nativeGetPreferredPolygonFeatureRenderingMode(getHandle()));
  }

  public void setPreferredPolygonFeatureRenderingMode(CoreFeatureRenderingMode preferred_polygon_feature_rendering_mode) {
    nativeSetPreferredPolygonFeatureRenderingMode(getHandle(), preferred_polygon_feature_rendering_mode.getValue());
  }

  public CoreFeatureRenderingMode getPreferredPolylineFeatureRenderingMode() {
    return CoreFeatureRenderingMode.fromValue(nativeGetPreferredPolylineFeatureRenderingMode(getHandle()));
  }

  public void setPreferredPolylineFeatureRenderingMode(CoreFeatureRenderingMode preferred_polyline_feature_rendering_mode) {
    nativeSetPreferredPolylineFeatureRenderingMode(getHandle(), preferred_polyline_feature_rendering_mode.getValue());
  }

  public boolean getUseAdvancedSymbology() {
    return nativeGetUseAdvancedSymbology(getHandle());
  }

  public void setUseAdvancedSymbology(boolean use_advanced_symbology) {
    nativeSetUseAdvancedSymbology(getHandle(), use_advanced_symbology);
  }

  /**
   * Override finalize in case users don't call dispose().
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Runs the same once-only release as dispose(). An Exception is logged rather than
      // propagated, and the finally block calls super.finalize() in every case.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLoadSettings.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes any resources held by this instance.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Disposes any resources held by this instance.
   */
  private void disposeInner() {
    //make sure we do not do the following more than once even if called by finalize and dispose
    if (mDisposed.compareAndSet(false, true)) {
      // Keeps nativeDestroy from being called with 0, for example when nativeCreate returned 0.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // With the handle cleared, getters called after dispose pass 0 to native code instead of the
      // released handle.
      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long load_settings_handle);

  private static native int nativeGetFeatureRequestMode(long load_settings_handle);

  private static native int nativeGetFeatureServiceSessionType(long load_settings_handle);

  private static native int nativeGetFeatureTilingMode(long load_settings_handle);

  private static native int nativeGetPreferredPointFeatureRenderingMode(long load_settings_handle);

  private static native int nativeGetPreferredPolygonFeatureRenderingMode(long load_settings_handle);

  private static native int nativeGetPreferredPolylineFeatureRenderingMode(long load_settings_handle);

  private static native boolean nativeGetUseAdvancedSymbology(long load_settings_handle);

  private static native void nativeSetFeatureRequestMode(long load_settings_handle, int feature_request_mode);

  private static native void nativeSetFeatureServiceSessionType(long load_settings_handle, int feature_service_session_type);

  private static native void nativeSetFeatureTilingMode(long load_settings_handle, int feature_tiling_mode);

  private static native void nativeSetPreferredPointFeatureRenderingMode(long load_settings_handle, int preferred_point_feature_rendering_mode);

  private static native void nativeSetPreferredPolygonFeatureRenderingMode(long load_settings_handle, int preferred_polygon_feature_rendering_mode);

  private static native void nativeSetPreferredPolylineFeatureRenderingMode(long load_settings_handle, int preferred_polyline_feature_rendering_mode);

  private static native void nativeSetUseAdvancedSymbology(long load_settings_handle, boolean use_advanced_symbology);
}
