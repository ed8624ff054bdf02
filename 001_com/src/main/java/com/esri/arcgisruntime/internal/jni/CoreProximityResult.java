/*
 * Read-only wrapper over a native proximity result handle that exposes a coordinate, a distance,
 * and part and point indexes. Instances are made only through fromHandle, which adopts the handle.
 * The handle is released once, in dispose, when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreProximityResult
{

  /**
   * Ensures the runtime is initialized before any native method of this class is called.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle yields null; otherwise the new wrapper owns the handle.
   */
  public static CoreProximityResult fromHandle(long proximityResultHandle)
  {
    CoreProximityResult result = null;
    if (proximityResultHandle != 0)
    {
      result = new CoreProximityResult();
      if (result.handle != 0)
        CoreProximityResult.nativeDestroy(result.handle);
      result.handle = proximityResultHandle;
    }
    return result;
  }

  protected long handle;

  protected CoreProximityResult()
  {
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected static native void nativeDestroy(long proximityResultHandle);

  public long getHandle()
  {
    return handle;
  }

  private native static long nativeGetCoordinate(long proximityResultHandle);

  public CorePoint getCoordinate()
  {
    long coreProximityResultHandle = nativeGetCoordinate(getHandle());
    // The point wrapper is built from the handle that native code returns.
    return CorePoint.createFromHandle(coreProximityResultHandle);
  }

  private native static double nativeGetDistance(long proximityResultHandle);

  public double getDistance()
  {
    return nativeGetDistance(getHandle());
  }

  private native static long nativeGetPartIndex(long proximityResultHandle);

  /**
   * Part and point indexes come straight from native code as long values, with no range checks
   * here.
   */
  public long getPartIndex()
  {
    return nativeGetPartIndex(getHandle());
  }

  private native static long nativeGetPointIndex(long proximityResultHandle);

  public long getPointIndex()
  {
    return nativeGetPointIndex(getHandle());
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Exceptions from dispose are printed, not rethrown, and super.finalize always runs.
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreProximityResult.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    // compareAndSet makes the native destroy run at most once; the handle is then zeroed.
    if (mDisposed.compareAndSet(false, true))
    {
      long tempHandle = getHandle();
      if (tempHandle != 0)
        CoreProximityResult.nativeDestroy(tempHandle);
      handle = 0;
    }
  }

}
