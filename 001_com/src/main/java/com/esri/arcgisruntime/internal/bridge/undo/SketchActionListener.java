package com.esri.arcgisruntime.internal.bridge.undo;

/**
 * A sketch edit that can be undone and then done again.
 */
public interface SketchActionListener {

  /**
   * Does the edit again after it was undone.
   */
  void redo();

  /**
   * Reverts the edit.
   */
  void undo();
}
