/*
 * Read-only Java proxy for the overall native sync outcome, giving an error flag plus dictionaries
 * of per-layer and per-table results, each fetched from native code on every call. It is created
 * through fromHandle and released once by its finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncResult
{
  static
  {
    // Always ensure native environment has been initialized
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreOfflineMapSyncResult fromHandle(long handle)
  {
    CoreOfflineMapSyncResult proxy = null;
    // A handle of 0 gives null, so a caller passing 0 gets no proxy and must check for it.
    if (handle != 0)
    {
      proxy = new CoreOfflineMapSyncResult();
      if (proxy.handle != 0)
        nativeDestroy(proxy.handle);
      proxy.handle = handle;
    }
    return proxy;
  }

  protected CoreOfflineMapSyncResult()
  {
  }

//@{ Public method declarations
  public long getHandle()
  {
    return handle;
  }

  public boolean hasErrors()
  {
    return nativeGetHasErrors(getHandle());
  }

  public CoreDictionary getLayerResults()
  {
    return CoreDictionary.fromHandle(nativeGetLayerResults(getHandle()));
  }

  public CoreDictionary getTableResults()
  {
    return CoreDictionary.fromHandle(nativeGetTableResults(getHandle()));
  }

//@}

  @Override
  protected void finalize() throws Throwable
  {
    // Errors from dispose are printed and swallowed so super.finalize in the finally block still
    // runs.
    try
    {
      dispose();
    }
    catch (Exception exception)
    {
      System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncResult.class.getSimpleName() + ".\n" + exception.getMessage());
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
      // Zeroing the handle marks the proxy as released, so getters afterwards hand 0 to native
      // code rather than a destroyed pointer.
      handle = 0;
    }
  }

//@{ Native method declarations

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetHasErrors(long handle);

  private static native long nativeGetLayerResults(long handle);

  private static native long nativeGetTableResults(long handle);

//@}
}
