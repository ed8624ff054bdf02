package com.esri.arcgisruntime.internal.mapping;

import com.esri.arcgisruntime.mapping.ArcGISMap;

/**
 * The purpose of this class is to abstract how we handle invoking the {@link
 * com.esri.arcgisruntime.mapping.ArcGISMap.BasemapChangedListener} & {@link
 * com.esri.arcgisruntime.mapping.ArcGISMap.BasemapChangedEvent}. It holds a reference to the listener.
 * <p>
 * Concrete implementations of this class decide how the listener should be handled and when it should be invoked. For
 * example, should that listener be invoked on the JavaFX application thread or on the thread on which the handler was
 * created.
 */
public abstract class BasemapChangedHandler
{
  /**
   * Fixed at construction and never null-checked here. Subclasses call it from dispatch, and
   * getListener returns this same instance.
   */
  protected final ArcGISMap.BasemapChangedListener listener;

  public BasemapChangedHandler(ArcGISMap.BasemapChangedListener l) {
    listener = l;
  }

  /**
   * Each subclass decides on which thread, and whether synchronously, the listener runs for each
   * event.
   */
  public abstract void dispatch(ArcGISMap.BasemapChangedEvent event);

  public ArcGISMap.BasemapChangedListener getListener()
  {
    return listener;
  }
}
