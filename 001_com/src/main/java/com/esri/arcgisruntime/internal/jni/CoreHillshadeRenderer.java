/*
 * Wraps a native hillshade raster renderer. Its lighting and scaling parameters are passed once to
 * the native constructor and read back through getters keyed by the inherited handle. No setters
 * are shown, so the values stay as created.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHillshadeRenderer extends CoreRasterRenderer {

    /**
     * Creates no hillshade renderer itself; the handle is left to the superclass constructor or is
     * assigned later.
     */
    protected CoreHillshadeRenderer() {
        super();
    }

    public CoreHillshadeRenderer(double altitude, double azimuth, double zfactor, SlopeType slopeType, double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
        // The superclass constructor runs first, and the handle is then set to the native renderer
        // built from the parameters.
        super();
        // slopeType is sent as its int code, so a null slopeType throws NullPointerException.
        handle = nativeCreateWithParameters(altitude, azimuth, zfactor, slopeType.getValue(), pixelSizeFactor, pixelSizePower, outputBitDepth);
    }

    public  double getAltitude() {
        return nativeGetAltitude(getHandle());
    }

    public  double getAzimuth() {
        return nativeGetAzimuth(getHandle());
    }

    public  int getOutputBitDepth() {
        return nativeGetOutputBitDepth(getHandle());
    }

    public  double getPixelSizeFactor() {
        return nativeGetPixelSizeFactor(getHandle());
    }

    public  double getPixelSizePower() {
        return nativeGetPixelSizePower(getHandle());
    }

    public  SlopeType getSlopeType() {
        // The int code from native code is mapped back to SlopeType.
        return SlopeType.fromValue(nativeGetSlopeType(getHandle()));
    }

    public  double getZfactor() {

        return nativeGetZfactor(getHandle());
    }

    private static native long nativeCreateWithParameters(double altitude, double azimuth, double zfactor, int slopeType, double pixelSizeFactor, double pixelSizePower, int outputBitDepth);

    private static native double nativeGetAltitude(long nativeHandle);

    private static native double nativeGetAzimuth(long nativeHandle);

    private static native int nativeGetOutputBitDepth(long nativeHandle);

    private static native double nativeGetPixelSizeFactor(long nativeHandle);

    private static native double nativeGetPixelSizePower(long nativeHandle);

    private static native int nativeGetSlopeType(long nativeHandle);

    private static native double nativeGetZfactor(long nativeHandle);
}
