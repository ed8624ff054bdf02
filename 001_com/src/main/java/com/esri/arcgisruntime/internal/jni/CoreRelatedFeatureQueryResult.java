package com.esri.arcgisruntime.internal.jni;

/**
 * The result of a related-feature query: a feature query result plus the feature it started from,
 * the related table and the relationship followed.
 */
public class CoreRelatedFeatureQueryResult extends CoreFeatureQueryResult {

  /**
   * Adopts the given handle; zero gives null.
   */
  public static CoreRelatedFeatureQueryResult fromHandle(long nativeHandle) {
    CoreRelatedFeatureQueryResult obj = null;
    if (nativeHandle != 0) {
      obj = new CoreRelatedFeatureQueryResult();
      obj.handle = nativeHandle;
    }
    return obj;
  }

  private CoreRelatedFeatureQueryResult() {
  }

  public CoreArcGISFeature getFeature() {
    return CoreArcGISFeature.createFromHandle(nativeGetFeature(getHandle()));
  }

  public CoreIterator getIterator() {
    return iterator();
  }

  public CoreFeatureTable getRelatedTable() {
    return CoreFeatureTable.fromTypedHandle(nativeGetRelatedTable(getHandle()));
  }

  public CoreRelationshipInfo getRelationshipInfo() {
    return CoreRelationshipInfo.fromHandle(nativeGetRelationshipInfo(getHandle()));
  }

  private static native long nativeGetFeature(long handle);

  private static native long nativeGetRelatedTable(long handle);

  private static native long nativeGetRelationshipInfo(long handle);
}
