/*
 * Wraps a native record of one satellite: its id, elevation, azimuth, in-use flag and satellite
 * system. Values are set once by the constructor and only read back by getters, as there are no
 * setters. Disposal or finalization destroys the native handle at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEASatelliteInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Creates and returns a CoreNMEASatelliteInfo object with the specified handle.
   * @return A CoreNMEASatelliteInfo object with the specified handle.
   */
  public static CoreNMEASatelliteInfo createCoreNMEASatelliteInfoFromHandle(long handle) {
			CoreNMEASatelliteInfo result = null;
			if (handle != 0) {
				result = new CoreNMEASatelliteInfo();
				// A zero handle gives null; otherwise the wrapper adopts the handle and later
				// destroys it.
				if (result.mHandle != 0)
					nativeDestroy(result.mHandle);
				result.mHandle = handle;
			}
			return result;
  }

  protected CoreNMEASatelliteInfo() { }

  /**
   * Constructor for a new CoreNMEASatelliteInfo.
   */
  public CoreNMEASatelliteInfo(int id, double elevation, double azimuth, boolean in_use, CoreNMEAGNSSType system_id) {
    // system_id must be non-null; native code stores its integer value, for example 1 for GPS.
    mHandle = nativeCreate(id, elevation, azimuth, in_use, system_id.getValue());
  }

  /** 
   * Returns a long that represents the handle (i.e., pointer) to the native 
   * equivalent of this object.  
   * @return The handle for the underlying native equivalent of this object.
   */
  public long getHandle()
  {
    return mHandle;
  }

  public double getAzimuth() {
    return nativeGetAzimuth(this.getHandle());
  }

  public double getElevation() {
    return nativeGetElevation(this.getHandle());
  }

  public int getId() {
    return nativeGetId(this.getHandle());
  }

  public boolean getInUse() {
    return nativeGetInUse(this.getHandle());
  }

  public CoreNMEAGNSSType getSystemId() {
    // A code with no matching constant makes fromValue throw UnsupportedOperationException; for
    // example, 2 maps to GLONASS and 7 throws.
    return CoreNMEAGNSSType.fromValue(nativeGetSystemId(this.getHandle()));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      // Exceptions from disposal are printed rather than rethrown, and super.finalize still runs.
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreNMEASatelliteInfo.\n"+e.getMessage());
        e.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // compareAndSet makes dispose and finalize idempotent: only the first call reaches
    // nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) nativeDestroy(getHandle());
      // Zeroed so later getters do not reuse the destroyed handle's value.
      mHandle = 0;
    }
  }

  private static native long nativeCreate(int id, double elevation, double azimuth, boolean in_use, int system_id);

  protected static native void nativeDestroy(long handle);

  private static native double nativeGetAzimuth(long handle);

  private static native double nativeGetElevation(long handle);

  private static native int nativeGetId(long handle);

  private static native boolean nativeGetInUse(long handle);

  private static native int nativeGetSystemId(long handle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

}
