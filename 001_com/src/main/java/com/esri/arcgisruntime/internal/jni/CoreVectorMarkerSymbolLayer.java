/*
 * Wraps a native handle as a vector marker symbol layer, storing it in the mHandle field inherited
 * from CoreSymbolLayer. A handle of 0 gives null.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Symbol layer that draws vector marker graphics.
 */
public class CoreVectorMarkerSymbolLayer extends CoreSymbolLayer {

  public static CoreVectorMarkerSymbolLayer createCoreVectorMarkerSymbolLayerFromHandle(long handle) {
    CoreVectorMarkerSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreVectorMarkerSymbolLayer();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreVectorMarkerSymbolLayer() {
  }

}
