/*
 * Wraps a native service image tiled layer and bridges its tile-request callback to a Java
 * listener. a(hh) removes any earlier registration, holds the new listener weakly, registers this
 * object with native code and keeps the returned callback handle. onTileRequest passes each
 * incoming tile key to that listener, and a(CoreTileKey, String, CoreStringDictionary) sends a
 * request URI and header fields back for a key. Disposal through u() or finalize destroys the
 * callback registration at most once, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer {

  /**
   * Set by a(). compareAndSet lets only the first of u() and finalize release the callback.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreServiceImageTiledLayer b(long pointer) {
    CoreServiceImageTiledLayer result = null;
    if (pointer != 0) {
      result = new CoreServiceImageTiledLayer();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  protected CoreServiceImageTiledLayer() {
  }

  public CoreServiceImageTiledLayer(CoreTileInfo tile_info, CoreEnvelope full_extent) {
    this.a = nativeCreateWithInfoFullExtent(tile_info != null ? tile_info.a() : 0,
            full_extent != null ? full_extent.m() : 0);
  }

  @Override
  protected void onTileRequest(long tile_key) {
    // Wraps the raw native key value, and the null check below covers the case where no wrapper is
    // produced.
    CoreTileKey coreTileKey = CoreTileKey.a(tile_key);
    hh tileKeyListener = this.mGenerateRequestCallbackListener != null ? this.mGenerateRequestCallbackListener.get() : null;
    // Without a live listener nobody takes the tile key, so it is released here
    if(tileKeyListener != null) {
      tileKeyListener.a(coreTileKey);
    } else if(coreTileKey != null) {
      coreTileKey.e();
    }
  }

  public void a(hh listener) {
    // The earlier callback is torn down first, so at most one native callback is registered, and
    // passing null only unregisters.
    g();
    if(listener != null) {
      mGenerateRequestCallbackListener = new WeakReference<>(listener);
      // The returned callback handle is kept because g() needs it to destroy this registration
      // later.
      mGenerateRequestCallbackHandle = nativeSetGenerateRequestCallback(this.a, this);
    }
  }

  public void a(CoreTileKey tile_key, String uri, CoreStringDictionary additional_http_header_fields) {
    // A null tile key or header dictionary is sent as handle 0.
    nativeSetRequest(F(), tile_key != null ? tile_key.a() : 0, uri,
            additional_http_header_fields != null ? additional_http_header_fields.a() : 0);
  }

  private native static long nativeCreateWithInfoFullExtent(long tile_info, long full_extent);

  private native static long nativeSetGenerateRequestCallback(long handle, Object listener);

  private native static void nativeDestroyServiceImageTiledLayerGenerateRequestCallback(long handle, long callback_handle);

  private native static void nativeSetRequest(long handle, long tile_key, String uri, long additional_http_header_fields);

  private long mGenerateRequestCallbackHandle;
  private WeakReference<hh> mGenerateRequestCallbackListener;

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed instead of propagated, and super.finalize runs
      // regardless.
      a();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceImageTiledLayer.\n" +
              e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  @Override
  public void u() {
    try {
      // The finally block makes super.u() run even if releasing the callback throws.
      a();
    } finally {
      super.u();
    }
  }

  private void a() {
    if (mDisposed.compareAndSet(false, true)) {
      b();
    }
  }

  private void b() {
    g();
  }

  private void g() {
    // A callback handle of 0 means nothing is registered, so repeated calls do nothing. Clearing
    // the handle and the listener after the destroy keeps it that way.
    if(mGenerateRequestCallbackHandle != 0) {
      nativeDestroyServiceImageTiledLayerGenerateRequestCallback(this.a, mGenerateRequestCallbackHandle);
      mGenerateRequestCallbackHandle = 0;
      mGenerateRequestCallbackListener = null;
    }
  }
}
