/*
 * Wraps a native raster that loads asynchronously and reports back to Java through three
 * callbacks: done loading, load status change and request required. A raster is created from a
 * path or a raster function, or adopted from a handle, where createFromHandle reads the native
 * object type to pick the wrapper class. Each registration hands this object to native code,
 * keeping only a weak reference to the listener plus a native callback handle; the on-methods look
 * up the listener and forward the event. disposeInner removes every registration before destroying
 * the native raster, and runs once whether reached from dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRaster implements LoadableObject {

    static {
        // Runs once on class load, so the runtime is initialized before any native method in this
        // class is called.
        ArcGISRuntimeEnvironment.initialize();
    }
    /**
    * Creates the corresponding java wrapper with the provided handle.
    * @param handle The handle for the raster.
    * @return Initialized raster.
    */
    public static CoreRaster createFromHandle(long handle) {
        CoreRaster result = null;
        if (handle != 0) {
            // The type is read from the handle itself, so a GeoPackage, image service or mosaic
            // dataset raster gets its own wrapper class and only a plain raster gets a CoreRaster.
            RasterType type = RasterType.fromValue(nativeGetObjectType(handle));
            switch (type) {
                case GEOPACKAGERASTER:
                    result = CoreGeoPackageRaster.fromHandle(handle);
                    break;
                case IMAGESERVICERASTER:
                    result = CoreImageServiceRaster.createCoreImageServiceRasterFromHandle(handle);
                    break;
                case MOSAICDATASETRASTER:
                    result = CoreMosaicDatasetRaster.fromHandle(handle);
                    break;
                case RASTER:
                    result = createCoreRasterFromHandle(handle);
                    break;
                default:
                    // Any other RasterType value has no wrapper here and raises
                    // UnsupportedOperationException instead of falling back to a plain CoreRaster.
                    throw new UnsupportedOperationException(
                            "Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return result;
    }

    /**
    * Creates a CoreRaster object from a handle
    * @param handle The valid handle
    * @return Wrapper for the provided handle
    */
    public static CoreRaster createCoreRasterFromHandle(long handle) {
        // Wraps without checking the native type; createFromHandle is the method that chooses a
        // subclass.
        CoreRaster result = null;
        if (handle != 0) {
            result = new CoreRaster();
            // The protected constructor sets no handle, so mHandle is 0 here and the given handle
            // is simply adopted.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }
    // Default constructor
    protected CoreRaster() {
    }
    /**
    * Create a CoreRaster at runtime by providing a RasterFunction.
    */
    public CoreRaster(CoreRasterFunction raster_function) {
        // A null function is passed as handle 0.
        mHandle = nativeCreateWithFunction(raster_function != null ? raster_function.getHandle() : 0);
    }
    /**
    * Create a CoreRaster at runtime by providing a path to raster data.
    */
    public CoreRaster(String path) {
        mHandle = nativeCreateWithPath(path);
    }
    /**
    * NOTE: Ensure that this is not disposed while still in use. Destructor will call this automatically upon garbage collection.
    */
    protected long mHandle;
    /**
     * Returns 0 after disposeInner; note that callback registration and removal read mHandle
     * directly instead.
     */
    public long getHandle() {
        return mHandle;
    }
    public CoreRasterFunction getFunction() {
        return CoreRasterFunction.fromHandle(nativeGetFunction(getHandle()));
    }
    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }
    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }
    /**
    * @return Object type
    */
    public RasterType getObjectType() {
        // Queries the native object on each call; createFromHandle uses the same native query to
        // choose a wrapper.
        return RasterType.fromValue(nativeGetObjectType(getHandle()));
    }
    /**
    * When a Raster is constructed using the CoreRaster(String path) constructor,
    * path returns this string.
    * @return Path of raster data
    */
    public String getPath() {
        String retVal = null;
        // Null from native code gives null; otherwise the bytes are decoded as UTF-8.
        byte[] byteArray = nativeGetPath(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }
    public void handleResponse(long request_id, byte[] data, Throwable user_defined_error) {
        // request_id, data and user_defined_error are handed to native code unchanged together
        // with this raster's handle.
        nativeHandleResponse(getHandle(), request_id, data, user_defined_error);
    }
    @Override
    public void load() {
        nativeLoad(getHandle());
    }
    /**
     * Reached through the registration made in addUpdateListener, which hands this raster,
     * not the listener, to native code.
     */
    protected void onDoneLoading(long load_error) {
        // The error wrapper is created before the listener lookup so it can be disposed when no
        // one receives it; when a listener does receive it, this method does not dispose it.
        CoreError load_error_wrapper = CoreError.fromHandle(load_error);
        // The listener is held weakly, so if the caller kept no strong reference it may already be
        // collected; get() then returns null and the disposal branch runs.
        DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.onDoneLoading(load_error_wrapper);
        } else {
            if (load_error_wrapper != null) {
                load_error_wrapper.dispose();
            }
        }
    }
    protected void onLoadStatusChanged(int load_status) {
        // No wrapper object is created for a status change, so nothing needs disposing when the
        // listener is gone.
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }
    }
    protected void onRequestRequired(long request) {
        // Same pattern as onDoneLoading: the request wrapper goes to a live listener or is
        // disposed.
        CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
        RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.onRequest(request_wrapper);
        } else {
            if (request_wrapper != null) {
                request_wrapper.dispose();
            }
        }
    }
    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    /**
     * Weakly held listener paired with mDoneLoadingCallbackHandle; a nonzero callback handle is
     * what marks the registration as active.
     */
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener = null;
    private long mDoneLoadingCallbackHandle;
    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingCallbackListener) {
        // Any earlier registration is removed first, so a raster has at most one done-loading
        // callback, and passing null only clears it.
        disposeDoneLoadingCallback();
        if (doneLoadingCallbackListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallbackListener);
            // The returned callback handle is kept so disposeDoneLoadingCallback can remove
            // exactly this registration.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener = null;
    private long mLoadStatusChangedCallbackHandle;
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallbackListener) {
        // Same replace-then-register order as addUpdateListener, here for load status changes.
        disposeLoadStatusChangedCallback();
        if (loadStatusChangedCallbackListener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedCallbackListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private WeakReference<RequestListener> mRequestRequiredCallbackListener = null;
    private long mRequestRequiredCallbackHandle;
    @Override
    public void register(RequestListener requestRequiredCallbackListener) {
        // Same replace-then-register order, here for request-required events.
        disposeRequestRequiredCallback();
        if (requestRequiredCallbackListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredCallbackListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    /**
     * Flipped once by compareAndSet, so the disposal body runs at most once across dispose,
     * finalization and concurrent callers.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try{
            // Exceptions are printed rather than propagated, and super.finalize still runs in the
            // finally block.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRaster.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed while mHandle is still valid, since each removal passes
            // mHandle to native code; after nativeDestroy and the reset to 0 that would no longer
            // be possible.
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.mHandle = 0;
        }
    }

    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        // A zero callback handle means nothing is registered, so this does nothing on a first
        // registration or when disposal reaches it after an earlier removal.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyRasterDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            // Handle and listener are cleared together so a later registration starts from an
            // empty state.
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyRasterLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyRasterRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeCancelLoad(long handle);
    private static native long nativeCreateWithFunction(long raster_function);
    private static native long nativeCreateWithPath(String path);
    protected static native void nativeDestroy(long handle);
    private static native long nativeGetFunction(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native byte[] nativeGetPath(long handle);
    private static native void nativeHandleResponse(long handle, long request_id, byte[] data,
            Throwable user_defined_error);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
    private static native void nativeDestroyRasterDoneLoadingCallback(long handle, long callback_handle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
    private static native void nativeDestroyRasterLoadStatusChangedCallback(long handle, long callback_handle);
    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
    private static native void nativeDestroyRasterRequestRequiredCallback(long handle, long callback_handle);
}
