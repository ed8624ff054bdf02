package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterInfo;

import java.util.List;

/**
 * A GeoprocessingParameterInfo provides information about a parameter in the published geoprocessing task URL. It is
 * used to create a GeoprocessingParameter object. The type required to create a GeoprocessingParameter can be
 * determined using the dataType field of a GeoprocessingParameterInfo.
 */
public final class GeoprocessingParameterInfo {

    /**
     * Every value is read from this core object. The other fields only cache wrappers built from
     * it on first use.
     */
    private final CoreGeoprocessingParameterInfo mCoreGeoprocessingParameterInfo;
    private List<String> mChoiceList;
    private GeoprocessingParameter mDefaultParameter;

    /**
     * Private: instances come only from createFromInternal, which never passes null here.
     */
    private GeoprocessingParameterInfo(CoreGeoprocessingParameterInfo coreGeoprocessingParameterInfo) {
        mCoreGeoprocessingParameterInfo = coreGeoprocessingParameterInfo;
    }

    /**
     * The category this GeoprocessingParameterInfo belongs to.
     * 
     * @return the category
     */
    public String getCategory() {
        return mCoreGeoprocessingParameterInfo.getCategory();
    }

    /**
     * The description of this GeoprocessingParameterInfo.
     * 
     * @return the description
     */
    public String getDescription() {
        return mCoreGeoprocessingParameterInfo.getDescription();
    }

    /**
     * The display name of this GeoprocessingParameterInfo.
     * 
     * @return the display name
     */
    public String getDisplayName() {
        return mCoreGeoprocessingParameterInfo.getDisplayName();
    }

    /**
     * The name of this GeoprocessingParameterInfo.
     * 
     * @return the name
     */
    public String getName() {
        return mCoreGeoprocessingParameterInfo.getName();
    }

    /**
     * Whether or not this GeoprocessingParameterInfo is required.
     * 
     * @return {@code true} if required
     */
    public boolean isRequired() {
        return mCoreGeoprocessingParameterInfo.isRequired();
    }

    /**
     * The direction of a parameter, input or output.
     */
    public enum Direction {
        INPUT,
        OUTPUT,
    }

    /**
     * The direction of parameter (input or output) this GeoprocessingParameterInfo represents.
     * 
     * @return the direction
     */
    public Direction getDirection() {
        // Converted on every call and not cached.
        return EnumConverter.convert(mCoreGeoprocessingParameterInfo.getDirection());
    }

    /**
     * The data parameter type that this GeoprocessingParameterInfo represents.
     * 
     * @return the data parameter type
     */
    public GeoprocessingParameter.Type getDataType() {
        return EnumConverter.convert(mCoreGeoprocessingParameterInfo.getDataType());
    }

    /**
     * The multi-value data parameter type.
     * 
     * @return the multi-value data parameter type
     */
    public GeoprocessingParameter.Type getMultiValueDataType() {
        return EnumConverter.convert(mCoreGeoprocessingParameterInfo.getMultiValueDataType());
    }

    /**
     * A list of choices for this GeoprocessingParameterInfo extracted from the geoprocessing parameter information.
     * 
     * @return the list of choices
     */
    public List<String> getChoiceList() {
        // Wrapped once, so every call returns the same list object.
        if (mChoiceList == null) {
            mChoiceList = CoreArrayList.wrap(mCoreGeoprocessingParameterInfo.getChoiceList());
        }

        return mChoiceList;
    }

    /**
     * The default value for this GeoprocessingParameterInfo provided as a Parameter.
     * 
     * @return the Parameter object of the default value for this GeoprocessingParameterInfo
     */
    public GeoprocessingParameter getDefaultValue() {
        // A null result is not cached, so a null default repeats the conversion on each call. A
        // non-null default is converted once and then returned as the same object.
        if (mDefaultParameter == null) {
            mDefaultParameter = EnumConverter.convert(mCoreGeoprocessingParameterInfo.getDefaultParameter());
        }

        return mDefaultParameter;
    }

    /**
     * Indicates whether the features of the GeoprocessingFeatures parameter require geometry.
     * 
     * @return true if the features of the GeoprocessingFeatures must have geometry, false otherwise
     */
    public boolean isFeaturesRequireGeometry() {
        return mCoreGeoprocessingParameterInfo.getFeaturesRequireGeometry();
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     * 
     * @param coreGeoprocessingParameterInfo the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingParameterInfo createFromInternal(
            CoreGeoprocessingParameterInfo coreGeoprocessingParameterInfo) {
        // Null in gives null out. Callers must check the result, because no exception is thrown.
        return coreGeoprocessingParameterInfo != null ? new GeoprocessingParameterInfo(coreGeoprocessingParameterInfo)
                : null;
    }

}
