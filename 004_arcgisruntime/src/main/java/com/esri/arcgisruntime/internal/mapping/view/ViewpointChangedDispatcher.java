package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;

import javafx.application.Platform;

/**
 * Wrapper for {@code ViewpointChangedListener} which dispatches {@code ViewpointChangedEvent}s on the JavaFX
 * Application Thread if it was created on that thread.
 */
public final class ViewpointChangedDispatcher extends ViewpointListenerBase {

  private final boolean mInvokeOnJavaFxApplicationThread;

  /**
   * Constructs a dispatcher which relays {@code ViewpointChangedEvent}s to the specified listener. If the caller is
   * on the JavaFX Application Thread, events are relayed on that thread, otherwise on the thread they are raised on.
   *
   * @param listener listener to receive {@code ViewpointChangedEvent}s
   */
  public ViewpointChangedDispatcher(ViewpointChangedListener listener) {
    super(listener);
    // The thread is captured once, at construction; later calls never re-evaluate which thread
    // should receive events.
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void onViewpointChanged(final ViewpointChangedEvent e) {
    // Events posted with runLater are delivered asynchronously, after this method has returned, in
    // the order they were posted.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      // must dispatch on JavaFX Application Thread
      Platform.runLater(() -> listener.viewpointChanged(e));
    } else {
      // already on the required thread, or no specific thread required
      listener.viewpointChanged(e);
    }
  }
}
