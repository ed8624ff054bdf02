/*
 * Creates and owns a native localized-resources object and lets one Java listener receive
 * supported-languages results. Setting the listener registers this object with native code, which
 * calls onGetSupportedLanguages with a resource handle. That handle is wrapped and passed to the
 * listener, or disposed if no live listener remains. Only the finalizer releases the native
 * object, and it unregisters the callback first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResources {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    private WeakReference<GetSupportedLanguagesListener> mGetSupportedLanguagesCallbackListener;
    private long mGetSupportedLanguagesCallbackHandle;

    public CoreLocalizedResources() {
        super();
        // The native object is created at once, and this wrapper owns it from this point.
        handle = CoreLocalizedResources.nativeCreate();
    }

    public long getHandle() {
        return handle;
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long handle);

    protected void onGetSupportedLanguages(long native_resource) {
        CoreLocalizedResource resourceResult = null;
        resourceResult = CoreLocalizedResource.fromHandle(native_resource);
        // The listener is held weakly. If it has been collected, the resource is disposed below
        // rather than left allocated.
        GetSupportedLanguagesListener listener = mGetSupportedLanguagesCallbackListener != null ? mGetSupportedLanguagesCallbackListener.get() : null;
        if (listener != null) {
            listener.onResult(resourceResult);
        } else {
            // nobody took the resource, so release it here
            if (resourceResult != null) {
                resourceResult.dispose();
            }
        }
    }

    public void setGetSupportedLanguagesListener(GetSupportedLanguagesListener getSupportedLanguagesListener) {
        // Removes an earlier registration first, so only one exists; null just removes it.
        destroyGetSupportedLanguagesCallback();
        if (getSupportedLanguagesListener != null) {
            mGetSupportedLanguagesCallbackListener = new WeakReference<>(getSupportedLanguagesListener);
            mGetSupportedLanguagesCallbackHandle = CoreLocalizedResources.nativeSetGetSupportedLanguagesCallback(handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocalizedResources.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void disposeInternal() {
        if (mDisposed.compareAndSet(false, true)) {
            // The callback is unregistered before the native destroy, because the unregister call
            // passes the instance handle.
            destroyCallbacks();
            if (getHandle() != 0) {
                CoreLocalizedResources.nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private void destroyCallbacks() {
        destroyGetSupportedLanguagesCallback();
    }

    private void destroyGetSupportedLanguagesCallback() {
        // Identifier 0 means nothing is registered. Resetting it makes a repeated call do nothing.
        if (mGetSupportedLanguagesCallbackHandle != 0) {
            CoreLocalizedResources.nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(handle, mGetSupportedLanguagesCallbackHandle);
            mGetSupportedLanguagesCallbackHandle = 0;
            mGetSupportedLanguagesCallbackListener = null;
        }
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native long nativeSetGetSupportedLanguagesCallback(long instancePointer, Object callback);

    private static native void nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(long instancePointer, long callbackIdentifier);
}
