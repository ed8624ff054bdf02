package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>A facility along a network.</p>
 */
public class CoreFacility {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreFacility() {
  }

  /**
   * A null point is passed to native code as handle 0.
   */
  public CoreFacility(CorePoint point) {
    handle = nativeCreateWithPoint(point != null ? point.getHandle() : 0);
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreateWithPoint(long pointHandle);

  private static native double nativeGetAddedCost(long handle, String costAttributeName);

  private static native int nativeGetCurbApproach(long handle);

  private static native double nativeGetDistanceToNetworkLocation(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native double nativeGetImpedanceCutoff(long handle);

  private static native int nativeGetLocationStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetNetworkLocation(long handle);

  private static native void nativeSetAddedCost(long handle, String costAttributeName, double value);

  private static native void nativeSetCurbApproach(long handle, int curbApproach);

  private static native void nativeSetImpedanceCutoff(long handle, double impedanceCutoff);

  private static native void nativeSetName(long handle, String name);

  private static native void nativeSetNetworkLocation(long handle, long networkLocationHandle);

  protected static native void nativeDestroy(long handle);

  /**
   * Returns null for 0. The protected constructor leaves handle at 0, so the destroy check does
   * nothing here. The wrapper then owns the given handle.
   */
  public static CoreFacility fromHandle(long handle) {
    CoreFacility result = null;
    if (handle != 0) {
      result = new CoreFacility();
      if (result.handle != 0) nativeDestroy(result.handle);
      result.handle = handle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Get or set the approach of entry when accessing the point of interest.
   */
  public CurbApproach getCurbApproach() {
    return com.esri.arcgisruntime.internal.jni.CurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
  }

  /**
   * Get or set the approach of entry when accessing the point of interest.
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    // curbApproach must not be null, because getValue is called on it before the native call.
    nativeSetCurbApproach(getHandle(), curbApproach.getValue());
  }

  /**
   * The distance from the facility to its snapped location on the network.
   */
  public double getDistanceToNetworkLocation() {
    return nativeGetDistanceToNetworkLocation(getHandle());
  }

  public CorePoint getGeometry() {
    return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * The travel cost limit specified for locating the facility.
   */
  public double getImpedanceCutoff() {
    return nativeGetImpedanceCutoff(getHandle());
  }

  /**
   * The travel cost limit specified for locating the facility.
   */
  public void setImpedanceCutoff(double impedanceCutoff) {
    nativeSetImpedanceCutoff(getHandle(), impedanceCutoff);
  }

  /**
   * Status of this input on a network dataset.
   */
  public NetworkLocationStatus getLocationStatus() {
    return com.esri.arcgisruntime.internal.jni.NetworkLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
  }

  /**
   * The name of the location.
   */
  public String getName() {
    String string = null;
    byte[] bytes = nativeGetName(getHandle());
    // The name arrives as UTF-8 bytes, and null bytes give null. The catch cannot trigger for
    // UTF-8.
    if (bytes != null) {
      try {
        string = new String(bytes, "UTF-8");
      }
      catch(UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return string;
  }

  /**
   * The name of the location.
   */
  public void setName(String name) {
    // The setter passes a Java String directly, unlike the getter, which receives bytes.
    nativeSetName(getHandle(), name);
  }

  /**
   * Get or set the location along a network.
   */
  public CoreNetworkLocation getNetworkLocation() {
    return com.esri.arcgisruntime.internal.jni.CoreNetworkLocation.fromHandle(nativeGetNetworkLocation(getHandle()));
  }

  /**
   * Get or set the location along a network.
   */
  public void setNetworkLocation(CoreNetworkLocation networkLocation) {
    // A null network location is passed as handle 0.
    nativeSetNetworkLocation(getHandle(), networkLocation != null ? networkLocation.getHandle() : 0);
  }

  /**
   * Creates a copy of this facility.
   */
  public CoreFacility copy() {
    // The copy is a separate native object released by its own wrapper.
    return CoreFacility.fromHandle(nativeClone(getHandle()));
  }

  /**
   * Get the added cost attributes set for this location.
   *
   * @param attributeName The name of the cost attribute to get the value for.
   */
  public double getAddedCost(String attributeName) {
    // Added costs are stored per cost attribute name, and each name holds its own value.
    return nativeGetAddedCost(getHandle(), attributeName);
  }

  /**
   * Set the added cost attributes set for this location.
   *
   * @param attributeName The name of the cost attribute to set the value for.
   * @param value         The value to set for the cost attribute.
   */
  public void setAddedCost(String attributeName, double value) {
    nativeSetAddedCost(getHandle(), attributeName, value);
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @SuppressWarnings("unused")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFacility.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Releases the native facility at most once, then zeroes the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) nativeDestroy(getHandle());
      handle = 0;
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, so Object.clone is never called, Cloneable is not needed, and
    // CloneNotSupportedException is never thrown here.
    return copy();
  }
}
