/*
 * Subclass of CoreImageTiledLayer for WMTS layers, keeping its native object in the inherited
 * handle field. Each constructor calls the native factory that matches its arguments: a URL and
 * layer id, or a CoreWMTSLayerInfo, each optionally with a tile matrix set and a preferred image
 * format. Getters read the URL, layer id, layer info, image format and tile matrix set back from
 * native, decoding strings from UTF-8.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreWMTSLayer extends CoreImageTiledLayer {

  /**
   * A 0 handle gives null. Otherwise the handle goes into the inherited handle field of a new
   * instance built with the private no-argument constructor.
   */
  public static CoreWMTSLayer fromHandle(long nativeHandle) {
    CoreWMTSLayer instance = null;
    if (nativeHandle != 0) {
      instance = new CoreWMTSLayer();
      if (instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = nativeHandle;
    }
    return instance;
  }

  /**
   * Private, so wrapping an existing handle is possible only through fromHandle.
   */
  private CoreWMTSLayer() {
  }

  public CoreWMTSLayer(String URL, String layer_id) {
    handle = nativeCreateWithURLAndLayerId(URL, layer_id);
  }

  /**
   * preferred_image_format must not be null: getValue is called on it directly, so null throws
   * NullPointerException before native is reached. The same holds for every constructor below that
   * takes a format.
   */
  public CoreWMTSLayer(String URL, String layer_id, TileImageFormat preferred_image_format) {
    handle = nativeCreateWithURLLayerIdAndImageFormat(URL, layer_id, preferred_image_format.getValue());
  }

  /**
   * Here the tile matrix set is chosen by its string id, not by a CoreWMTSTileMatrixSet object.
   */
  public CoreWMTSLayer(String URL, String layer_id, String matrix_set_id) {
    handle = nativeCreateWithURLLayerIdAndMatrixSetId(URL, layer_id, matrix_set_id);
  }

  public CoreWMTSLayer(String URL, String layer_id, String matrix_set_id, TileImageFormat preferred_image_format) {
    handle = nativeCreateWithURLLayerIdMatrixSetIdAndImageFormat(URL, layer_id, matrix_set_id, preferred_image_format.getValue());
  }

  /**
   * A null layer_info is sent to native as handle 0 instead of failing in Java.
   */
  public CoreWMTSLayer(CoreWMTSLayerInfo layer_info) {
    handle = nativeCreateWithWMTSLayerInfo(layer_info != null ? layer_info.getHandle() : 0);
  }

  public CoreWMTSLayer(CoreWMTSLayerInfo layer_info, TileImageFormat preferred_image_format) {
    handle = nativeCreateWithWMTSLayerInfoAndImageFormat(layer_info != null ? layer_info.getHandle() : 0, preferred_image_format.getValue());
  }

  /**
   * Either object argument may be null and is then sent as 0.
   */
  public CoreWMTSLayer(CoreWMTSLayerInfo layer_info, CoreWMTSTileMatrixSet tile_matrix_set) {
    handle = nativeCreateWithWMTSLayerInfoAndTileMatrixSet(layer_info != null ? layer_info.getHandle() : 0,
        tile_matrix_set != null ? tile_matrix_set.getHandle() : 0);
  }

  /**
   * Null objects become 0, but the image format must still be non-null.
   */
  public CoreWMTSLayer(CoreWMTSLayerInfo layer_info, CoreWMTSTileMatrixSet tile_matrix_set, TileImageFormat preferred_image_format) {
    handle = nativeCreateWithWMTSLayerInfoTileMatrixSetAndImageFormat(layer_info != null ? layer_info.getHandle() : 0,
        tile_matrix_set != null ? tile_matrix_set.getHandle() : 0, preferred_image_format.getValue());
  }

  /**
   * Reads the native URL as UTF-8, returning null when native returns no bytes.
   */
  public String getUri() {
    String value = null;
    byte[] valueBytes = nativeGetURL(getHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so this wrap is not expected to run.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * The layer id is decoded the same way as getUri.
   */
  public String getLayerId() {
    String value = null;
    byte[] valueBytes = nativeGetLayerId(getHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Each call builds a new CoreWMTSLayerInfo wrapper around the handle native returns, or returns
   * null for 0.
   */
  public CoreWMTSLayerInfo getLayerInfo() {
    return CoreWMTSLayerInfo.fromHandle(nativeGetLayerInfo(getHandle()));
  }

  /**
   * Converts the native int code back to a TileImageFormat.
   */
  public TileImageFormat getPreferredImageFormat() {
    return TileImageFormat.fromValue(nativeGetPreferredImageFormat(getHandle()));
  }

  /**
   * Wraps the native tile matrix set handle, giving null for 0.
   */
  public CoreWMTSTileMatrixSet getTileMatrixSet() {
    return CoreWMTSTileMatrixSet.fromHandle(nativeGetTileMatrixSet(getHandle()));
  }

  private static native long nativeCreateWithURLAndLayerId(String URL, String layer_id);

  private static native long nativeCreateWithURLLayerIdAndImageFormat(String URL, String layer_id, int preferred_image_format);

  private static native long nativeCreateWithURLLayerIdAndMatrixSetId(String URL, String layer_id, String matrix_set_id);

  private static native long nativeCreateWithURLLayerIdMatrixSetIdAndImageFormat(String URL, String layer_id, String matrix_set_id,
      int preferred_image_format);

  private static native long nativeCreateWithWMTSLayerInfo(long layer_info);

  private static native long nativeCreateWithWMTSLayerInfoAndImageFormat(long layer_info, int preferred_image_format);

  private static native long nativeCreateWithWMTSLayerInfoAndTileMatrixSet(long layer_info, long tile_matrix_set);

  private static native long nativeCreateWithWMTSLayerInfoTileMatrixSetAndImageFormat(long layer_info, long tile_matrix_set,
      int preferred_image_format);

  private static native byte[] nativeGetLayerId(long nativeHandle);

  private static native long nativeGetLayerInfo(long nativeHandle);

  private static native int nativeGetPreferredImageFormat(long nativeHandle);

  private static native long nativeGetTileMatrixSet(long nativeHandle);

  private static native byte[] nativeGetURL(long nativeHandle);
}
