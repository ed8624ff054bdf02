/*
 * Wraps a native globe camera controller handle. The constructor creates a new native controller,
 * while createFromHandle adopts an existing handle and returns null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGlobeCameraController extends CoreCameraController {

    public static CoreGlobeCameraController createFromHandle(long handle) {

        CoreGlobeCameraController coreGlobeCameraController = null;

        if (handle != 0) {

            coreGlobeCameraController = new CoreGlobeCameraController();

            // The constructor has already made its own native object, so it is destroyed here and
            // only the adopted handle is kept.
            if (coreGlobeCameraController.handle != 0) {

                nativeDestroy(coreGlobeCameraController.handle);
            }

            coreGlobeCameraController.handle = handle;
        }

        return coreGlobeCameraController;
    }

    public CoreGlobeCameraController()
    {
        handle = nativeCreate();
    }

    private static native long nativeCreate();
}
