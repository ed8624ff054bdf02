package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;

/**
 * A string for Geoprocessing task parameters.
 */
public final class GeoprocessingString extends GeoprocessingParameter {

    private final CoreGeoprocessingString mCoreGeoprocessingString;

    /**
     * Creates a string geoprocessing parameter.
     */
    public GeoprocessingString() {
        // Defaults to the empty string, because createCoreString rejects null.
        this("");
    }

    /**
     * Creates a string geoprocessing parameter with the given value.
     * 
     * @param value a string
     */
    public GeoprocessingString(String value) {
        this(createCoreString(value));
    }

    /**
     * Shared by the public constructors and createFromInternal. It has no null check of its own.
     */
    private GeoprocessingString(CoreGeoprocessingString coreGeoprocessingString) {
        super(coreGeoprocessingString);
        mCoreGeoprocessingString = coreGeoprocessingString;
    }

    private static CoreGeoprocessingString createCoreString(String value) {
        // A null value throws before the core string is created.
        Preconditions.checkNotNull((Object) value, "value");
        return new CoreGeoprocessingString(value);
    }

    /**
     * Gets the GeoprocessingString value.
     * 
     * @return a string
     */
    public String getValue() {
        return mCoreGeoprocessingString.getValue();
    }

    /**
     * Sets the GeoprocessingString value.
     * 
     * @param value a string
     */
    public void setValue(String value) {
        // The setter applies the same rule as the constructor, so a null value can never reach the
        // core through this class.
        Preconditions.checkNotNull((Object) value, "value");
        mCoreGeoprocessingString.setValue(value);
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     * 
     * @param coreGeoprocessingString the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingString createFromInternal(CoreGeoprocessingString coreGeoprocessingString) {
        // Null in gives null out.
        return coreGeoprocessingString != null ? new GeoprocessingString(coreGeoprocessingString) : null;
    }

}
