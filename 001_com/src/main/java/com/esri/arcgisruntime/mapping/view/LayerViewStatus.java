package com.esri.arcgisruntime.mapping.view;

/**
 * Status flags of a layer view in a geo view.
 */
public enum LayerViewStatus {
  /**
   * The layer is displayed.
   */
  ACTIVE,
  /**
   * The layer is not visible.
   */
  NOT_VISIBLE,
  /**
   * The layer is out of its visible scale range.
   */
  OUT_OF_SCALE,
  /**
   * The layer is loading.
   */
  LOADING,
  /**
   * The layer view has an error.
   */
  ERROR
}
