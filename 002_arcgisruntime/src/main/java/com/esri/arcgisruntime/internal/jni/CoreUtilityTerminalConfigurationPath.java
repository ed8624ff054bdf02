/*
 * Wraps a native terminal configuration path handle and reads its name, description and terminal
 * paths from native code. Both strings arrive as UTF-8 byte arrays and are decoded the same way.
 * The static factory adopts existing handles. Dispose and the finalizer share one atomic guard, so
 * the handle is destroyed at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfigurationPath {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle to the native path; 0 before adoption completes or after disposal.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Handle 0 gives null. Any other handle is adopted, and this wrapper later passes it to
   * nativeDestroy.
   */
  public static CoreUtilityTerminalConfigurationPath createCoreUtilityTerminalConfigurationPathFromHandle(long handle) {
    CoreUtilityTerminalConfigurationPath result = null;

    if (handle != 0) {
      result = new CoreUtilityTerminalConfigurationPath();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  protected CoreUtilityTerminalConfigurationPath() {

  }

  public long getHandle() {
    return mHandle;
  }

  public String getDescription() {
    // A null array means a null description, and an empty array becomes an empty string. UTF-8
    // support is required of every Java platform, so the catch exists for the checked exception.
    byte[] byteArray = nativeGetDescription(getHandle());
    String retVal = null;
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public String getName() {
    // Decoded exactly like getDescription: null stays null, and other bytes are read as UTF-8.
    byte[] byteArray = nativeGetName(getHandle());
    String retVal = null;
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public CoreArray getTerminalPaths() {
    return CoreArray.fromHandle(nativeGetTerminalPaths(getHandle()));
  }

  /**
   * Note: Subclasses that override the finalize() method in Java should explicitly call super.finalize() within that
   * method (in a finally block) to ensure that the mDisposed flag is updated.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // An exception from disposal is printed, not thrown, and the finally block still calls
      // super.finalize.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfigurationPath.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller proceed, so the handle reaches nativeDestroy at
    // most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // After this, getHandle returns 0, so later getters pass 0 to native code.
      mHandle = 0;
    }
  }

  protected native static void nativeDestroy(long value);

  private native static byte[] nativeGetDescription(long value);

  private native static byte[] nativeGetName(long value);

  private native static long nativeGetTerminalPaths(long value);
}
