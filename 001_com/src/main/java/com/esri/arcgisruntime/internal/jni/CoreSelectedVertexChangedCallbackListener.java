package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the selected vertex of a sketch editor changes.
 */
public interface CoreSelectedVertexChangedCallbackListener {
  void selectedVertexChanged(CoreSketchVertex newSketchVertex, CoreSketchVertex oldSketchVertex);
}
