package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.mapping.ArcGISMap;

/**
 * A job for downloading a preplanned offline map.
 * <p>
 * The job is set up with {@link DownloadPreplannedOfflineMapParameters}.
 * </p>
 */
public final class DownloadPreplannedOfflineMapJob extends Job {

    /**
     * The wrapped native job. Getters without a cached field read it on every call, so the
     * download path and the basemap flag always show its current state.
     */
    private final CoreDownloadPreplannedOfflineMapJob mCoreDownloadPreplannedOfflineMapJob;

    // local references
    private final OfflineMapTask mOfflineMapTask;
    private DownloadPreplannedOfflineMapParameters mDownloadPreplannedOfflineMapParameters;
    private PreplannedMapArea mPreplannedMapArea;
    private ArcGISMap mOnlineMap;
    private DownloadPreplannedOfflineMapResult mResult;

    /**
     * Wraps a native job that has no known task, parameters or area, and returns null for a null
     * job. The constructor rebuilds the task from the native job. Parameters and area are wrapped
     * on their first get.
     */
    public static DownloadPreplannedOfflineMapJob createFromInternal(
            CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob) {
        return (coreDownloadPreplannedOfflineMapJob != null)
            ? new DownloadPreplannedOfflineMapJob(coreDownloadPreplannedOfflineMapJob, null, null, null)
            : null;
    }

    public static DownloadPreplannedOfflineMapJob createFromInternal(
            CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob,
            OfflineMapTask offlineMapTask, PreplannedMapArea preplannedMapArea) {
        return (coreDownloadPreplannedOfflineMapJob != null)
            ? new DownloadPreplannedOfflineMapJob(coreDownloadPreplannedOfflineMapJob, offlineMapTask, null,
            preplannedMapArea)
            : null;
    }

    /**
     * The area is read from the parameters before the constructor runs, so parameters must be
     * non-null whenever the native job is non-null.
     */
    public static DownloadPreplannedOfflineMapJob createFromInternal(
            CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob,
            OfflineMapTask offlineMapTask, DownloadPreplannedOfflineMapParameters parameters) {
        return (coreDownloadPreplannedOfflineMapJob != null)
            ? new DownloadPreplannedOfflineMapJob(coreDownloadPreplannedOfflineMapJob, offlineMapTask,
            parameters, parameters.getPreplannedMapArea())
            : null;
    }

    /**
     * Creates a DownloadPreplannedOfflineMapJob wrapping the given internal job.
     *
     * @param coreDownloadPreplannedOfflineMapJob the internal DownloadPreplannedOfflineMapJob reference
     * @param offlineMapTask null, or a reference to the originating OfflineMapTask
     * @param parameters the download parameters
     * @param preplannedMapArea the preplanned map area
     */
    private DownloadPreplannedOfflineMapJob(
        CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob,
        OfflineMapTask offlineMapTask, DownloadPreplannedOfflineMapParameters parameters,
        PreplannedMapArea preplannedMapArea) {

        super(coreDownloadPreplannedOfflineMapJob);

        mCoreDownloadPreplannedOfflineMapJob = coreDownloadPreplannedOfflineMapJob;
        mDownloadPreplannedOfflineMapParameters = parameters;
        mPreplannedMapArea = preplannedMapArea;

        // With no task given, one is wrapped from the native job's task. Its result is
        // dereferenced without a check, so the native job must report a task here.
        if (offlineMapTask == null) {
            mOfflineMapTask = OfflineMapTask.createFromInternal(coreDownloadPreplannedOfflineMapJob.getTask());
            // called for their side effects only; the return values are not needed
            mOfflineMapTask.getPortalItem();
            mOfflineMapTask.getOnlineMap();
        } else {
            mOfflineMapTask = offlineMapTask;
        }
    }

    /**
     * Gets the path to the directory that this job downloads data to.
     *
     * @return a file path String
     */
    public String getDownloadDirectoryPath() {
        return mCoreDownloadPreplannedOfflineMapJob.getDownloadDirectoryPath();
    }

    /**
     * Gets the ArcGISMap that this job is downloading data for.
     *
     * @return the ArcGISMap that the preplanned offline map download job was set up with
     */
    public ArcGISMap getOnlineMap() {
        // The wrap is cached once it is non-null. If it yields null, the next call asks the native
        // job again.
        if (mOnlineMap == null) {
            mOnlineMap = ArcGISMap.createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getOnlineMap());
        }
        return mOnlineMap;
    }

    /**
     * Gets the {@link DownloadPreplannedOfflineMapParameters} that the job was created with.
     *
     * @return The {@link DownloadPreplannedOfflineMapParameters} that the job was created with.
     */
    public DownloadPreplannedOfflineMapParameters getParameters() {
        if (mDownloadPreplannedOfflineMapParameters == null) {
            mDownloadPreplannedOfflineMapParameters = DownloadPreplannedOfflineMapParameters
                .createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getParameters());
        }
        return mDownloadPreplannedOfflineMapParameters;
    }

    /**
     * Gets the {@link PreplannedMapArea} that this job uses as the source for maps and data.
     *
     * @return the preplanned map area of this job
     * @deprecated use {@link #getParameters()}.getPreplannedMapArea()
     */
    @Deprecated
    public PreplannedMapArea getPreplannedMapArea() {
        // This cache is separate from the one in the parameters, so this can be a different
        // wrapper object from getParameters().getPreplannedMapArea().
        if (mPreplannedMapArea == null) {
            mPreplannedMapArea = PreplannedMapArea
                .createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getPreplannedMapArea());
        }
        return mPreplannedMapArea;
    }

    /**
     * Gets the result of the download preplanned offline map job.
     *
     * @return the result of the download preplanned offline map job
     * @see DownloadPreplannedOfflineMapParameters
     * @see Job
     */
    @Override
    public DownloadPreplannedOfflineMapResult getResult() {
        // A null native result gives a null wrapper, which is not cached, so later calls retry.
        // Once non-null, the same result object is returned for the life of the job.
        if (mResult == null) {
            mResult = DownloadPreplannedOfflineMapResult.createFromInternal(
                mCoreDownloadPreplannedOfflineMapJob.getResult());
        }
        return mResult;
    }

    /**
     * Indicates if the basemap is excluded from the preplanned package.
     *
     * @return true if the basemap is excluded
     * @deprecated use {@link #getParameters()}.isIncludeBasemap()
     */
    @Deprecated
    public boolean isExcludeBasemap() {
        // Reads the native job's own flag rather than the parameters, so it still works when the
        // parameters were never wrapped.
        return mCoreDownloadPreplannedOfflineMapJob.getExcludeBasemap();
    }
}
