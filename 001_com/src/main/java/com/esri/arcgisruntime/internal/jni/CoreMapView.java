/*
 * Wraps a native map view behind Java methods that call static native methods on the view's
 * handle. Object arguments go to native code as their handles, with null sent as 0. Enums go as
 * getValue() ints and come back through fromValue, and native results are wrapped with each type's
 * fromHandle or fromPointer factory. Rotation and scale changes each use a pair of fields: a weak
 * listener reference and a native callback handle. A setter fills the pair, native code calls
 * onRotationChanged or onScaleChanged on this object, and the remove methods clear the pair, once
 * more during dispose().
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps native map-view state. Every getter and setter forwards to a static native method.
 * Listener registrations made here are released once, when dispose() runs, before the superclass's dispose().
 */
public class CoreMapView extends CoreGeoView
{
  private CoreMapView()
  {
  }

  /**
   * The value returned by nativeCreate is stored in handle. pulse must be non-null, because pulse.getValue()
   * is read unconditionally.
   */
  public CoreMapView(int width, int height, float screen_scale, GeoViewUsageType pulse)
  {
    // nativeCreate receives the pixel size, the scale factor and the usage type's int value; the
    // returned pointer becomes this object's handle for every later call.
    handle = nativeCreate(width, height, screen_scale, pulse.getValue());
  }

  public CoreBackgroundGrid getBackgroundGrid()
  {
    return CoreBackgroundGrid.fromHandle(nativeGetBackgroundGrid(getHandle()));
  }

  public void setBackgroundGrid(CoreBackgroundGrid grid)
  {
    // A null grid is sent as handle 0, so setBackgroundGrid(null) passes 0 to the native setter
    // rather than throwing.
    nativeSetBackgroundGrid(getHandle(), grid != null ? grid.getHandle() : 0);
  }

  public void setGrid(CoreGrid grid)
  {
    nativeSetGrid(getHandle(), grid != null ? grid.getHandle() : 0);
  }

  public CoreViewLabelProperties getLabeling()
  {
    return CoreViewLabelProperties.fromHandle(nativeGetLabeling(getHandle()));
  }

  public void setLabeling(CoreViewLabelProperties labeling)
  {
    nativeSetLabeling(getHandle(), labeling != null ? labeling.getHandle() : 0);
  }

  public void setMagnifierEnabled(boolean magnifier_enabled)
  {
    nativeSetMagnifierEnabled(getHandle(), magnifier_enabled);
  }

  public void setMap(CoreMap map)
  {
    // As with the other setters, null is sent as 0, so setMap(null) hands the native view a zero
    // map handle.
    nativeSetMap(getHandle(), map != null ? map.getHandle() : 0);
  }


  public double getRotation()
  {
    return nativeGetRotation(getHandle());
  }


  public double getScale()
  {
    return nativeGetScale(getHandle());
  }


  public double getUnitsPerDIP()
  {
    return nativeGetUnitsPerDIP(getHandle());
  }


  public void draw(CoreDevice device)
  {
    nativeDraw(getHandle(), device != null ? device.getHandle() : 0);
  }


  public boolean getMagnifierEnabled()
  {
    return nativeGetMagnifierEnabled(getHandle());
  }


  public void showMagnifierAt(double[] screen_point)
  {
    // The array is passed to native code as given; its length and layout are not checked on the
    // Java side.
    nativeShowMagnifierAt(getHandle(), screen_point);
  }


  public void showMagnifierWithOffsetAt(double[] screen_point)
  {
    nativeShowMagnifierWithOffsetAt(getHandle(), screen_point);
  }


  public void hideMagnifier()
  {
    nativeHideMagnifier(getHandle());
  }


  public void setAllowMagnifierToPanMap(boolean allow_magnifier_to_pan_map)
  {
    nativeSetAllowMagnifierToPanMap(getHandle(), allow_magnifier_to_pan_map);
  }


  public boolean getAllowMagnifierToPanMap()
  {
    return nativeGetAllowMagnifierToPanMap(getHandle());
  }


  public void setMagnifierImages(CoreImage mask_image, CoreImage overlay_image)
  {
    nativeSetMagnifierImages(getHandle(), mask_image != null ? mask_image.getHandle() : 0,
                             overlay_image != null ? overlay_image.getHandle() : 0);
  }


  public CoreInsets getViewInsets()
  {
    return CoreInsets.createCoreInsetsFromHandle(nativeGetViewInsets(getHandle()));
  }


  public CoreLocationDisplay getLocationDisplay()
  {
    // CoreLocationDisplay has no factory; its handle is set here, as its constructor asks.
    long displayHandle = nativeGetLocationDisplay(getHandle());
    CoreLocationDisplay display = null;
    // A zero handle yields null instead of a wrapper, so callers must check the result.
    if (displayHandle != 0)
    {
      display = new CoreLocationDisplay();
      display.handle = displayHandle;
    }
    return display;
  }


  public boolean interactionUseLocationDisplayAnchor()
  {
    return nativeInteractionUseLocationDisplayAnchor(getHandle());
  }


  public void setViewInsets(CoreInsets view_insets)
  {
    nativeSetViewInsets(getHandle(), view_insets != null ? view_insets.getHandle() : 0);
  }


  public CorePolygon getVisibleArea()
  {
    return CorePolygon.fromHandle(nativeGetVisibleArea(getHandle()));
  }


  public WrapAroundMode getWrapAroundMode()
  {
    return WrapAroundMode.fromValue(nativeGetWrapAroundMode(getHandle()));
  }


  public void setWrapAroundMode(WrapAroundMode mode)
  {
    // mode must be non-null: mode.getValue() is evaluated before the native call, so a null mode throws
    // NullPointerException.
    nativeSetWrapAroundMode(getHandle(), mode.getValue());
  }


  public boolean areInsetsValidAfterResize()
  {
    return nativeAreInsetsValidAfterResize(getHandle());
  }


  public void interactionDrag(double screen_x, double screen_y)
  {
    nativeInteractionDrag(getHandle(), screen_x, screen_y);
  }


  public void interactionFlingAnimated(double start_x, double start_y)
  {
    nativeInteractionFlingAnimated(getHandle(), start_x, start_y);
  }


  public void interactionRotate(double radians, double[] center)
  {
    nativeInteractionRotate(getHandle(), radians, center);
  }


  public void interactionZoomToScale(double scale, double[] center)
  {
    nativeInteractionZoomToScale(getHandle(), scale, center);
  }


  public double[] locationToScreen(CorePoint point)
  {
    // The native side returns the screen coordinates as a double array; a null point is sent as
    // handle 0.
    return nativeLocationToScreen(getHandle(), point != null ? point.getHandle() : 0);
  }


  // Called from native code.
  protected void onRotationChanged()
  {
    // The listener is held weakly, so once the caller drops it, get() returns null and the event
    // is silently dropped even though the native callback stays registered.
    final RotationChangedCallbackListener listener = (mRotationChangedCallbackListener != null) ? mRotationChangedCallbackListener.get() : null;
    if (listener != null)
      listener.onRotationChanged();
  }


  // Called from native code.
  protected void onScaleChanged()
  {
    final ScaleChangedCallbackListener listener = (mScaleChangedCallbackListener != null) ? mScaleChangedCallbackListener.get() : null;
    if (listener != null)
      listener.onScaleChanged();
  }


  public CorePoint screenToLocation(double[] screen)
  {
    return CorePoint.fromHandle(nativeScreenToLocation(getHandle(), screen));
  }


  public void setRotationChangedListener(RotationChangedCallbackListener rotation_changed_listener)
  {
    // Any earlier registration is destroyed first, so there is at most one native rotation
    // callback per view; passing null therefore just unregisters.
    removeRotationChangedCallback();

    if (rotation_changed_listener != null)
    {
      // The weak reference is stored before registering, so a callback arriving right after
      // registration already finds the listener. The caller must keep its own strong reference or
      // callbacks stop.
      mRotationChangedCallbackListener = new WeakReference<RotationChangedCallbackListener>(rotation_changed_listener);
      // This object, not the listener, is registered with native code; native calls land on
      // onRotationChanged, which forwards to the listener. The returned handle is needed later to
      // unregister.
      mRotationChangedCallbackHandle = nativeSetRotationChangedCallback(handle, this);
    }
  }


  public void setScaleChangedListener(ScaleChangedCallbackListener scale_changed_listener)
  {
    // Same replace-then-register order as the rotation listener: the old scale callback is
    // destroyed before any new one is added.
    removeScaleChangedCallback();

    if (scale_changed_listener != null)
    {
      mScaleChangedCallbackListener = new WeakReference<ScaleChangedCallbackListener>(scale_changed_listener);
      mScaleChangedCallbackHandle = nativeSetScaleChangedCallback(handle, this);
    }
  }


  public CoreTask setViewpointCenterAsync(CorePoint center)
  {
    // The returned CoreTask wraps the native pointer for the asynchronous viewpoint change; a null
    // center is sent as 0.
    return CoreTask.fromPointer(nativeSetViewpointCenterAsync(getHandle(), center != null ? center.getHandle() : 0));
  }


  public CoreTask setViewpointCenterWithScaleAsync(CorePoint center, double scale)
  {
    return CoreTask.fromPointer(nativeSetViewpointCenterWithScaleAsync(getHandle(), center != null ? center.getHandle() : 0, scale));
  }


  public CoreTask setViewpointGeometryAsync(CoreGeometry envelope)
  {
    return CoreTask.fromPointer(nativeSetViewpointGeometryAsync(getHandle(), envelope != null ? envelope.getHandle() : 0));
  }


  public CoreTask setViewpointGeometryWithPaddingAsync(CoreGeometry envelope, double padding)
  {
    // padding is forwarded unchanged alongside the geometry handle.
    return CoreTask.fromPointer(nativeSetViewpointGeometryWithPaddingAsync(getHandle(), envelope != null ? envelope.getHandle() : 0, padding));
  }


  public CoreTask setViewpointRotationAsync(double angle_degrees)
  {
    return CoreTask.fromPointer(nativeSetViewpointRotationAsync(getHandle(), angle_degrees));
  }


  public CoreTask setViewpointScaleAsync(double scale)
  {
    return CoreTask.fromPointer(nativeSetViewpointScaleAsync(getHandle(), scale));
  }


  public CoreTask setViewpointWithDurationAndCurveAsync(CoreViewpoint viewpoint, float seconds,
                                                        CoreAnimationCurve animation_curve)
  {
    // viewpoint may be null (sent as 0), but animation_curve may not, since its getValue() is called
    // unconditionally.
    return CoreTask.fromPointer(nativeSetViewpointWithDurationAndCurveAsync(getHandle(),
                                                                  viewpoint != null ? viewpoint.getHandle() : 0,
                                                                  seconds,
                                                                  animation_curve.getValue()));
  }


  @Override
  public void dispose()
  {
    // super.dispose() sits in finally, so it still runs if removing callbacks throws.
    try
    {
      disposeOnce();
    }
    finally
    {
      // Repeated dispose() calls skip callback removal but still reach super.dispose() every time.
      super.dispose();
    }
  }


  private void disposeOnce()
  {
    // compareAndSet lets only the first call remove callbacks, even with repeated or concurrent
    // dispose() calls.
    if (mDisposed.compareAndSet(false, true))
    {
      removeMapViewCallbacks();
    }
  }


  private void removeMapViewCallbacks()
  {
    // Rotation is removed before scale; both use the native handle, so this must run before
    // super.dispose() releases it.
    removeRotationChangedCallback();
    removeScaleChangedCallback();
  }


  private void removeRotationChangedCallback()
  {
    // The non-zero check makes removal idempotent: a second call, or a call with nothing
    // registered, makes no native call.
    if (mRotationChangedCallbackHandle != 0)
    {
      nativeDestroyMapViewRotationChangedCallback(handle, mRotationChangedCallbackHandle);
      // Zeroing the handle and clearing the listener together restores the unregistered state that
      // the setters and dispose() test for.
      mRotationChangedCallbackHandle = 0;
      mRotationChangedCallbackListener = null;
    }
  }


  private void removeScaleChangedCallback()
  {
    if (mScaleChangedCallbackHandle != 0)
    {
      nativeDestroyMapViewScaleChangedCallback(handle, mScaleChangedCallbackHandle);
      mScaleChangedCallbackHandle = 0;
      mScaleChangedCallbackListener = null;
    }
  }


  /**
   * Except for nativeCreate, every native method here takes the view handle as its first argument;
   * object arguments are handles and enums are ints.
   */
  private static native long nativeCreate(int p0, int p1, float p2, int p3);

  private static native long nativeGetBackgroundGrid(long p0);

  private static native void nativeSetBackgroundGrid(long p0, long p1);

  private static native void nativeSetGrid(long p0, long p1);

  private static native long nativeGetLabeling(long p0);

  private static native void nativeSetLabeling(long p0, long p1);

  private static native void nativeSetMagnifierEnabled(long p0, boolean p1);

  private static native void nativeSetMap(long p0, long p1);

  private static native double nativeGetRotation(long p0);

  private static native double nativeGetScale(long p0);

  private static native double nativeGetUnitsPerDIP(long p0);

  private static native void nativeDraw(long p0, long p1);

  private static native boolean nativeGetMagnifierEnabled(long p0);

  private static native void nativeShowMagnifierAt(long p0, double[] p1);

  private static native void nativeShowMagnifierWithOffsetAt(long p0, double[] p1);

  private static native void nativeHideMagnifier(long p0);

  private static native void nativeSetAllowMagnifierToPanMap(long p0, boolean p1);

  private static native boolean nativeGetAllowMagnifierToPanMap(long p0);

  private static native void nativeSetMagnifierImages(long p0, long p1, long p2);

  private static native long nativeGetViewInsets(long p0);

  private static native long nativeGetLocationDisplay(long p0);

  private static native boolean nativeInteractionUseLocationDisplayAnchor(long p0);

  private static native void nativeSetViewInsets(long p0, long p1);

  private static native long nativeGetVisibleArea(long p0);

  private static native int nativeGetWrapAroundMode(long p0);

  private static native void nativeSetWrapAroundMode(long p0, int p1);

  private static native boolean nativeAreInsetsValidAfterResize(long p0);

  private static native void nativeInteractionDrag(long p0, double p1, double p2);

  private static native void nativeInteractionFlingAnimated(long p0, double p1, double p2);

  private static native void nativeInteractionRotate(long p0, double p1, double[] p2);

  private static native void nativeInteractionZoomToScale(long p0, double p1, double[] p2);

  private static native double[] nativeLocationToScreen(long p0, long p1);

  private static native long nativeScreenToLocation(long p0, double[] p1);

  private static native long nativeSetRotationChangedCallback(long p0, Object p1);

  private static native void nativeDestroyMapViewRotationChangedCallback(long p0, long p1);

  private static native long nativeSetScaleChangedCallback(long p0, Object p1);

  private static native void nativeDestroyMapViewScaleChangedCallback(long p0, long p1);

  private static native long nativeSetViewpointCenterAsync(long p0, long p1);

  private static native long nativeSetViewpointCenterWithScaleAsync(long p0, long p1, double p2);

  private static native long nativeSetViewpointGeometryAsync(long p0, long p1);

  private static native long nativeSetViewpointGeometryWithPaddingAsync(long p0, long p1, double p2);

  private static native long nativeSetViewpointRotationAsync(long p0, double p1);

  private static native long nativeSetViewpointScaleAsync(long p0, double p1);

  private static native long nativeSetViewpointWithDurationAndCurveAsync(long p0, long p1, float p2, int p3);


  /**
   * Weak so this view never keeps a rotation listener alive; null when nothing is registered.
   */
  private WeakReference<RotationChangedCallbackListener> mRotationChangedCallbackListener;
  private WeakReference<ScaleChangedCallbackListener> mScaleChangedCallbackListener;
  /**
   * Native registration handle for the rotation callback; 0 means none, and it is the flag the
   * remove method checks.
   */
  private long mRotationChangedCallbackHandle;
  /**
   * Native registration handle for the scale callback; 0 means none.
   */
  private long mScaleChangedCallbackHandle;
  /**
   * Flips false to true once and never back, which lets disposeOnce() remove callbacks only the
   * first time.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
