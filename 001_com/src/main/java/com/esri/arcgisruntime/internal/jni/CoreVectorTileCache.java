/*
 * Wraps a native vector tile cache opened from a file path and drives its load life cycle through
 * load, cancel and retry. Three callbacks can be registered: done-loading, load-status change and
 * request-required. Each one stores a weak listener plus the handle returned by native, and
 * reports back through onDoneLoading, onLoadStatusChanged or onRequestRequired. getSourceInfo and
 * getThumbnail return new wrappers around native handles on every call. The native cache is
 * destroyed once from the finalizer, after its callbacks are unregistered.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A vector tile cache.
 */
public class CoreVectorTileCache implements HasInstanceId, LoadableObject {

    /**
     * An internal identifier for this object.
     */
    protected long nativeHandle;
    /**
     * Guards dispose, so the native cache and its callbacks are released only on the first call.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Each callback handle is 0 while unregistered and is needed to remove that registration. The
     * paired weak listener lets the listener itself be collected while still registered.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    /**
     * Instance id cached after first use and null until then; volatile, so a value stored by one
     * thread is visible to the others.
     */
    private volatile Long mInstanceId;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. Otherwise the protected constructor creates no native object, so
     * the new wrapper simply takes over objectHandle.
     */
    public static CoreVectorTileCache fromHandle(long objectHandle) {
        CoreVectorTileCache mCoreVectorTileCache = null;

        if (objectHandle != 0) {
            mCoreVectorTileCache = new CoreVectorTileCache();

            if (mCoreVectorTileCache.nativeHandle != 0) {
                nativeDestroy(mCoreVectorTileCache.nativeHandle);
            }

            mCoreVectorTileCache.nativeHandle = objectHandle;
        }

        return mCoreVectorTileCache;
    }

    protected CoreVectorTileCache() {

    }

    public CoreVectorTileCache(String path) {

        // The path goes to native as a Java string, whereas getPath reads it back as UTF-8 bytes.
        nativeHandle = nativeCreateWithPath(path);
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public Long getInstanceId() {
        // The first call asks native and caches the boxed result, and later calls return the cache
        // without crossing JNI. Two threads racing here may both call native, with each storing
        // its own result.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(this.getNativeHandle()));

        }
        return mInstanceId;
    }

    @Override
    public CoreError getLoadError() {
        // A new CoreError wrapper is made on every call from the handle native returns for the
        // load error.
        CoreError mCoreError = CoreError.fromHandle
                (nativeGetLoadError(this.getNativeHandle()));

        return mCoreError;
    }

    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue
                (nativeGetLoadStatus(this.getNativeHandle()));
    }

    public String getPath() {
        String value = null;

        // The path arrives as UTF-8 bytes, and null is returned as null.
        byte[] r = nativeGetPath(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public CoreVectorTileSourceInfo getSourceInfo() {
        CoreVectorTileSourceInfo mCoreVectorTileSourceInfo = CoreVectorTileSourceInfo
                .fromHandle(nativeGetSourceInfo(this.getNativeHandle()));

        return mCoreVectorTileSourceInfo;
    }

    public CoreImage getThumbnail() {
        CoreImage mCoreImage = CoreImage.fromHandle
                (nativeGetThumbnail(this.getNativeHandle()));

        return mCoreImage;
    }

    @Override
    public void cancel() {

        nativeCancelLoad(this.getNativeHandle());
    }

    @Override
    public void load() {

        nativeLoad(this.getNativeHandle());
    }

    @Override
    public void retry() {

        nativeRetryLoad(this.getNativeHandle());
    }

    @Override
    public void addUpdateListener(DoneLoadingListener listener) {

        // Replaces any earlier done-loading registration, so at most one exists, and null only
        // unregisters; addLoadStatusListener and register follow the same pattern.
        clearDoneLoadingCallback();

        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The wrapper itself, not the listener, is given to native, so the listener stays
            // reachable only through the weak reference.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.nativeHandle, this);
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {

        clearLoadStatusChangedCallback();

        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.nativeHandle, this);
        }
    }

    @Override
    public void register(RequestListener listener) {

        clearRequestRequiredCallback();

        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.nativeHandle, this);
        }
    }

    protected void onDoneLoading(long err) {

        // Wrapped before the lookup because either branch needs the wrapper: the listener receives
        // it, or it is disposed.
        CoreError coreError = CoreError.fromHandle(err);

        DoneLoadingListener listener = null;
        if (mDoneLoadingCallbackListener != null) {
            listener = mDoneLoadingCallbackListener.get();
        }

        if (listener != null) {
            listener.onDoneLoading(coreError);
        } else {
            // if we have not transfered ownership, release this object so that we don't leak memory
            if (coreError != null) {
                coreError.dispose();
            }
        }

    }

    protected void onLoadStatusChanged(int status) {
        // Unlike the other two callbacks, this one receives a plain int status that is mapped
        // through LoadState.fromValue. Nothing is wrapped, so nothing needs disposing when the
        // listener is gone.
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ?
            mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadState.fromValue(status));
        }
    }

    protected void onRequestRequired(long handle) {

        // Wraps the pending request handle, and the listener receives this wrapper as is.
        CoreRequest coreRequest = CoreRequest.createFromHandle(handle);

        RequestListener listener = null;
        if (mRequestRequiredCallbackListener != null) {
            listener = mRequestRequiredCallbackListener.get();
        }

        if (listener != null) {
            listener.onRequest(coreRequest);
        } else {
            // if we have not transfered ownership, release this object so that we don't leak memory
            if (coreRequest != null) {
                coreRequest.dispose();
            }
        }

    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are printed rather than rethrown, and super.finalize still
            // runs.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVectorTileCache.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // clearCallbacks passes this.nativeHandle, so it has to run while the handle is still set.
        // Zeroing the handle afterwards stops later calls from passing the destroyed handle.
        if (mDisposed.compareAndSet(false, true)) {

            // Clear any existing callbacks before destroying the native object
            clearCallbacks();

            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    /**
     * Does nothing when nothing is registered. After unregistering, both fields are reset, so a
     * repeated clear is also a no-op; the other two clear methods behave the same way.
     */
    private void clearDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyVectorTileCacheDoneLoadingCallback(this.nativeHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyVectorTileCacheLoadStatusChangedCallback(this.nativeHandle,
                                                                  mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyVectorTileCacheRequestRequiredCallback(this.nativeHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeCancelLoad(long handle);

    private static native long nativeCreateWithPath(String path);

    private static native long nativeGetInstanceId(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native byte[] nativeGetPath(long handle);

    private static native long nativeGetSourceInfo(long handle);

    private static native long nativeGetThumbnail(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

    private static native void nativeDestroyVectorTileCacheDoneLoadingCallback(long handle, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

    private static native void nativeDestroyVectorTileCacheLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

    private static native void nativeDestroyVectorTileCacheRequestRequiredCallback(long handle, long callbackHandle);

    protected static native void nativeDestroy(long handle);

}
