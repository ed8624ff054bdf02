package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.ActionCallback;
import com.esri.arcgisruntime.internal.jni.HeadingOffsetChangedCallback;
import com.esri.arcgisruntime.internal.jni.PitchOffsetChangedCallback;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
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
 * Holds the camera listeners for one {@link CameraController}.
 */
public final class CameraEventDispatcher<T extends CameraController> {

    /**
     * Copy-on-write lists let a core callback walk the listeners while other threads add or remove
     * them. Each walk sees the list as it was when the walk began.
     */
    private final List<ListenerDispatcher<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>>> mDistanceChangedRunners;
    private final List<ListenerDispatcher<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>>> mHeadingOffsetChangedRunners;
    private final List<ListenerDispatcher<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>>> mPitchOffsetChangedRunners;

    private final ActionCallback mCoreDistanceChangedCallback;
    private final HeadingOffsetChangedCallback mCoreHeadingOffsetChangedCallback;
    private final PitchOffsetChangedCallback mCorePitchOffsetChangedCallback;

    /**
     * Constructs an empty {@link CameraEventDispatcher} which can notify to registered listeners.
     */
    public CameraEventDispatcher(T cameraController) {
        mDistanceChangedRunners = new CopyOnWriteArrayList<>();
        mHeadingOffsetChangedRunners = new CopyOnWriteArrayList<>();
        mPitchOffsetChangedRunners = new CopyOnWriteArrayList<>();
        // The three core callbacks are built once and read the lists at call time, so listeners
        // added after a callback was handed out are still reached.
        mCoreDistanceChangedCallback = new ActionCallback() {
            @Override
            public void invoke() {
                // With no subscribers, no event object is allocated for the notification.
                if (!mDistanceChangedRunners.isEmpty()) {
                    // One event instance is shared by every listener notified for this change.
                    CameraDistanceChangedEvent<T> event = new CameraDistanceChangedEvent<>(cameraController);
                    for (ListenerDispatcher<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>> runner : mDistanceChangedRunners) {
                        runner.dispatch(event);
                    }
                }
            }
        };
        mCoreHeadingOffsetChangedCallback = new HeadingOffsetChangedCallback() {
            @Override
            public void invoke() {
                if (!mHeadingOffsetChangedRunners.isEmpty()) {
                    CameraHeadingOffsetChangedEvent<T> event = new CameraHeadingOffsetChangedEvent<>(cameraController);
                    for (ListenerDispatcher<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>> runner : mHeadingOffsetChangedRunners) {
                        runner.dispatch(event);
                    }
                }
            }
        };
        mCorePitchOffsetChangedCallback = new PitchOffsetChangedCallback() {
            @Override
            public void invoke() {
                if (!mPitchOffsetChangedRunners.isEmpty()) {
                    CameraPitchOffsetChangedEvent<T> event = new CameraPitchOffsetChangedEvent<>(cameraController);
                    for (ListenerDispatcher<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>> runner : mPitchOffsetChangedRunners) {
                        runner.dispatch(event);
                    }
                }
            }
        };
    }

    /**
     * Gets the registered callback for when the distance has changed for a {@link CameraController}.
     *
     * @return the registered callback for when the distance has changed for a {@link CameraController}
     */
    public ActionCallback getDistanceChangedCallback() {
        // Always the same instance built in the constructor, so every caller gets the one object
        // that reads this dispatcher's lists.
        return mCoreDistanceChangedCallback;
    }

    /**
     * Gets the registered callback for when the heading offset has changed for a {@link CameraController}.
     *
     * @return the registered callback for when the heading offset has changed for a {@link CameraController}
     */
    public HeadingOffsetChangedCallback getHeadingOffsetChangedCallback() {
        return mCoreHeadingOffsetChangedCallback;
    }

    /**
     * Gets the registered callback for when the pitch offset has changed for a {@link CameraController}.
     *
     * @return the registered callback for when the pitch offset has changed for a {@link CameraController}
     */
    public PitchOffsetChangedCallback getPitchOffsetChangedCallback() {
        return mCorePitchOffsetChangedCallback;
    }

    /**
     * Subscribes a {@link CameraDistanceChangedListener} to events.
     *
     * @param listener the listener
     */
    public void addDistanceChangedListener(CameraDistanceChangedListener<T> listener) {
        // A null listener is rejected before anything is added. A listener added twice gets a
        // second dispatcher, because nothing here checks for duplicates.
        Preconditions.checkNotNull(listener, "listener");
        // Each listener is wrapped in its own dispatcher that forwards the event to the matching
        // listener method.
        mDistanceChangedRunners.add(new ListenerDispatcher<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>>(listener) {
            @Override
            protected void notify(CameraDistanceChangedEvent<T> event) {
                listener.cameraDistanceChanged(event);
            }
        });
    }

    /**
     * Unsubscribes a {@link CameraDistanceChangedListener} from events.
     *
     * @param listener the listener
     * @return {@code true} if the listener has been subscribed to events; {@code false} otherwise
     */
    public boolean removeDistanceChangedListener(CameraDistanceChangedListener<T> listener) {
        // Removal is by the listener itself, not by the wrapper created in the add method.
        return ListenerDispatcher.removeListener(mDistanceChangedRunners, listener);
    }

    /**
     * Subscribes a {@link CameraHeadingOffsetChangedListener} to events.
     *
     * @param listener the listener
     */
    public void addHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener<T> listener) {
        Preconditions.checkNotNull(listener, "listener");
        // Same wrapping as for distance listeners, forwarding to cameraHeadingOffsetChanged.
        mHeadingOffsetChangedRunners.add(new ListenerDispatcher<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>>(listener) {
            @Override
            protected void notify(CameraHeadingOffsetChangedEvent<T> event) {
                listener.cameraHeadingOffsetChanged(event);
            }
        });
    }

    /**
     * Unsubscribes a {@link CameraHeadingOffsetChangedListener} from events.
     *
     * @param listener the listener
     * @return {@code true} if the listener was subscribed to events; {@code false} otherwise
     */
    public boolean removeHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener<T> listener) {
        return ListenerDispatcher.removeListener(mHeadingOffsetChangedRunners, listener);
    }

    /**
     * Subscribes a {@link CameraPitchOffsetChangedListener} to events.
     *
     * @param listener the listener
     */
    public void addPitchOffsetChangedListener(CameraPitchOffsetChangedListener<T> listener) {
        Preconditions.checkNotNull(listener, "listener");
        // Same wrapping as for distance listeners, forwarding to cameraPitchOffsetChanged.
        mPitchOffsetChangedRunners.add(new ListenerDispatcher<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>>(listener) {
            @Override
            protected void notify(CameraPitchOffsetChangedEvent<T> event) {
                listener.cameraPitchOffsetChanged(event);
            }
        });
    }

    /**
     * Unsubscribes a {@link CameraPitchOffsetChangedListener} from events.
     *
     * @param listener the listener
     * @return {@code true} if the listener was subscribed to events; {@code false} otherwise
     */
    public boolean removePitchOffsetChangedListener(CameraPitchOffsetChangedListener<T> listener) {
        return ListenerDispatcher.removeListener(mPitchOffsetChangedRunners, listener);
    }
}
