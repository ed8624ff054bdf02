/*
 * Pairs a rotation listener with a dispatch strategy; MapViewImpl keeps these in a copy-on-write
 * list.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;

public abstract class MapRotationChangedRunnerBase {

  protected final MapRotationChangedListener listener;

  public MapRotationChangedRunnerBase(MapRotationChangedListener listener) {
    this.listener = listener;
  }

  public abstract void dispatch(MapRotationChangedEvent event);

  /**
   * MapViewImpl compares this by reference to find and remove a listener's runner.
   */
  public MapRotationChangedListener getListener() {
    return listener;
  }

}
