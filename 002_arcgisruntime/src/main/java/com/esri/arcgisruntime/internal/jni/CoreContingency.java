package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native contingency through mHandle. It is released once, by dispose
 * or by finalization.
 */
public class CoreContingency {

    /**
     * Takes ownership of the handle, which is destroyed when this wrapper is disposed or
     * finalized. Handle 0 gives null.
     */
    public static CoreContingency createCoreContingencyFromHandle(long handle) {
        CoreContingency instance = null;

        if (handle != 0) {
            instance = new CoreContingency();

            // Releases any native object the constructor made before the given handle is taken
            // over.
            if (instance.mHandle != 0) {
                CoreContingency.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    protected static native void nativeDestroy(long handle);

    private static native int nativeGetContingencyId(long handle);

    private static native boolean nativeGetIsRetired(long handle);

    private static native long nativeGetSubtype(long handle);

    private static native long nativeGetValues(long handle);

    protected long mHandle;

    protected CoreContingency() {
    }

    public long getHandle() {
        return mHandle;
    }

    public int getContingencyId() {
        return CoreContingency.nativeGetContingencyId(getHandle());
    }

    public boolean getIsRetired() {
        return CoreContingency.nativeGetIsRetired(getHandle());
    }

    public CoreFeatureSubtype getSubtype() {
        // Each call returns a new subtype wrapper, or null when native code returns handle 0.
        return CoreFeatureSubtype.fromHandle(CoreContingency.nativeGetSubtype(getHandle()));
    }

    /**
     * Each call returns a new dictionary wrapper, or null when native code returns handle 0.
     */
    public CoreDictionary getValues() {
        return CoreDictionary.fromHandle(CoreContingency.nativeGetValues(getHandle()));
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
            System.err.println("Error - exception thrown in finalizer of CoreContingency.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Safe to call more than once, since only the first call destroys the native object.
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
                CoreContingency.nativeDestroy(handle);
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
