/*
 * Fence parameters built from graphics, a buffer distance, or both. Each public constructor stores
 * the handle its native create call returns, with null graphics becoming handle 0. getGraphics
 * wraps the graphics handle read back from native code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGraphicFenceParameters extends CoreFenceParameters {

  private static native long nativeCreateWithBufferDistance(double bufferDistance);

  private static native long nativeCreateWithGraphics(long graphics);

  private static native long nativeCreateWithGraphicsAndBufferDistance(long graphics, double arg1);

  private static native long nativeGetGraphics(long arg0);

  public static CoreGraphicFenceParameters createCoreGraphicFenceParametersFromHandle(long handle) {
    CoreGraphicFenceParameters result = null;
    if (handle != 0) {
      result = new CoreGraphicFenceParameters();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Used only by the factory, which then installs the adopted handle. It creates no native object
   * itself, so the factory's destroy check matters only if the superclass constructor set a
   * handle.
   */
  private CoreGraphicFenceParameters() {
  }

  public CoreGraphicFenceParameters(double buffer_distance) {
    this.mHandle = nativeCreateWithBufferDistance(buffer_distance);
  }

  public CoreGraphicFenceParameters(CoreArray graphics) {
    this.mHandle = nativeCreateWithGraphics(graphics != null ? graphics.getHandle() : 0L);
  }

  public CoreGraphicFenceParameters(CoreArray graphics, double buffer_distance) {
    this.mHandle = nativeCreateWithGraphicsAndBufferDistance(graphics != null ? graphics.getHandle() : 0L, buffer_distance);
  }

  public CoreVector getGraphics() {
    return CoreVector.fromHandle(nativeGetGraphics(getHandle()));
  }

}
