package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Wrapper over a native service feature table handle. Every instance method passes the handle from
 * A() to a static native call.
 */
public class CoreServiceFeatureTable extends CoreArcGISFeatureTable {

  /**
   * Returns null for a zero pointer. Otherwise the new wrapper adopts the given handle, after
   * destroying any handle the bare constructor already set, so that one is not leaked.
   */
  public static CoreServiceFeatureTable a(long pointer) {
    CoreServiceFeatureTable result = null;
    if (pointer != 0) {
      result = new CoreServiceFeatureTable();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  private CoreServiceFeatureTable() {
  }

  /**
   * Null arguments are passed to the native side as handle 0.
   */
  public CoreServiceFeatureTable(CoreServiceFeatureTable service_feature_table, CoreRelationshipInfo relationship) {
    this.a = nativeCreateFromTable(service_feature_table != null ? service_feature_table.A() : 0,
            relationship != null ? relationship.a() : 0);
  }

  public CoreServiceFeatureTable(String uri) {
    this.a = nativeCreateFromURI(uri);
  }

  public CoreServiceFeatureTable(CoreItem item, long layer_id) {
    this.a = nativeCreateWithItem(item != null ? item.a() : 0, layer_id);
  }

  /**
   * Null bytes from the native side give a null string; otherwise they are decoded as UTF-8. Every
   * Java platform must support UTF-8, so the catch is not expected to run; if it did, the failure
   * surfaces as an ArcGISRuntimeException.
   */
  public String T() {
    String result = null;
    byte[] bytes = nativeGetURI(A());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public double U() {
    return nativeGetBufferFactor(A());
  }

  public void a(double buffer_factor) {
    nativeSetBufferFactor(A(), buffer_factor);
  }

  /**
   * Same rule as T(): null bytes stay null, other bytes are read as UTF-8.
   */
  public String V() {
    String result = null;
    byte[] bytes = nativeGetDefinitionExpression(A());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public void e(String definition_expression) {
    nativeSetDefinitionExpression(A(), definition_expression);
  }

  public bc W() {
    return bc.a(nativeGetFeatureRequestMode(A()));
  }

  /**
   * feature_request_mode must not be null, since its a() is called without a check.
   */
  public void a(bc feature_request_mode) {
    nativeSetFeatureRequestMode(A(), feature_request_mode.a());
  }

  public String X() {
    String result = null;
    byte[] bytes = nativeGetGeodatabaseVersion(A());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public void f(String geodatabase_version) {
    nativeSetGeodatabaseVersion(A(), geodatabase_version);
  }

  public CoreItem Y() {
    return CoreItem.a(nativeGetItem(A()));
  }

  public void g(String username) {
    nativeSetUsername(A(), username);
  }

  public CoreTask Z() {
    return CoreTask.a(nativeApplyEdits(A()));
  }

  public void c(boolean clear_all_caches) {
    nativeClearCache(A(), clear_all_caches);
  }

  /**
   * A null object_ids is passed as handle 0.
   */
  public CoreTask d(CoreVector object_ids) {
    return CoreTask.a(
            nativeLoadOrRefreshFeatures(A(), object_ids != null ? object_ids.a() : 0));
  }

  /**
   * A null query_parameters or outFields is passed as handle 0; clear_cache is forwarded
   * unchanged.
   */
  public CoreTask a(CoreQueryParameters query_parameters, boolean clear_cache,
                    CoreVector outFields) {
    return CoreTask.a(nativePopulateFromService(A(),
            query_parameters != null ? query_parameters.a() : 0, clear_cache,
            outFields != null ? outFields.a() : 0));
  }

  /**
   * query_parameters may be null (sent as 0), but option must not be null because option.a() is
   * called unguarded.
   */
  public CoreTask a(CoreQueryParameters query_parameters, fd option) {
    return CoreTask.a(nativeQueryFeaturesWithFieldOptions(A(),
            query_parameters != null ? query_parameters.a() : 0, option.a()));
  }

  /**
   * feature and parameters become handle 0 when null, and option must be non-null. The feature's
   * handle is taken from k(), not a().
   */
  public CoreTask a(CoreArcGISFeature feature,
                    CoreRelatedQueryParameters parameters, fd option) {
    return CoreTask.a(
            nativeQueryRelatedFeaturesWithFieldOptions(A(), feature != null ? feature.k() : 0,
                    parameters != null ? parameters.a() : 0, option.a()));
  }

  public CoreTask aa() {
    return CoreTask.a(nativeUndoLocalEdits(A()));
  }

  private native static long nativeApplyEdits(long handle);

  private native static void nativeClearCache(long handle, boolean clear_all_caches);

  private native static long nativeCreateFromTable(long service_feature_table, long relationship);

  private native static long nativeCreateFromURI(String uri);

  private native static long nativeCreateWithItem(long item, long layer_id);

  private native static double nativeGetBufferFactor(long handle);

  private native static byte[] nativeGetDefinitionExpression(long handle);

  private native static int nativeGetFeatureRequestMode(long handle);

  private native static byte[] nativeGetGeodatabaseVersion(long handle);

  private native static long nativeGetItem(long handle);

  private native static byte[] nativeGetURI(long handle);

  private native static long nativeLoadOrRefreshFeatures(long handle, long object_ids);

  private native static long nativePopulateFromService(long handle, long query_parameters, boolean clear_cache,
                                                       long outFields);

  private native static long nativeQueryFeaturesWithFieldOptions(long handle, long query_parameters, int option);

  private native static long nativeQueryRelatedFeaturesWithFieldOptions(long handle, long feature,
                                                                        long relationship_query_parameters, int option);

  private native static void nativeSetBufferFactor(long handle, double buffer_factor);

  private native static void nativeSetDefinitionExpression(long handle, String definition_expression);

  private native static void nativeSetFeatureRequestMode(long handle, int feature_request_mode);

  private native static void nativeSetGeodatabaseVersion(long handle, String geodatabase_version);

  private native static void nativeSetUsername(long handle, String username);

  private native static long nativeUndoLocalEdits(long handle);

}
