/*
 * Wraps a core feature service capabilities object and turns its supports queries into isSupports
 * getters, each read from the core object on every call. It keeps no state beyond the core
 * reference. Instances come only through createFromInternal, which maps a null core object to
 * null.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceCapabilities;

/**
 * The operations a feature service supports.
 */
public final class FeatureServiceCapabilities {

  private final CoreFeatureServiceCapabilities mCoreFeatureServiceCapabilities;

  private FeatureServiceCapabilities(CoreFeatureServiceCapabilities coreFeatureServiceCapabilities) {
    mCoreFeatureServiceCapabilities = coreFeatureServiceCapabilities;
  }

  public static FeatureServiceCapabilities createFromInternal(
      CoreFeatureServiceCapabilities coreFeatureServiceCapabilities) {
    return coreFeatureServiceCapabilities != null
        ? new FeatureServiceCapabilities(coreFeatureServiceCapabilities) : null;
  }

  public boolean isSupportsCreate() {
    return mCoreFeatureServiceCapabilities.supportsCreate();
  }

  public boolean isSupportsDelete() {
    return mCoreFeatureServiceCapabilities.supportsDelete();
  }

  /**
   * Editing is read as its own core flag. It is not worked out here from the create, update and
   * delete getters.
   */
  public boolean isSupportsEditing() {
    return mCoreFeatureServiceCapabilities.supportsEditing();
  }

  public boolean isSupportsQuery() {
    return mCoreFeatureServiceCapabilities.supportsQuery();
  }

  public boolean isSupportsSync() {
    return mCoreFeatureServiceCapabilities.supportsSync();
  }

  public boolean isSupportsUpdate() {
    return mCoreFeatureServiceCapabilities.supportsUpdate();
  }

  public CoreFeatureServiceCapabilities getInternal() {
    return mCoreFeatureServiceCapabilities;
  }
}
