/*
 * Wraps a native incident placed at a point. Name, curb approach, impedance cutoff, target
 * facility count, network location and added costs per cost attribute can be read and set.
 * Distance to the network location, geometry and location status are read only. Enums cross the
 * boundary as ints through fromValue and getValue, names come back as UTF-8 bytes, and wrappers
 * are reduced to handles with null sent as 0. copy() and clone() wrap the handle from nativeClone,
 * and release() in the finalizer destroys this handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for a native incident.
 */

public class CoreIncident {

    static {
      ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates a Jni wrapper for the native object from the native handle.
     *
     * @param handle native handle
     * @return Jni wrapper
     */
    public static CoreIncident fromHandle(long handle) {
    
      CoreIncident incident = null;
      
      // A zero handle gives null; this is also what copy() returns if the clone yields 0.
      if (handle != 0) {
        incident = new CoreIncident();
        if (incident.handle != 0)
          nativeDestroy(incident.handle);
        incident.handle = handle;
      }
      
      return incident;
    }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreIncident() {
  }

  public CoreIncident(CorePoint point) {

      long pointHandle = 0;

      // A null point is sent as handle 0.
      if (point != null)
        pointHandle = point.getHandle();

      handle = nativeCreateWithPoint(pointHandle);
    }

  public long getHandle() {

      return handle;
    }

  public CurbApproach getCurbApproach() {

      return CurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
    }

  public void setCurbApproach(CurbApproach curbApproach) {

      // A null curb approach throws NullPointerException before any native call.
      nativeSetCurbApproach(getHandle(), curbApproach.getValue());
    }

  public double getDistanceToNetworkLocation() {

      return nativeGetDistanceToNetworkLocation(getHandle());
    }

  public CorePoint getGeometry() {

      return CorePoint.fromHandle(nativeGetGeometry(getHandle()));
    }

  public double getImpedanceCutoff() {

    return nativeGetImpedanceCutoff(getHandle());
  }

  public void setImpedanceCutoff(double impedanceCutoff) {

    nativeSetImpedanceCutoff(getHandle(), impedanceCutoff);
  }

  public NetworkLocationStatus getLocationStatus() {

    return NetworkLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
  }

  public String getName() {

      String name = null;
      // The name comes back as UTF-8 bytes; null bytes give a null name.
      byte[] bytes = nativeGetName(getHandle());
      if (bytes != null) {
        try {
          name = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          // Every Java platform must support UTF-8, so this conversion into a runtime exception is
          // not expected to be reached.
          throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                           ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);

        }
      }

      return name;
    }

  public void setName(String name) {

    nativeSetName(getHandle(), name);
  }

  public CoreNetworkLocation getNetworkLocation() {

      return CoreNetworkLocation.fromHandle(nativeGetNetworkLocation(getHandle()));
    }

  public void setNetworkLocation(CoreNetworkLocation location) {

      long locationHandle = 0;
      
      // A null location is sent as handle 0.
      if (location != null)
        locationHandle = location.getHandle();

      nativeSetNetworkLocation(getHandle(), locationHandle);
    }

  public int getTargetFacilityCount() {

    return nativeGetTargetFacilityCount(getHandle());
  }

  public void setTargetFacilityCount(int targetFacilityCount) {

    nativeSetTargetFacilityCount(getHandle(), targetFacilityCount);
  }
  
  public CoreIncident copy() {

      // Wraps the handle returned by nativeClone, so the copy carries its own handle rather than
      // this wrapper's.
      return fromHandle(nativeClone(getHandle()));
    }

  public double getAddedCost(String costAttribute) {
    
    // The cost attribute is passed by name, with no check on the Java side.
    return nativeGetAddedCost(getHandle(), costAttribute);
  }
  
  public void setAddedCost(String costAttribute, double cost) {
    
    nativeSetAddedCost(getHandle(), costAttribute, cost);
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    
    // Delegates to copy() instead of Object.clone(). The class does not implement Cloneable, so
    // super.clone() would throw, and a field copy would put one handle into two finalizers.
    return copy();
  }
  
  @Override
  protected void finalize() throws Throwable {

    try {
      release();
    } catch (Exception e) {
      // Errors are printed rather than rethrown so that super.finalize() still runs.
      System.err.println("Error - exception thrown in finalizer of CoreIncident.\n" + e.getMessage());
      e.printStackTrace();
    } finally

    {
      super.finalize();
    }
  }

  /**
   * Releases the native object.
   */
  private void release() {

    // compareAndSet makes the destroy happen only once, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());

      handle = 0;
    }
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreateWithPoint(long point);

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetCurbApproach(long handle);

  private static native double nativeGetDistanceToNetworkLocation(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native double nativeGetImpedanceCutoff(long handle);

  private static native int nativeGetLocationStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetNetworkLocation(long handle);

  private static native int nativeGetTargetFacilityCount(long handle);

  private static native void nativeSetCurbApproach(long handle, int curbApproach);

  private static native void nativeSetImpedanceCutoff(long handle, double impedanceCutoff);

  private static native void nativeSetName(long handle, String name);

  private static native void nativeSetNetworkLocation(long handle, long networkLocation);

  private static native void nativeSetTargetFacilityCount(long handle, int targetFacilityCount);

  private static native double nativeGetAddedCost(long handle, String costAttribute);
  
  private static native void nativeSetAddedCost(long handle, String costAttribute, double cost);
}
