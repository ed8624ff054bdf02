package com.esri.arcgisruntime.internal.jni;

/**
 * handle, getHandle and nativeDestroy are inherited from CoreIdInfo, and so is disposal of the
 * native object.
 */
public class CoreMapServiceLayerIdInfo extends CoreIdInfo {

  /**
   * Takes ownership of the native handle. 0 yields null. The private constructor leaves handle at
   * 0, so the destroy branch is skipped here.
   */
  public static CoreMapServiceLayerIdInfo createMapServiceLayerIdInfoFromHandle(long handle) {
    CoreMapServiceLayerIdInfo o = null;
    if (handle != 0L) {
      o = new CoreMapServiceLayerIdInfo();
      if (o.handle != 0L) {
        nativeDestroy(o.handle);
      }
      o.handle = handle;
    }
    return o;
  }

  /**
   * Hidden constructor.
   *
   */
  private CoreMapServiceLayerIdInfo() {}

  /**
   * Default visibility of the sublayer.
   *
   * @return
   *
   */
  public boolean getDefaultVisibility() {
    return nativeGetDefaultVisibility(getHandle());
  }

  /**
   * Returns the maxScale attribute
   *
   * @return maxScale
   *
   */
  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  /**
   * Returns the minScale attribute
   *
   * @return minScale
   *
   */
  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  /**
   * The parent layer Id of the sublayer. -1 if not provided
   *
   * @return
   *
   */
  public long getParentLayerId() {
    return nativeGetParentLayerId(getHandle());
  }

  /**
   * The sublayer Ids of the sublayer. An empty vector of void if not provided
   *
   * @return
   *
   */
  public CoreArray getSublayerIds() {
    // Returns null if native code yields handle 0.
    return CoreArray.fromHandle(nativeGetSublayerIds(getHandle()));
  }

  private static native boolean nativeGetDefaultVisibility(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  private static native long nativeGetParentLayerId(long handle);

  private static native long nativeGetSublayerIds(long handle);

}
