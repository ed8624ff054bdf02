/*
 * Wraps a native feature collection table as a CoreFeatureTable subtype and keeps its handle in
 * the inherited handle field. The four public constructors build the native table from one of
 * three inputs: fields with a geometry type and spatial reference (optionally with Z and M flags),
 * a feature set element, or geo elements plus fields. The instance methods read and write the
 * table's renderer, title, per-feature symbol overrides and layer info, and each wraps the
 * returned handle in a new wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreFeatureCollectionTable extends CoreFeatureTable {

  // Wraps an existing native handle, releasing any handle already held.
  public static CoreFeatureCollectionTable fromHandle(long nativeHandle) {
    CoreFeatureCollectionTable ret = null;
    if (nativeHandle != 0) {
      ret = new CoreFeatureCollectionTable();
      if (ret.handle != 0) {
        CoreFeatureCollectionTable.nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  /**
   * Leaves the handle for fromHandle to set.
   */
  private CoreFeatureCollectionTable() {
    super();
  }

  public CoreFeatureCollectionTable(CoreVector fields, GeometryType geometry_type, CoreSpatialReference spatialReference) {
    super();
    // geometry_type is dereferenced, so null throws NullPointerException; null fields or a null
    // spatial reference are sent as handle zero.
    handle = nativeCreateWith(fields != null ? fields.getNativeHandle() : 0, geometry_type.getValue(), spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public CoreFeatureCollectionTable(CoreElement featureSet) {
    super();
    handle = nativeCreateWithFeatureSet(featureSet != null ? featureSet.getHandle() : 0);
  }

  public CoreFeatureCollectionTable(CoreVector geo_elements, CoreVector fields) {
    super();
    // Either vector may be null and is then sent as handle zero.
    handle = nativeCreateWithGeoElements(geo_elements != null ? geo_elements.getNativeHandle() : 0, fields != null ? fields.getNativeHandle() : 0);
  }

  public CoreFeatureCollectionTable(CoreVector fields, GeometryType geometry_type, CoreSpatialReference spatial_reference, boolean hasZ, boolean hasM) {
    super();
    // Same conversions as the three-argument constructor, with hasZ and hasM passed through
    // unchanged.
    handle = nativeCreateWithZM(fields != null ? fields.getNativeHandle() : 0, geometry_type.getValue(), spatial_reference != null ? spatial_reference.getHandle() : 0, hasZ, hasM);
  }

  public CoreArcGISFeatureLayerInfo getLayerInfo() {
    return CoreArcGISFeatureLayerInfo.fromHandle(CoreFeatureCollectionTable.nativeGetLayerInfo(getHandle()));
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
  }

  public void setRenderer(CoreRenderer renderer) {
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  public String getTitle() {
    String ret = null;
    // The title arrives as UTF-8 bytes; a null array gives a null title.
    byte[] rawRet = nativeGetTitle(getHandle());
    if (rawRet != null) {
      try {
        ret = new String(rawRet, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null, null, e);
      }
    }
    return ret;
  }

  public void setTitle(String value) {
    nativeSetTitle(getHandle(), value);
  }

  public CoreSymbol getSymbolOverride(CoreFeature feature) {
    // A null feature is sent as handle zero, and CoreSymbol.fromHandle wraps the returned symbol
    // handle.
    return CoreSymbol.fromHandle(CoreFeatureCollectionTable.nativeGetSymbolOverride(getHandle(), feature != null ? feature.getHandle() : 0));
  }

  public CoreIterator getIterator() {
    // Each call asks native code for a new iterator handle and wraps it.
    return CoreIterator.fromHandle(nativeIterator(getHandle()));
  }

  public void setSymbolOverride(CoreFeature feature, CoreSymbol symbol) {
    // A null feature or a null symbol is sent as handle zero.
    nativeSetSymbolOverride(getHandle(), feature != null ? feature.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
  }

  private static native long nativeCreateWith(long fields, int geometry_type, long spatial_reference);

  private static native long nativeCreateWithFeatureSet(long featureSet);

  private static native long nativeCreateWithGeoElements(long geo_elements, long fields);

  private static native long nativeCreateWithZM(long fields, int geometryType, long spatialReference, boolean hasZ, boolean hasM);

  private static native long nativeGetLayerInfo(long thiz);

  private static native long nativeGetRenderer(long thiz);

  private static native long nativeGetSymbolOverride(long thiz, long feature);

  private static native byte[] nativeGetTitle(long thiz);

  private static native long nativeIterator(long thiz);

  private static native void nativeSetRenderer(long thiz, long renderer);

  private static native void nativeSetSymbolOverride(long thiz, long feature, long symbol);

  private static native void nativeSetTitle(long thiz, String value);

}
