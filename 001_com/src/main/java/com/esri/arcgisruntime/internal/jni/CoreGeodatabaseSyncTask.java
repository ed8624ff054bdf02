package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper around a native geodatabase sync task. It owns its handle, which dispose releases
 * once from the finalizer, and it holds its load and request listeners weakly.
 */
public class CoreGeodatabaseSyncTask implements LoadableObject {

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs before any constructor or static native method, so the runtime environment is
        // initialized before the first native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Protected constructor for subclasses
     */
    protected CoreGeodatabaseSyncTask() {
    }

    /**
     * Initialize geodatabase sync task with specified URL of the feature service that will be synchronized.
     * 
     * @param url feature service URL.
     */
    public CoreGeodatabaseSyncTask(String url) {
        handle = nativeCreateWithURL(url);
    }



    /**
     * @return The handle for this object.
     */
    public long getHandle() {
        return handle;
    }


    /**
     * Gets the URL of the feature service, decoded as UTF-8.
     */
    public String getUrl() {
        String result = null;
        // A null byte array gives a null URL, not an empty string.
        byte [] resultBA = nativeGetURL(getHandle());
        if (resultBA != null) {
            try {
                // UTF-8 is required on every JVM. The catch only wraps the checked exception in
                // the runtime's exception type.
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
     * Gets information about the feature service.
     */
    public CoreArcGISFeatureServiceInfo getFeatureServiceInfo() {
        return CoreArcGISFeatureServiceInfo.fromHandle(nativeGetFeatureServiceInfo(getHandle()));
    }


    /**
     * If the sync task fails to load, this property contains the load error that occurred.
     */
    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }


    /**
     * The load status of the geodatabase sync task.
     */
    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }


    /**
     * Cancels the geodatabase sync task load.
     */
    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }


    /**
     * Creates default generate geodatabase parameters.
     *
     * @param initialExtent extent used to define the area of the feature service layers to take offline. May be null.
     */
    public CoreTask createDefaultGenerateGeodatabaseParameters(CoreGeometry initialExtent) {
        // A null extent is passed as handle 0. The async native result is wrapped with
        // CoreTask.fromPointer.
        return CoreTask.fromPointer(nativeCreateDefaultGenerateGeodatabaseParametersAsync(getHandle(), initialExtent != null ? initialExtent.getHandle() : 0));
    }


    /**
     * Creates default sync geodatabase parameters based on the sync geodatabase.
     *
     * @param syncGeodatabase sync geodatabase to obtain default sync geodatabase parameters.
     */
    public CoreTask createDefaultSyncGeodatabaseParameters(CoreGeodatabase syncGeodatabase) {
        return CoreTask.fromPointer(nativeCreateDefaultSyncGeodatabaseParametersAsync(getHandle(), syncGeodatabase != null ? syncGeodatabase.getHandle() : 0));
    }


    /**
     * Creates default sync geodatabase parameters based on the sync geodatabase and the sync direction.
     *
     * @param syncGeodatabase sync geodatabase to obtain default sync geodatabase parameters.
     * @param syncDirection synchronization direction.
     */
    public CoreTask createDefaultSyncGeodatabaseParametersWithSyncDirection(CoreGeodatabase syncGeodatabase, SyncDirection syncDirection) {
        // syncDirection is dereferenced without a null check, so null throws NullPointerException
        // before the native call.
        return CoreTask.fromPointer(nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(getHandle(), syncGeodatabase != null ? syncGeodatabase.getHandle() : 0, syncDirection.getValue()));
    }


    /**
     * Generates a geodatabase using the provided generate parameters.
     *
     * @param parameters parameters that specify what geodatabase content to generate.
     * @param downloadFileName name of the generated geodatabase file.
     * @return generate geodatabase job
     */
    public CoreGenerateGeodatabaseJob generateGeodatabase(CoreGenerateGeodatabaseParameters parameters, String downloadFileName) {
        // Null parameters are passed as handle 0. The returned job wraps a new native handle, or
        // is null for 0.
        return CoreGenerateGeodatabaseJob.fromHandle(nativeGenerateGeodatabase(getHandle(), parameters != null ? parameters.getHandle() : 0, downloadFileName));
    }


    /**
     * Creates a task to import a geodatabase delta.
     *
     * @param deltaFile Geodatabase delta file.
     * @param destinationGeodatabase destination Geodatabase
     * @return import geodatabase delta task
     */
    public static CoreTask importDelta(CoreGeodatabase destinationGeodatabase, String deltaFile) {
        // Static: it uses no sync task handle, only the destination geodatabase handle (0 if null)
        // and the delta file.
        CoreTask __result = CoreTask.fromPointer(nativeImportDeltaAsync(destinationGeodatabase != null ? destinationGeodatabase.getHandle() : 0, deltaFile));

        return __result;
    }


    /**
     * Imports a geodatabase delta.
     *
     * @param deltaUrl Geodatabase delta file URL.
     * @param destinationGeodatabase destination Geodatabase
     */
    public CoreTask importGeodatabaseDelta(CoreGeodatabase destinationGeodatabase, String deltaUrl) {
        return CoreTask.fromPointer(nativeImportGeodatabaseDeltaAsync(getHandle(), destinationGeodatabase != null ? destinationGeodatabase.getHandle() : 0, deltaUrl));
    }


    /**
     * Loads the geodatabase sync task.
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
        // A handle of 0 gives a null error, which the listener receives. With no live listener,
        // the error is disposed so its native object is released.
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
        // With no live listener, the request is disposed here rather than left pending.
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
     * Registers a sync-enabled geodatabase with the service.
     *
     * @param geodatabase the local Geodatabase to register.
     */
    public CoreTask registerSyncEnabledGeodatabase(CoreGeodatabase geodatabase) {
        return CoreTask.fromPointer(nativeRegisterSyncEnabledGeodatabaseAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0));
    }


    /**
     * Retries loading the geodatabase sync task.
     */
    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }



    /**
     * Destroys any earlier registration before adding a new one, so there is at most one native
     * callback per event. Null only clears it. The listener is weakly held, so the caller must
     * keep it reachable.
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
     * Same replace-then-register rule; null only clears.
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
     * Same replace-then-register rule; with null, later requests are disposed in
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
     * Runs a sync job with the specified synchronization parameters.
     *
     * @param parameters sync settings.
     * @param geodatabase geodatabase to sync.
     */
    public CoreSyncGeodatabaseJob syncGeodatabase(CoreSyncGeodatabaseParameters parameters, CoreGeodatabase geodatabase) {
        return CoreSyncGeodatabaseJob.fromHandle(nativeSyncGeodatabase(getHandle(), parameters != null ? parameters.getHandle() : 0, geodatabase != null ? geodatabase.getHandle() : 0));
    }


    /**
     * Runs a sync job with the specified sync direction.
     *
     * @param syncDirection specifies direction for synchronization.
     * @param returnEdits whether the response returns the edits.
     * @param geodatabase geodatabase to sync.
     */
    public CoreSyncGeodatabaseJob syncGeodatabaseWithSyncDirection(SyncDirection syncDirection, boolean returnEdits, CoreGeodatabase geodatabase) {
        // syncDirection must be non-null, because getValue is called on it. A null geodatabase is
        // passed as handle 0.
        return CoreSyncGeodatabaseJob.fromHandle(nativeSyncGeodatabaseWithSyncDirection(getHandle(), syncDirection.getValue(), returnEdits, geodatabase != null ? geodatabase.getHandle() : 0));
    }


    /**
     * Unregisters a geodatabase from the geodatabase sync task.
     *
     * @param geodatabase sync-enabled geodatabase to unregister.
     */
    public CoreTask unregisterGeodatabase(CoreGeodatabase geodatabase) {
        return CoreTask.fromPointer(nativeUnregisterGeodatabaseAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0));
    }

    /**
     * Exceptions from dispose are printed and swallowed. The finally block still runs
     * super.finalize even though the catch returns.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodatabaseSyncTask.\n" + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet ensures only one caller runs the teardown. Callbacks are cleared while the
     * handle is still valid, because the clear calls pass it to native code, and only then is the
     * handle destroyed.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            handle = 0;
        }
    }
    /**
     * A callback handle of 0 means no native callback is registered. Each handle and its weak
     * listener are set and cleared as a pair.
     */
    private long mDoneLoadingCallbackHandle;

    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

    private long mRequestRequiredCallbackHandle;

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;


    /**
     * This task has three callbacks and no transaction callback, so all of them are cleared here.
     */
    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);

            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);

            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);

            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Creates the native geodatabase sync task for the given feature service URL.
     * 
     * @param url feature service URL.
     */
    private static native long nativeCreateWithURL(String url);

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetFeatureServiceInfo(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native byte[] nativeGetURL(long handle);

    private static native void nativeCancelLoad(long handle);

    private static native long nativeCreateDefaultGenerateGeodatabaseParametersAsync(long handle, long initialextenthandle);

    private static native long nativeCreateDefaultSyncGeodatabaseParametersAsync(long handle, long syncgeodatabasehandle);

    private static native long nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(long handle, long syncgeodatabasehandle, int syncdirection);

    private static native long nativeGenerateGeodatabase(long handle, long parametershandle, String downloadfilename);

    private static native long nativeImportDeltaAsync(long destinationgeodatabasehandle, String deltafile);

    private static native long nativeImportGeodatabaseDeltaAsync(long handle, long destinationgeodatabasehandle, String deltaurl);

    private static native void nativeLoad(long handle);

    private static native long nativeRegisterSyncEnabledGeodatabaseAsync(long handle, long geodatabasehandle);

    private static native void nativeRetryLoad(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(long handle, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
    private static native void nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(long handle, long callbackHandle);

    private static native long nativeSyncGeodatabase(long handle, long parametershandle, long geodatabasehandle);

    private static native long nativeSyncGeodatabaseWithSyncDirection(long handle, int syncdirection, boolean returnedits, long geodatabasehandle);

    private static native long nativeUnregisterGeodatabaseAsync(long handle, long geodatabasehandle);
}
