/*
 * Wraps a native utility terminal configuration handle and reads its name, id, directionality,
 * terminals and configuration paths from native code. The static factory adopts existing handles.
 * Dispose and the finalizer share an atomic guard, so each handle reaches nativeDestroy at most
 * once. The default configuration path comes back as a new CoreUtilityTerminalConfigurationPath
 * wrapper that owns its own handle and has its own dispose duty.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfiguration {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native handle; 0 when none is attached or after disposal.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * For handle 0 the result is null. Otherwise the wrapper owns the handle and destroys it on
   * dispose, so two wrappers on one handle would each destroy it.
   */
  public static CoreUtilityTerminalConfiguration createCoreUtilityTerminalConfigurationFromHandle(long handle) {
    CoreUtilityTerminalConfiguration result = null;

    if (handle != 0) {
      result = new CoreUtilityTerminalConfiguration();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  protected CoreUtilityTerminalConfiguration() {

  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * No result is cached; each call goes to native code with the current handle.
   */
  public CoreArray getConfigurationPaths() {
    return CoreArray.fromHandle(nativeGetConfigurationPaths(getHandle()));
  }

  /**
   * The path factory returns null when native code gives 0. Otherwise it returns a new wrapper
   * owning that handle, so each call yields a separate object that must be disposed on its own.
   */
  public CoreUtilityTerminalConfigurationPath getDefaultConfigurationPath() {
    return CoreUtilityTerminalConfigurationPath.createCoreUtilityTerminalConfigurationPathFromHandle(nativeGetDefaultConfigurationPath(getHandle()));
  }

  public CoreUtilityTerminalDirectionality getDirectionality() {
    return CoreUtilityTerminalDirectionality.fromValue(nativeGetDirectionality(getHandle()));
  }

  public String getName() {
    // A null array yields a null name, and other bytes are decoded as UTF-8. Since Java must
    // support UTF-8, the catch serves only the checked exception.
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

  public int getTerminalConfigurationId() {
    return nativeGetTerminalConfigurationId(getHandle());
  }

  public CoreArray getTerminals() {
    return CoreArray.fromHandle(nativeGetTerminals(getHandle()));
  }

  /**
   * Note: Subclasses that override the finalize() method in Java should explicitly call super.finalize() within that
   * method (in a finally block) to ensure that the mDisposed flag is updated.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Failures are printed and swallowed, while super.finalize still runs from the finally
      // block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfiguration.\n" + e.getMessage());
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
    // The flag is set before nativeDestroy, so a destroy that throws is never retried and mHandle
    // then stays non-zero.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected native static void nativeDestroy(long value);

  private native static long nativeGetConfigurationPaths(long value);

  private native static long nativeGetDefaultConfigurationPath(long value);

  private native static int nativeGetDirectionality(long value);

  private native static byte[] nativeGetName(long value);

  private native static int nativeGetTerminalConfigurationId(long value);

  private native static long nativeGetTerminals(long value);
}
