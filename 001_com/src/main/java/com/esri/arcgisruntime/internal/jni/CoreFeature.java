package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>An instance of a feature inside of a feature table.</p><p> A feature represents a single observation from a
 * CoreFeatureTable.</p>
 */
public class CoreFeature implements com.esri.arcgisruntime.internal.jni.HasInstanceId {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreFeature() {
  }

  private static native long nativeComputeCalloutLocation(long handle, long pointHandle, long mapViewHandle);

  private static native long nativeGetAttributes(long handle);

  private static native long nativeGetFeatureTable(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native boolean nativeRefresh(long handle);

  private static native void nativeSetGeometry(long handle, long geometryHandle);

  protected static native void nativeDestroy(long handle);

  /**
   * Reads the native object type to choose the wrapper class. ARCGISFEATURE gets
   * CoreArcGISFeature, and FEATURE gets a plain CoreFeature. Returns null for 0.
   */
  public static CoreFeature fromTypedHandle(long handle) {
    CoreFeature result = null;
    if (handle != 0) {
      com.esri.arcgisruntime.internal.jni.ElementType objectType = com.esri.arcgisruntime.internal.jni.ElementType.fromValue(nativeGetObjectType(handle));
      switch (objectType) {
        case ARCGISFEATURE : result = com.esri.arcgisruntime.internal.jni.CoreArcGISFeature.createFromHandle(handle);
        break;
        case FEATURE : result = CoreFeature.fromHandle(handle);
        break;
        default :
          // Any other object type fails at once instead of being wrapped as the wrong class.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    return result;
  }

  /**
   * Always builds a plain CoreFeature, whatever the native type. Use fromTypedHandle when the
   * subclass matters.
   */
  public static CoreFeature fromHandle(long handle) {
    CoreFeature result = null;
    if (handle != 0) {
      result = new CoreFeature();
      if (result.handle != 0) nativeDestroy(result.handle);
      result.handle = handle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * The attributes associated with the feature.
   */
  public CoreDictionary getAttributes() {
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
  }

  /**
   * Get the feature table that the feature belongs to.
   */
  public CoreFeatureTable getFeatureTable() {
    // Wrapped through fromTypedHandle so the table keeps its concrete wrapper subclass.
    return com.esri.arcgisruntime.internal.jni.CoreFeatureTable.fromTypedHandle(nativeGetFeatureTable(getHandle()));
  }

  /**
   * A geometric representation of real-world feature as a shape (see the Geometry class).
   */
  public CoreGeometry getGeometry() {
    return com.esri.arcgisruntime.internal.jni.CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * A geometric representation of real-world feature as a shape (see the Geometry class).
   */
  public void setGeometry(CoreGeometry geometry) {
    // A null geometry is passed to native code as handle 0.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Cached after the first lookup. Concurrent first calls may each query native code, and the
      // last write wins.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public ElementType getObjectType() {
    return com.esri.arcgisruntime.internal.jni.ElementType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Computes a location for this feature's callout.
   *
   * @param mapPoint The point where the feature was tapped.
   * @param mapView  The map view for which the feature was tapped.
   */
  public CorePoint computeCalloutLocation(CorePoint mapPoint, CoreMapView mapView) {
    // Null arguments are passed as handle 0. Null is returned when native code yields 0.
    return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle(nativeComputeCalloutLocation(getHandle(), mapPoint != null ? mapPoint.getHandle() : 0, mapView != null ? mapView.getHandle() : 0));
  }

  /**
   * Attempts to refresh the data of this feature.
   */
  public boolean refresh() {
    return nativeRefresh(getHandle());
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @SuppressWarnings("unused")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeature.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // The native feature is destroyed at most once, and the handle is then zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
