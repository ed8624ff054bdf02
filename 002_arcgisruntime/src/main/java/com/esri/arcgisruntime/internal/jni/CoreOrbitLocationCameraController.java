/*
 * Wraps a native camera controller that orbits a target location, held through the long handle
 * inherited from CoreCameraController. Every getter and setter passes getHandle() to a static
 * native method, so each value is read or written live, with nothing cached in Java. Distance,
 * heading offset and pitch offset each have a current value, a minimum, a maximum and an
 * interactive flag. For each of the three, a set...Callback method registers this object natively,
 * then keeps the returned callback handle and a weak reference to the listener; the matching
 * on...Changed method forwards to that listener. dispose and finalize unregister all three
 * callbacks once, before the superclass's own disposal.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/** A CameraController which orbits around a location. */
public class CoreOrbitLocationCameraController extends CoreCameraController {
  /**
   * Makes callback teardown run at most once: compareAndSet lets only the first of dispose and
   * finalize through, even when both run or race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Handle of the native distance registration; 0 means none is registered, which is what the
   * dispose helper tests before destroying it.
   */
  private long mCameraDistanceChangedCallbackHandle;
  /**
   * Held weakly so this controller does not keep the listener alive; once the listener is
   * collected, get() returns null and notifications are dropped.
   */
  private WeakReference< CoreDistanceChangedCallbackListener > mCameraDistanceChangedCallbackListener;
  private long mCameraHeadingOffsetChangedCallbackHandle;
  private WeakReference< CoreCameraControllerHeadingChangedCallbackListener > mCameraHeadingOffsetChangedCallbackListener;
  private long mCameraPitchOffsetChangedCallbackHandle;
  private WeakReference< CorePitchChangedCallbackListener > mCameraPitchOffsetChangedCallbackListener;

  /**
   * Wraps an existing native handle; a handle of 0 yields null rather than an empty wrapper.
   */
  public static CoreOrbitLocationCameraController createCoreOrbitLocationCameraControllerFromHandle(long handle) {
    CoreOrbitLocationCameraController result = null;
    if (handle != 0) {
      result = new CoreOrbitLocationCameraController();
      if (result.mHandle != 0) {
        // Frees any native object the constructor made, so it is not leaked when the wrapper
        // adopts the given handle instead.
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Default constructor for a CoreOrbitLocationCameraController
   */
  private CoreOrbitLocationCameraController () {
    super();
  }

  /**
   * A null target_point is passed to native code as handle 0.
   */
  public CoreOrbitLocationCameraController(CorePoint target_point, double distance) {
    mHandle = nativeCreateWithTargetPositionAndCameraDistance(target_point != null ? target_point.getHandle() : 0, distance);
  }

  /**
   * Either point may be null and is then passed as handle 0.
   */
  public CoreOrbitLocationCameraController(CorePoint target_point, CorePoint camera_point) {
    mHandle = nativeCreateWithTargetPositionAndCameraPosition(target_point != null ? target_point.getHandle() : 0, camera_point != null ? camera_point.getHandle() : 0);
  }

  private static native long nativeCreateWithTargetPositionAndCameraDistance(long target_point, double distance);

  private static native long nativeCreateWithTargetPositionAndCameraPosition(long target_point, long camera_point);

  /**
   * Queries native code on every call, so the result reflects changes made there, for example by
   * an async camera move.
   */
  public double getCameraDistance() {
    return nativeGetCameraDistance(getHandle());
  }

  private static native double nativeGetCameraDistance(long handle);

  public void setCameraDistance(double camera_distance) {
    nativeSetCameraDistance(getHandle(), camera_distance);
  }

  private static native void nativeSetCameraDistance(long handle, double camera_distance);

  public double getCameraHeadingOffset() {
    return nativeGetCameraHeadingOffset(getHandle());
  }

  private static native double nativeGetCameraHeadingOffset(long handle);

  public void setCameraHeadingOffset(double camera_heading_offset) {
    nativeSetCameraHeadingOffset(getHandle(), camera_heading_offset);
  }

  private static native void nativeSetCameraHeadingOffset(long handle, double camera_heading_offset);

  public double getCameraPitchOffset() {
    return nativeGetCameraPitchOffset(getHandle());
  }

  private static native double nativeGetCameraPitchOffset(long handle);

  public void setCameraPitchOffset(double camera_pitch_offset) {
    nativeSetCameraPitchOffset(getHandle(), camera_pitch_offset);
  }

  private static native void nativeSetCameraPitchOffset(long handle, double camera_pitch_offset);

  public boolean getIsCameraDistanceInteractive() {
    return nativeGetIsCameraDistanceInteractive(getHandle());
  }

  private static native boolean nativeGetIsCameraDistanceInteractive(long handle);

  public void setIsCameraDistanceInteractive(boolean is_camera_distance_interactive) {
    nativeSetIsCameraDistanceInteractive(getHandle(), is_camera_distance_interactive);
  }

  private static native void nativeSetIsCameraDistanceInteractive(long handle, boolean is_camera_distance_interactive);

  public boolean getIsCameraHeadingOffsetInteractive() {
    return nativeGetIsCameraHeadingOffsetInteractive(getHandle());
  }

  private static native boolean nativeGetIsCameraHeadingOffsetInteractive(long handle);

  public void setIsCameraHeadingOffsetInteractive(boolean is_camera_heading_offset_interactive) {
    nativeSetIsCameraHeadingOffsetInteractive(getHandle(), is_camera_heading_offset_interactive);
  }

  private static native void nativeSetIsCameraHeadingOffsetInteractive(long handle, boolean is_camera_heading_offset_interactive);

  public boolean getIsCameraPitchOffsetInteractive() {
    return nativeGetIsCameraPitchOffsetInteractive(getHandle());
  }

  private static native boolean nativeGetIsCameraPitchOffsetInteractive(long handle);

  public void setIsCameraPitchOffsetInteractive(boolean is_camera_pitch_offset_interactive) {
    nativeSetIsCameraPitchOffsetInteractive(getHandle(), is_camera_pitch_offset_interactive);
  }

  private static native void nativeSetIsCameraPitchOffsetInteractive(long handle, boolean is_camera_pitch_offset_interactive);

  public double getMaxCameraDistance() {
    return nativeGetMaxCameraDistance(getHandle());
  }

  private static native double nativeGetMaxCameraDistance(long handle);

  /**
   * The bounds are passed straight to native code; nothing in Java checks that a minimum stays
   * below its maximum.
   */
  public void setMaxCameraDistance(double max_camera_distance) {
    nativeSetMaxCameraDistance(getHandle(), max_camera_distance);
  }

  private static native void nativeSetMaxCameraDistance(long handle, double max_camera_distance);

  public double getMaxCameraHeadingOffset() {
    return nativeGetMaxCameraHeadingOffset(getHandle());
  }

  private static native double nativeGetMaxCameraHeadingOffset(long handle);

  public void setMaxCameraHeadingOffset(double max_camera_heading_offset) {
    nativeSetMaxCameraHeadingOffset(getHandle(), max_camera_heading_offset);
  }

  private static native void nativeSetMaxCameraHeadingOffset(long handle, double max_camera_heading_offset);

  public double getMaxCameraPitchOffset() {
    return nativeGetMaxCameraPitchOffset(getHandle());
  }

  private static native double nativeGetMaxCameraPitchOffset(long handle);

  public void setMaxCameraPitchOffset(double max_camera_pitch_offset) {
    nativeSetMaxCameraPitchOffset(getHandle(), max_camera_pitch_offset);
  }

  private static native void nativeSetMaxCameraPitchOffset(long handle, double max_camera_pitch_offset);

  public double getMinCameraDistance() {
    return nativeGetMinCameraDistance(getHandle());
  }

  private static native double nativeGetMinCameraDistance(long handle);

  public void setMinCameraDistance(double min_camera_distance) {
    nativeSetMinCameraDistance(getHandle(), min_camera_distance);
  }

  private static native void nativeSetMinCameraDistance(long handle, double min_camera_distance);

  public double getMinCameraHeadingOffset() {
    return nativeGetMinCameraHeadingOffset(getHandle());
  }

  private static native double nativeGetMinCameraHeadingOffset(long handle);

  public void setMinCameraHeadingOffset(double min_camera_heading_offset) {
    nativeSetMinCameraHeadingOffset(getHandle(), min_camera_heading_offset);
  }

  private static native void nativeSetMinCameraHeadingOffset(long handle, double min_camera_heading_offset);

  public double getMinCameraPitchOffset() {
    return nativeGetMinCameraPitchOffset(getHandle());
  }

  private static native double nativeGetMinCameraPitchOffset(long handle);

  public void setMinCameraPitchOffset(double min_camera_pitch_offset) {
    nativeSetMinCameraPitchOffset(getHandle(), min_camera_pitch_offset);
  }

  private static native void nativeSetMinCameraPitchOffset(long handle, double min_camera_pitch_offset);

  /**
   * Builds a new CorePoint wrapper from the handle native code returns on each call.
   */
  public CorePoint getTargetLocation() {
    return CorePoint.createCorePointFromHandle(nativeGetTargetLocation(getHandle()));
  }

  private static native long nativeGetTargetLocation(long handle);

  /**
   * Passes the three deltas and the duration to native code in one call and wraps the returned
   * native task handle as a CoreTask.
   */
  public CoreTask moveCameraAsync(double distance_delta, double heading_delta, double pitch_delta, float duration) {
    return CoreTask.createCoreTaskFromHandle(nativeMoveCameraAsync(getHandle(), distance_delta, heading_delta, pitch_delta, duration));
  }

  private static native long nativeMoveCameraAsync(long handle, double distance_delta, double heading_delta, double pitch_delta, float duration);

  /**
   * Does nothing when no listener was set, when it was cleared by disposal, or when the weakly
   * held listener has been collected.
   */
  protected void onCameraDistanceChanged() {
    CoreDistanceChangedCallbackListener listener = mCameraDistanceChangedCallbackListener != null ? mCameraDistanceChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.distanceChanged();
    }
  }

  protected void onCameraHeadingOffsetChanged() {
    CoreCameraControllerHeadingChangedCallbackListener listener = mCameraHeadingOffsetChangedCallbackListener != null ? mCameraHeadingOffsetChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.headingChanged();
    }
  }

  protected void onCameraPitchOffsetChanged() {
    CorePitchChangedCallbackListener listener = mCameraPitchOffsetChangedCallbackListener != null ? mCameraPitchOffsetChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.pitchChanged();
    }
  }

  /**
   * Any earlier registration is destroyed first, so calling this twice does not leave two native
   * registrations, and passing null just unregisters. Native code receives this controller, not
   * the listener, so the listener is reached only through the weak reference.
   */
  public void setCameraDistanceChangedCallback(CoreDistanceChangedCallbackListener cameraDistanceChangedCallbackListener) {
    disposeCameraDistanceChangedCallback();
    if (cameraDistanceChangedCallbackListener != null) {
      mCameraDistanceChangedCallbackListener = new WeakReference<>(cameraDistanceChangedCallbackListener);
      mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(mHandle, this);
    }
  }

  private static native long nativeSetCameraDistanceChangedCallback(long handle, Object listener);

  /**
   * Same replace-then-register order as the distance callback; null only unregisters.
   */
  public void setCameraHeadingOffsetChangedCallback(CoreCameraControllerHeadingChangedCallbackListener cameraHeadingOffsetChangedCallbackListener) {
    disposeCameraHeadingOffsetChangedCallback();
    if (cameraHeadingOffsetChangedCallbackListener != null) {
      mCameraHeadingOffsetChangedCallbackListener = new WeakReference<>(cameraHeadingOffsetChangedCallbackListener);
      mCameraHeadingOffsetChangedCallbackHandle = nativeSetCameraHeadingOffsetChangedCallback(mHandle, this);
    }
  }

  private static native long nativeSetCameraHeadingOffsetChangedCallback(long handle, Object listener);

  /**
   * Same replace-then-register order as the distance callback; null only unregisters.
   */
  public void setCameraPitchOffsetChangedCallback(CorePitchChangedCallbackListener cameraPitchOffsetChangedCallbackListener) {
    disposeCameraPitchOffsetChangedCallback();
    if (cameraPitchOffsetChangedCallbackListener != null) {
      mCameraPitchOffsetChangedCallbackListener = new WeakReference<>(cameraPitchOffsetChangedCallbackListener);
      mCameraPitchOffsetChangedCallbackHandle = nativeSetCameraPitchOffsetChangedCallback(mHandle, this);
    }
  }

  private static native long nativeSetCameraPitchOffsetChangedCallback(long handle, Object listener);


  /**
   * Exceptions from teardown are printed, not thrown, and super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (java.lang.Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrbitLocationCameraController.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Callbacks are unregistered while mHandle is still set, because each native destroy call needs
   * it; the finally block makes the superclass's dispose run even if that teardown throws.
   */
  public void dispose() {
    try {
      disposeInner();
    }
    finally {
      super.dispose();
    }
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Runs only for the first caller; later calls to dispose or finalize skip it.
      disposeCallbacks();
    }
  }

  private void disposeCallbacks() {
    disposeCameraDistanceChangedCallback();
    disposeCameraHeadingOffsetChangedCallback();
    disposeCameraPitchOffsetChangedCallback();
  }

  /**
   * A zero handle means nothing is registered, so repeated calls are no-ops; zeroing the handle
   * and dropping the listener afterwards keeps it that way.
   */
  private void disposeCameraDistanceChangedCallback() {
    if (mCameraDistanceChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(mHandle, mCameraDistanceChangedCallbackHandle);
      mCameraDistanceChangedCallbackHandle = 0;
      mCameraDistanceChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(long handle, long callback_handle);

  private void disposeCameraHeadingOffsetChangedCallback() {
    if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(mHandle, mCameraHeadingOffsetChangedCallbackHandle);
      mCameraHeadingOffsetChangedCallbackHandle = 0;
      mCameraHeadingOffsetChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(long handle, long callback_handle);

  private void disposeCameraPitchOffsetChangedCallback() {
    if (mCameraPitchOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(mHandle, mCameraPitchOffsetChangedCallbackHandle);
      mCameraPitchOffsetChangedCallbackHandle = 0;
      mCameraPitchOffsetChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(long handle, long callback_handle);

}
