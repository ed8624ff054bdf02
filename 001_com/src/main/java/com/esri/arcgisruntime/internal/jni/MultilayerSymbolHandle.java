package com.esri.arcgisruntime.internal.jni;

public class MultilayerSymbolHandle extends CoreMultilayerSymbol {

  /**
   * Wraps a native pointer; zero yields null.
   */
  public static MultilayerSymbolHandle fromPointer(long handle) {

    MultilayerSymbolHandle object = null;

    // do not accept a null pointer instance
    if (handle != 0) {
      object = new MultilayerSymbolHandle();
      // destroy the initial instance's handle
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      // The wrapper now refers to the passed pointer.
      object.handle = handle;
    }
    return object;
  }

  private MultilayerSymbolHandle() {

    super();
  }
}
