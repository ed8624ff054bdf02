/*
 * Wraps a native layer handle and forwards property reads and writes, load, cancel and retry,
 * cloning and legend fetching to static native methods. fromHandle reads the native layer type and
 * builds the matching subclass wrapper, and duplicate uses it to wrap native clones. Each listener
 * is held as a weak reference, paired with a native callback handle that is removed before the
 * layer itself is destroyed. The protected on* methods deliver events to whichever listener is
 * still reachable. Disposal, whether explicit or from the finalizer, releases callbacks first and
 * then destroys the handle at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayer implements HasInstanceId, ObservableTaskState, LoadableObject {
    protected long handle;
    /**
     * Guards release, so the native layer and its callbacks are torn down at most once, whether
     * dispose or the finalizer gets there first.
     */
    private final AtomicBoolean mDisposed;
    /**
     * Filled on the first getInstanceId call. It is volatile, so a value written by one thread is
     * seen by others.
     */
    private volatile Long mInstanceId;
    /**
     * Handle returned by the native registration. It is non-zero while a done-loading callback is
     * installed and is needed to remove that callback.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so registering a listener does not keep it alive. Once the listener is collected,
     * events are dropped or cleaned up instead of delivered.
     */
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
    /**
     * Same pairing as the done-loading fields: a non-zero handle means a load-status callback is
     * installed.
     */
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    /**
     * Non-zero while a request-required callback is installed; it is passed back to native code to
     * remove that callback.
     */
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    /**
     * Checked during teardown like the other callback handles; a zero value means there is nothing
     * to remove.
     */
    private long mSubLayerContentChangedCallbackHandle;
    private WeakReference<VoidListener> mSubLayerContentChangedCallbackListener;

    // Wraps the native handle in the Java class that matches its layer type.
    public static CoreLayer fromHandle(long handle) {
        CoreLayer object = null;

        // A zero handle returns null without touching native code. Each case hands the handle to a
        // subclass factory, so the returned object owns it. A type outside the listed cases throws
        // UnsupportedOperationException and leaves the handle with the caller.
        if (handle != 0) {
            // The type is read from the handle itself, so the wrapper class depends on the native
            // object rather than on the caller.
            LayerType layerType = LayerType.fromValue(nativeGetObjectType(handle));
            switch (layerType) {
                case ARCGISMAPIMAGELAYER:
                    object = CoreArcGISMapImageLayer.fromHandle(handle);
                    break;
                case ARCGISSCENELAYER:
                    object = CoreArcGISSceneLayer.createFromHandle(handle);
                    break;
                case ARCGISTILEDLAYER:
                    object = CoreArcGISTiledLayer.createFromHandle(handle);
                    break;
                case ARCGISVECTORTILEDLAYER:
                    object = CoreArcGISVectorTiledLayer.createFromHandle(handle);
                    break;
                case BINGMAPSLAYER:
                    object = CoreBingMapsLayer.fromHandle(handle);
                    break;
                case ENCLAYER:
                    object = CoreENCLayer.createFromHandle(handle);
                    break;
                case FEATURECOLLECTIONLAYER:
                    object = CoreFeatureCollectionLayer.fromHandle(handle);
                    break;
                case FEATURELAYER:
                    object = CoreFeatureLayer.fromPointer(handle);
                    break;
                case IMAGETILEDLAYER:
                    object = CoreImageTiledLayer.fromImageTiledLayerHandle(handle);
                    break;
                case KMLLAYER:
                    object = CoreKMLLayer.fromHandle(handle);
                    break;
                case MOBILEBASEMAPLAYER:
                    object = CoreMobileBasemapLayer.fromHandle(handle);
                    break;
                case OPENSTREETMAPLAYER:
                    object = CoreOpenStreetMapLayer.fromHandle(handle);
                    break;
                case RASTERLAYER:
                    object = CoreRasterLayer.fromHandle(handle);
                    break;
                case SERVICEIMAGETILEDLAYER:
                    object = CoreServiceImageTiledLayer.createCoreServiceImageTiledLayerFromHandle(handle);
                    break;
                case UNSUPPORTEDLAYER:
                    object = NativeLayerRef.fromPointer(handle);
                    break;
                case UNKNOWNLAYER:
                    object = NativeLayerHandle.fromPointer(handle);
                    break;
                case WEBTILEDLAYER:
                    object = CoreWebTiledLayer.createCoreWebTiledLayerFromHandle(handle);
                    break;
                case WMSLAYER:
                    object = CoreWMSLayer.fromWMSLayerHandle(handle);
                    break;
                case WMTSLAYER:
                    object = CoreWMTSLayer.fromHandle(handle);
                    break;
                default:
                    throw new UnsupportedOperationException(
                            "Unable to create Java wrapper for handle of type: " + layerType.toString());
            }
        }
        return object;
    }

    protected CoreLayer() {
        this.mDisposed = new AtomicBoolean(false);
    }

    public long getHandle() {
        return this.handle;
    }

    public String getAttribution() {
        String javaString = null;
        // Like the other string getters, the bytes are decoded as UTF-8, and null bytes give a
        // null string.
        byte[] bytes = nativeGetAttribution(getHandle());
        if (bytes != null) {
            try {
                javaString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return javaString;
    }

    @Override
    public boolean isReady() {
        // Backed by the native can-change-visibility flag.
        return nativeGetCanChangeVisibility(getHandle());
    }

    public String getDescription() {
        String javaString = null;
        byte[] bytes = nativeGetDescription(getHandle());
        if (bytes != null) {
            try {
                javaString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return javaString;
    }

    public void setDescription(String description) {
        // The description is passed to native code as a String object, whereas the getter receives
        // it back as bytes.
        nativeSetDescription(getHandle(), description);
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createFromHandle(nativeGetFullExtent(getHandle()));
    }

    public String getId() {
        String javaString = null;
        byte[] bytes = nativeGetId(getHandle());
        if (bytes != null) {
            try {
                javaString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return javaString;
    }

    public void setId(String id) {
        nativeSetId(getHandle(), id);
    }

    @Override
    public Long getInstanceId() {
        // Fetched from native code on the first call only. Later calls return the cached value
        // with no native call, even after release has zeroed the handle. Two threads racing here
        // may each make the native call.
        if (this.mInstanceId == null) {
            this.mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
        }

        return this.mInstanceId;
    }

    public boolean isIdentifyEnabled() {
        return nativeGetIsIdentifyEnabled(getHandle());
    }

    @Override
    public boolean isLoaded() {
        // Backed by the native is-visible flag, which setReady writes.
        return nativeGetIsVisible(getHandle());
    }

    @Override
    public void setReady(boolean visible) {
        nativeSetIsVisible(getHandle(), visible);
    }

    public CoreItem getItem() {
        return CoreItem.fromHandle(nativeGetItem(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        long callResult = nativeGetLoadError(getHandle());
        return CoreError.fromHandle(callResult);
    }

    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public double getMaxScale() {
        // Scale bounds are stored natively as doubles, and no range checks are made on the Java
        // side when they are read or written.
        return nativeGetMaxScale(getHandle());
    }

    public void setMaxScale(double maxScale) {
        nativeSetMaxScale(getHandle(), maxScale);
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public void setMinScale(double minScale) {
        nativeSetMinScale(getHandle(), minScale);
    }

    @Override
    public String getText() {
        String javaString = null;
        // Returns the native layer name; setName is the matching writer.
        byte[] bytes = nativeGetName(getHandle());
        if (bytes != null) {
            try {
                javaString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return javaString;
    }

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    public LayerType getObjectType() {
        return LayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setOpacity(float opacity) {
        nativeSetOpacity(getHandle(), opacity);
    }

    @Override
    public boolean isFailed() {
        // Backed by the native show-in-legend flag, which setLoaded writes.
        return nativeGetShowInLegend(getHandle());
    }

    @Override
    public void setLoaded(boolean showInLegend) {
        nativeSetShowInLegend(getHandle(), showInLegend);
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

    @Override
    public CoreArrayObservable getObservableItems() {
        // Exposes the native sub-layer contents collection as an observable array.
        return CoreArrayObservable.wrapObservableHandle(nativeGetSubLayerContents(getHandle()));
    }

    @Override
    public void load() {
        // Starts the native load; the outcome can be read later through getLoadStatus and
        // getLoadError.
        nativeLoad(getHandle());
    }

    public CoreLayer duplicate() {
        // Clones the native layer and wraps the result with fromHandle, so the copy is the
        // subclass matching its own type and owns the handle returned by nativeClone.
        return fromHandle(nativeClone(getHandle()));
    }

    @Override
    public CoreTask getTask() {
        // Starts a native legend-info fetch and returns it wrapped as a task.
        return CoreTask.fromPointer(nativeFetchLegendInfos(getHandle()));
    }

    @Override
    public boolean isWithinRange(double scale) {
        // True when the native layer reports itself visible at the given scale.
        return nativeIsVisibleAtScale(getHandle(), scale);
    }

    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    protected void onDoneLoading(long load_error) {
        // The error is wrapped before the listener is looked up. That way it can still be
        // disposed, freeing its native object, when no listener is reachable.
        CoreError e = CoreError.fromHandle(load_error);
        // get() returns null once the listener has been collected, which is treated the same as
        // never having registered one.
        DoneLoadingListener doneLoadingListener = this.mDoneLoadingCallbackListener != null
                ? this.mDoneLoadingCallbackListener.get()
                : null;

        if (doneLoadingListener != null)
            doneLoadingListener.onDoneLoading(e);
        else if (e != null) {
            e.dispose();
        }
    }

    /**
     * load_status is the raw native value, mapped to LoadState before delivery. Nothing happens
     * if the listener is gone.
     */
    protected void onLoadStatusChanged(int load_status) {
        LoadStatusListener loadStatusListener = this.mLoadStatusChangedCallbackListener != null
                ? this.mLoadStatusChangedCallbackListener.get()
                : null;

        if (loadStatusListener != null) {
            loadStatusListener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }
    }

    protected void onRequestRequired(long request) {
        // As in onDoneLoading, a request that is not delivered is disposed here, so its native
        // object is not left behind.
        CoreRequest c = CoreRequest.createFromHandle(request);
        RequestListener requestListener = this.mRequestRequiredCallbackListener != null
                ? this.mRequestRequiredCallbackListener.get()
                : null;

        if (requestListener != null)
            requestListener.onRequest(c);
        else if (c != null) {
            c.dispose();
        }
    }

    protected void onSublayerChanged() {
        // No payload is passed; the listener only learns that the sub-layer contents changed.
        VoidListener voidListener = this.mSubLayerContentChangedCallbackListener != null
                ? this.mSubLayerContentChangedCallbackListener.get()
                : null;

        if (voidListener != null) {
            voidListener.onEvent();
        }
    }

    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
        // Any earlier registration is removed first, so at most one done-loading callback is
        // installed at a time. Passing null only clears the current one.
        destroyDoneLoadingCallback();
        if (doneLoadingListener != null) {
            this.mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingListener);
            // The native side is given this wrapper, not the listener, and the handle it returns
            // is kept so the registration can be removed later.
            this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
        // Same replace-then-register pattern as addUpdateListener; a null listener only removes
        // the current load-status callback.
        destroyLoadStatusChangedCallback();
        if (loadStatusListener != null) {
            this.mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusListener);
            this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
        }
    }

    @Override
    public void register(RequestListener requestListener) {
        // Same replace-then-register pattern; a null listener only removes the current request
        // callback.
        destroyRequestRequiredCallback();
        if (requestListener != null) {
            this.mRequestRequiredCallbackListener = new WeakReference<>(requestListener);
            this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
        }
    }

    @Override
    protected void finalize()
            throws Throwable {
        // Exceptions from release are logged, not rethrown, so super.finalize still runs.
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        // Public entry to the same one-time teardown the finalizer uses. Calling it again, or
        // letting the finalizer run afterwards, does nothing more.
        release();
    }

    private void release() {
        if (this.mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before the layer is destroyed because each removal passes
            // this.handle, which would be destroyed or zero afterwards.
            getTimeExtent();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes any later call pass 0 to native code.
            this.handle = 0L;
        }
    }

    // Releases every registered native callback.
    private void getTimeExtent() {
        destroyDoneLoadingCallback();
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
        destroySubLayerContentChangedCallback();
    }

    private void destroyDoneLoadingCallback() {
        // A zero callback handle means nothing is registered, so repeated calls do nothing.
        if (this.mDoneLoadingCallbackHandle != 0L) {
            nativeDestroyLayerDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
            // Both the handle and the listener are cleared, so a later registration or teardown
            // does not remove the same callback twice.
            this.mDoneLoadingCallbackHandle = 0L;
            this.mDoneLoadingCallbackListener = null;
        }
    }

    private void destroyLoadStatusChangedCallback() {
        if (this.mLoadStatusChangedCallbackHandle != 0L) {
            // Same guarded removal as the done-loading callback.
            nativeDestroyLayerLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
            this.mLoadStatusChangedCallbackHandle = 0L;
            this.mLoadStatusChangedCallbackListener = null;
        }
    }

    private void destroyRequestRequiredCallback() {
        if (this.mRequestRequiredCallbackHandle != 0L) {
            // Same guarded removal, keyed on the request-required callback handle.
            nativeDestroyLayerRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
            this.mRequestRequiredCallbackHandle = 0L;
            this.mRequestRequiredCallbackListener = null;
        }
    }

    private void destroySubLayerContentChangedCallback() {
        if (this.mSubLayerContentChangedCallbackHandle != 0L) {
            // Same guarded removal, keyed on the sub-layer content callback handle.
            nativeDestroyLayerSubLayerContentChangedCallback(this.handle, this.mSubLayerContentChangedCallbackHandle);
            this.mSubLayerContentChangedCallbackHandle = 0L;
            this.mSubLayerContentChangedCallbackListener = null;
        }
    }

    static {
        // Runs once when the class is initialized, before any of its native methods are invoked
        // through it.
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native void nativeCancelLoad(long paramLong);
    private static native long nativeClone(long paramLong);
    protected static native void nativeDestroy(long paramLong);
    private static native long nativeFetchLegendInfos(long paramLong);
    private static native byte[] nativeGetAttribution(long paramLong);
    private static native boolean nativeGetCanChangeVisibility(long paramLong);
    private static native byte[] nativeGetDescription(long paramLong);
    private static native long nativeGetFullExtent(long paramLong);
    private static native byte[] nativeGetId(long paramLong);
    private static native long nativeGetInstanceId(long paramLong);
    private static native boolean nativeGetIsIdentifyEnabled(long paramLong);
    private static native boolean nativeGetIsVisible(long paramLong);
    private static native long nativeGetItem(long paramLong);
    private static native long nativeGetLoadError(long paramLong);
    private static native int nativeGetLoadStatus(long paramLong);
    private static native double nativeGetMaxScale(long paramLong);
    private static native double nativeGetMinScale(long paramLong);
    private static native byte[] nativeGetName(long paramLong);
    private static native int nativeGetObjectType(long paramLong);
    private static native float nativeGetOpacity(long paramLong);
    private static native boolean nativeGetShowInLegend(long paramLong);
    private static native long nativeGetSpatialReference(long paramLong);
    private static native long nativeGetSubLayerContents(long paramLong);
    private static native boolean nativeIsVisibleAtScale(long paramLong, double paramDouble);
    private static native void nativeLoad(long paramLong);
    private static native void nativeRetryLoad(long paramLong);
    private static native void nativeSetDescription(long paramLong, String paramString);
    private static native long nativeSetDoneLoadingCallback(long paramLong, Object paramObject);
    private static native void nativeDestroyLayerDoneLoadingCallback(long paramLong1, long paramLong2);
    private static native void nativeSetId(long paramLong, String paramString);
    private static native void nativeSetIsVisible(long paramLong, boolean paramBoolean);
    private static native long nativeSetLoadStatusChangedCallback(long paramLong, Object paramObject);
    private static native void nativeDestroyLayerLoadStatusChangedCallback(long paramLong1, long paramLong2);
    private static native void nativeSetMaxScale(long paramLong, double paramDouble);
    private static native void nativeSetMinScale(long paramLong, double paramDouble);
    private static native void nativeSetName(long paramLong, String paramString);
    private static native void nativeSetOpacity(long paramLong, float paramFloat);
    private static native long nativeSetRequestRequiredCallback(long paramLong, Object paramObject);
    private static native void nativeDestroyLayerRequestRequiredCallback(long paramLong1, long paramLong2);
    private static native void nativeSetShowInLegend(long paramLong, boolean paramBoolean);
    private static native void nativeDestroyLayerSubLayerContentChangedCallback(long paramLong1, long paramLong2);

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a native clone via duplicate rather than a field-by-field copy, which would
        // leave two wrappers owning one handle.
        return duplicate();
    }
}
