/*
 * Wraps a native RGB raster renderer built on the stretch renderer, created from stretch
 * parameters, band indexes and gammas, optionally with a pansharpen type, panchromatic raster and
 * weights. Constructors pass each object argument as its handle, or 0 when it is null. Getters
 * wrap returned handles as CoreArray, CoreRaster or CorePansharpenType, and
 * createCoreRGBRendererFromHandle adopts a handle that already exists on the native side.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBRenderer extends CoreBaseStretchRenderer {
    /**
    * Creates a CoreRGBRenderer object from a handle
    * @param handle The valid handle
    * @return Wrapper for the provided handle
    */
    public static CoreRGBRenderer createCoreRGBRendererFromHandle(long handle) {
        CoreRGBRenderer result = null;
        // Null for a 0 handle; otherwise any handle left by construction is destroyed before the
        // given one is adopted.
        if (handle != 0) {
            result = new CoreRGBRenderer();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }
    // Default constructor
    private CoreRGBRenderer() {
    }

    public CoreRGBRenderer(CoreStretchParameters stretch_parameters, CoreVector band_indexes, CoreVector gammas,
            boolean estimate_statistics) {
        // Every object argument may be null and then reaches native code as 0; estimate_statistics
        // is passed as given.
        mHandle = nativeCreateWithStretchParameters(
                stretch_parameters != null ? stretch_parameters.getHandle() : 0,
                band_indexes != null ? band_indexes.getHandle() : 0,
                gammas != null ? gammas.getHandle() : 0,
                estimate_statistics);
    }

    public CoreRGBRenderer(CoreStretchParameters stretch_parameters, CoreVector band_indexes, CoreVector gammas,
            boolean estimate_statistics, CorePansharpenType pansharpen_type, CoreRaster panchromatic_raster,
            CoreVector weights) {
        // pansharpen_type must not be null since getValue is called on it; the other object
        // arguments may be null and then go to native code as 0.
        mHandle = nativeCreateWithStretchParametersAndPansharpenType(
                stretch_parameters != null ? stretch_parameters.getHandle() : 0,
                band_indexes != null ? band_indexes.getHandle() : 0,
                gammas != null ? gammas.getHandle() : 0,
                estimate_statistics,
                pansharpen_type.getValue(),
                panchromatic_raster != null ? panchromatic_raster.getHandle() : 0,
                weights != null ? weights.getHandle() : 0);
    }
    public CoreArray getBandIndexes() {
        // Band indexes are passed in as a CoreVector but read back through
        // CoreArray.createFromHandle.
        return CoreArray.createFromHandle(nativeGetBandIndexes(getHandle()));
    }
    public CoreRaster getPanchromaticRaster() {
        // CoreRaster.createFromHandle picks the wrapper class from the native raster type, so the
        // result may be a subclass of CoreRaster.
        return CoreRaster.createFromHandle(nativeGetPanchromaticRaster(getHandle()));
    }
    public CorePansharpenType getPansharpenType() {
        return CorePansharpenType.fromValue(nativeGetPansharpenType(getHandle()));
    }
    public CoreArray getWeights() {
        return CoreArray.createFromHandle(nativeGetWeights(getHandle()));
    }

    private static native long nativeCreateWithStretchParameters(long stretch_parameters, long band_indexes, long gammas,
            boolean estimate_statistics);
    private static native long nativeCreateWithStretchParametersAndPansharpenType(long stretch_parameters,
            long band_indexes, long gammas, boolean estimate_statistics, int pansharpen_type,
            long panchromatic_raster, long weights);
    private static native long nativeGetBandIndexes(long handle);
    private static native long nativeGetPanchromaticRaster(long handle);
    private static native int nativeGetPansharpenType(long handle);
    private static native long nativeGetWeights(long handle);
}
