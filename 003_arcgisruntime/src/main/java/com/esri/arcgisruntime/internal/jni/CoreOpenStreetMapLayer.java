/*
 * Creates or wraps a native layer handle for this CoreWebTiledLayer subclass: the public
 * constructor asks native code for a new layer, and fromHandle wraps an existing handle, returning
 * null for 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreOpenStreetMapLayer extends CoreWebTiledLayer  {

  public static CoreOpenStreetMapLayer fromHandle(long handle) {
    if (handle == 0) return null;

    return new CoreOpenStreetMapLayer(handle);
  }

  private CoreOpenStreetMapLayer(long handle) {
    this.handle = handle;
  }

  public CoreOpenStreetMapLayer() {
    this.handle = CoreOpenStreetMapLayer.nativeCreate();
  }

  private static native long nativeCreate();
}
