/*
 * Holds one viewpoint listener for subclasses, which decide in onViewpointChanged how and on which
 * thread the event reaches it. getListener exposes the wrapped listener.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;

public abstract class ViewpointListenerBase {

  protected final ViewpointChangedListener listener;

  public ViewpointListenerBase(ViewpointChangedListener listener) {
    this.listener = listener;
  }

  public abstract void onViewpointChanged(ViewpointChangedEvent viewpointChangedEvent);

  public ViewpointChangedListener getListener() {
    return listener;
  }
}
