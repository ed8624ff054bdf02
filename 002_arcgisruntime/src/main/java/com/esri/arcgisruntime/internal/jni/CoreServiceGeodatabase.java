package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/** 
 *  A geodatabase hosted by a feature service, reached by URL or portal item.
 */
public class CoreServiceGeodatabase implements HasInstanceId, LoadableObject, CoreRemoteResource {

    /**
     * The runtime is initialized once per class load, before any native method of this class can
     * be called.
     */
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /**
     * Wraps a native handle the caller hands over; the wrapper then owns it and destroys it on
     * dispose or finalization. A zero handle yields null rather than an empty wrapper.
     */
    public static CoreServiceGeodatabase createCoreServiceGeodatabaseFromHandle(long handle) {
        CoreServiceGeodatabase result = null;
        if (handle != 0) {
            result = new CoreServiceGeodatabase();
            // The protected constructor sets no handle, so this is zero here and nothing is
            // destroyed; it guards against a constructor that does create one.
            if (result.mHandle != 0)
                nativeDestroy(result.mHandle);
            result.mHandle = handle;
        }
        return result;
    }
    
    /**
     * Leaves the handle at zero; used only by the factory, which then sets the adopted handle.
     */
    protected CoreServiceGeodatabase() {
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(CorePortalItem portal_item) {
        // A null portal item is passed to native code as handle 0.
        mHandle = nativeCreateWithPortalItem(portal_item != null ? portal_item.getHandle() : 0L);
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(CorePortalItem portal_item, CoreFeatureServiceSessionType session_type) {
        // session_type must not be null, since its value is read here.
        mHandle = nativeCreateWithPortalItemAndSessionType(portal_item != null ? portal_item.getHandle() : 0L, session_type.getValue());
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(CorePortalItem portal_item, String version_name) {
        mHandle = nativeCreateWithPortalItemAndVersion(portal_item != null ? portal_item.getHandle() : 0L, version_name);
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(CorePortalItem portal_item, String version_name, CoreFeatureServiceSessionType session_type) {
        mHandle = nativeCreateWithPortalItemAndVersionAndSessionType(portal_item != null ? portal_item.getHandle() : 0L, version_name, session_type.getValue());
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(String URL) {
        // The URL is passed as a Java string; values come back from native code as UTF-8 bytes
        // (see getURL).
        mHandle = nativeCreateWithURL(URL);
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(String URL, CoreFeatureServiceSessionType session_type) {
        mHandle = nativeCreateWithURLAndSessionType(URL, session_type.getValue());
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(String URL, String version_name) {
        mHandle = nativeCreateWithURLAndVersion(URL, version_name);
    }

    /** 
     * Creates a resource.
     */
    public CoreServiceGeodatabase(String URL, String version_name, CoreFeatureServiceSessionType session_type) {
        mHandle = nativeCreateWithURLVersionAndSessionType(URL, version_name, session_type.getValue());
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Zero means no native object, either before adoption or after dispose.
     */
    protected long mHandle;

    /** 
     * The URL to the service query endpoint.  In the format:  https://<host>:<port>/arcgis/rest/services/<serviceName>/FeatureServer
     */
    public String getURL() {
        // Returns null when native code returns no bytes; otherwise the bytes are decoded as
        // UTF-8.
        String retVal = null;
        byte[] byteArray = nativeGetURL(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this handler exists only
                // to satisfy the checked exception.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    /** 
     * A collection of ServiceFeatureTables connected to from this resource.
     */
    public CoreArrayObservable getConnectedTables() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetConnectedTables(getHandle()));
    }

    /** 
     * The default version name that is initially connect to.  Null indicates the DEFAULT version.
     */
    public String getDefaultVersionName() {
        // Null here means the DEFAULT version, not a failure.
        String retVal = null;
        byte[] byteArray = nativeGetDefaultVersionName(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    /**
     * Volatile so a value cached by one thread is seen by the others.
     */
    private volatile Long mInstanceId;

    /** 
     * An ID for this object, represented as a long.
     */
    public Long getInstanceId() {
        // Lazily cached. Two threads calling first at once may both query native code; whichever
        // write lands last is kept.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /** 
     * The load error.
     */
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }

    /** 
     * The load status.
     */
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /** 
     * The ArcGIS portal item that controls the geodatabase.
     */
    public CorePortalItem getPortalItem() {
        return CorePortalItem.createFromHandle(nativeGetPortalItem(getHandle()));
    }

    /** 
     * Information about the ArcGIS feature service if the URL points to a FeatureServer.
     */
    public CoreArcGISFeatureServiceInfo getServiceInfo() {
        return CoreArcGISFeatureServiceInfo.fromHandle(nativeGetServiceInfo(getHandle()));
    }

    /** 
     * The session type for version session with the service.
     */
    public CoreFeatureServiceSessionType getSessionType() {
        return CoreFeatureServiceSessionType.fromValue(nativeGetSessionType(getHandle()));
    }

    /**
     * session_type must not be null.
     */
    public void setSessionType(CoreFeatureServiceSessionType session_type) {
        nativeSetSessionType(getHandle(), session_type.getValue());
    }

    /** 
     * Indicates whether the geodatabase supports branch versioning.
     */
    public boolean getSupportsBranchVersioning() {
        return nativeGetSupportsBranchVersioning(getHandle());
    }

    /** 
     * The current version name that is connected to.  Null indicates the DEFAULT version.
     */
    public String getVersionName() {
        // Null means the DEFAULT version, as in getDefaultVersionName.
        String retVal = null;
        byte[] byteArray = nativeGetVersionName(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    /** 
     * Applies local edits to the server.  Asynchronous operation.
     *
     *  This method sends edits to the server.  This operation is a no-op if there are no local edits.
     *
     * @see HasLocalEdits
     */
    public CoreTask applyEditsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeApplyEditsAsync(getHandle()));
    }

    /** 
     * Cancel ongoing load operation.
     */
    public void cancel() {
        nativeCancelLoad(getHandle());
    }

    /** 
     * Closes the service geodatabase.  Asynchronous operation.
     *
     * @see ApplyEditsAsync
     */
    public CoreTask closeAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCloseAsync(getHandle()));
    }

    /** 
     * Creates a new service geodatabase version and optionally switches to that version.  Asynchronous operation.
     *
     *  The task must succeed before any calls to `SwitchVersionAsync`
     *
     * @see SwitchVersionAsync
     */
    public CoreTask createVersionAsync(CoreServiceVersionParameters new_version) {
        // A null parameter object is passed as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeCreateVersionAsync(getHandle(), new_version != null ? new_version.getHandle() : 0L));
    }

    /** 
     * Fetches all versions of the service geodatabase.  Asynchronous operation.
     *
     *  The task must succeed before any calls to `SwitchVersionAsync`
     */
    public CoreTask fetchVersionsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchVersionsAsync(getHandle()));
    }

    /** 
     * Gets the service feature table for this serviced geodatabase.
     *
     *  Retrieves a ServiceFeatureTable by the layer id.  This must be a valid layer or table id and have read
     *  access.
     *
     * @param layer_id The layer or table id.
     */
    public CoreServiceFeatureTable getTable(long layer_id) {
        return CoreServiceFeatureTable.fromPointer(nativeGetTable(getHandle(), layer_id));
    }

    /** 
     * Checks if the service geodatabase has any local edits in its own version.
     *
     * @see ApplyEditsAsync
     */
    public boolean hasLocalEdits() {
        return nativeHasLocalEdits(getHandle());
    }

    /** 
     * Starts loading the resource.
     */
    public void load() {
        nativeLoad(getHandle());
    }

    /** 
     * Called from native code when loading has finished.
     */
    protected void onDoneLoading(long load_error) {
        // Wrapped before the listener check so the native error is always owned by some Java
        // object.
        CoreError load_error_wrapper = CoreError.fromHandle(load_error);
        // The listener is held weakly; once it is collected, callbacks arrive with no one to
        // receive them.
        DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        // The listener takes over the error wrapper; otherwise it is disposed here so the native
        // error is not left undisposed.
        if (listener != null) {
            listener.onDoneLoading(load_error_wrapper);
        } else if (load_error_wrapper != null) {
            load_error_wrapper.dispose();
        }
    }

    /** 
     * Called from native code when the load status changes.
     */
    protected void onLoadStatusChanged(int load_status) {
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadState.fromValue(load_status));
        }
    }

    /** 
     * Called from native code when a request has to be issued.
     */
    protected void onRequestRequired(long request) {
        // Same ownership rule as onDoneLoading: the listener receives the request, or it is
        // disposed here.
        CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
        RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.onRequest(request_wrapper);
        } else if (request_wrapper != null) {
            request_wrapper.dispose();
        }
    }

    /** 
     * Cancels a previous load operation and starts a new asynchronous load operation.
     *
     *  A new load operation will be attempted only when LoadStatus is LoadStatusFailedToLoad.
     *
     *  If the error that was preventing it from loading was due to a network error, and that error has
     *  been corrected, you can attempt to reload. If the error was due to missing or corrupt data, or due
     *  to a security restriction such as being denied access to underlying data, the reload attempt will
     *  probably not succeed.
     */
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    /** 
     * Sets DoneLoading callback listener for delivering invocation on worker thread.
     */
    public void addUpdateListener(DoneLoadingListener doneLoadingCallbackListener) {
        // Drops any earlier registration first, so at most one native callback is active. Passing
        // null only clears it.
        disposeDoneLoadingCallback();
        if (doneLoadingCallbackListener != null) {
            // Weak so that registering does not keep the listener alive.
            mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingCallbackListener);
            // Registers this object, not the listener; native code calls back into onDoneLoading.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    /** 
     * Sets LoadStatusChanged callback listener for delivering invocation on worker thread.
     */
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallbackListener) {
        disposeLoadStatusChangedCallback();
        if (loadStatusChangedCallbackListener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedCallbackListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    /** 
     * Sets ServiceGeodatabaseRequestRequired callback listener for delivering invocation on worker thread.
     */
    public void register(RequestListener requestRequiredCallbackListener) {
        disposeRequestRequiredCallback();
        if (requestRequiredCallbackListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredCallbackListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    /** 
     * Switches the service geodatabase version.  Asynchronous operation.
     *
     *  This must be valid version name, with the 'default' version represented as a null string.
     *
     * @see CreateVersionAsync
     */
    public CoreTask switchVersionAsync(String version_name) {
        // Pass null to switch to the default version.
        return CoreTask.createCoreTaskFromHandle(nativeSwitchVersionAsync(getHandle(), version_name));
    }

    /** 
     * Undoes local edits to the server.  Asynchronous operation.
     *
     *  This method removes local edits.  This operation is a no-op if there are no local edits.
     *
     * @see HasLocalEdits
     */
    public CoreTask undoLocalEditsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeUndoLocalEditsAsync(getHandle()));
    }

    /**
     * Safety net for wrappers never disposed. Exceptions are only printed so finalization
     * continues, and super.finalize always runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try{
            disposeInner();
        }
        catch(Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreServiceGeodatabase.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }
    
    /**
     * Safe to call more than once and alongside the finalizer; only the first call does any work.
     */
    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets exactly one of dispose and finalize release the native resources.
        if(mDisposed.compareAndSet(false, true)) {
            // Callbacks go first because removing them uses mHandle, which is destroyed and zeroed
            // next.
            disposeCallbacks();
            if(getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // Zeroing marks the wrapper as empty; later native calls receive handle 0.
            mHandle = 0;
        }
    }
    
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        // A zero callback handle means nothing is registered, so this does nothing.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyServiceGeodatabaseDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }
    
    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }
    
    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyServiceGeodatabaseRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }
    
    /**
     * Guards disposeInner so native resources are released at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
    
    /**
     * Native registration token from nativeSetDoneLoadingCallback; zero when none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    
    private long mLoadStatusChangedCallbackHandle;
    
    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    
    private long mRequestRequiredCallbackHandle;
    
    private static native long nativeCreateWithPortalItem(long portal_item);

    private static native long nativeCreateWithPortalItemAndSessionType(long portal_item, int session_type);

    private static native long nativeCreateWithPortalItemAndVersion(long portal_item, String version_name);

    private static native long nativeCreateWithPortalItemAndVersionAndSessionType(long portal_item, String version_name, int session_type);

    private static native long nativeCreateWithURL(String URL);

    private static native long nativeCreateWithURLAndSessionType(String URL, int session_type);

    private static native long nativeCreateWithURLAndVersion(String URL, String version_name);

    private static native long nativeCreateWithURLVersionAndSessionType(String URL, String version_name, int session_type);

    protected static native void nativeDestroy(long e);

    private static native byte[] nativeGetURL(long thiz);

    private static native long nativeGetConnectedTables(long thiz);

    private static native byte[] nativeGetDefaultVersionName(long thiz);

    private static native long nativeGetInstanceId(long thiz);

    private static native long nativeGetLoadError(long thiz);

    private static native int nativeGetLoadStatus(long thiz);

    private static native long nativeGetPortalItem(long thiz);

    private static native long nativeGetServiceInfo(long thiz);

    private static native int nativeGetSessionType(long thiz);

    private static native void nativeSetSessionType(long thiz, int session_type);

    private static native boolean nativeGetSupportsBranchVersioning(long thiz);

    private static native byte[] nativeGetVersionName(long thiz);

    private static native long nativeApplyEditsAsync(long thiz);

    private static native void nativeCancelLoad(long thiz);

    private static native long nativeCloseAsync(long thiz);

    private static native long nativeCreateVersionAsync(long thiz, long new_version);

    private static native long nativeFetchVersionsAsync(long thiz);

    private static native long nativeGetTable(long thiz, long layer_id);

    private static native boolean nativeHasLocalEdits(long thiz);

    private static native void nativeLoad(long thiz);

    private static native void nativeRetryLoad(long thiz);

    private static native long nativeSetDoneLoadingCallback(long thiz, Object listener);

    private static native void nativeDestroyServiceGeodatabaseDoneLoadingCallback(long thiz, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long thiz, Object listener);

    private static native void nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(long thiz, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long thiz, Object listener);

    private static native void nativeDestroyServiceGeodatabaseRequestRequiredCallback(long thiz, long callbackHandle);

    private static native long nativeSwitchVersionAsync(long thiz, String version_name);

    private static native long nativeUndoLocalEditsAsync(long thiz);

}
