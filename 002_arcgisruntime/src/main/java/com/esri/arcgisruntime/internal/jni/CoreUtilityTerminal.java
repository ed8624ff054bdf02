/*
 * Wraps a native utility terminal handle and reads its name, terminal id, upstream flag and
 * instance id from native code. The static factory makes wrappers from existing handles. Dispose
 * and the finalizer share one atomic guard, so the handle is destroyed at most once. The instance
 * id is fetched on first use and then kept, while every other getter calls native code each time.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminal implements HasInstanceId {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for handle 0. Otherwise the wrapper takes over the handle and will pass it to
   * nativeDestroy when disposed.
   */
  public static CoreUtilityTerminal createCoreUtilityTerminalFromHandle(long handle) {
    CoreUtilityTerminal result = null;

    if (handle != 0) {
      result = new CoreUtilityTerminal();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  protected CoreUtilityTerminal() {

  }

  /**
   * Lazily filled instance id. Concurrent first calls may each fetch it, and the last store wins.
   */
  private volatile Long mInstanceId;

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public boolean getIsUpstreamTerminal() {
    return nativeGetIsUpstreamTerminal(getHandle());
  }

  public String getName() {
    // A null byte array maps to a null name. Other arrays are decoded as UTF-8, whose support Java
    // requires, so the catch is there only for the checked exception.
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

  public int getTerminalId() {
    return nativeGetTerminalId(getHandle());
  }

  /**
   * Note: Subclasses that override the finalize() method in Java should explicitly call super.finalize() within that
   * method (in a finally block) to ensure that the mDisposed flag is updated.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed rather than thrown, and super.finalize still runs in
      // the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminal.\n" + e.getMessage());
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
    // Only the first caller passes compareAndSet, so repeated dispose calls, or dispose followed
    // by finalization, destroy the handle once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected native static void nativeDestroy(long value);

  private native static long nativeGetInstanceId(long value);

  private native static boolean nativeGetIsUpstreamTerminal(long value);

  private native static byte[] nativeGetName(long value);

  private native static int nativeGetTerminalId(long value);
}
