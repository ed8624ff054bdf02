package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

/**
 * Wrapping class for the DrawStatusChangedListener in order to remove some boilerplate code when invoking
 * the listener.
 */
public abstract class DrawStatusNotifier {

  /**
   * Protected so subclasses can invoke the listener directly in dispatch.
   */
  protected final DrawStatusChangedListener listener;

  public DrawStatusNotifier(DrawStatusChangedListener listener) {
    // Stored as given with no check; getListener returns this same instance.
    this.listener = listener;
  }

  /**
   * When implemented, invokes the internal DrawStatusChangedListener with a DrawStatusChangedEvent.
   *
   * @param event to fire
   */
  public abstract void dispatch(DrawStatusChangedEvent event);

  /**
   * Returns the internal DrawStatusChangedListener.
   *
   * @return the internal DrawStatusChangedListener
   */
  public DrawStatusChangedListener getListener() {
    return listener;
  }
}
