/*
 * Read-only Java proxy for one native layer's sync outcome: its edit errors, a single error and an
 * error flag, each read from the native object on every call. Instances come from fromHandle, and
 * a finalizer releases the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncLayerResult
{
  static
  {
    // Always ensure native environment has been initialized
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Adopts an existing native handle without creating one; a handle of 0 returns null, so callers
   * must null-check.
   */
  public static CoreOfflineMapSyncLayerResult fromHandle(long handle)
  {
    CoreOfflineMapSyncLayerResult proxy = null;
    if (handle != 0)
    {
      proxy = new CoreOfflineMapSyncLayerResult();
      if (proxy.handle != 0)
        nativeDestroy(proxy.handle);
      proxy.handle = handle;
    }
    return proxy;
  }

  protected CoreOfflineMapSyncLayerResult()
  {
  }

//@{ Public method declarations
  public long getHandle()
  {
    return handle;
  }

  public CoreArray getEditErrors()
  {
    return CoreArray.fromHandle(nativeGetEditErrors(getHandle()));
  }

  public CoreError getError()
  {
    return CoreError.fromHandle(nativeGetError(getHandle()));
  }

  public boolean hasErrors()
  {
    return nativeGetHasErrors(getHandle());
  }

//@}

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception exception)
    {
      System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncLayerResult.class.getSimpleName() + ".\n" + exception.getMessage());
      exception.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      // Zeroing the handle after destruction means later getter calls pass 0 to native code
      // instead of a freed pointer.
      handle = 0;
    }
  }

//@{ Native method declarations

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetEditErrors(long handle);

  private static native long nativeGetError(long handle);

  private static native boolean nativeGetHasErrors(long handle);

//@}
}
