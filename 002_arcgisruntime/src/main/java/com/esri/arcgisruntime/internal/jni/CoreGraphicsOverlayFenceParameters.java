/*
 * Fence parameters that wrap a graphics overlay, optionally with a buffer distance. Each public
 * constructor stores the handle from its native create call, passing handle 0 for a null overlay.
 * getGraphicsOverlay wraps the overlay handle read back from native code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGraphicsOverlayFenceParameters extends CoreFenceParameters {

  private static native long nativeCreateWithGraphicsOverlay(long graphicsOverlay);

  private static native long nativeCreateWithGraphicsOverlayAndBufferDistance(long graphicsOverlay, double bufferDistance);

  private static native long nativeGetGraphicsOverlay(long arg0);

  /**
   * Handle 0 gives null. Otherwise any non-zero handle the private constructor left is destroyed,
   * and the adopted handle replaces it.
   */
  public static CoreGraphicsOverlayFenceParameters createCoreGraphicsOverlayFenceParametersFromHandle(long handle) {
    CoreGraphicsOverlayFenceParameters result = null;
    if (handle != 0) {
      result = new CoreGraphicsOverlayFenceParameters();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private CoreGraphicsOverlayFenceParameters() {
  }

  public CoreGraphicsOverlayFenceParameters(CoreGraphicsOverlay graphics_overlay) {
    this.mHandle = nativeCreateWithGraphicsOverlay(graphics_overlay != null ? graphics_overlay.getHandle() : 0L);
  }

  public CoreGraphicsOverlayFenceParameters(CoreGraphicsOverlay graphics_overlay, double buffer_distance) {
    this.mHandle = nativeCreateWithGraphicsOverlayAndBufferDistance(graphics_overlay != null ? graphics_overlay.getHandle() : 0L, buffer_distance);
  }

  public CoreGraphicsOverlay getGraphicsOverlay() {
    return CoreGraphicsOverlay.fromHandle(nativeGetGraphicsOverlay(getHandle()));
  }

}
