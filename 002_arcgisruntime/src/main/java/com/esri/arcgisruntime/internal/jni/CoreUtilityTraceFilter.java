package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A trace filter defines the various constraints that must be respected during the process of network traversal.
 * Using a filter you can (optionally) specify a simple network attribute condition for traversability, function
 * barriers, a nearest neighbor option and a traversability scope. A barrier is a location on a network that stops
 * the flow of utility service along a network to prevent a trace from continuing. Setting a condition as the
 * filter's barriers stops network traversal at elements when the condition is evaluated.
 */
public class CoreUtilityTraceFilter {

  static {
    // Runs once when the class is initialized, so the runtime environment is set up before any
    // native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native handle owned by this wrapper. A value of 0 means there is no native object, either
   * because none was adopted or because it was already disposed.
   */
  protected long mHandle;

  /**
   * Guards disposal so the native object is destroyed at most once, even if both dispose() and the
   * finalizer run.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Wraps an existing native handle and takes ownership of it, so it is destroyed when this
   * wrapper is disposed or finalized. A handle of 0 gives null.
   */
  public static CoreUtilityTraceFilter createCoreUtilityTraceFilterFromHandle(long handle) {
    CoreUtilityTraceFilter result = null;
    if (handle != 0) {
      // The public constructor creates a native object of its own. It must be released before the
      // handle is replaced, or it would leak.
      result = new CoreUtilityTraceFilter();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  // Create a new filter object where constraints can be set for traversal during tracing
  public CoreUtilityTraceFilter() {
    mHandle = nativeCreate();
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the condition that stops traversal during a trace
   *
   * @return
   */
  public CoreUtilityTraceCondition getBarriers() {
    // Each getter returns a new wrapper around the native result, or null when the native side
    // returns 0.
    return CoreUtilityTraceCondition.createFromHandle(nativeGetBarriers(getHandle()));
  }

  /**
   * Sets the condition that stops traversal during a trace
   *
   * @param barriers
   */
  public void setBarriers(CoreUtilityTraceCondition barriers) {
    // A null argument is passed to native as handle 0.
    nativeSetBarriers(getHandle(), barriers != null ? barriers.getHandle() : 0);
  }

  /**
   * Gets a simple condition for a trace that may be used to quickly check if the elements in question can be traced
   * through
   *
   * @return
   */
  public CoreUtilityNetworkAttribute getBitsetNetworkAttribute() {
    return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetBitsetNetworkAttribute(getHandle()));
  }

  /**
   * Sets a simple condition for a trace that may be used to quickly check if the elements in question can be traced
   * through
   *
   * @param bitset_network_attribute
   */
  public void setBitsetNetworkAttribute(CoreUtilityNetworkAttribute bitset_network_attribute) {
    nativeSetBitsetNetworkAttribute(getHandle(), bitset_network_attribute != null ? bitset_network_attribute.getHandle() : 0);
  }

  /**
   * Gets an array of utility trace function barriers that enable a utility trace function and a value to stop
   * traversal during a trace
   *
   * @return
   */
  public CoreVector getFunctionBarriers() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFunctionBarriers(getHandle()));
  }

  /**
   * Sets an array of utility trace function barriers that enable a utility trace function and a value to stop
   * traversal during a trace
   *
   * @param function_barriers
   */
  public void setFunctionBarriers(CoreVector function_barriers) {
    nativeSetFunctionBarriers(getHandle(), function_barriers != null ? function_barriers.getHandle() : 0);
  }

  /**
   * Gets the nearest neighbor option that configures how the trace finds nearest neighboring elements
   *
   * @return
   */
  public CoreUtilityNearestNeighbor getNearestNeighbor() {
    return CoreUtilityNearestNeighbor.createCoreUtilityNearestNeighborFromHandle(nativeGetNearestNeighbor(getHandle()));
  }

  /**
   * Sets the nearest neighbor option that configures how the trace finds nearest neighboring elements
   *
   * @param nearest_neighbor
   */
  public void setNearestNeighbor(CoreUtilityNearestNeighbor nearest_neighbor) {
    nativeSetNearestNeighbor(getHandle(), nearest_neighbor != null ? nearest_neighbor.getHandle() : 0);
  }

  /**
   * Gets the trace traversability scope that specifies the utility associations and containment scope of elements
   * traversed during a trace
   *
   * @return
   */
  public CoreUtilityTraversabilityScope getScope() {
    return CoreUtilityTraversabilityScope.fromValue(nativeGetScope(getHandle()));
  }

  /**
   * Sets the trace traversability scope that specifies the utility associations and containment scope of elements
   * traversed during a trace
   *
   * @param scope
   */
  public void setScope(CoreUtilityTraversabilityScope scope) {
    // A null scope throws NullPointerException before any native call is made.
    nativeSetScope(getHandle(), scope.getValue());
  }

  @Override
  protected void finalize() throws Throwable {
    // Exceptions are caught and printed so that super.finalize() still runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFilter.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // The handle is reset to 0 afterwards, so later calls pass 0 to the native methods.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetBarriers(long handle);

  private static native long nativeGetBitsetNetworkAttribute(long handle);

  private static native long nativeGetFunctionBarriers(long handle);

  private static native long nativeGetNearestNeighbor(long handle);

  private static native int nativeGetScope(long handle);

  private static native void nativeSetBarriers(long handle, long barriers);

  private static native void nativeSetBitsetNetworkAttribute(long handle, long bitsetNetworkAttribute);

  private static native void nativeSetFunctionBarriers(long handle, long functionBarriers);

  private static native void nativeSetNearestNeighbor(long handle, long nearestNeighbor);

  private static native void nativeSetScope(long handle, int scope);
}
