/*
 * Java proxy for native sync settings: the public constructor creates the native object at once,
 * and the rollback flag and sync direction are read and written straight through to it, with the
 * direction carried across the boundary as an int. A finalizer destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncParameters
{
  static
  {
    // Always ensure native environment has been initialized
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreOfflineMapSyncParameters()
  {
    handle = nativeCreate();
  }

//@{ Public method declarations
  public long getHandle()
  {
    return handle;
  }

  public boolean isRollbackOnFailure()
  {
    return nativeGetRollbackOnFailure(getHandle());
  }

  public void setRollbackOnFailure(boolean parameter)
  {
    nativeSetRollbackOnFailure(getHandle(), parameter);
  }

  public SyncDirection getSyncDirection()
  {
    // The native code returns the direction as an int, which SyncDirection.fromValue turns into
    // the enum.
    return SyncDirection.fromValue(nativeGetSyncDirection(getHandle()));
  }

  public void setSyncDirection(SyncDirection parameter)
  {
    // A null direction throws NullPointerException here, before any native call.
    nativeSetSyncDirection(getHandle(), parameter.getValue());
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
      System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncParameters.class.getSimpleName() + ".\n" + exception.getMessage());
      exception.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    // compareAndSet lets only the first dispose call destroy the native object; later calls do
    // nothing.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

//@{ Native method declarations

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetRollbackOnFailure(long handle);

  private static native int nativeGetSyncDirection(long handle);

  private static native void nativeSetRollbackOnFailure(long handle, boolean parameter);

  private static native void nativeSetSyncDirection(long handle, int parameter);

//@}
}
