/*
 * Exposes the color and draw order of a native KML screen overlay node through static native
 * getters on the inherited handle; lifetime and callbacks come from CoreKMLNode.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLScreenOverlay extends CoreKMLNode {

    /**
     * A zero handle yields null; any other handle is adopted as is.
     */
    public static CoreKMLScreenOverlay fromHandle(final long handle) {
        CoreKMLScreenOverlay instance = null;
        if (handle != 0) {
            instance = new CoreKMLScreenOverlay();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private CoreKMLScreenOverlay() {
    }

    public CoreColor getColor() {
        return CoreColor.fromHandle(nativeGetColor(getHandle()));
    }

    private static native long nativeGetColor(
            long handle);

    public int getDrawOrder() {
        return nativeGetDrawOrder(getHandle());
    }

    private static native int nativeGetDrawOrder(
            long handle);
}
