/*
 * Wraps a native export-vector-tiles task built from a portal item or a service URL, and forwards
 * queries and operations to static native functions keyed by its handle. It follows the Loadable2
 * contract: load, retryLoad and cancelLoad drive loading, and the status and error are read back
 * as LoadStatus2 and CoreError. After that, it builds default parameters asynchronously and starts
 * export jobs for style resources, vector tiles, or vector tiles plus an item resource cache.
 * Weakly held listeners are each paired with a native registration handle, which dispose clears
 * before destroying the task handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesTask implements Loadable2 {
    static {
        // Runs once, on first use of the class, so the runtime environment is ready before any
        // native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreExportVectorTilesTask() {}

    /**
     * A null portal item is sent as handle 0 instead of throwing.
     */
    public CoreExportVectorTilesTask(CorePortalItem portalItem) {
        long lngTmp1 = 0;
        if (portalItem != null) {
            lngTmp1 = portalItem.getHandle();
        }
        // The returned handle is owned by this object and destroyed in dispose.
        this.handle = nativeCreateWithPortalItem(lngTmp1);
    }

    public CoreExportVectorTilesTask(String serviceURL) {
        this.handle = nativeCreateWithServiceURL(serviceURL);
    }

    public long getHandle() {
        return this.handle;
    }

    public boolean hasStyleResources() {
        // Read from the native task on each call; nothing is cached in Java.
        return nativeGetHasStyleResources(getHandle());
    }

    @Override
    public CoreError getLoadError() {
        long lngTmp1;
        lngTmp1 = nativeGetLoadError(getHandle());
        return CoreError.fromHandle(lngTmp1);
    }

    @Override
    public LoadStatus2 getLoadStatus() {
        int lngTmp1;
        lngTmp1 = nativeGetLoadStatus(getHandle());
        // Uses LoadStatus2, the type Loadable2 requires, rather than LoadState.
        return LoadStatus2.fromValue(lngTmp1);
    }

    public CorePortalItem getPortalItem() {
        // Wraps the portal item handle the native task reports, through
        // CorePortalItem.createFromHandle.
        return CorePortalItem.createFromHandle(nativeGetPortalItem(getHandle()));
    }

    public String getServiceURL() {
        String strTmp2 = null;
        // Null bytes mean no URL and yield null; other bytes are decoded as UTF-8, which every
        // Java platform supports, so the wrapping catch below is not expected to run.
        byte[] bytTmp3 = nativeGetServiceURL(getHandle());
        if (bytTmp3 != null) {
            try {
                strTmp2 = new String(bytTmp3, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                final ArcGISRuntimeException ex = new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);

                throw ex;
            }
        }
        return strTmp2;
    }

    public CoreVectorTileSourceInfo getVectorTileSourceInfo() {
        return CoreVectorTileSourceInfo.fromHandle(nativeGetVectorTileSourceInfo(getHandle()));
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * Unlike the tile cache task, this takes a single scale; a null area of interest is passed as
     * 0, and the returned CoreTask stands for the pending parameters.
     */
    public CoreTask createDefaultParametersAsync(CoreGeometry areaOfInterest, double scale) {
        long geometryHandle = 0;

        if (areaOfInterest != null) {
            geometryHandle = areaOfInterest.getHandle();
        }

        long lngTmp1;
        lngTmp1 = nativeCreateDefaultExportVectorTilesParametersAsync(getHandle(), geometryHandle, scale);
        return CoreTask.fromHandle(lngTmp1);
    }

    /**
     * Needs no parameters, only the output path; the job wrapper is null when the native side
     * returns handle 0.
     */
    public CoreExportVectorTilesJob exportStyleResourceCache(String localOutputPath) {
        long lngTmp1;
        lngTmp1 = nativeExportStyleResourceCache(getHandle(), localOutputPath);
        return CoreExportVectorTilesJob.fromHandle(lngTmp1);
    }

    /**
     * Null parameters are passed as 0 rather than rejected in Java.
     */
    public CoreExportVectorTilesJob exportVectorTiles(CoreExportVectorTilesParameters parameters, String localOutputPath) {
        long parametersHandle = 0;
        if (parameters != null) {
            parametersHandle = parameters.getHandle();
        }
        long lngTmp1 = nativeExportVectorTiles(getHandle(), parametersHandle, localOutputPath);
        return CoreExportVectorTilesJob.fromHandle(lngTmp1);
    }

    /**
     * Variant that also takes a local path for the item resource cache and passes both paths to
     * the native export.
     */
    public CoreExportVectorTilesJob exportVectorTilesWithItemResourceCache(CoreExportVectorTilesParameters parameters, String localOutputPath, String itemResourceCacheLocalPath) {
        long lngTmp1;
        long parametersHandle = 0;

        if (parameters != null) {
            parametersHandle = parameters.getHandle();
        }
        lngTmp1 = nativeExportVectorTilesWithItemResourceCache(getHandle(), parametersHandle, localOutputPath, itemResourceCacheLocalPath);
        return CoreExportVectorTilesJob.fromHandle(lngTmp1);
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Handles the load error for the registration made in setDoneLoadingListener. A live listener
     * receives the CoreError; otherwise the wrapper is disposed here, so it is not left
     * unreleased.
     */
    protected void onDoneLoading(long nativeError) {
        final CoreError e = CoreError.fromHandle(nativeError);
        ErrorCallback errorCallback = null;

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
     * Converts the raw status to LoadStatus2 and forwards it; with no live listener the
     * notification is dropped, since nothing needs releasing.
     */
    protected void onLoadStatusChanged(int loadStatus) {
        LoadStatusChangedListener2 loadStatusListener = null;

        if (this.mLoadStatusChangedCallbackListener != null) {
            loadStatusListener = this.mLoadStatusChangedCallbackListener.get();
        }

        if (loadStatusListener != null) {
            loadStatusListener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
        }
    }

    protected void onRequestRequired(long requestHandle) {
        // Uses CoreRequest.fromHandle; the wrapper exists before the listener check, so it is
        // disposed when no listener is live.
        final CoreRequest coreRequest = CoreRequest.fromHandle(requestHandle);
        RequestRequiredListener requestListener = null;

        if (this.mRequestRequiredCallbackListener != null) {
            requestListener = this.mRequestRequiredCallbackListener.get();
        }

        if (requestListener != null) {
            requestListener.onRequestRequired(coreRequest);
        } else {
            if (coreRequest != null) {
                coreRequest.dispose();
            }
        }
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void setDoneLoadingListener(ErrorCallback listener) {
        // The earlier registration is removed first, so at most one native callback exists per
        // event, and passing null simply unregisters.
        clearDoneLoadingCallback();
        if (listener != null) {
            // Held weakly, so the task does not keep the listener alive; once the caller drops it,
            // get returns null and events go unhandled.
            this.mDoneLoadingCallbackListener =  new WeakReference<ErrorCallback>(listener);
            // This registration handle is kept so clearDoneLoadingCallback can destroy it later.
            this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
        }
    }

    @Override
    public void setLoadStatusChangedListener(LoadStatusChangedListener2 listener) {
        // Same replace-then-register sequence as setDoneLoadingListener, for load-status events.
        clearLoadStatusChangedCallback();
        if (listener != null) {
            this.mLoadStatusChangedCallbackListener =  new WeakReference<LoadStatusChangedListener2>(listener);
            this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
        }
    }

    @Override
    public void setRequestRequiredListener(RequestRequiredListener listener) {
        // Same replace-then-register sequence, for request-required events.
        clearRequestRequiredCallback();
        if (listener != null) {
            this.mRequestRequiredCallbackListener =  new WeakReference<RequestRequiredListener>(listener);
            this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesTask.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet ensures the native task is destroyed at most once.
        if (this.mDisposed.compareAndSet(false, true)) {
            // Callbacks must be cleared while this.handle still names the live task, because their
            // destroy calls pass it.
            clearCallbacks();
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            // Zeroing the handle makes later calls pass 0 instead of a freed address.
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
            nativeDestroyExportVectorTilesTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
            this.mDoneLoadingCallbackHandle = 0;
            this.mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedCallback() {
        if (this.mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
            this.mLoadStatusChangedCallbackHandle = 0;
            this.mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredCallback() {
        if (this.mRequestRequiredCallbackHandle != 0) {
            nativeDestroyExportVectorTilesTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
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
     * Each handle and listener pair is set and cleared together; a nonzero handle means a native
     * registration is outstanding.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<ErrorCallback> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusChangedListener2> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;

    /**
     * The native functions are static and take the handle explicitly, so each acts only on the
     * object passed in.
     */
    private static native void nativeCancelLoad(long taskHandle);
    private static native long nativeCreateDefaultExportVectorTilesParametersAsync(long taskHandle,
                                                                                  long areaOfInterestHandle,
                                                                                  double scale);
    private static native long nativeCreateWithPortalItem(long portalItem);
    private static native long nativeCreateWithServiceURL(String serviceUrl);
    private static native void nativeDestroy(long taskHandle);
    private static native long nativeExportStyleResourceCache(long remoteTaskHandle,
                                                              String localStyleResourceCachePath);
    private static native long nativeExportVectorTiles(long remoteTaskHandle, long parameters,
                                                       String localVectorTileCachePath);
    private static native long nativeExportVectorTilesWithItemResourceCache(long remoteTaskHandle,
                                                                            long parameters,
                                                                            String localVectorTileCachePath,
                                                                            String localItemResourceCachePath);
    private static native boolean nativeGetHasStyleResources(long taskHandle);
    private static native long nativeGetLoadError(long taskHandle);
    private static native int nativeGetLoadStatus(long taskHandle);
    private static native long nativeGetPortalItem(long taskHandle);
    private static native byte[] nativeGetServiceURL(long taskHandle);
    private static native long nativeGetVectorTileSourceInfo(long taskHandle);
    private static native void nativeLoad(long taskHandle);
    private static native long nativeSetDoneLoadingCallback(long taskHandle, Object callbackObject);
    private static native void nativeDestroyExportVectorTilesTaskDoneLoadingCallback(long taskHandle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long taskHandle, Object callbackObject);
    private static native void nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(long taskHandle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long taskHandle, Object callbackObject);
    private static native void nativeDestroyExportVectorTilesTaskRequestRequiredCallback(long taskHandle, long callbackHandle);
    private static native void nativeRetryLoad(long taskHandle);
}
