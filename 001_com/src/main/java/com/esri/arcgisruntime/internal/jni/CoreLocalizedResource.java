/*
 * Wraps one native localized resource by its handle. Its only operation sets the resource's value
 * from a CoreElement. Disposal, whether explicit or from the finalizer, destroys the native object
 * only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResource {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    /**
     * Returns null for handle 0. Otherwise it adopts the handle, which this wrapper destroys on
     * dispose or finalization.
     */
    public static CoreLocalizedResource fromHandle(long handle) {
        CoreLocalizedResource result = null;
        if (handle != 0) {
            result = new CoreLocalizedResource();
            if (result.handle != 0) {
                CoreLocalizedResource.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    protected CoreLocalizedResource() {
    }

    public long getHandle() {
        return handle;
    }

    protected static native void nativeDestroy(long handle);

    public void setValue(CoreElement value) {
        // A null element is sent as handle 0. Only the element's handle is passed; this object
        // keeps no reference to the element wrapper.
        CoreLocalizedResource.nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocalizedResource.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInternal();
    }

    private void disposeInternal() {
        // Only the first of dispose and the finalizer gets past compareAndSet, so later calls do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                CoreLocalizedResource.nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native void nativeSetValue(long handle, long native_value);
}
