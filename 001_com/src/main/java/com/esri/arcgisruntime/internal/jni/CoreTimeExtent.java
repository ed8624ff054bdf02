/*
 * Wraps a native time extent behind a long handle. The object is either created here from a start
 * and end time or from a single instant, or adopted from an existing handle through fromHandle.
 * Getters pass the handle to static native methods and wrap the handles they return as
 * CoreDateTime objects. The native object is released only from the finalizer, through dispose,
 * and an atomic flag limits that to one run.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeExtent
{
  /**
   * Zero means this wrapper holds no native object; fromHandle and the public constructors set it,
   * and dispose clears it.
   */
  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for a zero handle, so callers get null rather than a wrapper around nothing;
   * otherwise the new wrapper takes over the handle and destroys it when finalized.
   */
  public static CoreTimeExtent fromHandle(long handle){
    CoreTimeExtent cls = null;
    if (handle != 0) {

      cls = new CoreTimeExtent();
      if (cls.nativeHandle != 0)
      {
        nativeDestroy(cls.nativeHandle);
      }
      cls.nativeHandle = handle;
    }
    return cls;
  }

  /**
   * Same as fromHandle, under the name other callers use.
   */
  public static CoreTimeExtent createCoreTimeExtentFromHandle(long handle) {
    return fromHandle(handle);
  }

  protected CoreTimeExtent()
  {
  }

  public CoreTimeExtent(CoreDateTime start_time, CoreDateTime end_time)
  {
    // A null argument is passed to native code as handle 0.
    long nativeHandle_start_time = (start_time != null) ? start_time.getHandle() : 0;
    long nativeHandle_end_time = (end_time != null) ? end_time.getHandle() : 0;
    nativeHandle = nativeCreateWithStartAndEndTime(nativeHandle_start_time, nativeHandle_end_time);
  }

  public CoreTimeExtent(CoreDateTime time_instant)
  {
    long nativeHandle_time_instant = (time_instant != null) ? time_instant.getHandle() : 0;
    nativeHandle = nativeCreateWithTimeInstant(nativeHandle_time_instant);
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public CoreDateTime getEndTime()
  {
    // Each call wraps the returned handle in a new CoreDateTime; a zero handle gives null.
    return CoreDateTime.fromHandle(nativeGetEndTime(getNativeHandle()));
  }

  public CoreDateTime getStartTime()
  {
    return CoreDateTime.fromHandle(nativeGetStartTime(getNativeHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTimeExtent.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call through, so nativeDestroy cannot run twice on one
    // handle.
    if (mDisposed.compareAndSet(false /* expected */, true /* desired */)) {
      if (getNativeHandle() != 0)
      {
        nativeDestroy(getNativeHandle());

      }

      nativeHandle = 0;
    }
  }

  private static native long nativeCreateWithStartAndEndTime(long nativeHandle_start_time, long nativeHandle_end_time);
  private static native long nativeCreateWithTimeInstant(long nativeHandle_time_instant);
  protected static native void nativeDestroy(long cls);
  private static native long nativeGetEndTime(long nativeHandle);
  private static native long nativeGetStartTime(long nativeHandle);

}
