package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;

/**
 * Holds a SpatialReferenceChangedListener; each subclass decides on which thread run delivers an event to it.
 */
public abstract class SpatialReferenceChangedRunner {

  protected final SpatialReferenceChangedListener listener;

  public SpatialReferenceChangedRunner(SpatialReferenceChangedListener listener) {
    this.listener = listener;
  }

  public abstract void run(SpatialReferenceChangedEvent event);

  public SpatialReferenceChangedListener getListener() {
    return listener;
  }
}
