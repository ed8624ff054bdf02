/*
 * Feature-table wrapper for a WFS source that either creates a native table or adopts an existing
 * handle. It reads and writes axis order, filter axis order, feature request mode and preferred
 * spatial reference through native getters and setters. It starts population either by query or by
 * raw XML, and each returns a task wrapper. Enum values cross to native code as integer codes and
 * wrapper objects as handles, with null sent as 0. The handle field and getHandle come from
 * CoreFeatureTable.
 */
package com.esri.arcgisruntime.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Feature table whose features come from a WFS service.
 */
public class CoreWFSFeatureTable extends CoreFeatureTable {

  /**
   * Adopts an existing native handle without any native call, and 0 gives null, as in the other
   * fromHandle factories.
   */
  public static CoreWFSFeatureTable fromHandle(long handle) {
    CoreWFSFeatureTable result = null;
    if (handle != 0) {
      result = new CoreWFSFeatureTable();
      result.handle = handle;
    }
    return result;
  }

  protected CoreWFSFeatureTable() {
  }

  public CoreWFSFeatureTable(String URL, String table_name) {
    // Creates a new native table. The strings go to native code as Java strings, unlike getURL,
    // whose result comes back as UTF-8 bytes.
    handle = nativeCreateWithURLAndTableName(URL, table_name);
  }

  public CoreWFSFeatureTable(CoreWFSLayerInfo layer_info) {
    // A null layer info is sent to native code as handle 0.
    handle = nativeCreateWithLayerInfo(layer_info != null ? layer_info.getHandle() : 0);
  }

  public CoreOGCAxisOrder getAxisOrder() {
    // Axis order and filter axis order are separate native settings, each read and written through
    // its own pair of calls.
    return CoreOGCAxisOrder.fromValue(nativeGetAxisOrder(getHandle()));
  }

  public void setAxisOrder(CoreOGCAxisOrder axisOrder) {
    // axisOrder must not be null, because calling getValue on null throws NullPointerException
    // before the native call. The same holds for the other enum setters here.
    nativeSetAxisOrder(getHandle(), axisOrder.getValue());
  }

  public CacheMode getFeatureRequestMode() {
    return CacheMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
  }

  public void setFeatureRequestMode(CacheMode featureRequestMode) {
    nativeSetFeatureRequestMode(getHandle(), featureRequestMode.getValue());
  }

  public CoreOGCAxisOrder getFilterAxisOrder() {
    return CoreOGCAxisOrder.fromValue(nativeGetFilterAxisOrder(getHandle()));
  }

  public void setFilterAxisOrder(CoreOGCAxisOrder filterAxisOrder) {
    nativeSetFilterAxisOrder(getHandle(), filterAxisOrder.getValue());
  }

  public CoreWFSLayerInfo getLayerInfo() {
    // Wraps the handle that native code returns in a new CoreWFSLayerInfo on each call, or returns
    // null when the handle is 0.
    return CoreWFSLayerInfo.fromHandle(nativeGetLayerInfo(getHandle()));
  }

  public CoreSpatialReference getPreferredSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetPreferredSpatialReference(getHandle()));
  }

  public void setPreferredSpatialReference(CoreSpatialReference preferredSpatialReference) {
    // A null spatial reference is passed to native code as 0.
    nativeSetPreferredSpatialReference(getHandle(), preferredSpatialReference != null ? preferredSpatialReference.getHandle() : 0);
  }

  public String getURL() {
    byte[] bytes = nativeGetURL(getHandle());
    // Native code returns UTF-8 bytes, which are decoded here, and a null array gives a null
    // string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreTask populateFromService(CoreQueryParameters query_parameters, boolean clear_cache, CoreVector out_fields) {
    // Starts population and returns the native task wrapped by CoreTask.fromPointer. Null query
    // parameters or output fields go as 0, and clear_cache is passed through unchanged.
    return CoreTask.fromPointer(nativePopulateFromService(getHandle(), query_parameters != null ? query_parameters.getHandle() : 0, clear_cache, out_fields != null ? out_fields.getHandle() : 0));
  }

  public CoreTask populateFromServiceWithXML(String xml_request, boolean clear_cache) {
    // Works like populateFromService, but the request is given as an XML string instead of query
    // parameters and a field list.
    return CoreTask.fromPointer(nativePopulateFromServiceWithXML(getHandle(), xml_request, clear_cache));
  }

  /**
   * Each native method takes the table handle as its first argument, which the methods above read
   * through getHandle.
   */
  private static native int nativeGetAxisOrder(long handle);
  private static native void nativeSetAxisOrder(long handle, int axisOrder);
  private static native int nativeGetFeatureRequestMode(long handle);
  private static native void nativeSetFeatureRequestMode(long handle, int featureRequestMode);
  private static native int nativeGetFilterAxisOrder(long handle);
  private static native void nativeSetFilterAxisOrder(long handle, int filterAxisOrder);
  private static native long nativeGetLayerInfo(long handle);
  private static native long nativeGetPreferredSpatialReference(long handle);
  private static native void nativeSetPreferredSpatialReference(long handle, long preferredSpatialReference);
  private static native byte[] nativeGetURL(long handle);
  private static native long nativeCreateWithURLAndTableName(String URL, String table_name);
  private static native long nativeCreateWithLayerInfo(long layer_info);
  private static native long nativePopulateFromService(long handle, long query_parameters, boolean clear_cache, long out_fields);
  private static native long nativePopulateFromServiceWithXML(long handle, String xml_request, boolean clear_cache);
}
