package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolygonSymbol extends CoreMultilayerSymbol {

  /**
   * Creates and returns a CoreMultilayerPolygonSymbol object with the specified handle.
   * @return A CoreMultilayerPolygonSymbol object with the specified handle.
   */
  public static CoreMultilayerPolygonSymbol createCoreMultilayerPolygonSymbolFromHandle(long handle) {
			CoreMultilayerPolygonSymbol result = null;
			// A zero handle gives null. Otherwise the new wrapper owns the handle.
			if (handle != 0) {
				result = new CoreMultilayerPolygonSymbol();
				if (result.handle != 0)
					nativeDestroy(result.handle);
				result.handle = handle;
			}
			return result;
  }

  private CoreMultilayerPolygonSymbol() { }

  /**
   * Constructor for a new CoreMultilayerPolygonSymbol.
   */
  public CoreMultilayerPolygonSymbol(CoreVector symbol_layers) {
    // A null layer vector is passed to native code as handle 0.
    handle = nativeCreateWithSymbolLayers(symbol_layers != null ? symbol_layers.getHandle() : 0);
  }

  private static native long nativeCreateWithSymbolLayers(long symbol_layers);

}
