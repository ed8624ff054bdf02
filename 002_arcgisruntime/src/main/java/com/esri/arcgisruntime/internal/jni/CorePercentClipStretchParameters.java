/*
 * Stretch parameters defined by a min and a max, set natively at construction and read back
 * through getters; the handle field and getHandle come from CoreStretchParameters.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePercentClipStretchParameters extends CoreStretchParameters {

  /**
   * Wraps an existing handle, or returns null for 0, discarding any handle the private constructor
   * may have left before adopting it.
   */
  public static CorePercentClipStretchParameters createCorePercentClipStretchParametersFromHandle(long handle) {
    CorePercentClipStretchParameters result = null;
    if (handle != 0) {
      result = new CorePercentClipStretchParameters();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  private CorePercentClipStretchParameters() {
  }

  public CorePercentClipStretchParameters(double min, double max) {
    handle = nativeCreateWithMinAndMax(min, max);
  }

  private static native long nativeCreateWithMinAndMax(double min, double max);

  public double getMax() {
    return nativeGetMax(getHandle());
  }

  private static native double nativeGetMax(long handle);

  public double getMin() {
    return nativeGetMin(getHandle());
  }

  private static native double nativeGetMin(long handle);

}
