/*
 * Callback interface whose single method receives a CoreTileKey.
 */
package com.esri.arcgisruntime.internal.jni;

public interface TileKeyListener {
  void onTileKey(CoreTileKey coreTileKey);
}
