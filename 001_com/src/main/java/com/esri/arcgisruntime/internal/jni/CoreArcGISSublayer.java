package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>A single sublayer within an ArcGIS service.</p> <p>Listen to changes in the object's LoadStatus to know when it is loaded.</p>
 */
public class CoreArcGISSublayer implements HasInstanceId, ObservableTaskState, LoadableObject {

    static {
        // The runtime environment must be initialized before any of the native static methods
        // below are called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Set once by dispose so that callbacks and the native object are released at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Cached after the first native lookup. It is volatile so other threads see the cached value.
     * Two threads racing here may each call native code once.
     */
    private volatile Long mInstanceId;
    /**
     * Handle to native object load status changed callback.
     */
    private long mLoadStatusChangedCallbackHandle;
    /**
     * Weak reference to callback listener.
     */
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    /**
     * Handle to native object subLayerContentChanged callback.
     */
    private long mSubLayerContentChangedCallbackHandle;
    /**
     * Weak reference to callback listener.
     */
    private WeakReference<VoidListener> mSubLayerContentChangedCallbackListener;
    /**
     * Handle to native object done loading callback.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak reference to callback listener.
     */
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
    /**
     * Handle to native object request required callback.
     */
    private long mRequestRequiredCallbackHandle;
    /**
     * Weak reference to callback listener.
     */
    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    /**
     * Zero after dispose. Callers that use the handle after that pass 0 to native code.
     */
    protected long nativeHandle;

    /**
     * <p>Creates a new ArcGISSublayer appropriate to the type given by the specified handle.</p>
     */
    public static CoreArcGISSublayer fromHandle(long ptr) {
        // A zero handle gives null. Otherwise the native object type picks the wrapper class, so
        // callers get the subclass that matches the native object.
        CoreArcGISSublayer returnValue = null;
        if (ptr != 0) {
            int type = nativeGetObjectType(ptr);
            switch (SublayerType.fromValue(type)) {
                case ARCGISTILEDSUBLAYER:
                    returnValue = NativeArcGISSublayer.wrap(ptr);
                    break;
                case ARCGISMAPIMAGESUBLAYER:
                    returnValue = CoreArcGISMapImageSublayer.createFromHandle(ptr);
                    break;
                default:
                    // Only tiled and map image sublayers can be wrapped. Any other type throws
                    // here instead of returning a plain base wrapper.
                    throw new UnsupportedOperationException(
                            "Unable to create Java wrapper for handle of type: " + SublayerType.fromValue(type).toString());
            }
        }
        return returnValue;
    }

    /**
     * Creates no native object. Subclasses and factories assign nativeHandle afterwards.
     */
    protected CoreArcGISSublayer() {
    }

    private native static int nativeGetObjectType(long handle);

    public long getHandle() {
        return nativeHandle;
    }

    private native static long nativeGetInstanceId(long handle);

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // The native id of this handle is read and boxed only on the first call.
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /**
     * <p>Gets whether the visibility of the sublayer can be changed.</p>
     */
    @Override
    public boolean isReady() {
        return nativeGetCanChangeVisibility(getHandle());
    }

    private native static boolean nativeGetCanChangeVisibility(long handle);

    /**
     * <p>Gets the definition expression that filters the visible features in the sublayer.</p>
     *
     * @return The current definition expression.
     */
    public String getDefinitionExpression() {
        String ret = null;
        byte[] retBytes = nativeGetDefinitionExpression(getHandle());
        if (retBytes != null) {
            try {
                // Native code returns UTF-8 bytes. A null array yields a null expression.
                ret = new String(retBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    private native static byte[] nativeGetDefinitionExpression(long handle);

    /**
     * <p>Gets the ID of the sublayer.</p>
     *
     * @return The sublayer ID.
     */
    public long getId() {
        return nativeGetId(getHandle());
    }

    private native static long nativeGetId(long handle);

    /**
     * <p>Gets whether popups are enabled for the sublayer.</p>
     */
    public boolean isPopupEnabled() {
        return nativeGetIsPopupEnabled(getHandle());
    }

    private native static boolean nativeGetIsPopupEnabled(long handle);

    /**
     * <p>Sets whether popups are enabled for the sublayer.</p>
     */
    public void setPopupEnabled(boolean popupEnabled) {
        nativeSetIsPopupEnabled(getHandle(), popupEnabled);
    }

    private native static void nativeSetIsPopupEnabled(long handle, boolean arg0);

    /**
     * <p>Gets Whether the sublayer is currently visible.</p>
     */
    @Override
    public boolean isLoaded() {
        return nativeGetIsVisible(getHandle());
    }

    private native static boolean nativeGetIsVisible(long handle);

    /**
     * <p>Sets Whether the sublayer is currently visible.</p>
     */
    @Override
    public void setReady(boolean visible) {
        nativeSetIsVisible(getHandle(), visible);
    }

    private native static void nativeSetIsVisible(long handle, boolean arg0);

    /**
     * <p>Gets whether labels are enabled for the sublayer.</p>
     */
    public boolean isLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    private native static boolean nativeGetLabelsEnabled(long handle);

    /**
     * <p>If the object failed to load, this property will contain the CoreError that occurred while loading.</p>
     */
    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }

    private native static long nativeGetLoadError(long handle);

    /**
     * <p>Gets the load status of the sublayer.</p>
     */
    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }

    private native static int nativeGetLoadStatus(long handle);

    /**
     * <p>Gets the map service sublayer info of the sublayer.</p>
     *
     * @return The map service sub layer info object.
     */
    public CoreArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
        return CoreArcGISMapServiceSublayerInfo.wrap(nativeGetMapServiceSublayerInfo(getHandle()));
    }

    private native static long nativeGetMapServiceSublayerInfo(long handle);

    /**
     * <p>Gets the Maximum scale at which the sublayer is visible.</p>
     */
    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    private native static double nativeGetMaxScale(long handle);

    /**
     * <p>Gets Minimum scale at which the sublayer is visible.</p>
     */
    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    private native static double nativeGetMinScale(long handle);

    /**
     * <p>Gets the name of the sublayer.</p>
     */
    @Override
    public String getText() {
        String ret = null;
        byte[] retBytes = nativeGetName(getHandle());
        if (retBytes != null) {
            try {
                // A null byte array yields a null name, not an empty string.
                ret = new String(retBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    private native static byte[] nativeGetName(long handle);

    /**
     * <p>Gets the object type of this sublayer.</p>
     */
    public SublayerType getObjectType() {
        return SublayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * <p>Gets the opacity of the sublayer.</p>
     */
    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    private native static float nativeGetOpacity(long handle);

    private native static long nativeGetPopupDefinition(long handle);

    /**
     * <p>Gets the popup definition for the sublayer.</p>
     */
    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.fromPointer(nativeGetPopupDefinition(getHandle()));
    }

    private native static void nativeSetPopupDefinition(long handle, long arg0);

    /**
     * <p>Sets the popup definition for the sublayer.</p>
     */
    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        // A null definition is passed as handle 0.
        nativeSetPopupDefinition(getHandle(), (popupDefinition != null) ? popupDefinition.getHandle() : 0);
    }

    private native static long nativeGetRenderer(long handle);

    /**
     * <p>Gets the renderer used to render features in the sublayer.</p>
     *
     * @return CoreRenderer object.
     */
    public CoreRenderer getRenderer() {
        return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
    }

    private native static boolean nativeGetScaleSymbols(long handle);

    /**
     * <p>Indicates whether the symbols of the sublayer are scaled.</p>
     */
    public boolean getScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }

    /**
     * <p>Gets whether the sublayer is shown in the legend.</p>
     */
    @Override
    public boolean isFailed() {
        return nativeGetShowInLegend(getHandle());
    }

    private native static boolean nativeGetShowInLegend(long handle);

    /**
     * <p>Sets whether the sublayer is shown in the legend.</p>
     */
    @Override
    public void setLoaded(boolean showInLegend) {
        nativeSetShowInLegend(getHandle(), showInLegend);
    }

    private native static void nativeSetShowInLegend(long handle, boolean arg0);

    /**
     * <p>Gets the observable contents of the sublayer.</p>
     */
    @Override
    public CoreArrayObservable getObservableItems() {
        return CoreArrayObservable.wrapObservableHandle(nativeGetSubLayerContents(getHandle()));
    }

    private native static long nativeGetSubLayerContents(long handle);

    private native static long nativeGetSublayers(long handle);

    /**
     * <p>Gets the sublayers of this sublayer.</p>
     */
    public CoreVector getSublayers() {
        return CoreVector.fromHandle(nativeGetSublayers(getHandle()));
    }

    private native static void nativeLoad(long handle);

    /**
     * <p>Attempts to load the sublayer.</p>
     */
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    private native static void nativeRetryLoad(long handle);

    /**
     * <p>Retries a load operation that failed.</p>
     */
    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    private native static void nativeCancelLoad(long handle);

    /**
     * <p>Cancels a load operation that is currently in progress.</p>
     */
    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }

    private native static long nativeFetchLegendInfos(long handle);

    /**
     * <p>Creates a task which fetches the legend infos of the sublayer.</p>
     */
    @Override
    public CoreTask getTask() {
        return CoreTask.fromPointer(nativeFetchLegendInfos(getHandle()));
    }

    private native static boolean nativeIsVisibleAtScale(long handle, double mapScale);

    /**
     * <p>Returns whether this sublayer is visible when the map is at a specified scale.</p>
     *
     * @param mapScale The scale of the map at which to check.
     */
    @Override
    public boolean isWithinRange(double mapScale) {
        return nativeIsVisibleAtScale(getHandle(), mapScale);
    }

    private native static void nativeDestroyArcGISSublayerDoneLoadingCallback(long handle, long handle1);

    /**
     * Called when loading is done; disposes the error if no listener is set.
     */
    protected void onDoneLoading(long loadError) {
        // Invoked from native code through the object registered in addUpdateListener.
        final CoreError item;
        item = CoreError.fromHandle(loadError);
        // The listener is held weakly. If it has been collected, this behaves as if no listener
        // were set.
        DoneLoadingListener listener =
                (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            // The listener receives the error wrapper and is responsible for it from here on.
            listener.onDoneLoading(item);
        } else {
            if (item != null) {
                // No one else receives this wrapper, so it is disposed here. A null error, meaning
                // no error handle, is skipped.
                item.dispose();
            }
        }
    }

    private native static long nativeSetDoneLoadingCallback(long handle, Object doneLoadingCallback);

    /**
     * Removes the done loading callback.
     */
    private void clearDoneLoadingCallback() {
        // Only a registered callback is destroyed. Zeroing the handle afterwards makes a repeat
        // call do nothing.
        if (mDoneLoadingCallbackHandle != 0) {
            // Uses nativeHandle, so this must run before dispose zeroes the handle.
            nativeDestroyArcGISSublayerDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private native static void nativeDestroyArcGISSublayerLoadStatusChangedCallback(long handle, long handle1);

    /**
     * Called when the LoadStatus changes.
     */
    protected void onLoadStatusChanged(int loadStatus) {
        // Only an int arrives from native code, so there is nothing to dispose when no listener is
        // present.
        final LoadState item;
        item = LoadState.fromValue(loadStatus);
        LoadStatusListener listener =
                (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(item);
        }
    }

    private native static long nativeSetLoadStatusChangedCallback(long handle, Object loadStatusChangedCallback);

    /**
     * Removes the load status changed callback.
     */
    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyArcGISSublayerLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private native static void nativeDestroyArcGISSublayerRequestRequiredCallback(long handle, long handle1);

    /**
     * Called when a request is required; disposes the request if no listener is set.
     */
    protected void onRequestRequired(long request) {
        // Invoked from native code. The request wrapper must either reach a listener or be
        // disposed.
        final CoreRequest item;
        item = CoreRequest.createFromHandle(request);
        RequestListener listener =
                (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.onRequest(item);
        } else {
            if (item != null) {
                // With no live listener the request is disposed so the wrapper does not outlive
                // its use.
                item.dispose();
            }
        }
    }

    private native static long nativeSetRequestRequiredCallback(long handle, Object requestRequiredCallback);

    /**
     * Removes the request required callback.
     */
    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyArcGISSublayerRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private native static void nativeDestroyArcGISSublayerSubLayerContentChangedCallback(long handle, long handle1);

    /**
     * Called when the sublayer contents change.
     */
    protected void onSublayerChanged() {
        // Unlike the other callbacks, no native object is passed in, so nothing needs disposing
        // when the listener is absent.
        final VoidListener listener =
                (mSubLayerContentChangedCallbackListener != null) ? mSubLayerContentChangedCallbackListener.get()
                        : null;
        if (listener != null) {
            listener.onEvent();
        }
    }

    protected native static void nativeDestroy(long handle);

    private native static long nativeClone(long handle);

    /**
     * <p>Clones the sublayer.</p>
     *
     * @return The cloned sublayer.
     */
    public CoreArcGISSublayer copySublayer() {
        // The copy is wrapped by object type, so it can throw UnsupportedOperationException for
        // unsupported types. It returns null if native code returns 0.
        return fromHandle(nativeClone(getHandle()));
    }

    /**
     * Removes the sublayer content changed callback.
     */
    private void clearSubLayerContentChangedCallback() {
        if (mSubLayerContentChangedCallbackHandle != 0) {
            nativeDestroyArcGISSublayerSubLayerContentChangedCallback(nativeHandle,
                    mSubLayerContentChangedCallbackHandle);
            mSubLayerContentChangedCallbackHandle = 0;
            mSubLayerContentChangedCallbackListener = null;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Does not call super.clone. The result wraps a separate native copy with no listeners
        // registered.
        return this.copySublayer();
    }

    /**
     * Sets the listener called when loading is done.
     */
    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingCallback) {
        // Any previous registration is removed first, so at most one native done-loading callback
        // exists. Passing null only removes it.
        clearDoneLoadingCallback();
        if (doneLoadingCallback != null) {
            // Held weakly, so this object does not keep the listener alive. Callers must hold
            // their own reference or events stop arriving and errors are disposed.
            mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingCallback);
            // The listener is stored before native registration, so a callback that fires
            // immediately finds it. Native code calls back into this object, not the listener.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
        }
    }

    /**
     * Sets the listener for changes in the LoadStatus.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallback) {
        // Replaces any earlier registration. A null listener leaves no callback registered.
        clearLoadStatusChangedCallback();
        if (loadStatusChangedCallback != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedCallback);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
        }
    }

    /**
     * Sets the listener called when a request is required.
     */
    @Override
    public void register(RequestListener requestCallback) {
        // Replaces any earlier registration. Without a live listener, incoming requests are
        // disposed in onRequestRequired.
        clearRequestRequiredCallback();
        if (requestCallback != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestCallback);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
        }
    }

    /**
     * Releases the callbacks and the native object when this object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        // Exceptions are printed rather than rethrown, so super.finalize always runs.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArcGISSublayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first caller proceed. Callbacks are cleared before the
        // native object is destroyed because clearing needs the still-valid handle.
        if (mDisposed.compareAndSet(false, true)) {
            // clear callbacks
            clearCallbacks();
            // destroy native object if applicable
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // zero handle
            nativeHandle = 0;
        }
    }

    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
        clearSubLayerContentChangedCallback();
    }
}
