/*
 * Reads the output of a closest-facility solve from a native object held by handle. Each getter
 * forwards the handle to a static native method and wraps what comes back: UTF-8 bytes become a
 * String, collection handles become CoreArray, and a route handle becomes
 * CoreClosestFacilityRoute. The class has no setters, and the native object is released once,
 * through dispose, when the finalizer runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityResult {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for handle 0. Otherwise the new wrapper owns the handle and destroys it when
   * finalized, so a handle must be wrapped only once.
   */
  public static CoreClosestFacilityResult fromHandle(long handle) {
    CoreClosestFacilityResult obj = null;
    if (0 != handle) {
      obj = new CoreClosestFacilityResult();
      if (0 != obj.getHandle()) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  protected CoreClosestFacilityResult() {}

  /**
   * Ensures dispose frees the native result at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  public long getHandle() {
    return handle;
  }
  /**
   * Null bytes from native code give a null String, and an encoding failure is rethrown as
   * ArcGISRuntimeException.
   */
  public String getDirectionsLanguage() {
    String result = null;
    byte[] cb = nativeGetDirectionsLanguage(getHandle());
    if (null != cb) {
      try {
        result = new String(cb,"UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return result;
  }

  /**
   * Each collection getter wraps a freshly returned native handle through CoreArray.fromHandle.
   */
  public CoreArray getFacilities() {
    return CoreArray.fromHandle(nativeGetFacilities(getHandle()));}

  public CoreArray getIncidents() {
    return CoreArray.fromHandle(nativeGetIncidents(getHandle()));}

  public CoreArray getMessages() {
    return CoreArray.fromHandle(nativeGetMessages(getHandle()));}

  public CoreArray getPointBarriers() {
    return CoreArray.fromHandle(nativeGetPointBarriers(getHandle()));}

  public CoreArray getPolygonBarriers() {
    return CoreArray.fromHandle(nativeGetPolygonBarriers(getHandle()));}

  public CoreArray getPolylineBarriers() {
    return CoreArray.fromHandle(nativeGetPolylineBarriers(getHandle()));}

  /**
   * Both arguments go to native code unchanged; the returned handle is wrapped as a CoreArray.
   */
  public CoreArray getFacilityCosts(String what, int size) {
    return CoreArray.fromHandle(nativeGetFacilityCosts(getHandle(),what,size));}

  public CoreArray getRankedFacilityIndexes(int rank) {
    return CoreArray.fromHandle(nativeGetRankedFacilityIndexes(getHandle(),rank));}

  /**
   * CoreClosestFacilityRoute.fromHandle maps a 0 handle to null, so this returns null whenever
   * native code yields no route for n1 and n2.
   */
  public CoreClosestFacilityRoute getRoute(int n1, int n2) {
    return CoreClosestFacilityRoute.fromHandle(nativeGetRoute(getHandle(),n1,n2));}

  private static native byte[] nativeGetDirectionsLanguage(long handle);
  private static native long nativeGetFacilities(long handle);
  private static native long nativeGetIncidents(long handle);
  private static native long nativeGetMessages(long handle);
  private static native long nativeGetPointBarriers(long handle);
  private static native long nativeGetPolygonBarriers(long handle);
  private static native long nativeGetPolylineBarriers(long handle);
  private static native long nativeGetFacilityCosts(long handle, String what, int size);
  private static native long nativeGetRankedFacilityIndexes(long handle, int rank);
  private static native long nativeGetRoute(long handle, int n1, int n2);

/**
 * Errors from dispose are logged to standard error instead of propagating, and super.finalize
 * still runs.
 */
@Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityResult.\n" +  e.getMessage());
          e.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  /**
   * Only the first call passes compareAndSet; it destroys a nonzero handle and then sets the field
   * to 0.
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
