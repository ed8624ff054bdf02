package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.layers.Layer;

import java.util.EnumSet;
import java.util.EventObject;

/**
 * Event raised when the view state of a layer in a geo view changes.
 */
public final class LayerViewStateChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  private final transient Layer mLayer;
  private final EnumSet<LayerViewStatus> mLayerViewStatus;
  private final ArcGISRuntimeException mError;

  /**
   * Creates the event.
   *
   * @param source the GeoView that raised the event
   * @param layer the layer whose view state changed
   * @param layerViewStatus the new view status flags of the layer
   * @param error the error of the layer view, or null
   */
  public LayerViewStateChangedEvent(GeoView source, Layer layer, EnumSet<LayerViewStatus> layerViewStatus,
      ArcGISRuntimeException error) {
    super(source);
    mLayer = layer;
    mLayerViewStatus = layerViewStatus;
    mError = error;
  }

  /**
   * Gets the GeoView that raised the event.
   *
   * @return the source GeoView
   */
  @Override
  public GeoView getSource() {
    return (GeoView) super.getSource();
  }

  /**
   * Gets the layer whose view state changed.
   *
   * @return the layer
   */
  public Layer getLayer() {
    return mLayer;
  }

  /**
   * Gets the view status flags of the layer.
   *
   * @return the layer view status
   */
  public EnumSet<LayerViewStatus> getLayerViewStatus() {
    return mLayerViewStatus;
  }

  /**
   * Gets the error of the layer view, if any.
   *
   * @return the error, or null
   */
  public ArcGISRuntimeException getError() {
    return mError;
  }
}
