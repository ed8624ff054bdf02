/*
 * Holds one attribution-text listener fixed at construction, and each subclass decides in dispatch
 * how and when an event reaches that listener.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;

public abstract class AttributionTextChangedHandler
{
  protected final AttributionTextChangedListener listener;

  public AttributionTextChangedHandler(AttributionTextChangedListener l) {
    listener = l;
  }

  public abstract void dispatch(AttributionTextChangedEvent event);

  public AttributionTextChangedListener getListener()
  {
    return listener;
  }
}
