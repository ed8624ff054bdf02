package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapResult;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import java.util.Collections;
import java.util.Map;

/**
 * The outcome of generating an offline map.
 */
public final class GenerateOfflineMapResult {

  /**
   * Every getter reads through this core result; it is set once in the constructor and never
   * replaced.
   */
  private final CoreGenerateOfflineMapResult mCoreGenerateOfflineMapResult;

  /**
   * These wrappers are built lazily. Null means not yet converted, so each one is created on first
   * request and the same instance is returned afterwards.
   */
  private ArcGISMap mOfflineMap;
  private MobileMapPackage mMobileMapPackage;
  private Map<Layer, ArcGISRuntimeException> mLayerErrors;
  private Map<FeatureTable, ArcGISRuntimeException> mTableErrors;

  private GenerateOfflineMapResult(CoreGenerateOfflineMapResult coreGenerateOfflineMapResult) {

    mCoreGenerateOfflineMapResult = coreGenerateOfflineMapResult;
  }

  /**
   * Returns true if errors occurred when generating the offline map.
   *
   * @return true if errors occured, otherwise false
   */
  public boolean hasErrors() {

    return mCoreGenerateOfflineMapResult.getHasErrors();
  }

  /**
   * Returns a map of Layers to exceptions. When the map includes an entry then an error occurred for the corresponding Layer during
   * the generate offline map operation.
   *
   * @return map of Layers to exceptions.
   */
  public Map<Layer, ArcGISRuntimeException> getLayerErrors() {

    // The layer map is converted only once, so repeated calls return the same map instead of
    // building a new one each time.
    if (mLayerErrors == null) {
      mLayerErrors = EnumConverter.convertLayerMap(mCoreGenerateOfflineMapResult.getLayerErrors());
    }

    return mLayerErrors;
  }

  /**
   * Returns a map of FeatureTables to exceptions. When the map includes an entry then an error occurred for the corresponding FeatureTable
   * during the generate offline map operation.
   *
   * @return map of FeatureTables to exceptions
   */
  public Map<FeatureTable, ArcGISRuntimeException> getTableErrors() {

    if (mTableErrors == null) {
      // Callers get an unmodifiable view over an adapter of the core map, so entries cannot be
      // added or removed through the returned map.
      mTableErrors = Collections.unmodifiableMap(new MapAdapter<>(mCoreGenerateOfflineMapResult.getTableErrors()));
    }

    return mTableErrors;
  }

  /**
   * Returns a Mobile Map Package (.mmpk) that contains the generated offline map.
   *
   * @return the offline map mobile map package.
   */
  public MobileMapPackage getMobileMapPackage() {

    if (mMobileMapPackage == null) {
      mMobileMapPackage = MobileMapPackage.createFromInternal(mCoreGenerateOfflineMapResult.getMobileMapPackage());
    }

    return mMobileMapPackage;
  }

  /**
   * Returns the {@link ArcGISMap} that was downloaded by the generate offline map job.
   *
   * @return the offline map
   */
  public ArcGISMap getOfflineMap() {

    if (mOfflineMap == null) {
      mOfflineMap = ArcGISMap.createFromInternal(mCoreGenerateOfflineMapResult.getOfflineMap());
    }

    return mOfflineMap;
  }

  public CoreGenerateOfflineMapResult getInternal() { return mCoreGenerateOfflineMapResult; }

  /**
   * A null core result gives null rather than an empty wrapper, so callers must check the return
   * value.
   */
  public static GenerateOfflineMapResult createFromInternal(CoreGenerateOfflineMapResult coreGenerateOfflineMapResult) {

    return (coreGenerateOfflineMapResult != null) ? new GenerateOfflineMapResult(coreGenerateOfflineMapResult) : null;
  }
}
