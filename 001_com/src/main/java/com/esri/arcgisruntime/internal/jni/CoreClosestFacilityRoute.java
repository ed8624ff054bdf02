/*
 * Exposes one route of a closest-facility result, as returned by
 * CoreClosestFacilityResult.getRoute. Numeric figures come straight from native methods, curb
 * approaches are converted from ints with CurbApproach.fromValue, times come back as CoreDateTime
 * wrappers, and the geometry comes back as a MultipartHandle built from a pointer. Like the other
 * wrappers here, it owns its handle and destroys it at most once, when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityRoute {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A 0 handle gives null. A nonzero handle is owned by the new object from then on and freed in
   * dispose.
   */
  public static CoreClosestFacilityRoute fromHandle(long handle) {
    CoreClosestFacilityRoute obj = null;
    if (0 != handle) {
      obj = new CoreClosestFacilityRoute();
      if (0 != obj.getHandle()) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  protected CoreClosestFacilityRoute() {}

  /**
   * Makes sure the finalizer destroys the native route at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  public long getHandle() {
    return handle;
  }
  /**
   * The native int is mapped to a CurbApproach constant; the departure getter does the same.
   */
  public CurbApproach getArrivalCurbApproach() {
    return CurbApproach.fromValue(nativeGetArrivalCurbApproach(getHandle()));}

  public CurbApproach getDepartureCurbApproach() {
    return CurbApproach.fromValue(nativeGetDepartureCurbApproach(getHandle()));}

  public CoreArray getDirectionManeuvers() {
    return CoreArray.fromHandle(nativeGetDirectionManeuvers(getHandle()));}

  /**
   * The end time is returned as a native handle wrapped by CoreDateTime.fromHandle.
   */
  public CoreDateTime getEndTime() {
    return CoreDateTime.fromHandle(nativeGetEndTime(getHandle()));}

  public double getEndTimeShift() {
    return nativeGetEndTimeShift(getHandle());}

  /**
   * Uses MultipartHandle.fromPointer rather than a fromHandle factory to wrap the returned value.
   */
  public MultipartHandle getRouteGeometry() {
    return MultipartHandle.fromPointer(nativeGetRouteGeometry(getHandle()));}

  public CoreDateTime getStartTime() {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));}

  public double getStartTimeShift() {
    return nativeGetStartTimeShift(getHandle());}

  public double getTotalLength() {
    return nativeGetTotalLength(getHandle());}

  public double getTotalTime() {
    return nativeGetTotalTime(getHandle());}

  public double getTravelTime() {
    return nativeGetTravelTime(getHandle());}

  /**
   * costName goes to native code unchanged, and the double result is returned without conversion.
   */
  public double getCost(String costName) {
    return nativeGetCost(getHandle(),costName);}

  private static native int nativeGetArrivalCurbApproach(long handle);
  private static native int nativeGetDepartureCurbApproach(long handle);
  private static native long nativeGetDirectionManeuvers(long handle);
  private static native long nativeGetEndTime(long handle);
  private static native double nativeGetEndTimeShift(long handle);
  private static native long nativeGetRouteGeometry(long handle);
  private static native long nativeGetStartTime(long handle);
  private static native double nativeGetStartTimeShift(long handle);
  private static native double nativeGetTotalLength(long handle);
  private static native double nativeGetTotalTime(long handle);
  private static native double nativeGetTravelTime(long handle);
  private static native double nativeGetCost(long handle, String costName);

/**
 * Logs any exception from dispose to standard error and always calls super.finalize.
 */
@Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityRoute.\n" +  e.getMessage());
          e.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  /**
   * compareAndSet admits a single caller, which destroys a nonzero handle and then zeroes the
   * field.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false,true)) {
      if (0 != getHandle()) {
        nativeDestroy(getHandle());
        }
        handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
