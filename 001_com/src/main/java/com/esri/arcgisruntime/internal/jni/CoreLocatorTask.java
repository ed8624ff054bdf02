/*
 * Wraps a native locator task that is created from a URI and starts geocode, reverse-geocode and
 * suggest operations, each returned as a CoreTask built from a native pointer. It implements
 * LoadableObject by forwarding load, retry and cancel to native code and by reading status, error
 * and locator info back from it. Three callback slots (done loading, load-status change, request
 * required) each pair a weakly held listener with a native registration id; native code calls the
 * on* methods, which look up the listener and dispose any wrapper that no one receives.
 * Finalization removes every registration and then destroys the native handle, once, behind an
 * atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocatorTask implements LoadableObject  {
    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for 0; otherwise the new wrapper owns the handle and destroys it when
     * finalized.
     */
    public static CoreLocatorTask fromNative(long nativeHandle) {
        CoreLocatorTask jObject = null;
        if (nativeHandle != 0) {
            jObject = new CoreLocatorTask();
            if (jObject.nativeHandle != 0) {
                nativeDestroy(jObject.nativeHandle);
            }
            jObject.nativeHandle = nativeHandle;
        }
        return jObject;
    }

    protected CoreLocatorTask() {
    }

    public CoreLocatorTask(String URI) {
        // The URI string is handed to native code unchanged; no validation happens in Java.
        this.nativeHandle = nativeCreateWithURI(URI);
    }

    private static native long nativeCreateWithURI(String URI);

    public long getHandle() {
        return nativeHandle;
    }

    //<method>
    public String getURI() {
        String uri = null;
        // Same UTF-8 decoding as the other string getters: null bytes give a null URI.
        byte[] uri_buf = nativeGetURI(this.getHandle());
        if (uri_buf != null) {
            try {
                uri = new String(uri_buf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return uri;
    }

    private static native byte[] nativeGetURI(long handle);
    //</method>

    //<method>
    @Override
    public CoreError getLoadError() {
        // Read on demand from native code; the Java side keeps no copy of the load error.
        return CoreError.fromHandle(nativeGetLoadError(this.getHandle()));
    }

    private static native long nativeGetLoadError(long handle);
    //</method>

    //<method>
    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(this.getHandle()));
    }

    private static native int nativeGetLoadStatus(long handle);
    //</method>

    //<method>
    public CoreLocatorInfo getLocatorInfo() {
        // Uses CoreLocatorInfo.fromNative, so a 0 handle comes back as null and a non-zero one
        // becomes a wrapper that owns it.
        return CoreLocatorInfo.fromNative(nativeGetLocatorInfo(this.getHandle()));
    }

    private static native long nativeGetLocatorInfo(long handle);
    //</method>

    @Override
    public void load() {
        // Only forwards to native code; progress can be polled through getLoadStatus and
        // getLoadError or observed through the listeners registered below.
        nativeLoad(this.getHandle());
    }

    private static native void nativeLoad(long handle);

    //<method>
    public CoreTask geocode(String address) {
        // Each geocode variant passes its inputs to native code and wraps the returned pointer
        // with CoreTask.fromPointer; no result is computed in Java.
        return CoreTask.fromPointer(nativeGeocode(this.getHandle(), address));
    }

    private static native long nativeGeocode(long handle, String address);
    //</method>

    //<method>
    public CoreTask geocodeWithParameters(String address, CoreGeocodeParameters parameters) {
        // Null parameters become handle 0; the address string is passed unchanged.
        return CoreTask.fromPointer(nativeGeocodeWithParameters(this.getHandle(), address, (parameters != null) ? parameters.getHandle() : 0));
    }

    private static native long nativeGeocodeWithParameters(long handle, String address, long parameters);
    //</method>

    //<method>
    public CoreTask geocodeWithSearchValues(CoreDictionary search_values) {
        // Null search values or parameters map to handle 0, the same convention used for every
        // wrapper argument in this class.
        return CoreTask.fromPointer(nativeGeocodeWithSearchValues(this.getHandle(), (search_values != null) ? search_values.getHandle() : 0));
    }

    private static native long nativeGeocodeWithSearchValues(long handle, long search_values);
    //</method>

    //<method>
    public CoreTask geocodeWithSearchValuesAndParameters(CoreDictionary search_values, CoreGeocodeParameters parameters) {
        return CoreTask.fromPointer(nativeGeocodeWithSearchValuesAndParameters(this.getHandle(), (search_values != null) ? search_values.getHandle() : 0, (parameters != null) ? parameters.getHandle() : 0));
    }

    private static native long nativeGeocodeWithSearchValuesAndParameters(long handle, long search_values, long parameters);
    //</method>

    //<method>
    public CoreTask geocodeWithSuggestResult(CoreSuggestResult result) {
        // The suggest result is passed by its handle; null becomes 0.
        return CoreTask.fromPointer(nativeGeocodeWithSuggestResult(this.getHandle(), (result != null) ? result.getHandle() : 0));
    }

    private static native long nativeGeocodeWithSuggestResult(long handle, long result);
    //</method>

    //<method>
    public CoreTask geocodeWithSuggestResultAndParameters(CoreSuggestResult result, CoreGeocodeParameters parameters) {
        return CoreTask.fromPointer(nativeGeocodeWithSuggestResultAndParameters(this.getHandle(), (result != null) ? result.getHandle() : 0, (parameters != null) ? parameters.getHandle() : 0));
    }

    private static native long nativeGeocodeWithSuggestResultAndParameters(long handle, long result, long parameters);
    //</method>

    @Override
    public void retry() {
        // Only forwards the retry to native code; cancel below likewise only forwards.
        nativeRetryLoad(this.getHandle());
    }

    private static native void nativeRetryLoad(long handle);

    protected void onDoneLoading(long load_error) {
        // The registration in addUpdateListener gives native code this object, not the
        // listener. A null error is wrapped as null.
        CoreError e = CoreError.fromHandle(load_error);
        // Only a weak reference is held, so the listener may already be collected; in that case
        // the error wrapper is disposed here because nothing else receives it.
        DoneLoadingListener doneLoadingListener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
        if (doneLoadingListener != null) {
            doneLoadingListener.onDoneLoading(e);
        } else if (e != null) {
            e.dispose();
        }
    }

    protected void onLoadStatusChanged(int load_status) {
        // A load status is a plain int, so there is nothing to release when no listener is alive;
        // the event is simply dropped.
        LoadStatusListener loadStatusListener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
        if (loadStatusListener != null) {
            loadStatusListener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }
    }

    protected void onRequestRequired(long request) {
        // The native request handle is wrapped before the listener lookup; if no listener takes
        // the wrapper, it is disposed here.
        CoreRequest requestInstance = CoreRequest.createFromHandle(request);
        RequestListener requestListener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
        if (requestListener != null) {
            requestListener.onRequest(requestInstance);
        } else if (requestInstance != null){
            requestInstance.dispose();
        }
    }

    @Override
    public void cancel() {
        nativeCancelLoad(this.getHandle());
    }

    private static native void nativeCancelLoad(long handle);

    //<method>
    public CoreTask reverseGeocode(CorePoint location) {
        // A null location becomes handle 0; the reverse-geocode outcome is reached through the
        // returned CoreTask.
        return CoreTask.fromPointer(nativeReverseGeocode(this.getHandle(), (location != null) ? location.getHandle() : 0));
    }

    private static native long nativeReverseGeocode(long handle, long location);
    //</method>

    //<method>
    public CoreTask reverseGeocodeWithParameters(CorePoint location, CoreReverseGeocodeParameters parameters) {
        return CoreTask.fromPointer(nativeReverseGeocodeWithParameters(this.getHandle(), (location != null) ? location.getHandle() : 0, (parameters != null) ? parameters.getHandle() : 0));
    }

    private static native long nativeReverseGeocodeWithParameters(long handle, long location, long parameters);
    //</method>

    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
    /**
     * Each callback kind keeps a weak listener reference plus a native registration id, where 0
     * means not registered; the pair is set together on register and cleared together on destroy.
     */
    private long mDoneLoadingCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
        // Clearing first keeps at most one done-loading registration at a time, and a null
        // listener therefore only unregisters.
        destroyDoneLoadingCallback();

        if (doneLoadingListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingListener);
            // The returned id is stored so destroyDoneLoadingCallback can undo exactly this
            // registration; the caller must keep its own strong reference to the listener for
            // events to reach it.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.nativeHandle, this);
        }
    }

    private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
        // Same replacement rule as addUpdateListener.
        destroyLoadStatusChangedCallback();

        if (loadStatusListener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.nativeHandle, this);
        }
    }

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

    @Override
    public void register(RequestListener requestListener) {
        // Same replace-then-register sequence as the other two listener setters.
        destroyRequestRequiredCallback();

        if (requestListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.nativeHandle, this);
        }
    }

    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

    //<method>
    public CoreTask suggest(String search_string) {
        // Suggestions follow the geocode pattern: the search string goes to native code unchanged
        // and the pointer is wrapped as a CoreTask.
        return CoreTask.fromPointer(nativeSuggest(this.getHandle(), search_string));
    }

    private static native long nativeSuggest(long handle, String search_string);
    //</method>

    //<method>
    public CoreTask suggestWithParameters(String search_string, CoreSuggestParameters parameters) {
        return CoreTask.fromPointer(nativeSuggestWithParameters(this.getHandle(), search_string, (parameters != null) ? parameters.getHandle() : 0));
    }

    private static native long nativeSuggestWithParameters(long handle, String search_string, long parameters);
    //</method>

    protected static native void nativeDestroy(long nativeHandle);



    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are printed instead of propagated so super.finalize() still runs from the
            // finally block.
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocatorTask.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed first because each destroy call passes this.nativeHandle,
            // which must still hold the live handle; destroying and zeroing the handle first would
            // send 0 instead.
            clearCallbacks();

            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            nativeHandle = 0;
        }
    }

    private void clearCallbacks() {
        destroyDoneLoadingCallback();
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
    }

    private void destroyDoneLoadingCallback() {
        // Zero means nothing is registered, so after the first teardown later calls do nothing.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyLocatorTaskDoneLoadingCallback(this.nativeHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private static native void nativeDestroyLocatorTaskDoneLoadingCallback(long handle, long callback_handle);

    private void destroyLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyLocatorTaskLoadStatusChangedCallback(this.nativeHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyLocatorTaskLoadStatusChangedCallback(long handle, long callback_handle);

    private void destroyRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyLocatorTaskRequestRequiredCallback(this.nativeHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyLocatorTaskRequestRequiredCallback(long handle, long callback_handle);
}
