/*
 * A Java wrapper for a native blend renderer, a subtype of the hillshade renderer. It is built in
 * one native call from an elevation raster, six value vectors, a colour ramp and shading
 * parameters. The getters pass the inherited handle to native code and wrap the results: the
 * raster through CoreRaster.createFromHandle and each value list as a CoreArray, not as the
 * CoreVector type given to the constructor.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreBlendRenderer extends CoreHillshadeRenderer {
    /**
     * Takes no parameters and assigns no handle in this class.
     */
    private CoreBlendRenderer() {
    }

    public CoreBlendRenderer(CoreRaster elevationRaster,
                             CoreVector outputMinValues,
                             CoreVector outputMaxValues,
                             CoreVector sourceMinValues,
                             CoreVector sourceMaxValues,
                             CoreVector noDataValues,
                             CoreVector gammas,
                             CoreColorRamp colorRamp,
                             double altitude,
                             double azimuth,
                             double zFactor,
                             SlopeType slopeType,
                             double pixelSizeFactor,
                             double pixelSizePower,
                             int outputBitDepth) {
        // Any object argument may be null and is then sent as handle 0. The vectors are passed
        // through getNativeHandle, while the raster and colour ramp use getHandle. slopeType must
        // be non-null because getValue is called on it. The doubles and outputBitDepth are
        // forwarded unchanged, with no range check in Java.
        handle = nativeCreateWithParameters((elevationRaster != null ? elevationRaster.getHandle() : 0),
                                            (outputMinValues != null ? outputMinValues.getNativeHandle() : 0),
                                            (outputMaxValues != null ? outputMaxValues.getNativeHandle() : 0),
                                            (sourceMinValues != null ? sourceMinValues.getNativeHandle() : 0),
                                            (sourceMaxValues != null ? sourceMaxValues.getNativeHandle() : 0),
                                            (noDataValues != null ? noDataValues.getNativeHandle() : 0),
                                            (gammas != null ? gammas.getNativeHandle() : 0),
                                            (colorRamp != null ? colorRamp.getHandle() : 0),
                                            altitude,
                                            azimuth,
                                            zFactor,
                                            slopeType.getValue(),
                                            pixelSizeFactor,
                                            pixelSizePower,
                                            outputBitDepth);
    }

    public CoreRaster getElevationRaster() {
        return CoreRaster.createFromHandle(nativeGetElevationRaster(getHandle()));
    }

    public CoreArray getGammas() {
        // Each array getter builds a new CoreArray wrapper around the handle native code returns,
        // once per call.
        return CoreArray.fromHandle(nativeGetGammas(getHandle()));
    }

    public CoreArray getNoDataValues() {
        return CoreArray.fromHandle(nativeGetNoDataValues(getHandle()));
    }

    public CoreArray getOutputMaxValues() {
        return CoreArray.fromHandle(nativeGetOutputMaxValues(getHandle()));
    }

    public CoreArray getOutputMinValues() {
        return CoreArray.fromHandle(nativeGetOutputMinValues(getHandle()));
    }

    public CoreArray getSourceMaxValues() {
        return CoreArray.fromHandle(nativeGetSourceMaxValues(getHandle()));
    }

    public CoreArray getSourceMinValues() {
        return CoreArray.fromHandle(nativeGetSourceMinValues(getHandle()));
    }

    /**
     * The parameter order must match the constructor call above because the values are bound by
     * position. For example, swapping outputMinValues and outputMaxValues would still compile,
     * since both are long, but would send the max values as the min values.
     */
    private static native long nativeCreateWithParameters(long elevationRaster,
                                                          long outputMinValues,
                                                          long outputMaxValues,
                                                          long sourceMinValues,
                                                          long sourceMaxValues,
                                                          long noDataValues,
                                                          long gammas,
                                                          long colorRamp,
                                                          double altitude,
                                                          double azimuth,
                                                          double zFactor,
                                                          int slopeType,
                                                          double pixelSizeFactor,
                                                          double pixelSizePower,
                                                          int outputBitDepth);

    private static native long nativeGetElevationRaster(long handle);

    private static native long nativeGetGammas(long handle);

    private static native long nativeGetNoDataValues(long handle);

    private static native long nativeGetOutputMaxValues(long handle);

    private static native long nativeGetOutputMinValues(long handle);

    private static native long nativeGetSourceMaxValues(long handle);

    private static native long nativeGetSourceMinValues(long handle);

}
