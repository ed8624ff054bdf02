package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTaskInfo;

import java.util.List;

/**
 * The GeoprocessingTaskInfo is an object that provides information about the Geoprocessing service.
 */
public final class GeoprocessingTaskInfo {

    /**
     * Every value is read from this core object. Only the parameter list is cached.
     */
    private final CoreGeoprocessingTaskInfo mCoreGeoprocessingTaskInfo;
    private List<GeoprocessingParameterInfo> mParameterInfos;

    /**
     * Private: instances come only from createFromInternal with a non-null core object.
     */
    private GeoprocessingTaskInfo(CoreGeoprocessingTaskInfo coreGeoprocessingTaskInfo) {
        mCoreGeoprocessingTaskInfo = coreGeoprocessingTaskInfo;
    }

    /**
     * Returns a category of a task.
     * 
     * @return category
     */
    public String getCategory() {
        return mCoreGeoprocessingTaskInfo.getCategory();
    }

    /**
     * Returns a description of a task.
     * 
     * @return description
     */
    public String getDescription() {
        return mCoreGeoprocessingTaskInfo.getDescription();
    }

    /**
     * Returns the display name of a task.
     * 
     * @return displayName
     */
    public String getDisplayName() {
        return mCoreGeoprocessingTaskInfo.getDisplayName();
    }

    /**
     * Returns execution type of a task.
     * 
     * @return the ExecutionType
     */
    public GeoprocessingParameters.ExecutionType getExecutionType() {
        // Converted on every call and not cached.
        return EnumConverter.convert(mCoreGeoprocessingTaskInfo.getExecutionType());
    }

    /**
     * Returns help URL of a task.
     * 
     * @return helpUrl
     */
    public String getHelpUrl() {
        return mCoreGeoprocessingTaskInfo.getHelpURL();
    }

    /**
     * Returns the task name.
     * 
     * @return the name
     */
    public String getName() {
        return mCoreGeoprocessingTaskInfo.getName();
    }

    /**
     * Returns a list of parameter info objects about all the parameters of a task.
     * 
     * @return the parameter info
     */
    public List<GeoprocessingParameterInfo> getParameterInfos() {
        if (mParameterInfos == null) {
            // Wrapped once, so every call returns the same list object.
            mParameterInfos = CoreArrayList.wrap(mCoreGeoprocessingTaskInfo.getParameterInfos());
        }
        return mParameterInfos;
    }

    /**
     * Returns URL of a task.
     * 
     * @return url
     */
    public String getUrl() {
        return mCoreGeoprocessingTaskInfo.getURL();
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     * 
     * @param coreGeoprocessingTaskInfo the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingTaskInfo createFromInternal(CoreGeoprocessingTaskInfo coreGeoprocessingTaskInfo) {
        // Null in gives null out, so a task with no info yields null from
        // getGeoprocessingTaskInfo.
        return coreGeoprocessingTaskInfo != null ? new GeoprocessingTaskInfo(coreGeoprocessingTaskInfo) : null;
    }

}
