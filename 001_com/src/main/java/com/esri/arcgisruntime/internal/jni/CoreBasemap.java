/*
 * A Java wrapper around a native basemap object referenced by a long handle. Constructors and
 * static factories get a handle from native code, and the accessors pass that handle to static
 * native methods, wrapping the returned handle, int or UTF-8 byte array in a Java type. Loading is
 * driven by load, cancel and retry. Three listener slots (done loading, load status, request
 * required) each keep a weak listener reference and the native callback id returned when it was
 * registered; native code receives this object as the delegate and reaches the protected on*
 * methods. dispose or finalization runs releaseNative once, which unregisters every callback
 * before destroying and zeroing the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBasemap implements HasInstanceId, LoadableObject {
    // Wraps an existing native handle, releasing the one made by the default constructor.
    public static CoreBasemap fromHandle(long handle) {
        CoreBasemap handle_object = null;
        // A zero handle means there is no native object, so the result is null. For example,
        // fromHandle(0) returns null, and copy, fromJson and the preset factories pass that null
        // on to their callers.
        if (handle != 0) {
            // The throwaway instance runs the public no-argument constructor, which calls
            // nativeCreate, so a real native object exists here and must be destroyed.
            handle_object = new CoreBasemap();
            if (handle_object.handle != 0) {
                nativeDestroy(handle_object.handle);
            }
            handle_object.handle = handle;
        }
        return handle_object;
    }

    static {
        // Runs once when the class loads, so the runtime environment is set up before any native
        // method of this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * The native object id; 0 means there is none or it has been released. It is protected so that
     * fromHandle and subclasses can overwrite it.
     */
    protected long handle;

    public CoreBasemap() {
        handle = nativeCreate();
    }

    public CoreBasemap(CoreItem item) {
        // A null item is sent to native code as handle 0.
        handle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
    }

    public CoreBasemap(String baseMapUri) {
        handle = nativeCreateWithURI(baseMapUri);
    }

    public long getHandle() {
        return handle;
    }

    public CoreVector getBaseLayers() {
        return CoreVector.fromHandle(nativeGetBaseLayers(getHandle()));
    }

    /**
     * Null until getInstanceId first runs. It is volatile so that a value written by one thread is
     * visible to others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The id is fetched from native code on first use and reused after that.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public CoreItem getItem() {
        return CoreItem.fromHandle(nativeGetItem(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public String getName() {
        String name = null;
        // Native code returns the name as UTF-8 bytes; null bytes give a null name, not an empty
        // string.
        byte[] in_bytes = nativeGetName(getHandle());
        if (in_bytes != null) {
            try {
                name = new String(in_bytes, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                                 null,
                                                 null,
                                                 ex);
            }
        }
        return name;
    }

    public void setName(String tbName) {
        nativeSetName(getHandle(), tbName);
    }

    public CoreVector getReferenceLayers() {
        return CoreVector.fromHandle(nativeGetReferenceLayers(getHandle()));
    }

    public CoreDictionary getUnknownJson() {
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }

    public CoreDictionary getUnsupportedJson() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }

    public CoreBasemap copy() {
        // The object is cloned in native code and the new handle is wrapped, so the copy owns a
        // separate native object; a clone handle of 0 gives null.
        return fromHandle(nativeClone(getHandle()));
    }

    public static CoreBasemap darkGrayCanvasVector() {
        // Each preset factory follows this pattern: a native call builds the preset and fromHandle
        // wraps it, returning null if the handle is 0.
        return fromHandle(nativeDarkGrayCanvasVector());
    }

    public static CoreBasemap fromJson(String json) {
        // The JSON text goes to native code unparsed; a 0 handle from native code becomes null.
        return fromHandle(nativeFromJSON(json));
    }

    public static CoreBasemap imagery() {
        return fromHandle(nativeImagery());
    }

    public static CoreBasemap imageryWithLabels() {
        return fromHandle(nativeImageryWithLabels());
    }

    public static CoreBasemap imageryWithLabelsVector() {
        return fromHandle(nativeImageryWithLabelsVector());
    }

    public static CoreBasemap lightGrayCanvas() {
        return fromHandle(nativeLightGrayCanvas());
    }

    public static CoreBasemap lightGrayCanvasVector() {
        return fromHandle(nativeLightGrayCanvasVector());
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    public static CoreBasemap nationalGeographic() {
        return fromHandle(nativeNationalGeographic());
    }

    public static CoreBasemap navigationVector() {
        return fromHandle(nativeNavigationVector());
    }

    public static CoreBasemap oceans() {
        return fromHandle(nativeOceans());
    }

    protected void onDoneLoading(long load_error) {
        // The error is wrapped first so that it can either be passed to the listener or disposed;
        // the wrapper may be null, which the else branch checks.
        CoreError load_error_handle_object = CoreError.fromHandle(load_error);
        // The listener is held weakly and may already have been collected; get() then returns null
        // and the event is dropped.
        DoneLoadingListener callbackListener = (mDoneLoadingCallbackListener != null
                ? mDoneLoadingCallbackListener.get()
                : null);
        if (callbackListener != null) {
            callbackListener.onDoneLoading(load_error_handle_object);
        } else if (load_error_handle_object != null) {
            // With no live listener, the wrapped error is disposed here because nothing else
            // receives it.
            load_error_handle_object.dispose();
        }
    }

    /**
     * The id returned by nativeSetDoneLoadingCallback; 0 means nothing is registered, and
     * clearDoneLoadingCallback relies on that.
     */
    private long mDoneLoadingCallbackHandle;

    /**
     * Weak, so registering does not keep the listener alive; callers must hold a strong reference
     * for events to keep arriving.
     */
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

    protected void onLoadStatusChanged(int status) {
        // The raw native status int is mapped through LoadState.fromValue only when a listener
        // is still reachable.
        LoadStatusListener callbackListener = (mLoadStatusChangedCallbackListener != null
                ? mLoadStatusChangedCallbackListener.get()
                : null);
        if (callbackListener != null) {
            callbackListener.onLoadStatusChanged(LoadState.fromValue(status));
        }
    }

    /**
     * The native id of the load-status registration, with the same 0-means-none rule as the
     * done-loading id.
     */
    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

    /**
     * The native id of the request-required registration; 0 means none.
     */
    private long mRequestRequiredCallbackHandle;

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;

    protected void onRequestRequired(long request) {
        // Wrapped through createFromHandle and, as in onDoneLoading, disposed when no listener is
        // alive to take it.
        CoreRequest request_handle_object = CoreRequest.createFromHandle(request);
        RequestListener callbackListener = (mRequestRequiredCallbackListener != null
                ? mRequestRequiredCallbackListener.get()
                : null);
        if (callbackListener != null) {
            callbackListener.onRequest(request_handle_object);
        } else if (request_handle_object != null) {
            request_handle_object.dispose();
        }
    }

    public static CoreBasemap openStreetMap() {
        return fromHandle(nativeOpenStreetMap());
    }

    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void addUpdateListener(DoneLoadingListener listener) {
        // Any earlier registration is removed first, so there is at most one done-loading
        // listener; passing null only unregisters.
        clearDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
            // Reads the handle field directly and passes this object as the native delegate; the
            // returned id is kept so the registration can be removed later.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        // The same replace-then-register order as addUpdateListener, for load status changes.
        clearLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    @Override
    public void register(RequestListener listener) {
        // The same replace-then-register order, for request-required events.
        clearRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }

    public static CoreBasemap streets() {
        return fromHandle(nativeStreets());
    }

    public static CoreBasemap streetsNightVector() {
        return fromHandle(nativeStreetsNightVector());
    }

    public static CoreBasemap streetsVector() {
        return fromHandle(nativeStreetsVector());
    }

    public static CoreBasemap streetsWithReliefVector() {
        return fromHandle(nativeStreetsWithReliefVector());
    }

    public static CoreBasemap terrainWithLabels() {
        return fromHandle(nativeTerrainWithLabels());
    }

    public static CoreBasemap terrainWithLabelsVector() {
        return fromHandle(nativeTerrainWithLabelsVector());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Does not call Object.clone; it returns a new wrapper over a natively cloned object,
        // which may be null.
        return copy();
    }

    public String toJson() {
        String json = null;
        byte[] in_bytes = nativeToJSON(getHandle());
        if (in_bytes != null) {
            try {
                json = new String(in_bytes, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                                 null,
                                                 null,
                                                 ex);
            }
        }
        return json;
    }

    public static CoreBasemap topographic() {
        return fromHandle(nativeTopographic());
    }

    public static CoreBasemap topographicVector() {
        return fromHandle(nativeTopographicVector());
    }

    /**
     * Guards releaseNative so the native object is destroyed once, even if dispose is called
     * repeatedly, from several threads or alongside finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than thrown, and super.finalize runs in every case.
            releaseNative();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBasemap.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        releaseNative();
    }

    private void releaseNative() {
        // compareAndSet lets only the first caller through; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed first because each clear method passes the handle field to
            // native code, and the handle is zeroed just below.
            releaseCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so getHandle reports no object; accessors called after this pass 0 to native
            // code.
            handle = 0;
        }
    }

    private void releaseCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        // Skipped when nothing is registered; after removal both the id and the listener are reset
        // so a new listener can be added.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyBasemapDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedCallback() {
        // The same removal rule for the load-status registration.
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyBasemapLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredCallback() {
        // The same removal rule for the request-required registration.
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyBasemapRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    protected static native void nativeDestroy(long handle);

    private static native void nativeCancelLoad(long handle);

    private static native long nativeClone(long handle);

    private static native long nativeCreate();

    private static native long nativeCreateWithItem(long item);

    private static native long nativeCreateWithURI(String baseLayerUri);

    private static native long nativeDarkGrayCanvasVector();

    private static native long nativeFromJSON(String json);

    private static native long nativeGetBaseLayers(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native long nativeGetItem(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetReferenceLayers(long handle);

    private static native long nativeGetUnknownJSON(long handle);

    private static native long nativeGetUnsupportedJSON(long handle);

    private static native long nativeImagery();

    private static native long nativeImageryWithLabels();

    private static native long nativeImageryWithLabelsVector();

    private static native long nativeLightGrayCanvas();

    private static native long nativeLightGrayCanvasVector();

    private static native void nativeLoad(long handle);

    private static native long nativeNationalGeographic();

    private static native long nativeNavigationVector();

    private static native long nativeOceans();

    private static native long nativeOpenStreetMap();

    private static native void nativeRetryLoad(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object delegate);

    private static native void nativeDestroyBasemapDoneLoadingCallback(long handle, long callbackId);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object delegate);

    private static native void nativeDestroyBasemapLoadStatusChangedCallback(long handle, long callbackId);

    private static native void nativeSetName(long handle, String name);

    private static native long nativeSetRequestRequiredCallback(long handle, Object delegate);

    private static native void nativeDestroyBasemapRequestRequiredCallback(long handle, long callbackId);

    private static native long nativeStreets();

    private static native long nativeStreetsNightVector();

    private static native long nativeStreetsVector();

    private static native long nativeStreetsWithReliefVector();

    private static native long nativeTerrainWithLabels();

    private static native long nativeTerrainWithLabelsVector();

    private static native byte[] nativeToJSON(long handle);

    private static native long nativeTopographic();

    private static native long nativeTopographicVector();
}
