package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapCapabilities;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Collections;
import java.util.Map;

/**
 * Contains the offline capabilities of the layers and tables of a map.
 */
public final class OfflineMapCapabilities {

  /**
   * Every accessor reads through this core object, which is fixed at construction.
   */
  private final CoreOfflineMapCapabilities mCoreOfflineMapCapabilities;

  private Map<Layer, OfflineCapability> mLayerCapabilities;
  private Map<FeatureTable, OfflineCapability> mTableCapabilities;

  private OfflineMapCapabilities(CoreOfflineMapCapabilities coreOfflineMapCapabilities) {

    mCoreOfflineMapCapabilities = coreOfflineMapCapabilities;
  }

  /**
   * Indicates if any {@link #getLayerCapabilities() layer capabilities} or {@link #getTableCapabilities() table
   * capabilities}
   * report an error.
   *
   * @return true if any capabilities report an error
   */
  public boolean hasErrors() {

    return mCoreOfflineMapCapabilities.hasErrors();
  }

  /**
   * Returns map of Layers to capabilities for offline operations that may be downloaded for corresponding Layers.
   *
   * @return map of Layers to offline capabilities
   */
  public Map<Layer, OfflineCapability> getLayerCapabilities() {

    // The layer map is converted on the first call and cached, so later calls return the same map.
    if (mLayerCapabilities == null) {
      mLayerCapabilities = EnumConverter.convertLayerMap(mCoreOfflineMapCapabilities.getLayerCapabilities());
    }

    return mLayerCapabilities;
  }

  /**
   * Returns map of FeatureTables to capabilities for offline operations that may be downloaded for corresponding
   * FeatureTables.
   *
   * @return map of FeatureTables to offline capabilities
   */
  public Map<FeatureTable, OfflineCapability> getTableCapabilities() {

    if (mTableCapabilities == null) {
      // The table map is wrapped as unmodifiable over an adapter of the core map, so callers
      // cannot change entries through it.
      mTableCapabilities =
          Collections.unmodifiableMap(new MapAdapter<>(mCoreOfflineMapCapabilities.getTableCapabilities()));
    }

    return mTableCapabilities;
  }

  public CoreOfflineMapCapabilities getInternal() {
    return mCoreOfflineMapCapabilities;
  }

  /**
   * A null core object gives null, never a wrapper around nothing.
   */
  public static OfflineMapCapabilities createFromInternal(CoreOfflineMapCapabilities coreOfflineMapCapabilities) {

    return (coreOfflineMapCapabilities != null) ? new OfflineMapCapabilities(coreOfflineMapCapabilities) : null;
  }
}
