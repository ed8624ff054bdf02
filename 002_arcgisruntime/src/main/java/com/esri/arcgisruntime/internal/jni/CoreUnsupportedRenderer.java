/*
 * Gives a CoreRenderer handle a wrapper with no behaviour of its own. The private constructor
 * makes the factory, which returns null for a zero handle, the only way to build one.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUnsupportedRenderer extends CoreRenderer {

    public static CoreUnsupportedRenderer createCoreUnsupportedRendererFromHandle(long handle) {

        CoreUnsupportedRenderer result = null;

        if (handle != 0) {
            result = new CoreUnsupportedRenderer();

            // Delete previously owned handle, then take ownership of new handle.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }

        return result;
    }

    private CoreUnsupportedRenderer() {
    }
}
