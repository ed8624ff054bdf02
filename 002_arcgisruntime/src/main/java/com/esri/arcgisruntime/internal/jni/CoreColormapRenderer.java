/*
 * Wraps a native colormap raster renderer by handle, built either from an existing colormap or
 * from a vector of colors, and returns its colormap as a new wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreColormapRenderer extends CoreRasterRenderer {

    public static CoreColormapRenderer createCoreColormapRendererFromHandle(long handle) {
        CoreColormapRenderer instance = null;

        if (handle != 0) {
            instance = new CoreColormapRenderer();

            if (instance.mHandle != 0) {
                CoreColormapRenderer.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeCreateWithColormap(long colormap);

    private static native long nativeCreateWithColors(long colors);

    private static native long nativeGetColormap(long handle);

    private CoreColormapRenderer() {
    }

    public CoreColormapRenderer(CoreColormap colormap) {
        // A null colormap, like a null colors vector below, is passed to native as handle 0.
        mHandle = CoreColormapRenderer.nativeCreateWithColormap(colormap != null ? colormap.getHandle() : 0);
    }

    public CoreColormapRenderer(CoreVector colors) {
        mHandle = CoreColormapRenderer.nativeCreateWithColors(colors != null ? colors.getHandle() : 0);
    }

    public CoreColormap getColormap() {
        // Each call returns a fresh CoreColormap that owns the returned handle and destroys it on
        // dispose or finalization; a zero handle gives null.
        return CoreColormap.createCoreColormapFromHandle(CoreColormapRenderer.nativeGetColormap(getHandle()));
    }

}
