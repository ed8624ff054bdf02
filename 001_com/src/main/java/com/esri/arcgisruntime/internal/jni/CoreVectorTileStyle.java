/*
 * Wraps a native vector tile style, held as a long handle, and reads its source URI and version
 * from native code as UTF-8 strings. Objects are built only through fromHandle, which adopts a
 * nonzero handle and returns null for zero. The native object is freed at most once: the finalizer
 * calls dispose, whose AtomicBoolean guard lets only the first call reach nativeDestroy and then
 * zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileStyle {

  static {
    // Runs ArcGISRuntimeEnvironment.initialize when the class is first loaded, before any of its
    // native methods can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Takes ownership of the given handle, so the returned object's finalizer will destroy it;
   * handing the same handle to two wrappers would destroy it twice.
   */
  public static CoreVectorTileStyle fromHandle(long handle) {
    CoreVectorTileStyle ret = null;
    if (handle != 0) {
      ret = new CoreVectorTileStyle();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  protected CoreVectorTileStyle() {
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }


  /**
   * The native call returns UTF-8 bytes; a null array becomes a null string rather than an
   * exception.
   */
  public String getSourceUri() {
    long handle = getHandle();
    byte[] byteArray = nativeGetSourceURI(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }


  private static native byte[] nativeGetSourceURI(long jHandle);

  public String getVersion() {
    long handle = getHandle();
    byte[] byteArray = nativeGetVersion(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }


  private static native byte[] nativeGetVersion(long jHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVectorTileStyle.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * After this runs the handle is 0, so any later getter passes 0 to native code.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
