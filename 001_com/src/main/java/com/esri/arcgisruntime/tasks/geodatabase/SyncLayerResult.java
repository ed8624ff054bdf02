package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreSyncLayerResult;

import java.util.List;

/**
 * Represents the edit operations that were performed in this layer during one Geodatabase synchronization. It
 * contains the layer ID, the layer name (if it's a standalone table and not a layer in a feature service), and the
 * edit operations that were performed (edit count, result count, etc.).
 */
public final class SyncLayerResult {

    /**
     * Every getter reads through to this core object; only the edit results list is cached on this
     * side.
     */
    private final CoreSyncLayerResult mCoreSyncLayerResult;

    /**
     * Stays null until getEditResults is first called.
     */
    private List<FeatureEditResult> mEditResults;

    //Private internal constructor that must be called by the static createFromInternal method
    private SyncLayerResult(CoreSyncLayerResult coreSyncLayerResult) {

        mCoreSyncLayerResult = coreSyncLayerResult;
    }

    /**
     * Gets a list of results for each feature editing operation.
     *
     * @return a list of FeatureEditResult objects containing information about edits for this layer.
     */
    public List<FeatureEditResult> getEditResults() {
        // The list is wrapped once and reused, so repeated calls return the same list instance.
        if (mEditResults == null) {
            mEditResults = CoreArrayList.wrap(mCoreSyncLayerResult.getEditResults());
        }
        return mEditResults;
    }

    /**
     * Gets the layer ID. Normally a GeoDatabase service layer or a standalone table has a unique ID.
     */
    public long getLayerId() {
        return mCoreSyncLayerResult.getLayerId();
    }

    /**
     * Gets the name of a non-spatial table that is NOT a layer in a feature service. The name of the table is null if
     * the layer is part of a feature service.
     */
    public String getTableName() {
        return mCoreSyncLayerResult.getTableName();
    }

    /**
     * Returns an internal JNI {@link com.esri.arcgisruntime.internal.jni.CoreSyncLayerResult} type for internal
     * usage. Please do not call this method directly. Please note that this is for internal use only. Please do not
     * write apps that use this method as the implementation may change in the future.
     *
     */
    @SuppressWarnings("WeakerAccess")
    public CoreSyncLayerResult getInternal() {
        return mCoreSyncLayerResult;
    }

    /**
     * Creates and returns a SyncLayerResult object from an internal {@link CoreSyncLayerResult} type. Please do not
     * call this method directly. Please note that this is for internal use only. Please do not write apps that use
     * this method as the implementation may change in the future.
     *
     */
    public static SyncLayerResult createFromInternal(CoreSyncLayerResult coreSyncLayerResult) {
        // A null core object gives null rather than a wrapper around nothing. The constructor is
        // private, so this is the only way to obtain an instance.
        return (coreSyncLayerResult != null) ? new SyncLayerResult(coreSyncLayerResult) : null;
    }
}
