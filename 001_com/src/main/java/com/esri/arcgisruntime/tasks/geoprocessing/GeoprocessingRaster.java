package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;

/**
 *  A file-based input or output raster for a Geoprocessing task.
 */
public final class GeoprocessingRaster extends GeoprocessingDataFile {

    /**
     * The same object is passed to the superclass constructor. It is kept here with its raster
     * type for the format calls.
     */
    private final CoreGeoprocessingRaster mCoreGeoprocessingRaster;

    /**
     * Creates a GeoprocessingRaster parameter.
     */
    public GeoprocessingRaster() {
        // No URL or format is passed to the core raster in this form.
        this(new CoreGeoprocessingRaster());
    }

    /**
     * Creates a GeoprocessingRaster parameter with an inputUrl and format.
     * 
     * @param inputUrl the inputUrl, which may point to a local or an online input dataset
     * @param format a format supported by the remote geoprocessing service
     */
    public GeoprocessingRaster(String inputUrl, String format) {
        // Both arguments are checked before the core raster is built. A null for either one
        // throws.
        this(createCoreRaster(inputUrl, format));
    }

    private GeoprocessingRaster(CoreGeoprocessingRaster coreGeoprocessingRaster) {
        super(coreGeoprocessingRaster);
        mCoreGeoprocessingRaster = coreGeoprocessingRaster;
    }

    /**
     * Returns the format of a GeoprocessingRaster.
     * 
     * @return the format
     */
    public String getFormat() {
        return mCoreGeoprocessingRaster.getFormat();
    }

    /**
     * Sets the format of a GeoprocessingRaster.
     * 
     * @param format the desired format of a GeoprocessingRaster
     */
    public void setFormat(String format) {
        Preconditions.checkNotNull((Object) format, "format");
        mCoreGeoprocessingRaster.setFormat(format);
    }

    private static CoreGeoprocessingRaster createCoreRaster(String inputUrl, String format) {
        Preconditions.checkNotNull((Object) inputUrl, "inputUrl");
        // Format is checked after inputUrl. When both are null, the error names inputUrl.
        Preconditions.checkNotNull((Object) format, "format");
        return new CoreGeoprocessingRaster(inputUrl, format);
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     * 
     * @param coreGeoprocessingRaster the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingRaster createFromInternal(CoreGeoprocessingRaster coreGeoprocessingRaster) {
        // Null in gives null out.
        return coreGeoprocessingRaster != null ? new GeoprocessingRaster(coreGeoprocessingRaster) : null;
    }

}
