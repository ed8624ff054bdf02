package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native orbit camera controller that follows a geo element. Listeners are held only
 * weakly, so callers must keep their own strong reference, or events stop silently once the
 * listener is collected.
 */
public class CoreOrbitGeoElementCameraController extends CoreCameraController {

  /**
   * Guards dispose so the callback teardown runs at most once, even when finalization races
   * another call.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Zero means no native distance callback is registered. destroyDistanceChangedCallback relies on
   * this to skip the native call.
   */
  private long mCameraDistanceChangedCallbackHandle;
  /**
   * Weak so the controller never keeps a listener alive. A null field or a cleared referent means
   * events are dropped.
   */
  private WeakReference<CameraDistanceChangedListener2>
      mCameraDistanceChangedCallbackListener;

  private long mCameraHeadingOffsetChangedCallbackHandle;
  private WeakReference<CameraHeadingOffsetChangedListener2>
      mCameraHeadingOffsetChangedCallbackListener;

  private long mCameraPitchOffsetChangedCallbackHandle;
  private WeakReference<CompletionListener>
      mCameraPitchOffsetChangedCallbackListener;

  /**
   * Creates a CoreOrbitGeoElementCameraController object from the handle.
   */
  public static CoreOrbitGeoElementCameraController createFromHandle(long handle) {
    // A zero handle yields null rather than a wrapper around an invalid pointer.
    CoreOrbitGeoElementCameraController controller = null;
    if (handle != 0) {
      controller = new CoreOrbitGeoElementCameraController();
      // The superclass constructor may already have created a handle. It is destroyed here so the
      // object owns only the adopted handle and nothing leaks.
      if (controller.handle != 0) {
        nativeDestroy(controller.handle);
      }
      // From here this object owns the passed handle.
      controller.handle = handle;
    }
    return controller;
  }

  /**
   * Used only by createFromHandle, which assigns the handle afterwards.
   */
  private CoreOrbitGeoElementCameraController() {
  }

  /**
   * Instantiates a CoreOrbitGeoElementCameraController.
   */
  public CoreOrbitGeoElementCameraController(CoreElement targetGeoElement, double cameraDistance) {
    // A null target reaches native code as handle 0.
    handle = nativeCreateWithTargetAndCameraDistance(
        targetGeoElement != null ? targetGeoElement.getHandle() : 0, cameraDistance);
  }

  /**
   * Gets the camera distance, which is the distance between the camera and the target.
   */
  public double getCameraDistance() {
    return nativeGetCameraDistance(getHandle());
  }

  /**
   * Sets the camera distance, which is the distance between the camera and the target.
   */
  public void setCameraDistance(double cameraDistance) {
    nativeSetCameraDistance(getHandle(), cameraDistance);
  }

  /**
   * Gets a value for the camera heading offset, which is the difference between the heading of the camera and
   * the heading of the target.
   */
  public double getCameraHeadingOffset() {
    return nativeGetCameraHeadingOffset(getHandle());
  }

  /**
   * Sets a value for the camera heading offset, which is the difference between the heading of the camera and
   * the heading of the target.
   */
  public void setCameraHeadingOffset(double cameraHeadingOffset) {
    nativeSetCameraHeadingOffset(getHandle(), cameraHeadingOffset);
  }

  /**
   * Gets a value for the camera pitch offset, which is the difference between the pitch of the camera and the
   * pitch of the target.
   */
  public double getCameraPitchOffset() {
    return nativeGetCameraPitchOffset(getHandle());
  }

  /**
   * Sets a value for the camera pitch offset, which is the difference between the pitch of the camera and the
   * pitch of the target.
   */
  public void setCameraPitchOffset(double cameraPitchOffset) {
    nativeSetCameraPitchOffset(getHandle(), cameraPitchOffset);
  }

  /**
   * This property is a value that determines whether the heading of the camera will automatically react when the
   * target camera heading changes.
   */
  public boolean isAutoHeadingEnabled() {
    return nativeGetIsAutoHeadingEnabled(getHandle());
  }

  /**
   * Sets a value that determines whether the heading of the camera will automatically react when the target camera
   * heading changes.
   */
  public void setAutoHeadingEnabled(boolean autoHeadingEnabled) {
    nativeSetIsAutoHeadingEnabled(getHandle(), autoHeadingEnabled);
  }

  /**
   * Gets a value that determines whether the pitch of the camera will automatically react when the target's camera
   * pitch changes.
   */
  public boolean isAutoPitchEnabled() {
    return nativeGetIsAutoPitchEnabled(getHandle());
  }

  /**
   * Sets a value that determines whether the pitch of the camera will automatically react when the target's
   * camera pitch changes.
   */
  public void setAutoPitchEnabled(boolean autoPitchEnabled) {
    nativeSetIsAutoPitchEnabled(getHandle(), autoPitchEnabled);
  }

  /**
   * Gets a value indicating whether the roll of the camera will automatically react when the target camera roll
   * changes.
   */
  public boolean isAutoRollEnabled() {
    return nativeGetIsAutoRollEnabled(getHandle());
  }

  /**
   * Sets a value indicating whether the roll of the camera will automatically react when the target camera roll
   * changes.
   */
  public void setAutoRollEnabled(boolean autoRollEnabled) {
    nativeSetIsAutoRollEnabled(getHandle(), autoRollEnabled);
  }

  /**
   * Gets a value that determines whether the user is allowed to interactively change the camera distance.
   */
  public boolean isCameraDistanceInteractive() {
    return nativeGetIsCameraDistanceInteractive(getHandle());
  }

  /**
   * Sets a value that determines whether the user is allowed to interactively change the camera distance.
   */
  public void setCameraDistanceInteractive(boolean cameraDistanceInteractive) {
    nativeSetIsCameraDistanceInteractive(getHandle(), cameraDistanceInteractive);
  }

  /**
   * Gets a value that determines whether the user is allowed to interactively change the camera heading offset.
   */
  public boolean isCameraHeadingOffsetInteractive() {
    return nativeGetIsCameraHeadingOffsetInteractive(getHandle());
  }

  /**
   * Sets a value that determines whether the user is allowed to interactively change the camera heading offset.
   */
  public void setCameraHeadingOffsetInteractive(boolean cameraHeadingOffsetInteractive) {
    nativeSetIsCameraHeadingOffsetInteractive(getHandle(), cameraHeadingOffsetInteractive);
  }

  /**
   * Gets a value that determines whether the user is allowed to interactively change the camera pitch offset.
   */
  public boolean isCameraPitchOffsetInteractive() {
    return nativeGetIsCameraPitchOffsetInteractive(getHandle());
  }

  /**
   * Sets a value that determines whether the user is allowed to interactively change the camera pitch offset.
   */
  public void setCameraPitchOffsetInteractive(boolean cameraPitchOffsetInteractive) {
    nativeSetIsCameraPitchOffsetInteractive(getHandle(), cameraPitchOffsetInteractive);
  }

  /**
   * Gets the maximum camera distance if the user can interactively change the camera distance.
   */
  public double getMaxCameraDistance() {
    return nativeGetMaxCameraDistance(getHandle());
  }

  /**
   * Sets the maximum camera distance if the user can interactively change the camera distance.
   */
  public void setMaxCameraDistance(double maxCameraDistance) {
    nativeSetMaxCameraDistance(getHandle(), maxCameraDistance);
  }

  /**
   * Gets the maximum value of camera heading offset if the user can interactively change the camera heading offset.
   */
  public double getMaxCameraHeadingOffset() {
    return nativeGetMaxCameraHeadingOffset(getHandle());
  }

  /**
   * Sets the maximum value of camera heading offset if the user can interactively change the camera heading offset.
   */
  public void setMaxCameraHeadingOffset(double maxCameraHdOffset) {
    nativeSetMaxCameraHeadingOffset(getHandle(), maxCameraHdOffset);
  }

  /**
   * Gets the maximum camera pitch offset value if the user can interactively change the camera pitch offset.
   */
  public double getMaxCameraPitchOffset() {
    return nativeGetMaxCameraPitchOffset(getHandle());
  }

  /**
   * Sets the maximum camera pitch offset value if the user can interactively change the camera pitch offset.
   */
  public void setMaxCameraPitchOffset(double maxCameraPitchOffset) {
    nativeSetMaxCameraPitchOffset(getHandle(), maxCameraPitchOffset);
  }

  /**
   * Gets the minimum camera distance if the user can interactively change the camera distance.
   */
  public double getMinCameraDistance() {
    return nativeGetMinCameraDistance(getHandle());
  }

  /**
   * Sets the minimum camera distance if the user can interactively change the camera distance.
   */
  public void setMinCameraDistance(double minCameraDistance) {
    nativeSetMinCameraDistance(getHandle(), minCameraDistance);
  }

  /**
   * Gets the minimum camera heading offset value if the user can interactively change the camera heading offset.
   */
  public double getMinCameraHeadingOffset() {
    return nativeGetMinCameraHeadingOffset(getHandle());
  }

  /**
   * Sets the minimum camera heading offset value if the user can interactively change the camera heading offset.
   */
  public void setMinCameraHeadingOffset(double minCameraHdOffset) {
    nativeSetMinCameraHeadingOffset(getHandle(), minCameraHdOffset);
  }

  /**
   * Gets the minimum camera pitch offset value if the user can interactively change the camera pitch offset.
   */
  public double getMinCameraPitchOffset() {
    return nativeGetMinCameraPitchOffset(getHandle());
  }

  /**
   * Sets the minimum camera pitch offset value if the user can interactively change the camera pitch offset.
   */
  public void setMinCameraPitchOffset(double minCameraPitchOffset) {
    nativeSetMinCameraPitchOffset(getHandle(), minCameraPitchOffset);
  }

  /**
   * Gets the geoElement that is the target of the camera.
   */
  public CoreElement getTargetGeoElement() {
    // The returned wrapper is whatever CoreElement.fromHandle makes of the native handle.
    return CoreElement.fromHandle(nativeGetTargetGeoElement(getHandle()));
  }

  /**
   * Gets the X offset of the target point in the local coordinate system of the GeoElement.
   */
  public double getTargetOffsetX() {
    return nativeGetTargetOffsetX(getHandle());
  }

  /**
   * Sets the X offset of the target point in the local coordinate system of the GeoElement.
   */
  public void setTargetOffsetX(double offsetX) {
    nativeSetTargetOffsetX(getHandle(), offsetX);
  }

  /**
   * Gets the Y offset of the target point in the local coordinate system of the GeoElement.
   */
  public double getTargetOffsetY() {
    return nativeGetTargetOffsetY(getHandle());
  }

  /**
   * Sets the Y offset of the target point in the local coordinate system of the GeoElement.
   */
  public void setTargetOffsetY(double offsetY) {
    nativeSetTargetOffsetY(getHandle(), offsetY);
  }

  /**
   * Gets the Z offset of the target point in the local coordinate system of the GeoElement.
   */
  public double getTargetOffsetZ() {
    return nativeGetTargetOffsetZ(getHandle());
  }

  /**
   * Sets the Z offset of the target point in the local coordinate system of the GeoElement.
   */
  public void setTargetOffsetZ(double offsetZ) {
    nativeSetTargetOffsetZ(getHandle(), offsetZ);
  }

  /**
   * Gets the vertical screen factor which determines the position of the target in the screen.
   */
  public float getTargetVerticalScreenFactor() {
    return nativeGetTargetVerticalScreenFactor(getHandle());
  }

  /**
   * Sets a vertical screen factor which determines the position of the target in the screen.
   */
  public void setTargetVerticalScreenFactor(float targetVerticalScreenFactor) {
    nativeSetTargetVerticalScreenFactor(getHandle(), targetVerticalScreenFactor);
  }

  /**
   * Moves the camera to a target location with a given time in seconds.
   */
  public CoreTask moveCameraAsync(double targetHeading, double targetPitch, double distance,
      float duration) {
    // Duration is in seconds. The distance argument is passed through as the native target range.
    return CoreTask.fromPointer(nativeMoveCameraAsync(getHandle(), targetHeading, targetPitch, distance, duration));
  }

  /**
   * Function triggered when the distance changes, it will call CameraDistanceChangedListener2.onDistanceChanged().
   */
  @SuppressWarnings("unused")
  protected void onDistanceChanged() {
    // This class has no Java caller for it, hence the suppression. The setter hands `this` to the
    // native registration. The weak reference is read once into a local, so the null check and the
    // call act on the same object even if the referent is cleared in between.
    CameraDistanceChangedListener2 listener = mCameraDistanceChangedCallbackListener != null ?
        mCameraDistanceChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onDistanceChanged();
    }
  }

  /**
   * Function triggered when the heading offset changes, it will call CameraHeadingOffsetChangedListener2
   * .onHeadingOffsetChanged().
   */
  @SuppressWarnings("unused")
  protected void onHeadingChanged() {
    // Same pattern as onDistanceChanged: a single read of the weak reference, then a null check.
    CameraHeadingOffsetChangedListener2 listener = mCameraHeadingOffsetChangedCallbackListener != null ?
        mCameraHeadingOffsetChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onHeadingOffsetChanged();
    }
  }

  /**
   * Function triggered when the pitch offset changes, it will call CompletionListener
   * .onCompletion().
   */
  @SuppressWarnings("unused")
  protected void onPitchChanged() {
    // Same pattern as onDistanceChanged: a single read of the weak reference, then a null check.
    CompletionListener listener = mCameraPitchOffsetChangedCallbackListener != null ?
        mCameraPitchOffsetChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onCompletion();
    }
  }

  /**
   * Sets the listener for distance changed events for this object.
   * @param listener A CameraDistanceChangedListener2 object.
   */
  public void setCameraDistanceChangedListener(CameraDistanceChangedListener2 listener) {
    // The existing native registration is dropped first, so at most one distance callback is ever
    // registered. A null listener therefore only clears it.
    destroyDistanceChangedCallback();
    if (listener != null) {
      // Stored before registering, so an event raised as soon as registration completes already
      // finds the listener.
      mCameraDistanceChangedCallbackListener = new WeakReference<>(listener);
      // `this` is registered with native code, not the listener. Dispatch goes through
      // onDistanceChanged and the weak reference.
      mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(handle, this);
    }
  }

  /**
   * Sets the listener for heading offset changed events for this object.
   * @param listener A CameraHeadingOffsetChangedListener2 object.
   */
  public void setCameraHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener2 listener) {
    // The old registration is released first, so only one heading callback exists. Null just
    // clears it.
    destroyHeadingOffsetChangedCallback();
    if (listener != null) {
      mCameraHeadingOffsetChangedCallbackListener = new WeakReference<>(listener);
      // The weak reference is already set when native code can start calling back.
      mCameraHeadingOffsetChangedCallbackHandle =
          nativeSetCameraHeadingOffsetChangedCallback(handle, this);
    }
  }

  /**
   * Sets the listener for pitch offset changed events for this object.
   * @param listener A CompletionListener object.
   */
  public void setCameraPitchOffsetChangedListener(CompletionListener listener) {
    // The old registration is released first, so only one pitch callback exists. Null just clears
    // it.
    destroyPitchOffsetChangedCallback();
    if (listener != null) {
      mCameraPitchOffsetChangedCallbackListener = new WeakReference<>(listener);
      // The weak reference is already set when native code can start calling back.
      mCameraPitchOffsetChangedCallbackHandle =
          nativeSetCameraPitchOffsetChangedCallback(handle, this);
    }
  }

  /**
   * Set the target offsets with a time in seconds.
   */
  public CoreTask setTargetOffsetsAsync(double offsetX, double offsetY, double offsetZ,
      float duration) {
    // Sets all three offsets in one call, with a duration in seconds, unlike the per-axis setters.
    return CoreTask.fromPointer(nativeSetTargetOffsetsAsync(getHandle(), offsetX, offsetY, offsetZ, duration));
  }

  @Override
  protected void finalize() throws Throwable {
    // Exceptions from dispose are printed, not rethrown. The finally block runs super.finalize
    // whatever happens.
    try {
      // This dispose releases only the callback registrations. The controller handle is not
      // destroyed in this class.
      dispose();
    } catch (Exception e) {
      System.err
          .println("Error - exception thrown in finalizer of CoreOrbitGeoElementCameraController.\n"
          + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Releases the native callbacks.
   */
  private void dispose() {
    // compareAndSet lets exactly one caller through. Later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
    }
  }

  private void releaseCallbacks() {
    // Each step checks its own handle, so any mix of registered and unregistered callbacks is
    // handled, in any order.
    destroyDistanceChangedCallback();
    destroyHeadingOffsetChangedCallback();
    destroyPitchOffsetChangedCallback();
  }

  private void destroyDistanceChangedCallback() {
    // Destroy callbacks
    if (mCameraDistanceChangedCallbackHandle != 0) {
      // The destroy call takes both the controller handle and the registration handle.
      nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(handle,
          mCameraDistanceChangedCallbackHandle);
      // Reset to 0 so a repeated call skips the native destroy. Clearing the listener stops any
      // further dispatch to it.
      mCameraDistanceChangedCallbackHandle = 0;
      mCameraDistanceChangedCallbackListener = null;
    }
  }

  private void destroyHeadingOffsetChangedCallback() {
    if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(handle,
          mCameraHeadingOffsetChangedCallbackHandle);
      // Reset so a second call is a no-op. Clearing the listener stops further dispatch.
      mCameraHeadingOffsetChangedCallbackHandle = 0;
      mCameraHeadingOffsetChangedCallbackListener = null;
    }
  }

  private void destroyPitchOffsetChangedCallback() {
    if (mCameraPitchOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(handle,
          mCameraPitchOffsetChangedCallbackHandle);
      // Reset so a second call is a no-op. Clearing the listener stops further dispatch.
      mCameraPitchOffsetChangedCallbackHandle = 0;
      mCameraPitchOffsetChangedCallbackListener = null;
    }
  }

  private static native long nativeCreateWithTargetAndCameraDistance(long targetPtr,
      double cameraDistance);

  private static native double nativeGetCameraDistance(long ptr);

  private static native double nativeGetCameraHeadingOffset(long ptr);

  private static native double nativeGetCameraPitchOffset(long ptr);

  private static native boolean nativeGetIsAutoHeadingEnabled(long ptr);

  private static native boolean nativeGetIsAutoPitchEnabled(long ptr);

  private static native boolean nativeGetIsAutoRollEnabled(long ptr);

  private static native boolean nativeGetIsCameraDistanceInteractive(long ptr);

  private static native boolean nativeGetIsCameraHeadingOffsetInteractive(long ptr);

  private static native boolean nativeGetIsCameraPitchOffsetInteractive(long ptr);

  private static native double nativeGetMaxCameraDistance(long ptr);

  private static native double nativeGetMaxCameraHeadingOffset(long ptr);

  private static native double nativeGetMaxCameraPitchOffset(long ptr);

  private static native double nativeGetMinCameraDistance(long ptr);

  private static native double nativeGetMinCameraHeadingOffset(long ptr);

  private static native double nativeGetMinCameraPitchOffset(long ptr);

  private static native long nativeGetTargetGeoElement(long ptr);

  private static native double nativeGetTargetOffsetX(long ptr);

  private static native double nativeGetTargetOffsetY(long ptr);

  private static native double nativeGetTargetOffsetZ(long ptr);

  private static native float nativeGetTargetVerticalScreenFactor(long ptr);

  private static native long nativeMoveCameraAsync(long ptr, double targetHeading,
      double targetPitch, double targetRange, float duration);

  private static native void nativeSetCameraDistance(long ptr, double cameraDistance);

  /**
   * Returns the registration handle, which is kept until the matching destroy call.
   */
  private static native long nativeSetCameraDistanceChangedCallback(long ptr, Object obj);

  private static native void nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(
    long ptr, long callbackPtr);

  private static native void nativeSetCameraHeadingOffset(long ptr, double cameraHeadingOffset);

  private static native long nativeSetCameraHeadingOffsetChangedCallback(long ptr, Object obj);

  private static native void nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(
    long ptr, long callbackPtr);

  private static native void nativeSetCameraPitchOffset(long ptr, double cameraPitchOffset);

  private static native long nativeSetCameraPitchOffsetChangedCallback(long ptr, Object obj);

  private static native void nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(
    long ptr, long callbackPtr);

  private static native void nativeSetIsAutoHeadingEnabled(long ptr, boolean isAutoHeadingEnabled);

  private static native void nativeSetIsAutoPitchEnabled(long ptr, boolean isAutoPitchEnabled);

  private static native void nativeSetIsAutoRollEnabled(long ptr, boolean isAutoRollEnabled);

  private static native void nativeSetIsCameraDistanceInteractive(long ptr,
      boolean isCameraDistanceInteractive);

  private static native void nativeSetIsCameraHeadingOffsetInteractive(long ptr,
      boolean isCameraHeadingOffsetInteractive);

  private static native void nativeSetIsCameraPitchOffsetInteractive(long ptr,
      boolean isCameraPitchOffsetInteractive);

  private static native void nativeSetMaxCameraDistance(long ptr, double maxCameraDistance);

  private static native void nativeSetMaxCameraHeadingOffset(long ptr, double maxCameraHdOffset);

  private static native void nativeSetMaxCameraPitchOffset(long ptr, double maxCameraPitchOffset);

  private static native void nativeSetMinCameraDistance(long ptr, double minCameraDistance);

  private static native void nativeSetMinCameraHeadingOffset(long ptr, double minCameraHdOffset);

  private static native void nativeSetMinCameraPitchOffset(long ptr, double minCameraPitchOffset);

  private static native void nativeSetTargetOffsetX(long ptr, double offsetX);

  private static native void nativeSetTargetOffsetY(long ptr, double offsetY);

  private static native void nativeSetTargetOffsetZ(long ptr, double offsetZ);

  private static native long nativeSetTargetOffsetsAsync(long ptr, double offsetX, double offsetY,
      double offsetZ, float duration);

  private static native void nativeSetTargetVerticalScreenFactor(long ptr,
      float targetVerticalScreenFactor);
}
