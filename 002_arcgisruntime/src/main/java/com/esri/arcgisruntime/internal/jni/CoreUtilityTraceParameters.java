package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility trace parameters options that contains the constraints for a trace in a UtilityNetwork.
 */
public class CoreUtilityTraceParameters {

  static {
    // Runs once at class initialization, before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Takes ownership of a non-zero handle, destroying it on dispose or finalize. A handle of 0
   * gives null.
   */
  public static CoreUtilityTraceParameters createCoreUtilityTraceParametersFromHandle(long handle) {
    CoreUtilityTraceParameters result = null;
    if (handle != 0) {
      result = new CoreUtilityTraceParameters();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityTraceParameters() {
  }

  // Initializes a new TraceParameters from a named trace configuration and an array of starting locations.
  public CoreUtilityTraceParameters(CoreUtilityNamedTraceConfiguration named_trace_configuration, CoreArray starting_locations) {
    // This form takes the starting locations as a CoreArray, while the trace-type form takes a
    // CoreVector. A null argument is passed as handle 0.
    mHandle = nativeCreateWithNamedTraceConfigurationAndStartingLocations(named_trace_configuration != null ? named_trace_configuration.getHandle() : 0, starting_locations != null ? starting_locations.getHandle() : 0);
  }

  // Initializes a new TraceParameters from the trace type and the starting locations to use, provided by a vector.
  public CoreUtilityTraceParameters(CoreUtilityTraceType trace_type, CoreVector starting_locations) {
    // trace_type must not be null, or NullPointerException is thrown before the native call.
    mHandle = nativeCreateWithStartingLocations(trace_type.getValue(), starting_locations != null ? starting_locations.getHandle() : 0);
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The optional specified barriers for this instance
   *
   * @return
   */
  public CoreVector getBarriers() {
    // Each getter returns a new wrapper, or null when the native side returns 0.
    return CoreVector.createCoreVectorFromHandle(nativeGetBarriers(getHandle()));
  }

  /**
   * The optional specified barriers for this instance
   *
   * @param barriers
   */
  public void setBarriers(CoreVector barriers) {
    // Passing null sends handle 0 to native.
    nativeSetBarriers(getHandle(), barriers != null ? barriers.getHandle() : 0);
  }

  /**
   * The filter barriers for this instance
   *
   * @return
   */
  public CoreVector getFilterBarriers() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFilterBarriers(getHandle()));
  }

  /**
   * The filter barriers for this instance
   *
   * @param filter_barriers
   */
  public void setFilterBarriers(CoreVector filter_barriers) {
    nativeSetFilterBarriers(getHandle(), filter_barriers != null ? filter_barriers.getHandle() : 0);
  }

  /**
   * The types of results for this instance
   *
   * @return
   */
  public CoreVector getResultTypes() {
    return CoreVector.createCoreVectorFromHandle(nativeGetResultTypes(getHandle()));
  }

  /**
   * The types of results for this instance
   *
   * @param result_types
   */
  public void setResultTypes(CoreVector result_types) {
    nativeSetResultTypes(getHandle(), result_types != null ? result_types.getHandle() : 0);
  }

  /**
   * The starting locations to use for this instance
   *
   * @return
   */
  public CoreVector getStartingLocations() {
    return CoreVector.createCoreVectorFromHandle(nativeGetStartingLocations(getHandle()));
  }

  /**
   * The starting locations to use for this instance
   *
   * @param starting_locations
   */
  public void setStartingLocations(CoreVector starting_locations) {
    nativeSetStartingLocations(getHandle(), starting_locations != null ? starting_locations.getHandle() : 0);
  }

  /**
   * The traversability and filter options for the trace configuration
   *
   * @return
   */
  public CoreUtilityTraceConfiguration getTraceConfiguration() {
    return CoreUtilityTraceConfiguration.createCoreUtilityTraceConfigurationFromHandle(nativeGetTraceConfiguration(getHandle()));
  }

  /**
   * The traversability and filter options for the trace configuration
   *
   * @param trace_configuration
   */
  public void setTraceConfiguration(CoreUtilityTraceConfiguration trace_configuration) {
    nativeSetTraceConfiguration(getHandle(), trace_configuration != null ? trace_configuration.getHandle() : 0);
  }

  /**
   * The type of the trace
   *
   * @return
   */
  public CoreUtilityTraceType getTraceType() {
    // There is no setter for the trace type.
    return CoreUtilityTraceType.fromValue(nativeGetTraceType(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are caught and printed so that super.finalize() still runs.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Destroys the native object at most once and then sets the handle to 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithNamedTraceConfigurationAndStartingLocations(
      long namedTraceConfiguration, long startingLocations);

  private static native long nativeCreateWithStartingLocations(int traceType, long startingLocations);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetBarriers(long handle);

  private static native long nativeGetFilterBarriers(long handle);

  private static native long nativeGetResultTypes(long handle);

  private static native long nativeGetStartingLocations(long handle);

  private static native long nativeGetTraceConfiguration(long handle);

  private static native int nativeGetTraceType(long handle);

  private static native void nativeSetBarriers(long handle, long barriers);

  private static native void nativeSetFilterBarriers(long handle, long filterBarriers);

  private static native void nativeSetResultTypes(long handle, long resultTypes);

  private static native void nativeSetStartingLocations(long handle, long startingLocations);

  private static native void nativeSetTraceConfiguration(long handle, long traceConfiguration);
}
