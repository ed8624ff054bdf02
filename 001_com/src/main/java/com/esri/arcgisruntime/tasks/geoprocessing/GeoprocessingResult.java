package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingResult;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;

import java.util.Collections;
import java.util.Map;

/**
 * The GeoprocessingResult contains all output parameters of a geoprocessing job and a map image layer.
 */
public class GeoprocessingResult {

    /**
     * Every output is read from this core result. Nothing here writes back to it.
     */
    private final CoreGeoprocessingResult mCoreGeoprocessingResult;
    private Map<String, GeoprocessingParameter> mOutputs;

    /**
     * Private: instances come only from createFromInternal with a non-null core result.
     */
    private GeoprocessingResult(CoreGeoprocessingResult coreGeoprocessingResult) {
        mCoreGeoprocessingResult = coreGeoprocessingResult;
    }

    /**
     * Gets a map of output parameters from the task result. 
     * For geoprocessing tasks unique to the published service, you can find the specific outputs by 
     * examining the parameter names of the task URL. For a list of parameter names for a task URL, see the 
     * "Parameters: Name" field of the geoprocessing task URL in a web browser. An output can then be
     * obtained from the task result using getOutputs().get(name).
     *
     * @return map of parameter name to model
     */
    public Map<String, GeoprocessingParameter> getOutputs() {
        // Wrapped once and made unmodifiable. A put or remove on the returned map throws
        // UnsupportedOperationException, and every call returns the same map.
        if (mOutputs == null) {
            mOutputs = Collections.unmodifiableMap(new MapAdapter<>(mCoreGeoprocessingResult.getOutputs()));
        }
        return mOutputs;
    }

    /**
     * Returns the map image layer produced by certain geoprocessing services.
     * 
     * @return the map image layer outputted by the geoprocessing service
     */
    public ArcGISMapImageLayer getMapImageLayer() {
        // Not cached: each call wraps the core layer again, so two calls may return different
        // objects.
        return ArcGISMapImageLayer.createFromInternal(mCoreGeoprocessingResult.getMapImageLayer());
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     *
     * @param coreGeoprocessingResult the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingResult createFromInternal(
            CoreGeoprocessingResult coreGeoprocessingResult) {
        // Null in gives null out.
        return coreGeoprocessingResult != null ? new GeoprocessingResult(coreGeoprocessingResult) : null;
    }

    /**
     * Gets the internal object.
     * 
     * @return the internal object
     */
    public CoreGeoprocessingResult getInternal() {
        return mCoreGeoprocessingResult;
    }

}
