/*
 * Read-only wrapper around a native extension license, reached through its long handle and built
 * only by fromHandle, since the constructor is protected. Each getter passes the handle to native
 * code: the expiry comes back as a CoreDateTime wrapper, the status as an int mapped to
 * LicenseStatus, and the name as UTF-8 bytes turned into a String. The native license is released
 * once when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>A license for a specified extension.</p>
 */
public class CoreExtensionLicense {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreExtensionLicense() {
  }

  private static native long nativeGetExpiry(long handle);

  private static native boolean nativeGetIsPermanent(long handle);

  private static native int nativeGetLicenseStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  protected static native void nativeDestroy(long handle);

  /**
   * A zero handle gives null. Otherwise the new wrapper adopts the handle; the constructor leaves
   * the handle at 0, so nothing is destroyed first.
   */
  public static CoreExtensionLicense fromHandle(long handle) {
    CoreExtensionLicense result = null;
    if (handle != 0) {
      result = new CoreExtensionLicense();
      if (result.handle != 0) nativeDestroy(result.handle);
      result.handle = handle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * The expiry date/time of the extension license.
   */
  public CoreDateTime getExpiry() {
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(nativeGetExpiry(getHandle()));
  }

  /**
   * An indication of whether the license is permanant.
   */
  public boolean isPermanent() {
    return nativeGetIsPermanent(getHandle());
  }

  /**
   * The license status of the extension.
   */
  public LicenseStatus getLicenseStatus() {
    // The native status int is mapped to the LicenseStatus enum through fromValue.
    return com.esri.arcgisruntime.internal.jni.LicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
  }

  /**
   * The name of the extension license.
   */
  public String getName() {
    // If native code returns no bytes, the name stays null rather than becoming an empty string.
    String string = null;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      try {
        string = new String(bytes, "UTF-8");
      }
      catch(java.io.UnsupportedEncodingException e) {
        // The failure is raised as an ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE
        // code, wrapping the encoding exception.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return string;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @SuppressWarnings("unused")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExtensionLicense.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first dispose destroy the native license; later calls skip it,
    // and the handle is left at 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
