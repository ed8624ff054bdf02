package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native orbit camera controller around a fixed target location. Listeners are held
 * weakly, so callers must keep a strong reference themselves.
 */
public class CoreOrbitLocationCameraController extends CoreCameraController {

  /**
   * Ensures the callback teardown in dispose happens at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Zero means no native distance callback is registered.
   */
  private long mCameraDistanceChangedCallbackHandle;
  /**
   * Weak, so a collected listener simply stops receiving events.
   */
  private WeakReference<CameraDistanceChangedListener2> mCameraDistanceChangedCallbackListener;

  private long mCameraHeadingOffsetChangedCallbackHandle;
  private WeakReference<CameraHeadingOffsetChangedListener2>
      mCameraHeadingOffsetChangedCallbackListener;

  private long mCameraPitchOffsetChangedCallbackHandle;
  private WeakReference<CompletionListener>
      mCameraPitchOffsetChangedCallbackListener;

  /**
   * Creates a CoreOrbitLocationCameraController object from the handle.
   */
  public static CoreOrbitLocationCameraController createFromHandle(long handle) {
    // A zero handle gives null instead of a wrapper.
    CoreOrbitLocationCameraController controller = null;
    if (handle != 0) {
      controller = new CoreOrbitLocationCameraController();
      // Any handle the superclass constructor made is destroyed, so only the adopted one is owned.
      if (controller.handle != 0) {
        nativeDestroy(controller.handle);
      }
      controller.handle = handle;
    }
    return controller;
  }

  /**
   * Only createFromHandle uses this. It sets the handle right after.
   */
  private CoreOrbitLocationCameraController() {
  }

  /**
   * Instantiates a CoreOrbitLocationCameraController from a target point and a camera distance.
   */
  public CoreOrbitLocationCameraController(CorePoint targetPos, double cameraDistance) {
    // A null target is sent to native code as handle 0.
    handle = nativeCreateWithTargetPositionAndCameraDistance(
        targetPos != null ? targetPos.getHandle() : 0, cameraDistance);
  }

  /**
   * Instantiates a CoreOrbitLocationCameraController from a target point and a camera point.
   */
  public CoreOrbitLocationCameraController(CorePoint targetPos, CorePoint cameraPos) {
    // Either point may be null. Each null point is sent as handle 0.
    handle = nativeCreateWithTargetPositionAndCameraPosition(
        targetPos != null ? targetPos.getHandle() : 0,
        cameraPos != null ? cameraPos.getHandle() : 0);
  }

  /**
   * Gets the distance between the camera and the target.
   */
  public double getCameraDistance() {
    return nativeGetCameraDistance(getHandle());
  }

  /**
   * Sets a value for the camera distance, which is the distance between the camera and the target.
   */
  public void setCameraDistance(double cameraDistance) {
    nativeSetCameraDistance(getHandle(), cameraDistance);
  }

  /**
   * Gets a value for the camera heading offset, which is the difference between the heading of the camera and the
   * heading of the target.
   */
  public double getCameraHeadingOffset() {
    return nativeGetCameraHeadingOffset(getHandle());
  }

  /**
   * Sets a value for the camera heading offset, which is the difference between the heading of the camera and the
   * heading of the target.
   */
  public void setCameraHeadingOffset(double cameraHeadingOffset) {
    nativeSetCameraHeadingOffset(getHandle(), cameraHeadingOffset);
  }

  /**
   * Gets a value for the camera pitch offset which is the difference between the pitch of the camera and the pitch
   * of the target.
   */
  public double getCameraPitchOffset() {
    return nativeGetCameraPitchOffset(getHandle());
  }

  /**
   * Sets a value for the camera pitch offset which is the difference between the pitch of the camera and the pitch
   * of the target.
   */
  public void setCameraPitchOffset(double cameraPitchOffset) {
    nativeSetCameraPitchOffset(getHandle(), cameraPitchOffset);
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
   * Gets the maximum camera distance.
   */
  public double getMaxCameraDistance() {
    return nativeGetMaxCameraDistance(getHandle());
  }

  /**
   * Sets the maximum camera distance.
   */
  public void setMaxCameraDistance(double maxCameraDistance) {
    nativeSetMaxCameraDistance(getHandle(), maxCameraDistance);
  }

  /**
   * Gets the maximum value of camera heading offset.
   */
  public double getMaxCameraHeadingOffset() {
    return nativeGetMaxCameraHeadingOffset(getHandle());
  }

  /**
   * Sets the maximum value of camera heading offset.
   */
  public void setMaxCameraHeadingOffset(double maxCameraHeadingOffset) {
    nativeSetMaxCameraHeadingOffset(getHandle(), maxCameraHeadingOffset);
  }

  /**
   * Gets the maximum value of camera pitch offset if the user can interactively change the camera pitch offset.
   */
  public double getMaxCameraPitchOffset() {
    return nativeGetMaxCameraPitchOffset(getHandle());
  }

  /**
   * Sets the maximum value of camera pitch offset if the user can interactively change the camera pitch offset.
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
   * Gets the minimum value of camera heading offset if the user can interactively change the camera heading offset.
   */
  public double getMinCameraHeadingOffset() {
    return nativeGetMinCameraHeadingOffset(getHandle());
  }

  /**
   * Sets the minimum value of camera heading offset if the user can interactively change the camera heading offset.
   */
  public void setMinCameraHeadingOffset(double minCameraHeadingOffset) {
    nativeSetMinCameraHeadingOffset(getHandle(), minCameraHeadingOffset);
  }

  /**
   * Gets the minimum value of camera pitch offset if the user can interactively change the camera pitch offset.
   */
  public double getMinCameraPitchOffset() {
    return nativeGetMinCameraPitchOffset(getHandle());
  }

  /**
   * Sets the minimum value of camera pitch offset if the user can interactively change the camera pitch offset.
   */
  public void setMinCameraPitchOffset(double minCameraPitchOffset) {
    nativeSetMinCameraPitchOffset(getHandle(), minCameraPitchOffset);
  }

  /**
   * Gets the location that is the target of the camera.
   */
  public CorePoint getTargetLocation() {
    // The wrapper comes from CorePoint.fromHandle on the native result.
    return CorePoint.fromHandle(nativeGetTargetLocation(getHandle()));
  }

  /**
   * Moves the camera to a target location with a given time in seconds.
   */
  public CoreTask moveCameraAsync(double targetHeading, double targetPitch, double distance,
      float duration) {
    // Duration is in seconds. Distance maps to the native target range argument.
    return CoreTask.fromPointer(nativeMoveCameraAsync(getHandle(), targetHeading, targetPitch, distance, duration));
  }

  /**
   * Function triggered when the distance changes, it will call CameraDistanceChangedListener2
   * .onDistanceChanged().
   */
  @SuppressWarnings("unused")
  protected void onDistanceChanged() {
    // No Java caller here, hence the suppression. The weak reference is read once, so the check
    // and the call use the same object.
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
    // Single read of the weak reference, then a null check, as in onDistanceChanged.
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
    // Single read of the weak reference, then a null check, as in onDistanceChanged.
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
    // The previous registration is released first, keeping at most one. A null listener just
    // unregisters.
    destroyDistanceChangedCallback();
    if (listener != null) {
      // Set before registration, so early events already find the listener.
      mCameraDistanceChangedCallbackListener = new WeakReference<>(listener);
      // Native code receives `this`. Events reach the listener through onDistanceChanged.
      mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(handle, this);
    }
  }

  /**
   * Sets the listener for heading offset changed events for this object.
   * @param listener A CameraHeadingOffsetChangedListener2 object.
   */
  public void setCameraHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener2 listener) {
    // Same release-then-register order. This class names the heading release method differently,
    // but it does the same job.
    releaseHeadingOffsetChangedCallback();
    if (listener != null) {
      mCameraHeadingOffsetChangedCallbackListener = new WeakReference<>(listener);
      mCameraHeadingOffsetChangedCallbackHandle =
          nativeSetCameraHeadingOffsetChangedCallback(handle, this);
    }
  }

  /**
   * Sets the listener for pitch offset changed events for this object.
   * @param listener A CompletionListener object.
   */
  public void setCameraPitchOffsetChangedListener(CompletionListener listener) {
    // The previous registration is released first. Null only unregisters.
    destroyPitchOffsetChangedCallback();
    if (listener != null) {
      mCameraPitchOffsetChangedCallbackListener = new WeakReference<>(listener);
      mCameraPitchOffsetChangedCallbackHandle =
          nativeSetCameraPitchOffsetChangedCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Failures in dispose are logged, not rethrown. super.finalize always runs from the finally
    // block.
    try {
      // Only callback registrations are released here, never the controller handle.
      dispose();
    } catch (Exception e) {
      System.err
          .println("Error - exception thrown in finalizer of CoreOrbitLocationCameraController.\n"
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
    // Only the first caller gets past compareAndSet.
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
    }
  }

  private void releaseCallbacks() {
    // Each step is guarded by its own handle, so order and partial registration do not matter.
    destroyDistanceChangedCallback();
    releaseHeadingOffsetChangedCallback();
    destroyPitchOffsetChangedCallback();
  }

  private void destroyDistanceChangedCallback() {
    // Destroy callbacks
    if (mCameraDistanceChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(handle,
          mCameraDistanceChangedCallbackHandle);
      // Zeroing makes repeat calls no-ops. Dropping the listener ends dispatch.
      mCameraDistanceChangedCallbackHandle = 0;
      mCameraDistanceChangedCallbackListener = null;
    }
  }

  private void releaseHeadingOffsetChangedCallback() {
    if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(handle,
          mCameraHeadingOffsetChangedCallbackHandle);
      // Zeroing makes repeat calls no-ops. Dropping the listener ends dispatch.
      mCameraHeadingOffsetChangedCallbackHandle = 0;
      mCameraHeadingOffsetChangedCallbackListener = null;
    }
  }

  private void destroyPitchOffsetChangedCallback() {
    if (mCameraPitchOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(handle,
          mCameraPitchOffsetChangedCallbackHandle);
      // Zeroing makes repeat calls no-ops. Dropping the listener ends dispatch.
      mCameraPitchOffsetChangedCallbackHandle = 0;
      mCameraPitchOffsetChangedCallbackListener = null;
    }
  }

  private static native long nativeCreateWithTargetPositionAndCameraDistance(long targetPtr,
      double cameraDistance);

  private static native long nativeCreateWithTargetPositionAndCameraPosition(long targetPtr,
      long cameraPtr);

  private static native double nativeGetCameraDistance(long ptr);

  private static native double nativeGetCameraHeadingOffset(long ptr);

  private static native double nativeGetCameraPitchOffset(long ptr);

  private static native boolean nativeGetIsCameraDistanceInteractive(long ptr);

  private static native boolean nativeGetIsCameraHeadingOffsetInteractive(long ptr);

  private static native boolean nativeGetIsCameraPitchOffsetInteractive(long ptr);

  private static native double nativeGetMaxCameraDistance(long ptr);

  private static native double nativeGetMaxCameraHeadingOffset(long ptr);

  private static native double nativeGetMaxCameraPitchOffset(long ptr);

  private static native double nativeGetMinCameraDistance(long ptr);

  private static native double nativeGetMinCameraHeadingOffset(long ptr);

  private static native double nativeGetMinCameraPitchOffset(long ptr);

  private static native long nativeGetTargetLocation(long ptr);

  private static native long nativeMoveCameraAsync(long ptr, double targetHeading,
      double targetPitch, double targetRange, float duration);

  private static native void nativeSetCameraDistance(long ptr, double cameraDistance);

  private static native long nativeSetCameraDistanceChangedCallback(long ptr, Object obj);

  private static native void nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(
    long ptr, long callbackPtr);

  private static native void nativeSetCameraHeadingOffset(long ptr, double cameraHeadingOffset);

  private static native long nativeSetCameraHeadingOffsetChangedCallback(long ptr, Object obj);

  private static native void nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(
    long ptr, long callbackPtr);

  private static native void nativeSetCameraPitchOffset(long ptr, double cameraPitchOffset);

  private static native long nativeSetCameraPitchOffsetChangedCallback(long ptr, Object obj);

  private static native void nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(
    long ptr, long callbackPtr);

  private static native void nativeSetIsCameraDistanceInteractive(long ptr,
      boolean isCameraDistanceInteractive);

  private static native void nativeSetIsCameraHeadingOffsetInteractive(long ptr,
      boolean isCameraHeadingOffsetInteractive);

  private static native void nativeSetIsCameraPitchOffsetInteractive(long ptr,
      boolean isCameraPitchOffsetInteractive);

  private static native void nativeSetMaxCameraDistance(long ptr, double maxCameraDistance);

  private static native void nativeSetMaxCameraHeadingOffset(long ptr,
      double maxCameraHeadingOffset);

  private static native void nativeSetMaxCameraPitchOffset(long ptr, double maxCameraPitchOffset);

  private static native void nativeSetMinCameraDistance(long ptr, double minCameraDistance);

  private static native void nativeSetMinCameraHeadingOffset(long ptr,
      double minCameraHeadingOffset);

  private static native void nativeSetMinCameraPitchOffset(long ptr, double minCameraPitchOffset);
}
