/*
 * Holds a native duration paired with a time unit, either built from a double and a TimeUnit2 or
 * adopted from a handle. The unit crosses the native boundary as the enum's int value and is
 * mapped back with TimeUnit2.fromValue when read. Finalization frees the native object at most
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeValue
{
  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle yields null instead of an empty wrapper.
   */
  public static CoreTimeValue fromHandle(long handle){
    CoreTimeValue cls = null;
    if (handle != 0) {

      cls = new CoreTimeValue();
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
  public static CoreTimeValue createCoreTimeValueFromHandle(long handle) {
    return fromHandle(handle);
  }

  protected CoreTimeValue()
  {
  }

  public CoreTimeValue(double duration, TimeUnit2 unit)
  {
    // A null unit throws NullPointerException here, before any native object is created.
    int n_unit = unit.getValue();
    nativeHandle = nativeCreateWithDurationUnit(duration, n_unit);
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public double getDuration()
  {
    return nativeGetDuration(getNativeHandle());
  }

  public TimeUnit2 getUnit()
  {
    // Turns the int from native code back into the enum, the reverse of the constructor's
    // getValue.
    return TimeUnit2.fromValue(nativeGetUnit(getNativeHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTimeValue.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false /* expected */, true /* desired */)) {
      if (getNativeHandle() != 0)
      {
        nativeDestroy(getNativeHandle());

      }

      nativeHandle = 0;
    }
  }

  private static native long nativeCreateWithDurationUnit(double duration, int n_unit);
  protected static native void nativeDestroy(long cls);
  private static native double nativeGetDuration(long nativeHandle);
  private static native int nativeGetUnit(long nativeHandle);

}
