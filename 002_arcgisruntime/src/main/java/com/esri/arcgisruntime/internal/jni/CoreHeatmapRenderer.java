/*
 * Adopts existing native heatmap renderer handles only. The constructor is private and empty, so
 * the static factory is the only way to get an instance, and it returns null for handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHeatmapRenderer extends CoreRenderer {

    public static CoreHeatmapRenderer createCoreHeatmapRendererFromHandle (long handle) {
        CoreHeatmapRenderer result = null;
        if (handle != 0) {
            result = new CoreHeatmapRenderer();
            // Releases anything a constructor set before the given handle is stored.
            if (result.handle != 0) {
                CoreHeatmapRenderer.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    private CoreHeatmapRenderer() {
    }

}
