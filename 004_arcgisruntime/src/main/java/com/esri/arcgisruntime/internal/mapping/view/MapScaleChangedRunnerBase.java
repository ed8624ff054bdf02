/*
 * Keeps the scale listener fixed for the runner's life and leaves delivery to the subclass.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;

public abstract class MapScaleChangedRunnerBase {

  protected final MapScaleChangedListener listener;

  public MapScaleChangedRunnerBase(MapScaleChangedListener listener) {
    this.listener = listener;
  }

  public abstract void dispatch(MapScaleChangedEvent event);

  /**
   * Lets removeMapScaleChangedListener locate the runner by reference.
   */
  public MapScaleChangedListener getListener() {
    return listener;
  }

}
