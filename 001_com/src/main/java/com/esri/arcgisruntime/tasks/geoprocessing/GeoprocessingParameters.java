package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameters;

import java.util.Map;

/**
 * Represents a set of input parameters for a Geoprocessing service. A single GeoprocessingParameters contains all of the
 * inputs for a Geoprocessing job. GeoprocessingParameters can be created with a constructor or by calling
 * GeoprocessingTask.createDefaultParametersAsync(). The resulting object can be modified and used as the
 * parameter for calling createJob() on the GeoprocessingTask and creating a GeoprocessingJob.
 */
public final class GeoprocessingParameters {

    /**
     * All state lives in this core object. getInternal hands it to GeoprocessingTask.createJob.
     */
    private final CoreGeoprocessingParameters mCoreGeoprocessingParameters;
    /**
     * Both spatial reference caches start null, so the first getter call reads from the core.
     */
    private SpatialReference mOutputSpatialReference = null;
    private SpatialReference mProcessSpatialReference = null;
    private Map<String, GeoprocessingParameter> mInputs;

    /**
     * The type of task execution for this set of parameters.
     */
    public enum ExecutionType {
        /** Synchronous execution. */
        SYNCHRONOUS_EXECUTE,
        /** Asynchronous submission. */
        ASYNCHRONOUS_SUBMIT
    }

    /**
     * Creates a set of parameters to be used for a geoprocessing task.
     * 
     * @param executionType whether the job runs synchronously or asynchronously
     */
    public GeoprocessingParameters(ExecutionType executionType) {
        // A this(...) call must come first in a constructor. The null check on executionType
        // therefore runs inside the static helper, before the core object is built.
        this(createCoreParameters(executionType));
    }

    /**
     * Shared by the public constructor and createFromInternal. It does no null check of its own.
     */
    private GeoprocessingParameters(CoreGeoprocessingParameters coreGeoprocessingParameters) {
        mCoreGeoprocessingParameters = coreGeoprocessingParameters;
    }

    private static CoreGeoprocessingParameters createCoreParameters(ExecutionType executionType) {
        // A null executionType throws here, before any conversion or core allocation.
        Preconditions.checkNotNull(executionType, "executionType");
        return new CoreGeoprocessingParameters(EnumConverter.convert(executionType));
    }

    /**
     * Gets a map of input parameters specific to the geoprocessing task. You can set inputs using the GeoprocessingParameter subclass
     * that represents the type specified by GeoprocessingParameterInfo.getDataType(). For a list of parameter names for a task URL,
     * see the "Parameters: Name" field of the geoprocessing task URL in a web browser.
     * 
     * @return map of parameter name to Parameter object
     */
    public Map<String, GeoprocessingParameter> getInputs() {
        // Created once, so every call returns the same map object.
        if (mInputs == null) {
            mInputs = new MapAdapter<>(mCoreGeoprocessingParameters.getInputs());
        }
        return mInputs;
    }

    /**
     * Sets the output spatial reference.
     * 
     * @param spatialReference the output spatial reference
     */
    public void setOutputSpatialReference(SpatialReference spatialReference) {
        // Null is rejected, so this setter cannot clear the output spatial reference.
        Preconditions.checkNotNull(spatialReference, "spatialReference");
        mCoreGeoprocessingParameters.setOutputSpatialReference(spatialReference.getInternal());
        mOutputSpatialReference = spatialReference;
    }

    /**
     * Gets the output spatial reference.
     * 
     * @return the spatial reference or null
     */
    public SpatialReference getOutputSpatialReference() {
        // Only a non-null wrapper is cached. A null from the core is fetched again on the next
        // call.
        if (mOutputSpatialReference == null) {
            mOutputSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingParameters.getOutputSpatialReference());
        }
        return mOutputSpatialReference;
    }

    /**
     * Sets the process spatial reference.
     * 
     * @param spatialReference the process spatial reference
     */
    public void setProcessSpatialReference(SpatialReference spatialReference) {
        // Null is rejected, so this setter cannot clear the process spatial reference.
        Preconditions.checkNotNull(spatialReference, "spatialReference");
        mCoreGeoprocessingParameters.setProcessSpatialReference(spatialReference.getInternal());
        mProcessSpatialReference = spatialReference;
    }

    /**
     * Gets the process spatial reference.
     * 
     * @return the spatial reference or null
     */
    public SpatialReference getProcessSpatialReference() {
        // Same caching rule as the output spatial reference: a null result is fetched again, a
        // non-null one is kept.
        if (mProcessSpatialReference == null) {
            mProcessSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingParameters.getProcessSpatialReference());
        }
        return mProcessSpatialReference;
    }

    /**
     * Sets whether any geometries when a job executes return M values.
     * 
     * @param returnM whether the output geometries should have M values
     */
    public void setReturnM(boolean returnM) {
        mCoreGeoprocessingParameters.setReturnM(returnM);
    }

    /**
     * Gets whether any geometries when a job executes return M values.
     * 
     * @return whether the output geometries have M values
     */
    public boolean getReturnM() {
        return mCoreGeoprocessingParameters.getReturnM();
    }

    /**
     * Sets whether any geometries when a job executes return Z values.
     * 
     * @param returnZ whether the output geometries should have Z values
     */
    public void setReturnZ(boolean returnZ) {
        mCoreGeoprocessingParameters.setReturnZ(returnZ);
    }

    /**
     * Gets whether any geometries when a job executes return Z values.
     * 
     * @return whether the output geometries have Z values
     */
    public boolean getReturnZ() {
        return mCoreGeoprocessingParameters.getReturnZ();
    }

    /**
     * Gets the execution type of these parameters.
     * 
     * @return the ExecutionType property.
     */
    public ExecutionType getExecutionType() {
        // Read from the core each time. No setter is shown, so the type is fixed once the core
        // object exists.
        return EnumConverter.convert(mCoreGeoprocessingParameters.getExecutionType());
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     * 
     * @param coreGeoprocessingInputParameters the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingParameters createFromInternal(CoreGeoprocessingParameters coreGeoprocessingInputParameters) {
        // Null in gives null out. A non-null core object is wrapped without further checks.
        return coreGeoprocessingInputParameters != null ? new GeoprocessingParameters(coreGeoprocessingInputParameters)
                                                        : null;
    }

    /**
     * Gets the internal object.
     * 
     * @return the internal object
     */
    public CoreGeoprocessingParameters getInternal() {
        // GeoprocessingTask.createJob passes this object to the core task when it creates a job.
        return mCoreGeoprocessingParameters;
    }

}
