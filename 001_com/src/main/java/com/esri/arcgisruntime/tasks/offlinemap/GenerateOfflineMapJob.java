package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.ElementListener;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.ArrayList;

/**
 * A job for generating offline map package data.
 */
public final class GenerateOfflineMapJob extends Job {

    private final CoreGenerateOfflineMapJob mCoreGenerateOfflineMapJob;

    // local references
    private final OfflineMapTask mOfflineMapTask;
    private GenerateOfflineMapParameters mGenerateOfflineMapParameters;
    private GenerateOfflineMapParameterOverrides mParameterOverrides;
    private ArcGISMap mOnlineMap;
    private GenerateOfflineMapResult mResult;
    /**
     * The native subjob array. It is observed from the end of the constructor onward, and only
     * additions are handled.
     */
    private final CoreArrayObservable mCoreSubjobs;
    /**
     * The listener adds to this list under its own monitor. Any other code reading or changing it
     * must synchronize on it too.
     */
    private final ArrayList<Job> mSubjobs = new ArrayList<>();
    private final ElementListener mCoreSubjobAddedCallbackListener = new ElementListener() {
        @Override
        public void onElementAdded(long index, CoreElement coreElement) {
            // The cast assumes every added element holds a Job. Any other element throws
            // ClassCastException inside the callback.
            Job job = (Job) ElementConverter.toJavaObject(coreElement);
            // ensure subjob uses same request configuration as parent job
            job.setRequestConfiguration(getRequestConfiguration());
            synchronized (mSubjobs) {
                mSubjobs.add(job);
            }
        }
    };

    /**
     * Returns null for a null native job. Task, parameters and overrides are then taken from the
     * native job.
     */
    public static GenerateOfflineMapJob createFromInternal(CoreGenerateOfflineMapJob coreGenerateOfflineMapJob) {
        return (coreGenerateOfflineMapJob != null) ? new GenerateOfflineMapJob(coreGenerateOfflineMapJob, null, null, null) : null;
    }

    public static GenerateOfflineMapJob createFromInternal(
        CoreGenerateOfflineMapJob coreGenerateOfflineMapJob,
        OfflineMapTask offlineMapTask,
        GenerateOfflineMapParameters generateOfflineMapParameters,
        GenerateOfflineMapParameterOverrides generateOfflineMapParameterOverrides) {

        return (coreGenerateOfflineMapJob != null)
            ? new GenerateOfflineMapJob(coreGenerateOfflineMapJob, offlineMapTask,
            generateOfflineMapParameters, generateOfflineMapParameterOverrides)
            : null;
    }

    /**
     * Creates a GenerateOfflineMapJob wrapping the given internal job.
     *
     * @param coreGenerateOfflineMapJob                    the internal GenerateOfflineMapJob reference
     * @param offlineMapTask                               null, or a reference to the originating OfflineMapTask
     * @param generateOfflineMapParameters                 the offline map parameters
     * @param generateOfflineMapParameterOverrides         the offline map parameter overrides
     */
    private GenerateOfflineMapJob(
        CoreGenerateOfflineMapJob coreGenerateOfflineMapJob,
        OfflineMapTask offlineMapTask,
        GenerateOfflineMapParameters generateOfflineMapParameters,
        GenerateOfflineMapParameterOverrides generateOfflineMapParameterOverrides) {

        super(coreGenerateOfflineMapJob);

        mCoreGenerateOfflineMapJob = coreGenerateOfflineMapJob;
        mGenerateOfflineMapParameters = generateOfflineMapParameters;
        mParameterOverrides = generateOfflineMapParameterOverrides;

        // Same rule as the download job: the native job must report a task, because the wrapped
        // task is used without a null check.
        if (offlineMapTask == null) {
            mOfflineMapTask = OfflineMapTask.createFromInternal(coreGenerateOfflineMapJob.getTask());

            // called for their side effects only; the return values are not needed
            mOfflineMapTask.getPortalItem();
            mOfflineMapTask.getOnlineMap();
        } else {
            mOfflineMapTask = offlineMapTask;
        }

        // The listener only sees elements added after it is set. Subjobs that already existed
        // would never reach mSubjobs, so a non-empty array is refused outright.
        mCoreSubjobs = coreGenerateOfflineMapJob.getJobs();
        if (!mCoreSubjobs.isEmpty()) {
            throw new IllegalStateException("Internal error: GenerateOfflineMapJob constructor expected array of subjobs to be empty");
        }
        // Registered last, after every field is assigned, because the callback reads the request
        // configuration and writes mSubjobs.
        mCoreSubjobs.setOnElementAddedListener(mCoreSubjobAddedCallbackListener);
    }

    /**
     * Gets the path to the directory that this job downloads data to.
     *
     * @return a file path String
     */
    public String getDownloadDirectoryPath() {
        return mCoreGenerateOfflineMapJob.getDownloadDirectoryPath();
    }

    /**
     * Gets the ArcGISMap that this job is downloading data for.
     *
     * @return the ArcGISMap that the offline map download job was set up with
     * @see #getParameters()
     * @see OfflineMapTask
     */
    public ArcGISMap getOnlineMap() {
        if (mOnlineMap == null) {
            mOnlineMap = ArcGISMap.createFromInternal(mCoreGenerateOfflineMapJob.getOnlineMap());
        }
        return mOnlineMap;
    }

    /**
     * Gets the offline map parameters that the job was set up with.
     *
     * @return The parameters the job was set up with.
     * @see #getParameterOverrides()
     */
    public GenerateOfflineMapParameters getParameters() {
        // Only a job built without parameters reaches this branch. Otherwise the caller's own
        // object is returned.
        if (mGenerateOfflineMapParameters == null) {
            mGenerateOfflineMapParameters = GenerateOfflineMapParameters.createFromInternal(
                mCoreGenerateOfflineMapJob.getParameters());
        }
        return mGenerateOfflineMapParameters;
    }

    /**
     * Gets the offline map parameter overrides that the job was set up with.
     *
     * @return The offline map parameter overrides that the job was set up with.
     * @see #getParameters()
     */
    public GenerateOfflineMapParameterOverrides getParameterOverrides() {
        // As with the parameters, a null wrap is retried on every call.
        if (mParameterOverrides == null) {
            mParameterOverrides = GenerateOfflineMapParameterOverrides
                .createFromInternal(mCoreGenerateOfflineMapJob.getParameterOverrides());
        }
        return mParameterOverrides;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public GenerateOfflineMapResult getResult() {
        if (mResult == null) {
            mResult = GenerateOfflineMapResult.createFromInternal(
                mCoreGenerateOfflineMapJob.getResult());
        }
        return mResult;
    }

}
