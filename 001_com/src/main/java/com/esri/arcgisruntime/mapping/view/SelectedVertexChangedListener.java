package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the selected vertex of a SketchEditor changes.
 */
@FunctionalInterface
public interface SelectedVertexChangedListener {

  /**
   * Called when the selected vertex changes.
   *
   * @param event the event
   */
  void selectedVertexChanged(SelectedVertexChangedEvent event);
}
