package com.esri.arcgisruntime.internal.jni;

/**
 * A Layer of a type unsupported by this version of the Runtime
 */
public class CoreUnsupportedLayer extends CoreLayer {

    /**
     * Returns null for a handle of 0. Otherwise it returns a new wrapper that takes ownership of
     * the handle.
     */
    public static CoreUnsupportedLayer createCoreUnsupportedLayerFromHandle(long handle) {

        CoreUnsupportedLayer result = null;

        if (handle != 0) {
            result = new CoreUnsupportedLayer();

            // Delete previously owned handle, then take ownership of new handle.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;

        }

        return result;
    }

    private CoreUnsupportedLayer() {
        super();
    }


}
