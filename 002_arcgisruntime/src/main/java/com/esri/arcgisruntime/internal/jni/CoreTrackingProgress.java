/*
 * Exposes a native tracking-progress object through a long handle. It reports the remaining
 * distance as a CoreTrackingDistance, the remaining and traversed geometries as CorePolyline
 * objects, and the remaining time as a double. getRemainingDistance returns null when native code
 * returns 0; otherwise it wraps the handle in a new CoreTrackingDistance that destroys that handle
 * when disposed. dispose() or the finalizer releases this object's own handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingProgress
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  public static CoreTrackingProgress createCoreTrackingProgressFromHandle(long handle)
  {
    CoreTrackingProgress coreTrackingProgress = null;
    if(handle != 0)
    {
      coreTrackingProgress = new CoreTrackingProgress();
      if (coreTrackingProgress.mHandle != 0)
      {
        nativeDestroy(coreTrackingProgress.mHandle);
      }
      coreTrackingProgress.mHandle = handle;
    }
    return coreTrackingProgress;
  }

  protected CoreTrackingProgress()
  {}

  public long getHandle()
  {
    return mHandle;
  }

  public CoreTrackingDistance getRemainingDistance()
  {
    // Each call creates a new CoreTrackingDistance. Disposing it does not dispose this progress
    // object, and disposing this object does not dispose it.
    return CoreTrackingDistance.createCoreTrackingDistanceFromHandle(nativeGetRemainingDistance(getHandle()));
  }

  public CorePolyline getRemainingGeometry()
  {
    return CorePolyline.createCorePolylineFromHandle(nativeGetRemainingGeometry(getHandle()));
  }

  public double getRemainingTime()
  {
    return nativeGetRemainingTime(getHandle());
  }

  public CorePolyline getTraversedGeometry()
  {
    return CorePolyline.createCorePolylineFromHandle(nativeGetTraversedGeometry(getHandle()));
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
      System.err.println("Error - exception thrown in finalizer of CoreTrackingProgress.\n" + e.getMessage());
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
    // Destroys only this object's handle, not the handles of distance or polyline objects already
    // handed out.
    if (mDisposed.compareAndSet(false,true))
    {
      if ((getHandle() != 0))
      {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetRemainingDistance(long handle);

  private static native long nativeGetRemainingGeometry(long handle);

  private static native double nativeGetRemainingTime(long handle);

  private static native long nativeGetTraversedGeometry(long handle);
}
