/*
 * Wraps a native group layer holding child layers; its properties are read and written through
 * static native calls keyed by the inherited mHandle. A wrapper either creates a new native object
 * in a constructor or adopts an existing handle through the factory.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGroupLayer extends CoreLayer {

    public static CoreGroupLayer createCoreGroupLayerFromHandle (long handle) {
        CoreGroupLayer result = null;
        if (handle != 0) {
            result = new CoreGroupLayer();
            // The public no-arg constructor has already called nativeCreate, so that fresh native
            // layer is destroyed here before the adopted handle replaces it; skipping this would
            // leave it unreleased.
            if (result.mHandle != 0) {
                CoreGroupLayer.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    public CoreGroupLayer() {
        this.mHandle = CoreGroupLayer.nativeCreate();
    }

    /**
     * A null child_layers is sent to nativeCreateWithLayers as handle 0.
     */
    public CoreGroupLayer(CoreVector child_layers) {
        this.mHandle = CoreGroupLayer.nativeCreateWithLayers((child_layers != null ? child_layers.getHandle() : 0));
    }

    /**
     * Wraps the native vector handle for the current children; setLayers likewise sends a vector
     * handle, or 0 for null.
     */
    public CoreVector getLayers () {
        return CoreVector.createCoreVectorFromHandle(nativeGetLayers(this.getHandle()));
    }

    public void setLayers (CoreVector layers) {
        nativeSetLayers(this.getHandle(), (layers != null ? layers.getHandle() : 0));
    }

    public boolean getShowChildrenInLegend () {
        return nativeGetShowChildrenInLegend(this.getHandle());
    }

    public void setShowChildrenInLegend (boolean show_children_in_legend) {
        nativeSetShowChildrenInLegend(this.getHandle(), show_children_in_legend);
    }

    public CoreGroupVisibilityMode getVisibilityMode () {
        return CoreGroupVisibilityMode.fromValue(nativeGetVisibilityMode(this.getHandle()));
    }

    /**
     * visibility_mode must be non-null, because its getValue supplies the int the native side
     * stores.
     */
    public void setVisibilityMode (CoreGroupVisibilityMode visibility_mode) {
        nativeSetVisibilityMode(this.getHandle(), visibility_mode.getValue());
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithLayers(long child_layers_handle);

    private static native long nativeGetLayers (long handle);

    private static native void nativeSetLayers (long handle, long layers_handle);

    private static native boolean nativeGetShowChildrenInLegend (long handle);

    private static native void nativeSetShowChildrenInLegend (long handle, boolean show_children_in_legend);

    private static native int nativeGetVisibilityMode (long handle);

    private static native void nativeSetVisibilityMode (long handle, int visibility_mode);

}
