package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;

/**
 * A parameter class that is used to wrap parameters of a type that is not otherwise handled.
 */
public final class GeoprocessingUnknownParameter extends GeoprocessingParameter {

    private CoreGeoprocessingUnknownParameter mCoreGeoprocessingUnknownParameter;

    /**
     * Constructs a Java wrapper for a given internal Core parameter object.
     * 
     * @param coreGeoprocessingUnknownParameter the input parameter
     * @return the wrapped parameter
     */
    public static GeoprocessingParameter createFromInternal(CoreGeoprocessingUnknownParameter coreGeoprocessingUnknownParameter) {
        // Null in gives null out; the return type is declared as the base type.
        return coreGeoprocessingUnknownParameter != null ? new GeoprocessingUnknownParameter(coreGeoprocessingUnknownParameter) : null;
    }

    private GeoprocessingUnknownParameter(CoreGeoprocessingUnknownParameter coreGeoprocessingUnknownParameter) {
        super(coreGeoprocessingUnknownParameter);
        mCoreGeoprocessingUnknownParameter = coreGeoprocessingUnknownParameter;
    }

}
