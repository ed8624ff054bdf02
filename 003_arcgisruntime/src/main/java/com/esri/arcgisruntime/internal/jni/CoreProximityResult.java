package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native proximity result through its handle. The native object is released only when
 * the finalizer runs, and only once.
 */
public class CoreProximityResult {

  // Initialize the runtime environment.
  static {
    // Runs once when the class loads, so the runtime is initialized before any native method of
    // this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // The handle of the underlying native object.
  protected long handle;

  // A boolean used to control that the dispose has been run on the Java layer
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates an instance of this class, given the handle to a native ProximityResult object.
   * 
   * @param handle The handle to a native ProximityResult object.
   * @hide
   * @return A new instance of this class, or null if the handle is 0.
   */
  public static CoreProximityResult fromHandle(long handle) {
    CoreProximityResult proximityResult = null;

    // A zero handle means there is no native object, so the caller gets null rather than a wrapper
    // around nothing.
    if (handle != 0) {
      proximityResult = new CoreProximityResult();
      proximityResult.handle = handle;
    }

    return proximityResult;
  }

  /**
   * Creates a new instance of this class.
   */
  protected CoreProximityResult() {
  }

  /**
   * Returns the handle to the proximity result.
   * 
   * @return Proximity result handle.
   * @hide
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Returns the coordinate of the ProximityResult.
   * 
   * @return Coordinate of the ProximityResult.
   * @hide
   */
  public CorePoint getCoordinate() {
    // Each getter asks native code again, and this wrapper caches nothing.
    return CorePoint.fromHandle(nativeGetCoordinate(getHandle()));
  }

  /**
   * Returns the distance between the input geometry and the ProximityResult.
   * 
   * @return Distance between the ProximityResult and the input geometry.
   * @hide
   */
  public double getDistance() {
    return nativeGetDistance(getHandle());
  }

  /**
   * Returns the part index this ProximityResult belongs to.
   * 
   * @return Part index of ProximityResult.
   * @hide
   */
  public long getPartIndex() {
    return nativeGetPartIndex(getHandle());
  }

  /**
   * Returns the point index this ProximityResult belongs to.
   * 
   * @return Point index of ProximityResult.
   * @hide
   */
  public long getPointIndex() {
    return nativeGetPointIndex(getHandle());
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed rather than rethrown, so super.finalize still runs.
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreProximityResult.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {

    // compareAndSet lets only the first caller destroy the native object, so repeated disposal
    // cannot free it twice.
    if (mDisposed.compareAndSet(false, true)) {

      // Destroy the native object.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Reset handle to zero since the backing native object is destroyed.
      handle = 0;
    }
  }

  private static native void nativeDestroy(long handle);

  private static native long nativeGetCoordinate(long handle);

  private static native double nativeGetDistance(long handle);

  private static native long nativeGetPartIndex(long handle);

  private static native long nativeGetPointIndex(long handle);
}
