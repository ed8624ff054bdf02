package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;

/**
 * A Job is simply a way of tracking the progress of an asynchronous process. Jobs are produced by methods that
 * execute computations. You can query a Job object to discover its status and, once it's completed, get hold of the
 * computation's output.
 */
public final class GeoprocessingJob extends Job {

    /**
     * A typed reference to the same core object that is passed to the Job superclass.
     */
    private final CoreGeoprocessingJob mCoreGeoprocessingJob;
    /**
     * Stays null until core yields a non-null result. Once set, the result is never refreshed.
     */
    private GeoprocessingResult mResult;
    /**
     * Either supplied at creation or built from core on the first getParameters call.
     */
    private GeoprocessingParameters mParameters;

    private GeoprocessingJob(CoreGeoprocessingJob coreGeoprocessingJob) {
        super(coreGeoprocessingJob);
        mCoreGeoprocessingJob = coreGeoprocessingJob;
    }
    
    /**
     * Private constructor.
     *
     * @param coreGeoprocessingJob Internal representation of the GeoProcessingJob.
     * @param parameters the parameters used in the job.
     */
    private GeoprocessingJob(CoreGeoprocessingJob coreGeoprocessingJob, GeoprocessingParameters parameters) {
        this(coreGeoprocessingJob);
        // The caller's parameters object is kept, so getParameters returns it without asking core.
        mParameters = parameters;
    }

    /**
     * Gets the result of a GeoProcessingJob.
     */
    @Override
    public GeoprocessingResult getResult() {
        if (mResult == null) {
            // A null result is not cached, so a later call converts again.
            mResult = GeoprocessingResult.createFromInternal(mCoreGeoprocessingJob.getResult());
        }
        return mResult;
    }

    /**
     * Gets the parameters used in the job.
     */
    public GeoprocessingParameters getParameters() {
        if (mParameters == null) {
            mParameters = GeoprocessingParameters.createFromInternal(mCoreGeoprocessingJob.getParameters());
        }
        return mParameters;
    }
    
    /**
     * Creates a new instance of a GeoProcessingJob.
     *
     * @param coreGeoprocessingJob Internal representation of the GeoProcessingJob.
     */
    public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob coreGeoprocessingJob) {
        // This overload leaves the parameters to be read lazily from core.
        return coreGeoprocessingJob != null ? new GeoprocessingJob(coreGeoprocessingJob) : null;
    }

    /**
     * Creates a new instance of a GeoProcessingJob.
     *
     * @param coreGeoprocessingJob Internal representation of the GeoProcessingJob.
     * @param parameters the job's parameters.
     *
     */
    public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob coreGeoprocessingJob, GeoprocessingParameters parameters) {
        return coreGeoprocessingJob != null ? new GeoprocessingJob(coreGeoprocessingJob, parameters) : null;
    }
}
