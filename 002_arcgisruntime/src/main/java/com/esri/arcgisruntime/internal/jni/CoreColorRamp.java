package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native color ramp through mHandle. It is released once, by dispose or
 * by finalization.
 */
public class CoreColorRamp {

    /**
     * Takes ownership of the handle, which is destroyed when this wrapper is disposed or
     * finalized. Handle 0 gives null.
     */
    public static CoreColorRamp createCoreColorRampFromHandle(long handle) {
        CoreColorRamp instance = null;

        if (handle != 0) {
            instance = new CoreColorRamp();

            // Releases any native object the constructor made before the given handle is taken
            // over.
            if (instance.mHandle != 0) {
                CoreColorRamp.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeCreateWithPresetColorRampTypeAndSize(int preset_type, long size);

    protected static native void nativeDestroy(long handle);

    protected long mHandle;

    protected CoreColorRamp() {
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Returns null if the native call yields handle 0.
     */
    public static CoreColorRamp createWithPresetColorRampTypeAndSize(CorePresetColorRampType preset_type, long size) {
        return CoreColorRamp.createCoreColorRampFromHandle(CoreColorRamp.nativeCreateWithPresetColorRampTypeAndSize(preset_type.getValue(), size));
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
            System.err.println("Error - exception thrown in finalizer of CoreColorRamp.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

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
                CoreColorRamp.nativeDestroy(handle);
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
