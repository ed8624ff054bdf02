package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Uses the handle field inherited from CoreServiceImageTiledLayer. Each constructor stores the
 * native object it creates there.
 */
public class CoreWebTiledLayer extends CoreServiceImageTiledLayer {

  /**
   * A zero handle gives null. Named after CoreServiceImageTiledLayer's factory, so that it does
   * not hide the fromHandle inherited from CoreLayer.
   */
  static public CoreWebTiledLayer createCoreWebTiledLayerFromHandle(long handle) {
    CoreWebTiledLayer ret = null;
    if (handle != 0) {
      ret = new CoreWebTiledLayer();
      ret.handle = handle;
    }
    return ret;
  }

  protected CoreWebTiledLayer() { }

  /**
   * Create a WebTiledLayer with sub domains.
   *
   * @param template_URI URL template for the tiled service.
   * @param sub_domains  Sub domains.
   */
  public CoreWebTiledLayer(String template_URI, CoreVector sub_domains) {
    // A null sub_domains is passed to native as a zero handle rather than raising an exception in
    // Java.
    handle = nativeCreateWithSubDomains(template_URI, (sub_domains != null ? sub_domains.getHandle() : 0));
  }
  public CoreWebTiledLayer(String template_URI, CoreTileInfo tile_info, CoreEnvelope full_extent) {
    // A null tile_info or full_extent reaches native as a zero handle.
    handle = nativeCreateWithTileInfo(template_URI, (tile_info != null ? tile_info.getHandle() : 0), (full_extent != null ? full_extent.getHandle() : 0));
  }
  public CoreWebTiledLayer(String template_URI, CoreVector sub_domains, CoreTileInfo tile_info, CoreEnvelope full_extent) {
    // Each null argument is passed independently as zero, so any mix of them can reach native.
    handle = nativeCreateWithTileInfoAndSubDomains(template_URI, (sub_domains != null ? sub_domains.getHandle() : 0), (tile_info != null ? tile_info.getHandle() : 0), (full_extent != null ? full_extent.getHandle() : 0));
  }

  /**
   * Create a WebTiledLayer with a URL template.
   *
   * @param template_URI URL template for the tiled service.
   */
  public CoreWebTiledLayer(String template_URI) {
    handle = nativeCreateWithURI(template_URI);
  }

  /**
   * Sets the attribution string.
   *
   * @param attribution Attribution string.
   */
  public void setAttribution(String attribution) {
    // The attribution goes to native as a Java String, unlike the getters, which get UTF-8 bytes
    // back.
    nativeSetAttribution(getHandle(), attribution);
  }

  /**
   * Get the sub domains.
   *
   * @return Returned value after the operation completes.
   */
  public CoreArray getSubDomains() {
    return CoreArray.fromHandle(nativeGetSubDomains(getHandle()));
  }

  /**
   * Get the template URI.
   *
   * @return Returned value after the operation completes.
   */
  public String getTemplateUri() {
    String ret = null;
    // A null result from native stays null; otherwise the bytes are decoded as UTF-8.
    byte[] b0 = nativeGetTemplateURI(getHandle());
    if (b0 != null) {
      try {
        ret = new String(b0, "UTF-8");
      } catch (UnsupportedEncodingException e0) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                null,
                null,
                e0
        );
      }
    }
    return ret;
  }

  private static native long nativeCreateWithSubDomains(String template_URI, long sub_domains);
  private static native long nativeCreateWithTileInfo(String template_URI, long tile_info, long full_extent);
  private static native long nativeCreateWithTileInfoAndSubDomains(String template_URI, long sub_domains, long tile_info, long full_extent);
  private static native long nativeCreateWithURI(String template_URI);
  private static native long nativeGetSubDomains(long handle);
  private static native byte[] nativeGetTemplateURI(long handle);
  private static native void nativeSetAttribution(long handle, String attribution);

}
