package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native colormap through mHandle. It is released once, by dispose or
 * by finalization.
 */
public class CoreColormap {

    /**
     * Takes ownership of the handle. Handle 0 gives null.
     */
    public static CoreColormap createCoreColormapFromHandle(long handle) {
        CoreColormap instance = null;

        if (handle != 0) {
            instance = new CoreColormap();

            if (instance.mHandle != 0) {
                CoreColormap.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeCreateWithColors(long colors);

    protected static native void nativeDestroy(long handle);

    protected long mHandle;

    protected CoreColormap() {
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * A null colors vector is passed as handle 0. If native code returns handle 0, the result is
     * null.
     */
    public static CoreColormap createWithColors(CoreVector colors) {
        return CoreColormap.createCoreColormapFromHandle(CoreColormap.nativeCreateWithColors(colors != null ? colors.getHandle() : 0));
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
            System.err.println("Error - exception thrown in finalizer of CoreColormap.\n" + e.getMessage());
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
                CoreColormap.nativeDestroy(handle);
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
