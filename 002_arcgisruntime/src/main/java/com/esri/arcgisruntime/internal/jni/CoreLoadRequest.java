package com.esri.arcgisruntime.internal.jni;

/**
 * Exists only for handles supplied by the native layer, since there is no public constructor.
 */
public class CoreLoadRequest extends CoreRequest {
  /**
   * Instances come only from factory methods: this one and RequestHandle's, the load request that
   * CoreRequest.createFromHandle makes.
   */
  protected CoreLoadRequest() {
    super();
  }

  /**
   * Returns null for handle 0.
   */
  public static CoreLoadRequest createCoreLoadRequestFromHandle(long handle) {
    CoreLoadRequest wrapper = null;
    if (handle != 0) {
      wrapper = new CoreLoadRequest();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.handle != 0) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = handle;
    }
    return wrapper;
  }
}
