/*
 * Wraps a native time extent behind a long handle. It is built natively either from a start and
 * end CoreDateTime or from a single time instant, or it is adopted from a native handle by the
 * static factory. The start and end getters wrap the returned handles as CoreDateTime objects, and
 * dispose() or the finalizer releases the extent's handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeExtent
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  public static CoreTimeExtent createCoreTimeExtentFromHandle(long handle)
  {
    CoreTimeExtent coreTimeExtent = null;
    if(handle != 0)
    {
      coreTimeExtent = new CoreTimeExtent();
      if (coreTimeExtent.mHandle != 0)
      {
        nativeDestroy(coreTimeExtent.mHandle);
      }
      coreTimeExtent.mHandle = handle;
    }
    return coreTimeExtent;
  }

  protected CoreTimeExtent()
  {}

  public CoreTimeExtent(CoreDateTime start_time, CoreDateTime end_time)
  {
    // A null start or end is sent as handle 0; the Java side does not reject it.
    mHandle = nativeCreateWithStartAndEndTime((start_time != null)?start_time.getHandle():0,(end_time != null)?end_time.getHandle():0);
  }

  public CoreTimeExtent(CoreDateTime time_instant)
  {
    // As with the two-argument form, a null instant becomes handle 0.
    mHandle = nativeCreateWithTimeInstant((time_instant != null)?time_instant.getHandle():0);
  }

  public long getHandle()
  {
    return mHandle;
  }

  public CoreDateTime getEndTime()
  {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEndTime(getHandle()));
  }

  public CoreDateTime getStartTime()
  {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    try
    {
      disposeInner();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreTimeExtent.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // Running super.finalize() in finally means the superclass finalizer still runs when
      // disposal throws.
      super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // Destroys only this extent's handle. CoreDateTime objects already returned by the getters
    // hold their own handles and are not released here.
    if (mDisposed.compareAndSet(false,true))
    {
      if ((getHandle() != 0))
      {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithStartAndEndTime(long start_time, long end_time);

  private static native long nativeCreateWithTimeInstant(long time_instant);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetEndTime(long handle);

  private static native long nativeGetStartTime(long handle);
}
