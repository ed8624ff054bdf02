/*
 * Callback that receives a CoreLayer together with its new CoreLayerViewState.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LayerViewStateListener {
  void onLayerViewStateChanged(CoreLayer layer, CoreLayerViewState state);
}
