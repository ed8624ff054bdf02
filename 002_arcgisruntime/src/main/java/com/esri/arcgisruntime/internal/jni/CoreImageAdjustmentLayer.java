package com.esri.arcgisruntime.internal.jni;

/**
 * An image adjustment layer with brightness, contrast and gamma settings.
 */
public class CoreImageAdjustmentLayer extends CoreLayer {
  
  // Aspects of this class
  //
  // Construction - User does not instantiate. Use create... methods.
  //
  // Validation - None
  //
  // Destruction - User may call dispose(). GC may also destroy instances of this class. In either case,
  // the native handle is destroyed once.

  public static CoreImageAdjustmentLayer createCoreImageAdjustmentLayerFromHandle(long handle) {
    // Returns null for handle 0. new CoreImageAdjustmentLayer() also runs CoreLayer's constructor.
    // Any handle that constructor set is destroyed, through the inherited nativeDestroy, before
    // the adopted one replaces it.
    CoreImageAdjustmentLayer result = null;
    if (handle != 0) {
      result = new CoreImageAdjustmentLayer();
      if (result.mHandle != 0) {
        CoreImageAdjustmentLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreImageAdjustmentLayer() {
  }

  public float getBrightness() {
    float return_value;
    return_value = nativeGetBrightness(getHandle());
    return return_value;
  }

  /**
   * No range check is made in Java; the value goes to native code as given. The same holds for
   * contrast and gamma.
   */
  public void setBrightness(float brightness) {
    nativeSetBrightness(getHandle(), brightness);
  }

  public float getContrast() {
    float return_value;
    return_value = nativeGetContrast(getHandle());
    return return_value;
  }

  public void setContrast(float contrast) {
    nativeSetContrast(getHandle(), contrast);
  }

  public float getGamma() {
    float return_value;
    return_value = nativeGetGamma(getHandle());
    return return_value;
  }

  public void setGamma(float gamma) {
    nativeSetGamma(getHandle(), gamma);
  }

  // Native methods
  
  private static native float nativeGetBrightness(long handle);
  private static native float nativeGetContrast(long handle);
  private static native float nativeGetGamma(long handle);
  private static native void nativeSetBrightness(long handle, float brightness);
  private static native void nativeSetContrast(long handle, float contrast);
  private static native void nativeSetGamma(long handle, float gamma);
}
