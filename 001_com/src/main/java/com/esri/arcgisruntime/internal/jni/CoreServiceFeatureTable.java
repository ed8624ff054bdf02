/*
 * Wraps a native service feature table held as a long handle. Constructors get the handle from a
 * native create call, using a URI, an item plus a layer id, or another table plus a relationship;
 * fromPointer adopts a handle that already exists. Object arguments cross as their own handles,
 * with null sent as 0, and text read back arrives as UTF-8 byte arrays decoded here. Operations
 * that run asynchronously return native task handles, which CoreTask.fromHandle wraps.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Wrapper over a native service feature table handle. Every instance method passes the handle from
 * getHandle() to a static native call.
 */
public class CoreServiceFeatureTable extends CoreArcGISFeatureTable {

  /**
   * Adopts an existing native pointer without creating a new native object. A pointer of 0 yields
   * null rather than an empty wrapper, so callers must check for null.
   */
  public static CoreServiceFeatureTable fromPointer(long pointer) {
    CoreServiceFeatureTable result = null;
    if (pointer != 0) {
      result = new CoreServiceFeatureTable();
      // The private constructor does not assign handle itself. If the superclass left a nonzero
      // handle, it is destroyed here so that replacing it with pointer leaves no native object
      // behind.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = pointer;
    }
    return result;
  }

  /**
   * Leaves the handle to be set by the caller, as fromPointer does right after construction.
   */
  private CoreServiceFeatureTable() {
  }

  public CoreServiceFeatureTable(CoreServiceFeatureTable service_feature_table, CoreRelationshipInfo relationship) {
    // A null source table or relationship is passed as handle 0 to the native create call.
    this.handle = nativeCreateFromTable(service_feature_table != null ? service_feature_table.getHandle() : 0,
            relationship != null ? relationship.getHandle() : 0);
  }

  public CoreServiceFeatureTable(String uri) {
    // The URI string goes to native code as is, with no parsing or checking on the Java side.
    this.handle = nativeCreateFromURI(uri);
  }

  public CoreServiceFeatureTable(CoreItem item, long layer_id) {
    // layer_id is forwarded unchanged next to the item's handle, or next to 0 for a null item.
    this.handle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layer_id);
  }

  public String getUri() {
    String result = null;
    // The native getter returns raw UTF-8 bytes, and a null array yields a null result rather than
    // a String.
    byte[] bytes = nativeGetURI(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // The String constructor that takes a charset name declares UnsupportedEncodingException,
        // so it is rethrown as an ArcGISRuntimeException in the ARCGIS_RUNTIME domain with the
        // original as its cause.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public double getBufferFactor() {
    // The buffer factor crosses as a double in both directions, and neither this getter nor
    // setBufferFactor checks its range.
    return nativeGetBufferFactor(getHandle());
  }

  public void setBufferFactor(double buffer_factor) {
    nativeSetBufferFactor(getHandle(), buffer_factor);
  }

  public String getDefinitionExpression() {
    String result = null;
    byte[] bytes = nativeGetDefinitionExpression(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public void setDefinitionExpression(String definition_expression) {
    // The setter sends a Java String directly while the getter decodes bytes, so the two
    // directions use different conversions across the native boundary.
    nativeSetDefinitionExpression(getHandle(), definition_expression);
  }

  public CacheMode getFeatureRequestMode() {
    // The native int is mapped back through CacheMode.fromValue, matching the getValue() integer
    // that the setter sends.
    return CacheMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
  }

  /**
   * feature_request_mode must not be null, since its getValue() is called without a check.
   */
  public void setFeatureRequestMode(CacheMode feature_request_mode) {
    nativeSetFeatureRequestMode(getHandle(), feature_request_mode.getValue());
  }

  public String getGeodatabaseVersion() {
    String result = null;
    byte[] bytes = nativeGetGeodatabaseVersion(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public void setGeodatabaseVersion(String geodatabase_version) {
    nativeSetGeodatabaseVersion(getHandle(), geodatabase_version);
  }

  public CoreItem getItem() {
    // The native item handle is wrapped by CoreItem.fromHandle.
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }

  public void setUsername(String username) {
    // The username goes to native code as a Java String, with no check on the Java side.
    nativeSetUsername(getHandle(), username);
  }

  public CoreTask applyEdits() {
    // The result is a task handle wrapped by CoreTask.fromHandle rather than a direct outcome, so
    // callers read the result through that task.
    return CoreTask.fromHandle(nativeApplyEdits(getHandle()));
  }

  public void clearCache(boolean clear_all_caches) {
    // clear_all_caches is passed straight through, and native code decides what it clears.
    nativeClearCache(getHandle(), clear_all_caches);
  }

  public CoreTask loadOrRefreshFeatures(CoreVector object_ids) {
    // A null object_ids vector is sent as handle 0.
    return CoreTask.fromHandle(
            nativeLoadOrRefreshFeatures(getHandle(), object_ids != null ? object_ids.getHandle() : 0));
  }

  public CoreTask populateFromService(CoreQueryParameters query_parameters, boolean clear_cache,
                    CoreVector outFields) {
    // query_parameters and outFields may each be null and are then sent as 0, while clear_cache is
    // passed unchanged.
    return CoreTask.fromHandle(nativePopulateFromService(getHandle(),
            query_parameters != null ? query_parameters.getHandle() : 0, clear_cache,
            outFields != null ? outFields.getHandle() : 0));
  }

  /**
   * query_parameters may be null (sent as 0), but option must not be null because option.getValue() is
   * called unguarded.
   */
  public CoreTask queryFeaturesWithFieldOptions(CoreQueryParameters query_parameters, LoadLevel option) {
    return CoreTask.fromHandle(nativeQueryFeaturesWithFieldOptions(getHandle(),
            query_parameters != null ? query_parameters.getHandle() : 0, option.getValue()));
  }

  /**
   * feature and parameters become handle 0 when null, and option must be non-null.
   */
  public CoreTask queryRelatedFeaturesWithFieldOptions(CoreArcGISFeature feature,
                    CoreRelatedQueryParameters parameters, LoadLevel option) {
    return CoreTask.fromHandle(
            nativeQueryRelatedFeaturesWithFieldOptions(getHandle(), feature != null ? feature.getHandle() : 0,
                    parameters != null ? parameters.getHandle() : 0, option.getValue()));
  }

  public CoreTask undoLocalEdits() {
    // Returns the native undo operation as a task wrapped by CoreTask.fromHandle, like the other
    // task-returning methods.
    return CoreTask.fromHandle(nativeUndoLocalEdits(getHandle()));
  }

  /**
   * In the instance-level native entry points the table handle comes first, and the create methods
   * return the new native handle as a long.
   */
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
