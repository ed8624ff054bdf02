/*
 * Holds the wrapped listener and leaves its delivery to subclasses through dispatch.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;

public abstract class LayerViewStateChangedRunnerBase {

  protected final LayerViewStateChangedListener listener;

  public LayerViewStateChangedRunnerBase(LayerViewStateChangedListener listener) {
    this.listener = listener;
  }

  public abstract void dispatch(LayerViewStateChangedEvent event);

  /**
   * Exposes the listener so a caller can match a runner to the listener it wraps.
   */
  public LayerViewStateChangedListener getListener() {
    return listener;
  }

}
