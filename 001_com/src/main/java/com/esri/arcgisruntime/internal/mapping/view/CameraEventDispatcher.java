package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CameraHeadingOffsetChangedListener2;
import com.esri.arcgisruntime.internal.jni.CompletionListener;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.CameraDistanceChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraDistanceChangedListener;
import com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener;
import com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches events for observing the view's camera.
 *
 * @param <T> the type of camera controller being observed
 */
public final class CameraEventDispatcher<T extends CameraController> {

  // instances and their associated listeners for dispatching camera-specific events
  private final List<ListenerRunner<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>>>
      mDistanceChangedRunners = new CopyOnWriteArrayList<>();
  /**
   * CopyOnWriteArrayList lets dispatch iterate over a snapshot. A listener added or removed while
   * an event is being delivered does not disturb the loop in progress. It only takes effect from
   * the next event.
   */
  private final List<ListenerRunner<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>>>
      mHeadingOffsetChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>>>
      mPitchOffsetChangedRunners = new CopyOnWriteArrayList<>();

  // the callback to receive distance-changed events from the core
  private final com.esri.arcgisruntime.internal.jni.CameraDistanceChangedListener2 mCoreDistanceChangedCallback;

  // the callback to receive heading-offset-changed events from the core
  private final CameraHeadingOffsetChangedListener2 mCoreHeadingOffsetChangedCallback;

  // the callback to receive pitch-offset-changed events from the core
  private final CompletionListener mCorePitchOffsetChangedCallback;

  /**
   * Constructs a dispatcher for camera events.  The specified <code>controller</code> will be set as the source of
   * events dispatched by this instance.
   *
   * @param controller the source of camera events from which to dispatch events
   */
  public CameraEventDispatcher(T controller) {

    // Each core callback is built once per dispatcher and kept in a final field, so its getter
    // returns the same object on every call. Each callback reads its runner list when it fires, so
    // listeners added later are still reached.
    mCoreDistanceChangedCallback = new com.esri.arcgisruntime.internal.jni.CameraDistanceChangedListener2() {
      @Override
      public void onEvent() {
        // No event object is created while no listener is registered. If the last runner is
        // removed between this check and the loop, the loop simply runs zero times.
        if (!mDistanceChangedRunners.isEmpty()) {
          // One event instance is shared by every runner for this notification. Its source is
          // always the controller given to the constructor.
          CameraDistanceChangedEvent e = new CameraDistanceChangedEvent<>(controller);
          for (ListenerRunner runner : mDistanceChangedRunners) {
            runner.run(e);
          }
        }
      }
    };
    mCoreHeadingOffsetChangedCallback = new CameraHeadingOffsetChangedListener2() {
      @Override
      public void onEvent() {
        if (!mHeadingOffsetChangedRunners.isEmpty()) {
          CameraHeadingOffsetChangedEvent e = new CameraHeadingOffsetChangedEvent<>(controller);
          for (ListenerRunner runner : mHeadingOffsetChangedRunners) {
            runner.run(e);
          }
        }
      }
    };
    // Pitch-offset changes arrive through a CompletionListener, so this callback overrides
    // onCompletion rather than onEvent.
    mCorePitchOffsetChangedCallback = new CompletionListener() {
      @Override
      public void onCompletion() {
        if (!mPitchOffsetChangedRunners.isEmpty()) {
          CameraPitchOffsetChangedEvent e = new CameraPitchOffsetChangedEvent<>(controller);
          for (ListenerRunner runner : mPitchOffsetChangedRunners) {
            runner.run(e);
          }
        }
      }
    };
  }

  /**
   * Gets the core camera-distance-changed callback.
   *
   * @return the core camera-distance-changed callback
   */
  public com.esri.arcgisruntime.internal.jni.CameraDistanceChangedListener2 getDistanceChangedCallback() {
    return mCoreDistanceChangedCallback;
  }

  /**
   * Gets the core camera-heading-offset-changed callback.
   *
   * @return the core camera-heading-offset-changed callback
   */
  public CameraHeadingOffsetChangedListener2 getHeadingOffsetChangedCallback() {
    return mCoreHeadingOffsetChangedCallback;
  }

  /**
   * Gets the core camera-pitch-offset-changed callback.
   *
   * @return the core camera-pitch-offset-changed callback
   */
  public CompletionListener getPitchOffsetChangedCallback() {
    return mCorePitchOffsetChangedCallback;
  }

  /**
   * Adds a listener to be notified about distance-changed events.
   *
   * @param listener the listener to be notified
   */
  public void addDistanceChangedListener(final CameraDistanceChangedListener<T> listener) {

    // Null listeners are rejected here, so a runner's deliver never calls through a null listener.
    Preconditions.checkNotNull(listener, "listener");
    // Each call appends a new runner. Adding the same listener twice registers it twice, and it
    // then receives each event twice.
    mDistanceChangedRunners.add(
        new ListenerRunner<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>>(listener) {
          @Override
          protected void onRun(CameraDistanceChangedEvent<T> event) {
            listener.cameraDistanceChanged(event);
          }
        });
  }

  /**
   * Removes a listener that was previously added.
   *
   * @param listener the listener to remove
   * @return <code>true</code> if the listener was removed; <code>false</code> if it was not present
   */
  public boolean removeDistanceChangedListener(CameraDistanceChangedListener<T> listener) {

    // Matching the listener to its runner is left to ListenerRunner.removeListener. The result is
    // false when no runner in the list matches.
    return ListenerRunner.removeListener(mDistanceChangedRunners, listener);
  }

  /**
   * Adds a listener to be notified about heading-offset-changed events.
   *
   * @param listener the listener to be notified
   */
  public void addHeadingOffsetChangedListener(final CameraHeadingOffsetChangedListener<T> listener) {

    // Same rules as the distance listener: null is rejected and a repeated add registers a second
    // runner.
    Preconditions.checkNotNull(listener, "listener");
    mHeadingOffsetChangedRunners.add(
        new ListenerRunner<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>>(listener) {
          @Override
          protected void onRun(CameraHeadingOffsetChangedEvent<T> event) {
            listener.cameraHeadingOffsetChanged(event);
          }
        });
  }

  /**
   * Removes a listener that was previously added.
   *
   * @param listener the listener to remove
   * @return <code>true</code> if the listener was removed; <code>false</code> if it was not present
   */
  public boolean removeHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener<T> listener) {

    return ListenerRunner.removeListener(mHeadingOffsetChangedRunners, listener);
  }

  /**
   * Adds a listener to be notified about pitch-offset-changed events.
   *
   * @param listener the listener to be notified
   */
  public void addPitchOffsetChangedListener(final CameraPitchOffsetChangedListener<T> listener) {

    // Same rules as the distance listener: null is rejected and a repeated add registers a second
    // runner.
    Preconditions.checkNotNull(listener, "listener");
    mPitchOffsetChangedRunners.add(
        new ListenerRunner<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>>(listener) {
          @Override
          protected void onRun(CameraPitchOffsetChangedEvent<T> event) {
            listener.cameraPitchOffsetChanged(event);
          }
        });
  }

  /**
   * Removes a listener that was previously added.
   *
   * @param listener the listener to remove
   * @return <code>true</code> if the listener was removed; <code>false</code> if it was not present
   */
  public boolean removePitchOffsetChangedListener(CameraPitchOffsetChangedListener<T> listener) {

    return ListenerRunner.removeListener(mPitchOffsetChangedRunners, listener);
  }
}
