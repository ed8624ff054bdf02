package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapResult;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import java.util.Collections;
import java.util.Map;

/**
 * The result of a {@link DownloadPreplannedOfflineMapJob}.
 */
public final class DownloadPreplannedOfflineMapResult {

    /**
     * Every value comes from this native result. Each wrapper is built on its first get and kept
     * once it is non-null.
     */
    private final CoreDownloadPreplannedOfflineMapResult mCoreDownloadPreplannedOfflineMapResult;

    // local references
    private MobileMapPackage mMobileMapPackage;
    private ArcGISMap mOfflineMap;
    private Map<Layer, ArcGISRuntimeException> mLayerErrors;
    private Map<FeatureTable, ArcGISRuntimeException> mTableErrors;

    /**
     * Creates a DownloadPreplannedOfflineMapResult from the specified
     * CoreDownloadPreplannedOfflineMapResult.
     *
     * @param coreDownloadPreplannedOfflineMapResult the DownloadPreplannedOfflineMapResult on
     *                                               which this result is based upon
     */
    private DownloadPreplannedOfflineMapResult(
        CoreDownloadPreplannedOfflineMapResult coreDownloadPreplannedOfflineMapResult) {
        mCoreDownloadPreplannedOfflineMapResult = coreDownloadPreplannedOfflineMapResult;
    }

    /**
     * Indicates whether a layer or a table resulted in an error during the preplanned offline map download.
     *
     * @return true if a layer or a table resulted in an error during preplanned offline map download
     * @see #getTableErrors()
     * @see #getLayerErrors()
     */
    public boolean hasErrors() {
        return mCoreDownloadPreplannedOfflineMapResult.hasErrors();
    }

    /**
     * Maps download layer errors using a {@link Layer} as a key and a related {@link ArcGISRuntimeException}
     * as a value.
     *
     * @return a Map of layer-to-exception mappings
     * @see #getTableErrors()
     */
    public Map<Layer, ArcGISRuntimeException> getLayerErrors() {
        // Built once by the converter and then shared between callers. Unlike the table errors, it
        // is not wrapped as unmodifiable here.
        if (mLayerErrors == null) {
            mLayerErrors =
                EnumConverter.convertLayerMap(mCoreDownloadPreplannedOfflineMapResult.getLayerErrors());
        }
        return mLayerErrors;
    }

    /**
     * Maps download table errors using a {@link FeatureTable} as a key and a related {@link ArcGISRuntimeException}
     * as a value.
     *
     * @return an unmodifiable Map of table-to-exception mappings
     * @see #getLayerErrors()
     */
    public Map<FeatureTable, ArcGISRuntimeException> getTableErrors() {
        // The unmodifiable wrapper stops callers changing the adapted native map through this
        // view. The same view is returned on every call.
        if (mTableErrors == null) {
            mTableErrors = Collections.unmodifiableMap(new MapAdapter<>(
                mCoreDownloadPreplannedOfflineMapResult.getTableErrors()));
        }
        return mTableErrors;
    }

    /**
     * Gets the map package that is the result of the preplanned offline map download.
     *
     * @return the mobile map package, or null if there is none
     */
    public MobileMapPackage getMobileMapPackage() {
        // May be null, as the doc says. A null is not cached, so each call asks the native result
        // again until one exists.
        if (mMobileMapPackage == null) {
            mMobileMapPackage =
                MobileMapPackage.createFromInternal(mCoreDownloadPreplannedOfflineMapResult.getMobileMapPackage());
        }
        return mMobileMapPackage;
    }

    /**
     * Gets the offline map.
     *
     * @return the offline map
     */
    public ArcGISMap getOfflineMap() {
        if (mOfflineMap == null) {
            mOfflineMap = ArcGISMap.createFromInternal(mCoreDownloadPreplannedOfflineMapResult.getOfflineMap());
        }
        return mOfflineMap;
    }


    /* internal helpers start here */

    public CoreDownloadPreplannedOfflineMapResult getInternal() {
        return mCoreDownloadPreplannedOfflineMapResult;
    }

    /**
     * Returns null for null, so a job without a native result yields null from getResult.
     */
    public static DownloadPreplannedOfflineMapResult createFromInternal(
            CoreDownloadPreplannedOfflineMapResult coreDownloadPreplannedOfflineMapResult) {
        return (coreDownloadPreplannedOfflineMapResult != null)
            ? new DownloadPreplannedOfflineMapResult(coreDownloadPreplannedOfflineMapResult)
            : null;
    }
}
