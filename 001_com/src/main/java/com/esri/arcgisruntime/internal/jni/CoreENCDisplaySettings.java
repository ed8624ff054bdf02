/*
 * Wraps native ENC display settings and hands out three sub-settings objects: mariner, text group
 * visibility and viewing group. Each is a new wrapper around a handle returned by native code. The
 * object is usually adopted through fromHandle, for example from
 * CoreENCEnvironmentSettings.getDisplaySettings, and its handle is destroyed once on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplaySettings
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Returns null for handle 0; otherwise the new wrapper owns the given handle.
   */
  public static CoreENCDisplaySettings fromHandle(long handle)
  {
    CoreENCDisplaySettings result = null;

    if (handle != 0)
    {
      result = new CoreENCDisplaySettings();
      if( result.handle != 0 )
      {
        CoreENCDisplaySettings.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }

    return result;
  }

  protected CoreENCDisplaySettings() {}

  protected long handle;

  protected static native void nativeDestroy(long nativeHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle()
  {
    return this.handle;
  }

  public CoreENCMarinerSettings getMarinerSettings()
  {
    // Each call creates a new wrapper that owns the returned handle; the result is null when
    // native code returns 0.
    return CoreENCMarinerSettings.fromHandle(CoreENCDisplaySettings.nativeGetMarinerSettings(getHandle()));
  }

  public CoreENCTextGroupVisibilitySettings getTextGroupVisibilitySettings()
  {
    return CoreENCTextGroupVisibilitySettings.fromHandle(CoreENCDisplaySettings.nativeGetTextGroupVisibilitySettings(getHandle()));
  }

  public CoreENCViewingGroupSettings getViewingGroupSettings()
  {
    return CoreENCViewingGroupSettings.fromHandle(CoreENCDisplaySettings.nativeGetViewingGroupSettings(getHandle()));
  }


  @Override
  protected void finalize() throws Throwable
  {
    // Exceptions from release are printed so that super.finalize still runs.
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreENCDisplaySettings.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void release()
  {
    // Destroys the native object at most once and then sets handle to 0.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) 
      {
        CoreENCDisplaySettings.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeGetMarinerSettings(long handle);
  private static native long nativeGetViewingGroupSettings(long handle);
  private static native long nativeGetTextGroupVisibilitySettings(long handle);

} // class
