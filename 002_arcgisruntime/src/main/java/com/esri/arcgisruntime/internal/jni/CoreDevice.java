/*
 * Wraps a native device behind a long handle. createOGL asks native code for one and adopts the
 * returned handle, or returns null when that handle is 0. This class has no finalizer, so its
 * native object is freed only through dispose, which destroys it at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDevice
{
  public static CoreDevice createCoreDeviceFromHandle(long handle)
  {
    CoreDevice result = null;
    if (handle != 0)
    {
      result = new CoreDevice();
      if (result.mHandle != 0)
      {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }

    return result;
  }

  protected CoreDevice() { }

  protected long mHandle;

  public long getHandle()
  {
    return mHandle;
  }

  public static CoreDevice createOGL()
  {
    return CoreDevice.createCoreDeviceFromHandle(nativeCreateOGL());
  }

  public void dispose() {
    disposeInner();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeCreateOGL();

  protected static native void nativeDestroy(long handle);
}
