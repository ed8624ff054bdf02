package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * Content of a map or scene that can be listed in a table of contents or legend: layers, sublayers and
 * their parts.
 */
public interface LayerContent {

  /**
   * Gets the name of the content.
   *
   * @return the name
   */
  String getName();

  /**
   * Whether the visibility of the content can be changed.
   *
   * @return true if setVisible has an effect
   */
  boolean canChangeVisibility();

  /**
   * Whether the content is visible.
   *
   * @return true if visible
   */
  boolean isVisible();

  /**
   * Sets whether the content is visible.
   *
   * @param visible true to show the content
   */
  void setVisible(boolean visible);

  /**
   * Whether the content is visible at the given scale.
   *
   * @param scale the scale
   * @return true if visible at that scale
   */
  boolean isVisibleAtScale(double scale);

  /**
   * Whether the content is shown in a legend.
   *
   * @return true if shown in a legend
   */
  boolean canShowInLegend();

  /**
   * Sets whether the content is shown in a legend.
   *
   * @param canShowInLegend true to show it in a legend
   */
  void setCanShowInLegend(boolean canShowInLegend);

  /**
   * Gets the content below this one.
   *
   * @return the sublayer contents
   */
  ListenableList<LayerContent> getSubLayerContents();

  /**
   * Fetches the legend entries of the content.
   *
   * @return a future giving the legend infos
   */
  ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync();
}
