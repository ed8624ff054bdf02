/*
 * Extends the image adjustment layer with tiling. It builds a native layer from tile info and a
 * full extent, reads and sets the no-data tile behavior, sets attribution, and holds the handles
 * of native tile request and cancel callbacks with weak references to their listeners. A tile
 * request arrives through onTileRequest, which hands the wrapped tile key to the listener if it is
 * still reachable and otherwise disposes the key. Disposal first destroys any registered callbacks
 * under this class's own flag, then defers to the parent's disposal.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for a native image tiled layer.
 */

public class CoreImageTiledLayer extends CoreImageAdjustmentLayer {

  /**
   * Creates a Jni wrapper for the native object from the native handle.
   *
   * @param handle native handle
   * @return Jni wrapper
   */
  public static CoreImageTiledLayer fromImageTiledLayerHandle(long handle) {

      CoreImageTiledLayer layer = null;

      // A zero handle gives null instead of a layer wrapper.
      if (handle != 0) {
        layer = new CoreImageTiledLayer();
        if (layer.handle != 0)
          nativeDestroy(layer.handle);
        layer.handle = handle;
      }

      return layer;
    }

  @Override
  protected void finalize() throws Throwable {

    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImageTiledLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally

    {
      super.finalize();
    }
  }

  @Override
  public void dispose() {

    // Callbacks are torn down before super.dispose(), and the parent call sits in finally, so the
    // parent still releases even if a callback destroy throws.
    try {
      release();
    } finally

    {
      super.dispose();
    }
  }

  /**
   * Destroys the native callbacks of this layer, at most once.
   */
  private void release() {

    // This flag is separate from any the parent keeps, so callbacks are destroyed at most once
    // while the parent guards its own release.
    if (mDisposed.compareAndSet(false, true)) {
      destroyCallbacks();
    }
  }

  /**
   * Destroys the tile request callbacks.
   */
  private void destroyCallbacks() {
    
    // Both destroys pass the current layer handle along with the stored callback handle.
    destroyCancelTileRequestCallback();
    destroyTileRequestCallback();
  }
    
  private void destroyCancelTileRequestCallback() {

    // Zero means no cancel callback is registered; after a destroy the handle and listener are
    // cleared, so a second call does nothing.
    if (mCancelTileRequestCallbackHandle != 0) {
          nativeDestroyImageTiledLayerCancelTileRequestCallback(handle, mCancelTileRequestCallbackHandle);
          mCancelTileRequestCallbackHandle = 0;
          mCancelTileRequestCallbackListener = null;
        }
  }
  
  private void destroyTileRequestCallback() {

    // Same rule for the tile request callback: only a non-zero handle is destroyed, then it is
    // reset to 0.
    if (mTileRequestCallbackHandle != 0) {
          nativeDestroyImageTiledLayerTileRequestCallback(handle, mTileRequestCallbackHandle);
          mTileRequestCallbackHandle = 0;
          mTileRequestCallbackListener = null;
        }
  }

  protected CoreImageTiledLayer() {
  }

  public CoreImageTiledLayer(CoreTileInfo tileInfo, CoreEnvelope fullExtent) {

      long tileInfoPointer = 0;
      long fullExtentPointer = 0;
      // A null tile info or extent is sent as 0. Tile info is passed by pointer and the extent by
      // handle.
      if (tileInfo != null)
        tileInfoPointer = tileInfo.getPointer();

      if (fullExtent != null)
        fullExtentPointer = fullExtent.getHandle();

      handle = nativeCreateWithInfoFullExtent(tileInfoPointer, fullExtentPointer);
    }

  public NoDataTileBehavior getNoDataTileBehavior() {

      return NoDataTileBehavior.fromValue(nativeGetNoDataTileBehavior(getHandle()));
    }

  public void setNoDataTileBehavior(NoDataTileBehavior noDataTileBehavior) {

      // A null behavior throws NullPointerException before any native call.
      nativeSetNoDataTileBehavior(getHandle(), noDataTileBehavior.getValue());
    }

  public CoreTileInfo getTileInfo() {

    // Tile info comes back as a pointer and is wrapped with fromPointer, not fromHandle.
    return CoreTileInfo.fromPointer(nativeGetTileInfo(getHandle()));
  }

  protected void onTileRequest(long tileKeyPointer) {

    CoreTileKey tileKey = CoreTileKey.fromPointer(tileKeyPointer);
    
    // The listener is held weakly and may already have been collected; in that case get() yields
    // null and the key is treated as unclaimed.
    TileKeyListener tileRequestListener = mTileRequestCallbackListener != null ? mTileRequestCallbackListener.get() : null;
    
    if (tileRequestListener != null) {
      // The key is not disposed on this path; it is handed to the listener.
      tileRequestListener.onTileKey(tileKey);
    } else if (tileKey != null) {
      // With no live listener, the key is disposed at once so its native object is not left
      // behind.
      tileKey.dispose();
    }
  }
  
  public void setAttribution(String attribution) {
    nativeSetAttribution(getHandle(), attribution);
  }
  
  private static native long nativeCreateWithInfoFullExtent(long tileInfoPointer, long fullExtentPointer);

  private static native void nativeDestroyImageTiledLayerCancelTileRequestCallback(long handle, long callbackPointer);

  private static native void nativeDestroyImageTiledLayerTileRequestCallback(long handle, long callbackPointer);

  private static native int nativeGetNoDataTileBehavior(long handle);

  private static native long nativeGetTileInfo(long handle);

  private static native void nativeSetNoDataTileBehavior(long handle, int noDataBehavior);
  
  private static native void nativeSetAttribution(long handle, String attribution);
  
  /**
   * Non-zero while a native tile request callback is registered; 0 once it has been destroyed.
   */
  private long mTileRequestCallbackHandle;

  private WeakReference<TileKeyListener> mTileRequestCallbackListener;

  private long mCancelTileRequestCallbackHandle;

  private WeakReference<TileKeyListener> mCancelTileRequestCallbackListener;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

}
