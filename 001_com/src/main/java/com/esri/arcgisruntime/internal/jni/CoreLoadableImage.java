/*
 * Wraps a native loadable image reached through the long handle, and passes URI, image, load
 * status, load error, load, retry and cancel to static native methods. It has three listener
 * slots: done loading, load status changed and request required. Each slot pairs a weak reference
 * to the Java listener with the identifier native code returned when this object was registered as
 * the callback target. Native code then calls the matching protected on… method, which looks up
 * the listener. Disposal, whether explicit or from the finalizer, unregisters all three slots
 * before it destroys the native object, and runs only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLoadableImage implements LoadableObject {

    /**
     * Guards disposal so that callback teardown and the native destroy run only once. This holds
     * even if dispose and the finalizer both reach disposeInternal, possibly on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Address of the native object; 0 means none, or already disposed. Every instance method
     * passes this to native code, so calls made after dispose pass 0.
     */
    protected long handle;
    /**
     * Held weakly, so registering a listener does not keep it alive. Once the listener is
     * collected, the callback finds null and handles the event as if no listener were set.
     */
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
    /**
     * Identifier returned by nativeSetDoneLoadingCallback and needed to unregister; 0 means
     * nothing is registered.
     */
    private long mDoneLoadingCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;


    /**
     * Returns null for handle 0. Otherwise it returns a wrapper that adopts the handle, so that
     * wrapper's dispose or finalizer destroys the native object. Wrapping the same handle twice
     * would therefore destroy it twice.
     */
    public static CoreLoadableImage fromHandle(long handle) {
        CoreLoadableImage result = null;
        if (handle != 0) {
            result = new CoreLoadableImage();
            if (result.handle != 0) {
                CoreLoadableImage.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    protected CoreLoadableImage() {
    }

    public long getHandle() {
        return handle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * Native code returns UTF-8 bytes or null; null gives a null URI.
     */
    public String getUri() {
        String result = null;
        byte[] bytes = CoreLoadableImage.nativeGetURI(getHandle());
        if (bytes != null) {
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch only satisfies the
                // checked exception. If it were reached, the cause would be rethrown as an
                // ArcGISRuntimeException with the user-defined-failure error type.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public CoreImage getImage() {
        return CoreImage.fromHandle(CoreLoadableImage.nativeGetImage(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(CoreLoadableImage.nativeGetLoadError(getHandle()));
    }

    /**
     * The raw int from native code is mapped to LoadState through fromValue.
     */
    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(CoreLoadableImage.nativeGetLoadStatus(getHandle()));
    }

    @Override
    public void cancel() {
        CoreLoadableImage.nativeCancelLoad(getHandle());
    }

    @Override
    public void load() {
        CoreLoadableImage.nativeLoad(getHandle());
    }

    /**
     * Called from native code through the registration made in addUpdateListener. A 0 error
     * handle becomes null, meaning the load had no error.
     */
    protected void onDoneLoading(long load_error) {
        // The error is wrapped before the listener lookup, so that it can either be handed on or
        // disposed below.
        CoreError errorResult = null;
        errorResult = CoreError.fromHandle(load_error);
        // A listener that was never set, was cleared by re-registration, or has been garbage
        // collected all give null here.
        DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            // In this branch the error is not disposed here, so the listener receives it to keep
            // or release.
            listener.onDoneLoading(errorResult);
        } else {
            // nobody took the error, so release it here
            if (errorResult != null) {
                errorResult.dispose();
            }
        }
    }

    /**
     * The status arrives as a raw int and is mapped through LoadState.fromValue. With no live
     * listener the change is dropped, and nothing needs releasing because no native object is
     * wrapped.
     */
    protected void onLoadStatusChanged(int load_status) {
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }
    }

    protected void onRequestRequired(long request) {
        CoreRequest requestResult = null;
        // Follows the same pattern as onDoneLoading: the request handle is wrapped, then either
        // given to a live listener or disposed so it does not stay allocated.
        requestResult = CoreRequest.createFromHandle(request);
        RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.onRequest(requestResult);
        } else {
            if (requestResult != null) {
                requestResult.dispose();
            }
        }
    }

    @Override
    public void retry() {
        CoreLoadableImage.nativeRetryLoad(getHandle());
    }

    /**
     * Removes any earlier done-loading registration first, so at most one is active; null only
     * clears it. Native code receives this object rather than the listener, so events land in
     * onDoneLoading, which forwards them.
     */
    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
        destroyDoneLoadingCallback();
        if (doneLoadingListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingListener);
            mDoneLoadingCallbackHandle = CoreLoadableImage.nativeSetDoneLoadingCallback(handle, this);
        }
    }

    /**
     * Follows the same replace-then-register rule as addUpdateListener; events arrive in
     * onLoadStatusChanged.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
        destroyLoadStatusChangedCallback();
        if (loadStatusListener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusListener);
            mLoadStatusChangedCallbackHandle = CoreLoadableImage.nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    /**
     * Follows the same replace-then-register rule; native request callbacks arrive in
     * onRequestRequired.
     */
    @Override
    public void register(RequestListener requestListener) {
        destroyRequestRequiredCallback();
        if (requestListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(requestListener);
            mRequestRequiredCallbackHandle = CoreLoadableImage.nativeSetRequestRequiredCallback(handle, this);
        }
    }

    /**
     * Releases the native object at collection time if dispose was never called. Exceptions are
     * printed rather than thrown, so super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLoadableImage.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInternal();
    }

    private void disposeInternal() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are unregistered before the native destroy, because each unregister call
            // still passes the instance handle. The handle is then set to 0 even when it was
            // already 0.
            destroyCallbacks();
            if (getHandle() != 0) {
                CoreLoadableImage.nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private void destroyCallbacks() {
        destroyDoneLoadingCallback();
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
    }

    private void destroyDoneLoadingCallback() {
        // Skips the native call when no registration exists. Resetting the identifier makes a
        // second call do nothing, which lets re-registration and disposal both call this safely.
        if (mDoneLoadingCallbackHandle != 0) {
            CoreLoadableImage.nativeDestroyLoadableImageDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void destroyLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            CoreLoadableImage.nativeDestroyLoadableImageLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void destroyRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            CoreLoadableImage.nativeDestroyLoadableImageRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    static {
        // Initializes the runtime environment when the class loads, before any native method of
        // this class can run.
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native void nativeCancelLoad(long handle);

    private static native long nativeGetImage(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native byte[] nativeGetURI(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    /**
     * Returns the registration identifier. The callback argument is the object whose on… methods
     * native code invokes.
     */
    private static native long nativeSetDoneLoadingCallback(long instancePointer, Object callback);

    private static native void nativeDestroyLoadableImageDoneLoadingCallback(long instancePointer, long callbackIdentifier);

    private static native long nativeSetLoadStatusChangedCallback(long instancePointer, Object callback);

    private static native void nativeDestroyLoadableImageLoadStatusChangedCallback(long instancePointer, long callbackIdentifier);

    private static native long nativeSetRequestRequiredCallback(long instancePointer, Object callback);

    private static native void nativeDestroyLoadableImageRequestRequiredCallback(long instancePointer, long callbackIdentifier);
}
