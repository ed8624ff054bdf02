/*
 * Wraps a native reference whose one operation, setValue, hands it the handle of a CoreElement or
 * 0. Here cleanup is public: dispose and the finalizer both call release, which destroys the
 * native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElementReference {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    public static CoreElementReference fromNativeHandle(long nativeHandle) {
        CoreElementReference wrapper = null;
        if (nativeHandle != 0) {
            wrapper = new CoreElementReference();
            wrapper.nativeHandle = nativeHandle;
        }
        return wrapper;
    }

    protected CoreElementReference() {
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void setValue(CoreElement element) {
        // A null element is passed as handle 0; there is no separate method for that case.
        nativeSetValue(getNativeHandle(), (element != null) ? element.getHandle() : 0);
    }
    private static native void nativeSetValue(long nativeHandle, long handle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreElementReference.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Lets callers free the native object early; later finalization then finds the flag set and
     * does nothing.
     */
    public void dispose() {
        release();
    }

    /**
     * Shared by dispose and finalize; the atomic flag lets only the first call destroy the object
     * and zero the handle.
     */
    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native void nativeDestroy(long nativeHandle);

}
