package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the geometry of a SketchEditor changes.
 */
@FunctionalInterface
public interface SketchGeometryChangedListener {

  /**
   * Called when the geometry of the sketch changes.
   *
   * @param event the event
   */
  void geometryChanged(SketchGeometryChangedEvent event);
}
