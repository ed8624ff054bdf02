/*
 * Holds a native location-to-screen result handle and reads its screen point and visibility from
 * native code. Instances come from fromNative, which returns null for a 0 handle and otherwise
 * adopts the handle; finalization destroys it once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationToScreenResult  {
    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs runtime initialization when the class loads, before any native method of this class
        // can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    public static CoreLocationToScreenResult fromNative(long nativeHandle) {
        CoreLocationToScreenResult jObject = null;
        if (nativeHandle != 0) {
            jObject = new CoreLocationToScreenResult();
            if (jObject.nativeHandle != 0) {
                nativeDestroy(jObject.nativeHandle);
            }
            // The new wrapper now owns the handle and destroys it when finalized.
            jObject.nativeHandle = nativeHandle;
        }
        return jObject;
    }

    protected CoreLocationToScreenResult() {
    }

    public long getHandle() {
        return nativeHandle;
    }

    public double[] getScreenPoint() {
        return nativeGetScreenPoint(this.getHandle());
    }

    protected static native void nativeDestroy(long nativeHandle);
    private static native double[] nativeGetScreenPoint(long handle);

    //<method>
    public SceneLocationVisibility getVisibility() {
        return SceneLocationVisibility.fromValue(nativeGetVisibility(this.getHandle()));
    }

    private static native int nativeGetVisibility(long handle);
    //</method>


    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocationToScreenResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet makes the destroy happen at most once; the handle is then zeroed so
        // getHandle() returns 0 after disposal.
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            nativeHandle = 0;
        }
    }
}
