/*
 * Exposes a native hatch fill symbol layer's angle, polyline symbol and separation as getters and
 * setters that forward to static native methods keyed by the inherited mHandle. New native objects
 * come from the two constructors, and existing ones are adopted by the factory.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHatchFillSymbolLayer extends CoreFillSymbolLayer {

    public static CoreHatchFillSymbolLayer createCoreHatchFillSymbolLayerFromHandle (long handle) {
        CoreHatchFillSymbolLayer result = null;
        if (handle != 0) {
            result = new CoreHatchFillSymbolLayer();
            // The public no-arg constructor already ran nativeCreate, so that object is destroyed
            // before the adopted handle takes its place.
            if (result.mHandle != 0) {
                CoreHatchFillSymbolLayer.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    public CoreHatchFillSymbolLayer() {
        this.mHandle = CoreHatchFillSymbolLayer.nativeCreate();
    }

    /**
     * The symbol goes to native code by its handle (0 when null), together with the angle as
     * given.
     */
    public CoreHatchFillSymbolLayer(CoreMultilayerPolylineSymbol multilayer_polyline_symbol, double angle) {
        this.mHandle = CoreHatchFillSymbolLayer.nativeCreateWithMultilayerPolylineSymbolAndAngle((multilayer_polyline_symbol != null ? multilayer_polyline_symbol.getHandle() : 0), angle);
    }

    public double getAngle () {
        return nativeGetAngle(this.getHandle());
    }

    public void setAngle (double angle) {
        nativeSetAngle(this.getHandle(), angle);
    }

    /**
     * Builds a wrapper around the native polyline symbol handle; the factory returns null when
     * that handle is 0.
     */
    public CoreMultilayerPolylineSymbol getPolyline () {
        return CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(nativeGetPolyline(this.getHandle()));
    }

    /**
     * A null polyline is sent as handle 0.
     */
    public void setPolyline (CoreMultilayerPolylineSymbol polyline) {
        nativeSetPolyline(this.getHandle(), (polyline != null ? polyline.getHandle() : 0));
    }

    public double getSeparation () {
        return nativeGetSeparation(this.getHandle());
    }

    /**
     * Separation is passed through unchanged, with no range check on this side.
     */
    public void setSeparation (double separation) {
        nativeSetSeparation(this.getHandle(), separation);
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithMultilayerPolylineSymbolAndAngle(long multilayer_polyline_symbol_handle, double angle);

    private static native double nativeGetAngle (long handle);

    private static native void nativeSetAngle (long handle, double angle);

    private static native long nativeGetPolyline (long handle);

    private static native void nativeSetPolyline (long handle, long polyline_handle);

    private static native double nativeGetSeparation (long handle);

    private static native void nativeSetSeparation (long handle, double separation);

}
