package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;

import java.util.List;

/**
 * Represents a multi-value parameter, supporting a list of geoprocessing parameters of one type.
 */

public final class GeoprocessingMultiValue extends GeoprocessingParameter {

    /**
     * Also passed to the superclass, so both share one core object.
     */
    private final CoreGeoprocessingMultiValue mCoreGeoprocesingMultiValue;

    private List<GeoprocessingParameter> mValues;

    /**
     * Constructs a GeoprocessingMultiValue with the specified geoprocessing parameter type.
     *
     * @param geoprocessingParameterType The geoprocessing parameter type.
     */
    public GeoprocessingMultiValue(GeoprocessingParameter.Type geoprocessingParameterType) {
        // The type fixes the parameter kind that every value in the list shares. Null is rejected
        // in toCoreMultiValue before the core object is created.
        this(toCoreMultiValue(geoprocessingParameterType));
    }

    private GeoprocessingMultiValue(CoreGeoprocessingMultiValue coreGeoprocessingMultiValue) {
        super(coreGeoprocessingMultiValue);
        mCoreGeoprocesingMultiValue = coreGeoprocessingMultiValue;
    }

    private static CoreGeoprocessingMultiValue toCoreMultiValue(GeoprocessingParameter.Type geoprocessingParameterType) {
        Preconditions.checkNotNull(geoprocessingParameterType, "geoprocessingParameterType");
        return new CoreGeoprocessingMultiValue(EnumConverter.convert(geoprocessingParameterType));
    }

    public GeoprocessingParameter.Type getValueParameterType() {
        // Read from core on every call; not cached.
        return EnumConverter.convert(mCoreGeoprocesingMultiValue.getValueParameterType());
    }

    public List<GeoprocessingParameter> getValues() {
        // The list wrapper is created once, so every caller receives the same list object over the
        // core values.
        if (mValues == null) {
            mValues = new NativeVectorList<>(mCoreGeoprocesingMultiValue.getValues());
        }
        return mValues;
    }

    /**
     * Creates a GeoprocessingMultiValue from its internal representation.
     *
     * @param coreGeoprocessingMultiValue Internal JNI object that represents the GeoProcessingMultiValue.
     * @return a GeoprocessingMultiValue object.
     */
    public static GeoprocessingMultiValue createFromInternal(CoreGeoprocessingMultiValue coreGeoprocessingMultiValue) {
        // A null core object gives null rather than a wrapper.
        return coreGeoprocessingMultiValue != null ? new GeoprocessingMultiValue(coreGeoprocessingMultiValue) : null;
    }
}
