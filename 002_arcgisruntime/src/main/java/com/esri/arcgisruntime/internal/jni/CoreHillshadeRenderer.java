/*
 * Wraps a native hillshade raster renderer. The public constructor passes every parameter to
 * nativeCreateWithParameters, and this class has only getters, which read the values back from
 * native code. The factory adopts an existing handle instead, through the empty protected
 * constructor.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHillshadeRenderer extends CoreRasterRenderer {

    public static CoreHillshadeRenderer createCoreHillshadeRendererFromHandle (long handle) {
        CoreHillshadeRenderer result = null;
        if (handle != 0) {
            result = new CoreHillshadeRenderer();
            // Any handle already set is released before adoption, so the wrapper owns exactly one
            // native object.
            if (result.mHandle != 0) {
                CoreHillshadeRenderer.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreHillshadeRenderer() {
    }

    /**
     * slope_type must be non-null, because its getValue supplies the int sent to native code. The
     * doubles and nbits are passed through unchanged, with no range checks here.
     */
    public CoreHillshadeRenderer(double altitude, double azimuth, double z_factor, SlopeType slope_type, double pixel_size_factor, double pixel_size_power, int nbits) {
        this.mHandle = CoreHillshadeRenderer.nativeCreateWithParameters(altitude, azimuth, z_factor, slope_type.getValue(), pixel_size_factor, pixel_size_power, nbits);
    }

    public double getAltitude () {
        return nativeGetAltitude(this.getHandle());
    }

    public double getAzimuth () {
        return nativeGetAzimuth(this.getHandle());
    }

    public int getOutputBitDepth () {
        return nativeGetOutputBitDepth(this.getHandle());
    }

    public double getPixelSizeFactor () {
        return nativeGetPixelSizeFactor(this.getHandle());
    }

    public double getPixelSizePower () {
        return nativeGetPixelSizePower(this.getHandle());
    }

    /**
     * Maps the stored int back to a SlopeType through fromValue.
     */
    public SlopeType getSlopeType () {
        return SlopeType.fromValue(nativeGetSlopeType(this.getHandle()));
    }

    public double getZFactor () {
        return nativeGetZFactor(this.getHandle());
    }

    private static native long nativeCreateWithParameters(double altitude, double azimuth, double z_factor, int slope_type, double pixel_size_factor, double pixel_size_power, int nbits);

    private static native double nativeGetAltitude (long handle);

    private static native double nativeGetAzimuth (long handle);

    private static native int nativeGetOutputBitDepth (long handle);

    private static native double nativeGetPixelSizeFactor (long handle);

    private static native double nativeGetPixelSizePower (long handle);

    private static native int nativeGetSlopeType (long handle);

    private static native double nativeGetZFactor (long handle);

}
