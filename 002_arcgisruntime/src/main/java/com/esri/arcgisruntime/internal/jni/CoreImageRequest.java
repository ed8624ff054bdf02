package com.esri.arcgisruntime.internal.jni;

/**
 * An arcgis.CoreImageRequest represents a request to retrieve an image.
 */
public class CoreImageRequest extends CoreRequest {
  
  // Aspects of this class
  //
  // Construction - User does not instantiate. Use create... methods.
  //
  // Validation - None
  //
  // Destruction - User may call dispose(). GC may also destroy instances of this class. In either case,
  // the native handle is destroyed once.

  public static CoreImageRequest createCoreImageRequestFromHandle(long handle) {
    // Returns null for handle 0. nativeDestroy is not declared in this class, so the call resolves
    // to CoreRequest's static method.
    CoreImageRequest result = null;
    if (handle != 0) {
      result = new CoreImageRequest();
      if (result.handle != 0) {
        CoreImageRequest.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Private, so instances come only from the factory above.
   */
  private CoreImageRequest() {
    super();
  }
}
