/*
 * Wraps a native export-tile-cache task, identified by a long handle and created from a service
 * URL, and forwards every query and operation to static native functions that take that handle.
 * Loading runs through load, retry and cancel, and status and error are read back from the native
 * side. The task can build default parameters asynchronously, estimate cache size and start an
 * export, each returning a wrapper over the handle the native call gives back. Listeners for
 * done-loading, load-status and request-required events are held weakly and paired with a native
 * registration handle, which dispose releases before destroying the task's own handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheTask implements LoadableObject {
    static {
        // Runs once, when the class is first used, so the runtime environment is set up before any
        // native method below is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Leaves handle at 0, so native calls made before a subclass assigns a handle receive a zero
     * handle.
     */
    protected CoreExportTileCacheTask() {}

    public CoreExportTileCacheTask(String URL) {
        // The native side allocates the task and returns its handle, which this object owns and
        // releases in dispose.
        this.handle = nativeCreateWithURL(URL);
    }

    public long getHandle() {
        return this.handle;
    }

    public String getURL() {
        String strTmp2 = null;
        // A null byte array means there is no URL and is returned as null, not as an empty string.
        byte[] bytTmp3 = nativeGetURL(getHandle());
        if (bytTmp3 != null) {
            try {
                strTmp2 = new String(bytTmp3, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this wrapping into
                // ArcGISRuntimeException with the user-defined-failure code is not expected to
                // run.
                final ArcGISRuntimeException ex = new ArcGISRuntimeException(
                        CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);

                throw ex;
            }
        }
        return strTmp2;
    }

    @Override
    public CoreError getLoadError() {
        long lngTmp1;
        lngTmp1 = nativeGetLoadError(getHandle());
        return CoreError.fromHandle(lngTmp1);
    }

    @Override
    public LoadState getLoadStatus() {
        int lngTmp1;
        lngTmp1 = nativeGetLoadStatus(getHandle());
        // Converts the native integer code into the LoadState enum through fromValue.
        return LoadState.fromValue(lngTmp1);
    }

    public CoreArcGISMapServiceInfo getMapServiceInfo() {
        long lngTmp1;
        lngTmp1 = nativeGetMapServiceInfo(getHandle());
        return CoreArcGISMapServiceInfo.wrap(lngTmp1);
    }

    @Override
    public void cancel() {
        // Cancels the native load that load or retry started.
        nativeCancelLoad(getHandle());
    }

    public CoreTask createDefaultParametersAsync(CoreGeometry areaOfInterest, double minScale, double maxScale) {
        long geometryHandle = 0;

        // A null area of interest is sent as handle 0 instead of throwing; the min and max scales
        // are passed through unchanged.
        if (areaOfInterest != null) {
            geometryHandle = areaOfInterest.getHandle();
        }

        long lngTmp1;
        lngTmp1 = nativeCreateDefaultExportTileCacheParametersAsync(getHandle(), geometryHandle, minScale, maxScale);
        // The returned CoreTask stands for the pending asynchronous result, not for the parameters
        // themselves.
        return CoreTask.fromHandle(lngTmp1);
    }

    public CoreEstimateTileCacheSizeJob estimateTileCacheSize(CoreExportTileCacheParameters parameters) {
        long lngTmp1;
        long parametersHandle = 0;

        // Null parameters travel as handle 0; no Java-side check rejects them.
        if (parameters != null) {
            parametersHandle = parameters.getHandle();
        }

        lngTmp1 = nativeEstimateTileCacheSize(getHandle(), parametersHandle);
        return CoreEstimateTileCacheSizeJob.fromHandle(lngTmp1);
    }

    public CoreExportTileCacheJob exportTileCache(CoreExportTileCacheParameters parameters, String localOutputDir) {
        long lngTmp1;
        long parametersHandle = 0;

        if (parameters != null) {
            parametersHandle = parameters.getHandle();
        }

        // localOutputDir goes to the native side as a Java String, whereas the getters in this
        // class receive UTF-8 bytes and decode them.
        lngTmp1 = nativeExportTileCache(getHandle(), parametersHandle, localOutputDir);
        return CoreExportTileCacheJob.fromHandle(lngTmp1);
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Handles the load error handle for the registration made in setDoneLoadingListener, which
     * passes this object to the native side. If the weakly held listener is still reachable it
     * receives the CoreError; otherwise the wrapper is disposed here, so it is not left
     * unreleased.
     */
    protected void onDoneLoading(long load_error) {
        final CoreError e = CoreError.fromHandle(load_error);
        ErrorCallback errorCallback = null;

        // The reference is null when no listener was set or after clearDoneLoadingCallback, and
        // get returns null once the listener has been garbage-collected.
        if (this.mDoneLoadingCallbackListener != null) {
            errorCallback = this.mDoneLoadingCallbackListener.get();
        }

        if (errorCallback != null) {
            errorCallback.onError(e);
        } else {
            if (e != null) {
                e.dispose();
            }
        }
    }

    /**
     * Translates the raw status integer to LoadState and forwards it; with no live listener the
     * notification is dropped, since nothing was allocated that needs releasing.
     */
    protected void onLoadStatusChanged(int load_status) {
        LoadStatusListener loadStatusListener = null;

        if (this.mLoadStatusChangedCallbackListener != null) {
            loadStatusListener = this.mLoadStatusChangedCallbackListener.get();
        }

        if (loadStatusListener != null) {
            loadStatusListener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }
    }

    protected void onRequestRequired(long request) {
        // The request wrapper is created before the listener is checked, so when no listener is
        // live it is disposed below.
        final CoreRequest coreRequest = CoreRequest.createFromHandle(request);
        RequestListener requestListener = null;

        if (this.mRequestRequiredCallbackListener != null) {
            requestListener = this.mRequestRequiredCallbackListener.get();
        }

        if (requestListener != null) {
            requestListener.onRequest(coreRequest);
        } else {
            if (coreRequest != null) {
                coreRequest.dispose();
            }
        }
    }

    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void setDoneLoadingListener(ErrorCallback listener) {
        // The earlier registration is removed first, so at most one native callback exists per
        // event; passing null therefore just unregisters.
        clearDoneLoadingCallback();
        if (listener != null) {
            // Held weakly, so this task does not keep the listener alive; once the caller drops
            // it, later events find get returning null.
            this.mDoneLoadingCallbackListener =  new WeakReference<ErrorCallback>(listener);
            // The returned handle identifies this registration and is needed later to destroy it.
            this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
        }
    }

    @Override
    public void setLoadStatusChangedListener(LoadStatusListener listener) {
        // Same replace-then-register sequence as setDoneLoadingListener, for load-status events.
        clearLoadStatusChangedCallback();
        if (listener != null) {
            this.mLoadStatusChangedCallbackListener =  new WeakReference<LoadStatusListener>(listener);
            this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
        }
    }

    @Override
    public void setRequestRequiredListener(RequestListener listener) {
        // Same replace-then-register sequence, for request-required events.
        clearRequestRequiredCallback();
        if (listener != null) {
            this.mRequestRequiredCallbackListener =  new WeakReference<RequestListener>(listener);
            this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheTask.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first caller through, so the native task is destroyed at
        // most once.
        if (this.mDisposed.compareAndSet(false, true)) {
            // Callbacks are cleared first because their destroy calls pass this.handle, which must
            // still refer to the live task.
            clearCallbacks();
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            // Zeroing the handle makes later calls pass 0 rather than a freed address.
            this.handle = 0;
        }
    }

    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        // A zero handle means nothing is registered, so clearing twice or before any set does
        // nothing.
        if (this.mDoneLoadingCallbackHandle != 0) {
            nativeDestroyExportTileCacheTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
            this.mDoneLoadingCallbackHandle = 0;
            this.mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedCallback() {
        if (this.mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
            this.mLoadStatusChangedCallbackHandle = 0;
            this.mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredCallback() {
        if (this.mRequestRequiredCallbackHandle != 0) {
            nativeDestroyExportTileCacheTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
            this.mRequestRequiredCallbackHandle = 0;
            this.mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Address of the native task; 0 means none was assigned or it has been destroyed.
     */
    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Each handle and listener pair below is set and cleared together; a nonzero handle means a
     * native registration is outstanding.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<ErrorCallback> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener> mRequestRequiredCallbackListener;

    /**
     * The native functions are static and take the task handle explicitly, so each acts only on
     * the object whose handle is passed.
     */
    private static native long nativeCreateWithURL(String URL);
    private static native void nativeDestroy(long taskHandle);
    private static native byte[] nativeGetURL(long taskHandle);
    private static native long nativeGetLoadError(long taskHandle);
    private static native int nativeGetLoadStatus(long taskHandle);
    private static native long nativeGetMapServiceInfo(long taskHandle);
    private static native void nativeCancelLoad(long taskHandle);
    private static native long nativeCreateDefaultExportTileCacheParametersAsync(long taskHandle, long areaOfInterestHandle,
                                                                           double minScale,
                                                                           double scale);
    private static native long nativeEstimateTileCacheSize(long taskHandle, long parametersHandle);
    private static native long nativeExportTileCache(long taskHandle, long parametersHandle,
                                               String localOutputDir);
    private static native void nativeLoad(long taskHandle);
    private static native long nativeSetDoneLoadingCallback(long taskHandle, Object callbackObject);
    private static native void nativeDestroyExportTileCacheTaskDoneLoadingCallback(long taskHandle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long taskHandle, Object callbackObject);
    private static native void nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(long taskHandle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long taskHandle, Object callbackObject);
    private static native void nativeDestroyExportTileCacheTaskRequestRequiredCallback(long taskHandle, long callbackHandle);
    private static native void nativeRetryLoad(long taskHandle);
}
