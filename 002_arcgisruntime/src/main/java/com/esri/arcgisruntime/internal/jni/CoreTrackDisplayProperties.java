/*
 * Reads and writes a native set of track display settings through a long handle. The settings are
 * a maximum duration, a maximum observation count, whether previous observations and a track line
 * are shown, and the renderer for each of those two. Each getter and setter forwards the handle to
 * its own static native method, so the state lives natively rather than in Java fields. There is
 * no public constructor, so instances come from the static factory or from subclasses.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackDisplayProperties
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Returns null for handle 0. Otherwise the new wrapper takes over the handle and destroys it on
   * dispose.
   */
  public static CoreTrackDisplayProperties createCoreTrackDisplayPropertiesFromHandle(long handle)
  {
    CoreTrackDisplayProperties coreTrackDisplayProperties = null;
    if(handle != 0)
    {
      coreTrackDisplayProperties = new CoreTrackDisplayProperties();
      if (coreTrackDisplayProperties.mHandle != 0)
      {
        nativeDestroy(coreTrackDisplayProperties.mHandle);
      }
      coreTrackDisplayProperties.mHandle = handle;
    }
    return coreTrackDisplayProperties;
  }

  protected CoreTrackDisplayProperties()
  {}

  public long getHandle()
  {
    return mHandle;
  }

  public double getMaximumDuration()
  {
    return nativeGetMaximumDuration(getHandle());
  }

  public void setMaximumDuration(double maximum_duration)
  {
    // No range check is done here; the double goes to native code unchanged.
    nativeSetMaximumDuration(getHandle(), maximum_duration);
  }

  public int getMaximumObservations()
  {
    return nativeGetMaximumObservations(getHandle());
  }

  public void setMaximumObservations(int maximum_observations)
  {
    // Likewise forwards the int unchecked, so zero and negative counts reach native code as given.
    nativeSetMaximumObservations(getHandle(), maximum_observations);
  }

  public CoreRenderer getPreviousObservationRenderer()
  {
    return CoreRenderer.fromHandle(nativeGetPreviousObservationRenderer(getHandle()));
  }

  public void setPreviousObservationRenderer(CoreRenderer previous_observation_renderer)
  {
    // Passing null sends handle 0 to native code. This wrapper keeps no reference to the renderer
    // object it was given.
    nativeSetPreviousObservationRenderer(getHandle(), (previous_observation_renderer != null)?previous_observation_renderer.getHandle():0);
  }

  public boolean getShowPreviousObservations()
  {
    return nativeGetShowPreviousObservations(getHandle());
  }

  public void setShowPreviousObservations(boolean show_previous_observations)
  {
    // Only the flag is sent; the previous-observation renderer set separately is left as it is.
    nativeSetShowPreviousObservations(getHandle(), show_previous_observations);
  }

  public boolean getShowTrackLine()
  {
    return nativeGetShowTrackLine(getHandle());
  }

  public void setShowTrackLine(boolean show_track_line)
  {
    nativeSetShowTrackLine(getHandle(), show_track_line);
  }

  public CoreRenderer getTrackLineRenderer()
  {
    return CoreRenderer.fromHandle(nativeGetTrackLineRenderer(getHandle()));
  }

  public void setTrackLineRenderer(CoreRenderer track_line_renderer)
  {
    // Uses the same null-to-0 mapping as the previous-observation renderer. No field here keeps
    // track_line_renderer, so that Java object stays the caller's to manage.
    nativeSetTrackLineRenderer(getHandle(), (track_line_renderer != null)?track_line_renderer.getHandle():0);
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
      System.err.println("Error - exception thrown in finalizer of CoreTrackDisplayProperties.\n" + e.getMessage());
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
    // compareAndSet lets exactly one call, from dispose() or the finalizer, destroy the native
    // object. mHandle is then set to 0, so any later setter passes 0.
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

  private static native double nativeGetMaximumDuration(long handle);

  private static native int nativeGetMaximumObservations(long handle);

  private static native long nativeGetPreviousObservationRenderer(long handle);

  private static native boolean nativeGetShowPreviousObservations(long handle);

  private static native boolean nativeGetShowTrackLine(long handle);

  private static native long nativeGetTrackLineRenderer(long handle);

  private static native void nativeSetMaximumDuration(long handle, double maximum_duration);

  private static native void nativeSetMaximumObservations(long handle, int maximum_observations);

  private static native void nativeSetPreviousObservationRenderer(long handle, long previous_observation_renderer);

  private static native void nativeSetShowPreviousObservations(long handle, boolean show_previous_observations);

  private static native void nativeSetShowTrackLine(long handle, boolean show_track_line);

  private static native void nativeSetTrackLineRenderer(long handle, long track_line_renderer);
}
