package com.esri.arcgisruntime.mapping.view;

/**
 * The drawing status of a geo view.
 */
public enum DrawStatus {
  /**
   * The view is drawing.
   */
  IN_PROGRESS,
  /**
   * The view has finished drawing.
   */
  COMPLETED
}
