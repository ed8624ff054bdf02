/*
 * Wraps a native tile-matrix object reached through a long handle. Its id and scale denominator
 * are read by passing the handle to static native methods, and the native object is released once
 * when the wrapper is finalized. The static block runs ArcGISRuntimeEnvironment.initialize()
 * before the class is used.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSTileMatrix {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards dispose so nativeDestroy runs at most once, even if dispose is reached more than once
   * or from several threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Pointer to the actual native object in memory
   */
  protected long handle;

  static public CoreWMTSTileMatrix fromHandle(long handle) {
    CoreWMTSTileMatrix ret = null;
    // A zero handle yields null instead of a wrapper around no native object.
    if (handle != 0) {
      ret = new CoreWMTSTileMatrix();
      ret.handle = handle;
    }
    return ret;
  }

  protected CoreWMTSTileMatrix() { }

  public long getHandle() {
    return handle;
  }

  public String getId() {
    String ret = null;
    byte[] b0 = nativeGetId(getHandle());
    // A null byte array from the native side gives a null id; otherwise the bytes are decoded as
    // UTF-8.
    if (b0 != null) {
      try {
        ret = new String(b0, "UTF-8");
      } catch (UnsupportedEncodingException e0) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e0
        );
      }
    }
    return ret;
  }

  /**
   * Get the scale denominator
   * @return the denominator
   */
  public double getScaleDenominator() {
    return nativeGetScaleDenominator(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMTSTileMatrix.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      //release non-Java (C++) resources here
      if (getHandle() != 0) nativeDestroy(getHandle());
      // Zeroing the handle means later getters pass 0 to the native side instead of a released
      // pointer.
      handle = 0;
    }
  }

  private static native void nativeDestroy(long handle_);

  private static native byte[] nativeGetId(long handle);

  private static native double nativeGetScaleDenominator(long handle);
}
