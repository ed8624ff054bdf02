/*
 * Wraps three native boolean display-category flags (base, standard and other). Every getter and
 * setter goes straight to the native object, and nothing is cached in Java. Instances come from
 * fromHandle, which adopts an existing handle. The handle is destroyed at most once, when the
 * wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplayCategories
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Returns null for handle 0. The protected constructor leaves handle at 0, so the new wrapper
   * adopts the given handle without destroying anything.
   */
  public static CoreENCDisplayCategories fromHandle(long handle)
  {
    CoreENCDisplayCategories result = null;

    if (handle != 0)
    {
      result = new CoreENCDisplayCategories();
      if( result.handle != 0 )
      {
        CoreENCDisplayCategories.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }

    return result;
  }

  protected CoreENCDisplayCategories() {}

  protected long handle;

  protected static native void nativeDestroy(long nativeHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle()
  {
    return this.handle;
  }

  public boolean isDisplayBase()
  {
    // Queries native code on every call, and each setter writes through immediately.
    return CoreENCDisplayCategories.nativeGetDisplayBase(getHandle());
  }

  public void setDisplayBase(boolean display_base)
  {
    CoreENCDisplayCategories.nativeSetDisplayBase(getHandle(), display_base);
  }

  public boolean isOtherDisplay()
  {
    return CoreENCDisplayCategories.nativeGetOtherDisplay(getHandle());
  }

  public void setOtherDisplay(boolean display_other)
  {
    CoreENCDisplayCategories.nativeSetOtherDisplay(getHandle(), display_other);
  }

  public boolean isStandardDisplay()
  {
    return CoreENCDisplayCategories.nativeGetStandardDisplay(getHandle());
  }

  public void setStandardDisplay(boolean display_standard)
  {
    CoreENCDisplayCategories.nativeSetStandardDisplay(getHandle(), display_standard);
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
      System.err.println("Error - exception thrown in finalizer of CoreENCDisplayCategories.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void release()
  {
    // The AtomicBoolean lets nativeDestroy run at most once; handle is then reset to 0.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) 
      {
        CoreENCDisplayCategories.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native boolean nativeGetDisplayBase(long handle);
  private static native void nativeSetDisplayBase(long handle, boolean display_base);
  private static native boolean nativeGetOtherDisplay(long handle);
  private static native void nativeSetOtherDisplay(long handle, boolean display_other);
  private static native boolean nativeGetStandardDisplay(long handle);
  private static native void nativeSetStandardDisplay(long handle, boolean display_standard);

} // class
