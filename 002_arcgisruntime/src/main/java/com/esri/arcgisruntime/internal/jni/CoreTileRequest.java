/*
 * Adds tile-specific queries to CoreRequest over its inherited native handle: whether the request
 * is for a no-data tile, which tile key it targets, and a call that answers it as a no-data tile.
 * Because the constructor is private, instances come only from the static factory.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreTileRequest
  extends CoreRequest
{
  /**
   * Handle 0 gives null instead of a wrapper.
   */
  public static CoreTileRequest createCoreTileRequestFromHandle(long handle)
  {
    CoreTileRequest coreTileRequest = null;
    if(handle != 0)
    {
      coreTileRequest = new CoreTileRequest();
      if (coreTileRequest.mHandle != 0)
      {
        nativeDestroy(coreTileRequest.mHandle);
      }
      coreTileRequest.mHandle = handle;
    }
    return coreTileRequest;
  }

  private CoreTileRequest()
  {}

  public boolean getIsNoDataTile()
  {
    return nativeGetIsNoDataTile(getHandle());
  }

  public CoreTileKey getTileKey()
  {
    return CoreTileKey.createCoreTileKeyFromHandle(nativeGetTileKey(getHandle()));
  }

  public void handleResponseNoDataTile()
  {
    nativeHandleResponseNoDataTile(getHandle());
  }

  private static native boolean nativeGetIsNoDataTile(long handle);

  private static native long nativeGetTileKey(long handle);

  private static native void nativeHandleResponseNoDataTile(long handle);
}
