package com.esri.arcgisruntime.internal.jni;

/**
 * Id info of a feature service layer. handle, getHandle and disposal come from CoreIdInfo.
 */
public class CoreFeatureServiceLayerIdInfo extends CoreIdInfo {

  /**
   * Takes ownership of the native handle; 0 yields null.
   */
  public static CoreFeatureServiceLayerIdInfo createCoreFeatureServiceLayerIdInfoFromHandle(long handle) {
    CoreFeatureServiceLayerIdInfo o = null;
    if (handle != 0L) {
      o = new CoreFeatureServiceLayerIdInfo();
      o.handle = handle;
    }
    return o;
  }

  private CoreFeatureServiceLayerIdInfo() {}
}
