package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native color through mHandle. The native object is released once, by
 * dispose or by finalization, whichever comes first.
 */
public class CoreColor {

    /**
     * Builds the subclass wrapper that matches the native object type. Handle 0 gives null, and
     * any type other than RGBCOLOR throws UnsupportedOperationException.
     */
    public static CoreColor createFromHandle(long handle) {
        CoreColor instance = null;

        if (handle != 0) {

            CoreColorType objectType = CoreColorType.fromValue(CoreColor.nativeGetObjectType(handle));
            switch (objectType) {
                case RGBCOLOR:
                    instance = CoreRGBColor.createCoreRGBColorFromHandle(handle);
                    break;
                default:
                    throw new java.lang.UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }

        return instance;
    }

    /**
     * Wraps the handle as a plain CoreColor without checking its native type. Handle 0 gives null.
     */
    public static CoreColor createCoreColorFromHandle(long handle) {
        CoreColor instance = null;

        if (handle != 0) {
            instance = new CoreColor();

            // Releases any native object the constructor made before the given handle is taken
            // over.
            if (instance.mHandle != 0) {
                CoreColor.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    protected long mHandle;

    protected static native void nativeDestroy(long handle);

    private static native int nativeGetObjectType(long handle);

    protected CoreColor() {
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreColorType getObjectType() {
        return CoreColorType.fromValue(CoreColor.nativeGetObjectType(getHandle()));
    }

    /*
     * The native object is destroyed when the Java object is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // cannot do anything in finalize, just ensure the program can continue
            System.err.println("Error - exception thrown in finalizer of CoreColor.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * After this, getHandle returns 0, and later calls pass that 0 to native code.
     */
    public void dispose() {
        disposeInner();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // quick early out to prevent re-entrancy
        // also prevents disposing of the core twice
        if (mDisposed.compareAndSet(false, true)) {
            // destroy and clean up any resources unmanaged by the JVM
            long handle = getHandle();
            if (handle != 0) {
                CoreColor.nativeDestroy(handle);
            }
            // update the handle id to 0 to assure core object is deleted only once
            mHandle = 0;
        }
    }

    static {
        // Initializes the runtime before any native method of this class can run.
        ArcGISRuntimeEnvironment.initialize();
    }
}
