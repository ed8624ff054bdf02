package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapParameters;

/**
 * Parameters for downloading a preplanned offline map.
 * <p>
 * Use this class in conjunction with {@link DownloadPreplannedOfflineMapJob}.
 * </p>
 *
 * @see PreplannedMapArea
 */
public final class DownloadPreplannedOfflineMapParameters {

    /**
     * Holds every setting. Only the area is also kept on the Java side, so that
     * getPreplannedMapArea can return the caller's own object.
     */
    private final CoreDownloadPreplannedOfflineMapParameters mCoreDownloadPreplannedOfflineMapParameters;

    // local references
    private PreplannedMapArea mPreplannedMapArea;

    /**
     * Native parameters with no area set. Until setPreplannedMapArea is called,
     * getPreplannedMapArea returns whatever is wrapped from the native value.
     */
    public DownloadPreplannedOfflineMapParameters() {
        this(new CoreDownloadPreplannedOfflineMapParameters());
    }

    /**
     * Creates a DownloadPreplannedOfflineMapParameters instance from the specified preplanned map area.
     *
     * @param preplannedMapArea the preplanned map area to download; must not be null
     */
    public DownloadPreplannedOfflineMapParameters(PreplannedMapArea preplannedMapArea) {
        // The null check lives in a static helper because a this() call must be the first
        // statement, so no check can come before it.
        this(toInternalParameters(preplannedMapArea));

        // Caching the caller's area makes the getter return that same instance instead of a fresh
        // wrapper.
        mPreplannedMapArea = preplannedMapArea;
    }

    private static CoreDownloadPreplannedOfflineMapParameters toInternalParameters(
        PreplannedMapArea preplannedMapArea) {
        Preconditions.checkNotNull(preplannedMapArea, "preplannedMapArea");
        return new CoreDownloadPreplannedOfflineMapParameters(preplannedMapArea.getInternal());
    }

    private DownloadPreplannedOfflineMapParameters(
        CoreDownloadPreplannedOfflineMapParameters coreDownloadPreplannedOfflineMapParameters) {
        mCoreDownloadPreplannedOfflineMapParameters = coreDownloadPreplannedOfflineMapParameters;
    }

    /**
     * Gets the preplanned map area to download.
     *
     * @return the specified preplanned map area
     * @see #setPreplannedMapArea(PreplannedMapArea)
     */
    public PreplannedMapArea getPreplannedMapArea() {
        // Only instances built from native parameters, or with no area set, reach this branch. A
        // null wrap is retried on the next call.
        if (mPreplannedMapArea == null) {
            mPreplannedMapArea = PreplannedMapArea
                .createFromInternal(mCoreDownloadPreplannedOfflineMapParameters.getPreplannedMapArea());
        }
        return mPreplannedMapArea;
    }

    /**
     * Sets the preplanned map area to download.
     * <p>
     * Overrides the current preplanned map area.
     * </p>
     *
     * @param preplannedMapArea the preplanned map area to download; must not be null
     * @see #getPreplannedMapArea()
     */
    public void setPreplannedMapArea(PreplannedMapArea preplannedMapArea) {
        // The check comes before both stores, so a null argument leaves the Java cache and the
        // native area unchanged.
        Preconditions.checkNotNull(preplannedMapArea, "preplannedMapArea");
        mPreplannedMapArea = preplannedMapArea;
        mCoreDownloadPreplannedOfflineMapParameters.setPreplannedMapArea(preplannedMapArea.getInternal());
    }

    /**
     * Indicates if the download preplanned offline map job should continue when it encounters errors.
     *
     * @return true if the job continues when encountering errors, and false otherwise
     * @see #setContinueOnErrors(boolean)
     */
    public boolean isContinueOnErrors() {
        return mCoreDownloadPreplannedOfflineMapParameters.getContinueOnErrors();
    }

    /**
     * Sets whether the download preplanned offline map job should continue when it encounters errors.
     *
     * @param continueOnErrors true if the job continues when encountering errors, and false otherwise
     * @see #isContinueOnErrors()
     */
    public void setContinueOnErrors(boolean continueOnErrors) {
        mCoreDownloadPreplannedOfflineMapParameters.setContinueOnErrors(continueOnErrors);
    }

    /**
     * Indicates if the basemap will be downloaded.
     *
     * @return true if the basemap will be downloaded, and false otherwise
     * @see #setIncludeBasemap(boolean)
     */
    public boolean isIncludeBasemap() {
        return mCoreDownloadPreplannedOfflineMapParameters.getIncludeBasemap();
    }

    /**
     * Sets whether the basemap will be downloaded.
     *
     * @param includeBasemap true if the basemap will be downloaded, and false otherwise
     * @see #isIncludeBasemap()
     */
    public void setIncludeBasemap(boolean includeBasemap) {
        mCoreDownloadPreplannedOfflineMapParameters.setIncludeBasemap(includeBasemap);
    }


    /* internal helpers start here */

    public CoreDownloadPreplannedOfflineMapParameters getInternal() {
        return mCoreDownloadPreplannedOfflineMapParameters;
    }

    /**
     * Returns null for null. The area is not cached here and is wrapped on the first
     * getPreplannedMapArea call.
     */
    public static DownloadPreplannedOfflineMapParameters createFromInternal(
        CoreDownloadPreplannedOfflineMapParameters coreDownloadPreplannedOfflineMapParameters) {
        return (coreDownloadPreplannedOfflineMapParameters != null)
            ? new DownloadPreplannedOfflineMapParameters(coreDownloadPreplannedOfflineMapParameters)
            : null;
    }
}
