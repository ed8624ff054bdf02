package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapParameterOverrides;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesParameters;

import java.util.Map;

/**
 * Wraps native overrides with three maps keyed by OfflineMapParametersKey, one each for tile
 * cache, vector tile and geodatabase parameters. It has no public constructor. Instances come only
 * from createFromInternal.
 */
public final class GenerateOfflineMapParameterOverrides {

    private final CoreGenerateOfflineMapParameterOverrides
        mCoreGenerateOfflineMapParameterOverrides;

    // local references
    private MapAdapter<OfflineMapParametersKey, ExportTileCacheParameters> mExportTileCacheParameters;
    /**
     * Backs getExportVectorTilesParameters. The field name differs from the getter name.
     */
    private MapAdapter<OfflineMapParametersKey, ExportVectorTilesParameters> mExportVectorTileCacheParameters;
    private MapAdapter<OfflineMapParametersKey, GenerateGeodatabaseParameters> mGenerateGeodatabaseParameters;

    private
    GenerateOfflineMapParameterOverrides(CoreGenerateOfflineMapParameterOverrides coreGenerateOfflineMapParameterOverrides) {
        mCoreGenerateOfflineMapParameterOverrides = coreGenerateOfflineMapParameterOverrides;
    }

    /**
     * Gets a map of export tile cache parameter overrides for creating offline map package data.
     *
     * @return a map where keys are offline map parameter identifiers and values are information for overriding
     * export tile cache parameters
     */
    public Map<OfflineMapParametersKey, ExportTileCacheParameters> getExportTileCacheParameters() {
        // One adapter is created and then shared by all callers. It is not wrapped as
        // unmodifiable, so what a put does depends on MapAdapter.
        if (mExportTileCacheParameters == null) {
            mExportTileCacheParameters = new MapAdapter<>(
                mCoreGenerateOfflineMapParameterOverrides.getExportTileCacheParameters());
        }
        return mExportTileCacheParameters;
    }

    /**
     * Gets a map of export vector tile parameter overrides for creating offline map package data.
     *
     * @return a map where keys are offline map parameter identifiers and values are information for overriding
     * export vector tile parameters
     */
    public Map<OfflineMapParametersKey, ExportVectorTilesParameters> getExportVectorTilesParameters() {
        // Same lazy, shared adapter as the tile cache map, built over the native vector tile
        // overrides.
        if (mExportVectorTileCacheParameters == null) {
            mExportVectorTileCacheParameters = new MapAdapter<>(mCoreGenerateOfflineMapParameterOverrides.getExportVectorTilesParameters());
        }
        return mExportVectorTileCacheParameters;
    }

    /**
     * Gets a map of generate geodatabase parameter overrides for creating offline map package data.
     *
     * @return a map where keys are offline map parameter identifiers and values are information for overriding
     * geodatabase parameters
     */
    public Map<OfflineMapParametersKey, GenerateGeodatabaseParameters> getGenerateGeodatabaseParameters() {
        // Same lazy, shared adapter, built over the native geodatabase overrides.
        if (mGenerateGeodatabaseParameters == null) {
            mGenerateGeodatabaseParameters = new MapAdapter<>(
                mCoreGenerateOfflineMapParameterOverrides.getGenerateGeodatabaseParameters());
        }
        return mGenerateGeodatabaseParameters;
    }

    /* internal helpers start here */

    public CoreGenerateOfflineMapParameterOverrides getInternal() {
        return mCoreGenerateOfflineMapParameterOverrides;
    }

    /**
     * Returns null for null, so a job without native overrides returns null from
     * getParameterOverrides.
     */
    public static GenerateOfflineMapParameterOverrides createFromInternal(
        CoreGenerateOfflineMapParameterOverrides coreGenerateOfflineMapParameterOverrides) {

        return (coreGenerateOfflineMapParameterOverrides != null)
            ? new GenerateOfflineMapParameterOverrides(coreGenerateOfflineMapParameterOverrides)
            : null;
    }

}
