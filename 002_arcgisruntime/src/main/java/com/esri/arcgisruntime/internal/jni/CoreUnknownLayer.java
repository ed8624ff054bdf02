package com.esri.arcgisruntime.internal.jni;

/**
 * A Layer of unknown type.
 */
public class CoreUnknownLayer extends CoreLayer {

    /**
     * Returns null for a handle of 0. Otherwise it returns a new wrapper that takes ownership of
     * the handle.
     */
    public static CoreUnknownLayer createCoreUnknownLayerFromHandle(long handle) {

        CoreUnknownLayer result = null;

        if (handle != 0) {
            result = new CoreUnknownLayer();

            // Delete previously owned handle, then take ownership of new handle.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;

        }

        return result;
    }

    private CoreUnknownLayer() {
        super();
    }


}
