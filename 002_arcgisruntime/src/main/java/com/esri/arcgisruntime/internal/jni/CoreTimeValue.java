/*
 * Wraps a native duration-and-unit value behind a long handle. It is created from a double and a
 * TimeUnit2, or adopted from a native handle through the static factory. The getters read both
 * parts back, converting the unit's int code through TimeUnit2.fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeValue
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  public static CoreTimeValue createCoreTimeValueFromHandle(long handle)
  {
    CoreTimeValue coreTimeValue = null;
    if(handle != 0)
    {
      coreTimeValue = new CoreTimeValue();
      if (coreTimeValue.mHandle != 0)
      {
        nativeDestroy(coreTimeValue.mHandle);
      }
      coreTimeValue.mHandle = handle;
    }
    return coreTimeValue;
  }

  protected CoreTimeValue()
  {}

  public CoreTimeValue(double duration, TimeUnit2 unit)
  {
    // The unit travels to native code as its int from getValue(). A null unit throws
    // NullPointerException before any native object is made.
    mHandle = nativeCreateWithDurationUnit(duration, unit.getValue());
  }

  public long getHandle()
  {
    return mHandle;
  }

  public double getDuration()
  {
    return nativeGetDuration(getHandle());
  }

  public TimeUnit2 getUnit()
  {
    // The int returned by native code is mapped back to the enum here.
    return TimeUnit2.fromValue(nativeGetUnit(getHandle()));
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
      System.err.println("Error - exception thrown in finalizer of CoreTimeValue.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // The first disposal wins the compareAndSet and destroys the handle. After that mHandle is 0
    // and further calls return at once.
    if (mDisposed.compareAndSet(false,true))
    {
      if ((getHandle() != 0))
      {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithDurationUnit(double duration, int unit);

  protected static native void nativeDestroy(long handle);

  private static native double nativeGetDuration(long handle);

  private static native int nativeGetUnit(long handle);
}
