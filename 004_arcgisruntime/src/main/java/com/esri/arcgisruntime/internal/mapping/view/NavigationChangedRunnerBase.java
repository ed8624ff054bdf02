/*
 * Stores the navigation listener for subclasses, which decide in dispatch how and on which thread
 * it is called.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;

public abstract class NavigationChangedRunnerBase {

  protected final NavigationChangedListener listener;

  public NavigationChangedRunnerBase(NavigationChangedListener listener) {
    this.listener = listener;
  }

  public abstract void dispatch(NavigationChangedEvent event);

  /**
   * Returns the wrapped listener so it can be matched against its runner.
   */
  public NavigationChangedListener getListener() {
    return listener;
  }

}
