package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper around a native geodatabase, addressed through a handle. It owns the handle and
 * releases it once, in dispose, which only the finalizer calls. Listeners are held weakly, and
 * native callbacks reach them through the protected on* methods.
 */
public class CoreGeodatabase implements HasInstanceId, LoadableObject {

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs when the class is initialized, before any constructor or static native method of
        // this class, so the runtime environment is set up before the first native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns a new CoreGeodatabase based on a pointer
     *
     * @param handle    long value which is a pointer to the native object
     * @return          new CoreGeodatabase, or null if the handle is 0
     */
    public static CoreGeodatabase fromHandle(long handle) {
        CoreGeodatabase result = null;
        // A handle of 0 gives null, not a wrapper around an empty handle, so callers must
        // null-check the result of every fromHandle-based getter.
        if (handle != 0) {
            result = new CoreGeodatabase();

            // Destroys any native object the no-arg constructor may have created, so the wrapper
            // owns exactly one handle after adopting the one passed in.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            // From here the wrapper owns the handle. It is destroyed when this object is
            // finalized, so code that passes a handle in must not destroy it as well.
            result.handle = handle;
        }
        return result;
    }

    /**
     * Protected constructor for subclasses
     */
    protected CoreGeodatabase() {
    }

    /**
     * Creates a new geodatabase from the given path.
     *
     * @param path local file path to the .geodatabase file.
     */
    public CoreGeodatabase(String path) {
        handle = nativeCreateWithPath(path);
    }



    /**
     * @return The handle for this object.
     */
    public long getHandle() {
        return handle;
    }


    /**
     * Gets the generate geodatabase extent.
     */
    public CoreEnvelope getGenerateGeodatabaseExtent() {
        return CoreEnvelope.createFromHandle(nativeGetGenerateGeodatabaseExtent(getHandle()));
    }

    /**
     * Gets the collection of feature tables in the geodatabase.
     *
     * @return A collection of feature tables in this geodatabase.
     */
    public CoreArray getGeodatabaseFeatureTables() {
        return CoreArray.fromHandle(nativeGetGeodatabaseFeatureTables(getHandle()));
    }


    /**
     * Indicates whether this geodatabase is currently in a transaction.
     */
    public boolean isInTransaction() {
        return nativeGetInTransaction(getHandle());
    }


    /**
     * Volatile so a cached id written by one thread is seen by others. Two threads racing on first
     * use can both make the native call; the last write wins.
     */
    private volatile Long mInstanceId;

    /**
     * Gets an instance identifier. The value gets cached on the first use, so it won't result in a JNI call for every request for the instance identifier.
     */
    @Override
    public Long getInstanceId() {
        // Null means not fetched yet; once set, the value is never refreshed.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return mInstanceId;
    }


    /**
     * Indicates whether the geodatabase is sync enabled.
     */
    public boolean isSyncEnabled() {
        return nativeGetIsSyncEnabled(getHandle());
    }


    /**
     * If the geodatabase has failed to load, this property contains the load error that occurred
     */
    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }


    /**
     * The load status of the geodatabase.
     */
    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }


    /**
     * The path of this Geodatabase, decoded as UTF-8.
     */
    public String getPath() {
        String result = null;
        byte [] resultBA = nativeGetPath(getHandle());
        // A null byte array from native code gives a null path, not an empty string.
        if (resultBA != null) {
            try {
                // Every JVM must support UTF-8, so the catch only turns the checked exception into
                // the runtime's own exception type.
                result = new String(resultBA, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
                        e
                );
            }
        }
        return result;
    }


    /**
     * The URL of the service this geodatabase syncs with, decoded as UTF-8.
     */
    public String getServiceUrl() {
        String result = null;
        byte [] resultBA = nativeGetServiceURL(getHandle());
        if (resultBA != null) {
            try {
                result = new String(resultBA, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
                        e
                );
            }
        }
        return result;
    }


    /**
     * The synchronization model
     */
    public SyncModel2 getSyncModel() {
        return SyncModel2.fromValue(nativeGetSyncModel(getHandle()));
    }


    /**
     * Begins a transaction
     */
    public void beginTransaction() {
        nativeBeginTransaction(getHandle());
    }


    /**
     * Cancels the geodatabase load.
     */
    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }


    /**
     * Closes the geodatabase
     */
    public void close() {
        nativeClose(getHandle());
    }


    /**
     * Commits the current transaction
     */
    public void commitTransaction() {
        nativeCommitTransaction(getHandle());
    }


    /**
     * Gets a geodatabase feature table specified by its name.
     *
     * @param name the geodatabase feature table name
     */
    public CoreGeodatabaseFeatureTable getGeodatabaseFeatureTable(String name) {
        return CoreGeodatabaseFeatureTable.fromHandle(nativeGetGeodatabaseFeatureTable(getHandle(), name));
    }


    /**
     * Gets a geodatabase feature table based on a specified service layer ID.
     *
     * @param serviceLayerId the layer ID in the feature service.
     */
    public CoreGeodatabaseFeatureTable getFeatureTableByServiceLayerId(long serviceLayerId) {
        return CoreGeodatabaseFeatureTable.fromHandle(nativeGetGeodatabaseFeatureTableByServiceLayerId(getHandle(), serviceLayerId));
    }


    /**
     * Indicates whether the geodatabase has any pending local edits.
     */
    public boolean hasLocalEdits() {
        return nativeHasLocalEdits(getHandle());
    }


    /**
     * Loads the geodatabase.
     */
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Called from native code when loading is done. Passes the load error to the listener,
     * or disposes it if no listener is set.
     *
     * @param  load_error  handle of the load error, or 0
     */
    protected void onDoneLoading(long load_error) {
        // A handle of 0 gives a null error, and the listener is called with null on success. With
        // no live listener, the error is disposed here so its native object does not outlive the
        // callback.
        CoreError error = CoreError.fromHandle(load_error);

        // Cached local reference of listener (because it is a weak reference).
        DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;

        if (listener != null) {
            listener.onDoneLoading(error);
        }
        else if (error != null) {
            error.dispose();
        }

    }


    /**
     * Called from native code when the load status changes.
     *
     * @param  load_status  value of the new load status
     */
    protected void onLoadStatusChanged(int load_status) {
        // Cached local reference of listener (because it is a weak reference).
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;

        if (listener != null) {
            listener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }

    }


    /**
     * Called from native code when a request is required. Passes the request to the listener,
     * or disposes it if no listener is set.
     *
     * @param  request  handle of the request
     */
    protected void onRequestRequired(long request) {
        // With no live listener, the request is disposed here rather than left open on the native
        // side.
        CoreRequest coreRequest = CoreRequest.createFromHandle(request);

        // Cached local reference of listener (because it is a weak reference).
        RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;

        if (listener != null) {
            listener.onRequest(coreRequest);
        }
        else if (coreRequest != null) {
            coreRequest.dispose();
        }

    }

    /**
     * Called from native code when the transaction status changes.
     *
     * @param  inTransaction  whether the geodatabase is now in a transaction
     */
    protected void onStatusChanged(boolean inTransaction) {

        // Cached local reference of listener (because it is a weak reference).
        ToggleListener listener = mTransactionStatusChangedCallbackListener != null ? mTransactionStatusChangedCallbackListener.get() : null;

        // A listener that has been garbage collected drops the event silently.
        if (listener != null) {
            listener.onToggle(inTransaction);
        }
    }


    /**
     * Retries loading the geodatabase.
     */
    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }


    /**
     * Rolls back the current transaction
     */
    public void rollbackTransaction() {
        nativeRollbackTransaction(getHandle());
    }



    /**
     * Any earlier registration is destroyed first, so at most one native callback exists per
     * event. Passing null only clears it. The listener is held weakly, so the caller must keep a
     * strong reference or events stop arriving.
     */
    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
        clearDoneLoadingCallback();

        if (null != doneLoadingListener) {
            mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingListener);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);

        }
    }

    /**
     * Same replace-then-register rule as addUpdateListener; null only clears.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
        clearLoadStatusChangedCallback();

        if (null != loadStatusListener) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);

        }
    }

    /**
     * Same replace-then-register rule; null only clears, and later requests are then disposed in
     * onRequestRequired.
     */
    @Override
    public void register(RequestListener requestListener) {
        clearRequestRequiredCallback();

        if (null != requestListener) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);

        }
    }


    /**
     * Sets the listener for transaction status changes.
     *
     * @param listener listener
     */
    public void setTransactionStatusChangedListener(ToggleListener listener) {
        // Same replace-then-register rule; null only clears the transaction callback.
        clearTransactionStatusChangedCallback();

        if (null != listener) {
            mTransactionStatusChangedCallbackListener = new WeakReference<ToggleListener>(listener);
            mTransactionStatusChangedCallbackHandle = nativeSetTransactionStatusChangedCallback(handle, this);

        }
    }

    /**
     * Exceptions from dispose are logged and swallowed so finalization never throws. The finally
     * block still runs super.finalize despite the return.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodatabase.\n" + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet lets only the first caller do the work, even under concurrent calls. Callbacks
     * are cleared before the handle is destroyed because each clear passes the still-live handle
     * to native code.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            // Zeroed so getHandle returns 0 afterwards instead of the destroyed handle.
            handle = 0;
        }
    }
    /**
     * Each event has a native callback handle and a weak listener. A handle of 0 means no callback
     * is registered, and the two fields are set and cleared together.
     */
    private long mDoneLoadingCallbackHandle;

    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

    private long mRequestRequiredCallbackHandle;

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;

    private long mTransactionStatusChangedCallbackHandle;

    private WeakReference<ToggleListener> mTransactionStatusChangedCallbackListener;


    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
        clearTransactionStatusChangedCallback();
    }

    /**
     * Does nothing when nothing is registered. It resets both fields so a later registration
     * starts from a clean pair.
     */
    private void clearDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyGeodatabaseDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);

            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);

            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeodatabaseRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);

            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private void clearTransactionStatusChangedCallback() {
        if (mTransactionStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseTransactionStatusChangedCallback(handle, mTransactionStatusChangedCallbackHandle);

            mTransactionStatusChangedCallbackHandle = 0;
            mTransactionStatusChangedCallbackListener = null;
        }
    }

    /**
     * Creates a new native geodatabase from the given path.
     *
     * @param path local file path to the .geodatabase file.
     */
    private static native long nativeCreateWithPath(String path);

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetGenerateGeodatabaseExtent(long handle);

    private static native long nativeGetGeodatabaseFeatureTables(long handle);

    private static native boolean nativeGetInTransaction(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native boolean nativeGetIsSyncEnabled(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native byte[] nativeGetPath(long handle);

    private static native byte[] nativeGetServiceURL(long handle);

    private static native int nativeGetSyncModel(long handle);

    private static native void nativeBeginTransaction(long handle);

    private static native void nativeCancelLoad(long handle);

    private static native void nativeClose(long handle);

    private static native void nativeCommitTransaction(long handle);

    private static native long nativeGetGeodatabaseFeatureTable(long handle, String name);

    private static native long nativeGetGeodatabaseFeatureTableByServiceLayerId(long handle, long serviceLayerId);

    private static native boolean nativeHasLocalEdits(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native void nativeRollbackTransaction(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseDoneLoadingCallback(long handle, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseRequestRequiredCallback(long handle, long callbackHandle);

    private static native long nativeSetTransactionStatusChangedCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseTransactionStatusChangedCallback(long handle, long callbackHandle);
}
