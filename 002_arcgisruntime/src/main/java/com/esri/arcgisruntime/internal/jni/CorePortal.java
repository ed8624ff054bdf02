package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native portal that loads asynchronously and reports to up to four listeners. Each
 * listener is stored as a WeakReference together with the handle of its native callback
 * registration.
 */
public class CorePortal implements CoreInstanceId, CoreLoadable {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public static CorePortal createCorePortalFromHandle(
            long handle)
    {
        CorePortal p = null;
        if (handle != 0)
        {
            // The protected constructor does not create a native object. mHandle is still 0 here,
            // so the destroy branch is skipped and the given handle is simply adopted.
            p = new CorePortal();
            // Always take ownership of the native object
            if (p.mHandle != 0)
                nativeDestroy(p.mHandle);
            p.mHandle = handle;
        }
        return p;
    }

    // handle
    protected long mHandle;

    // for disposing the object
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    // portal doneLoading callback members
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    /**
     * A nonzero callback handle means a native registration exists. 0 means none, and the matching
     * dispose method then does nothing.
     */
    private long mDoneLoadingCallbackHandle;
    // portal loadStatusChanged callback members
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    // portal portalInfoRequest callback members
    private WeakReference<CoreInfoCallbackListener> mPortalInfoRequestCallbackListener;
    private long mPortalInfoRequestCallbackHandle;
    // portal requestRequired callback members
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    /**
     * The instance id is cached after the first native lookup. volatile makes the cached value
     * visible across threads. Two threads may both fetch it, and the last write wins.
     */
    private volatile Long mInstanceId;

    protected CorePortal()
    {
        // default protected constructor
    }

    // constructor
    public CorePortal(
        String URL)
    {
        mHandle = nativeCreateWithURL(URL);
    }

    // get the native handle of the object
    public long getHandle()
    {
        return mHandle;
    }

    // URL used to create the portal
    public String getURL()
    {
        String retVal =null;
        byte[] byteArray = nativeGetURL(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    // A unique instance identifier for the Object.
    @Override
    public Long getInstanceId()
    {
        if (mInstanceId == null)
        {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    // A CoreError object if this portal currently has a load error
    @Override
    public CoreError getLoadError()
    {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    // The current load status
    @Override
    public CoreLoadStatus getLoadStatus()
    {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    // the portal info for this portal
    public CorePortalInfo getPortalInfo()
    {
        return CorePortalInfo.createCorePortalInfoFromHandle(nativeGetPortalInfo(getHandle()));
    }

    // Cancel loading this object
    @Override
    public void cancelLoad()
    {
        nativeCancelLoad(getHandle());
    }

    public CoreTask fetchLicenseInfoAsync()
    {
        return CoreTask.createCoreTaskFromHandle(nativeFetchLicenseInfoAsync(getHandle()));
    }

    // Start the process of loading this object
    @Override
    public void load()
    {
        nativeLoad(getHandle());
    }

    // Notify when this portal has finished loading, either successfully or
    // not. If the loading failed, the load error is passed to the listener.
    protected void onDoneLoading(
        long load_error)
    {
        // The error wrapper is created before the listener check, so it can be disposed when
        // nobody receives it. With a listener present, the listener gets the wrapper and it is not
        // disposed here.
        CoreError load_error_wrapper = CoreError.createCoreErrorFromHandle(load_error);
        // The listener is held only weakly. If it has been garbage collected, the event is
        // dropped.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null)
        {
            listener.doneLoading(load_error_wrapper);
        }
        else
        {
            if (load_error_wrapper != null)
            {
                // dispose of the unused object load_error_wrapper
                load_error_wrapper.dispose();
            }
        }
    }

    // Notify when this portal's load status changed.
    protected void onLoadStatusChanged(
        int load_status)
    {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null)
        {
            // The raw int from the native side is converted with CoreLoadStatus.fromValue before
            // delivery.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(load_status));
        }
    }

    // portal info callback when the PortalInfoRequest is issued
    protected void onPortalInfoRequest()
    {
        CoreInfoCallbackListener listener = mPortalInfoRequestCallbackListener != null ? mPortalInfoRequestCallbackListener.get() : null;
        if (listener != null)
        {
            listener.info();
        }
    }

    // Notify when a request input is required to load this portal.
    protected void onRequestRequired(
        long request)
    {
        // Same pattern as onDoneLoading: the wrapper is disposed here only when no listener takes
        // it.
        CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null)
        {
            listener.requestRequired(request_wrapper);
        }
        else
        {
            if (request_wrapper!= null)
            {
                // dispose of the unused object request_wrapper
                request_wrapper.dispose();
            }
        }
    }

    // Start again the process for loading this object.
    @Override
    public void retryLoad()
    {
        nativeRetryLoad(getHandle());
    }

    // Notify when this portal has finished loading, either successfully or
    // not. If the loading failed, the load error is passed to the listener.
    @Override
    public void setDoneLoadingCallback(
        CoreDoneLoadingCallbackListener doneLoadingCallbackListener)
    {
        // dispose of the previous callback listener
        disposeDoneLoadingCallback();

        // Any previous registration has already been removed. Passing null therefore just clears
        // the callback.
        if (doneLoadingCallbackListener != null)
        {
            mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(doneLoadingCallbackListener);
            // The native side receives this portal, not the listener, and calls back into
            // onDoneLoading. Because the portal holds the listener only weakly, the caller must
            // keep a strong reference to it.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    // Notify when this portal's load status changed.
    @Override
    public void setLoadStatusChangedCallback(
        CoreLoadStatusChangedCallbackListener loadStatusChangedCallbackListener)
    {
        // dispose of the previous callback listener
        disposeLoadStatusChangedCallback();

        if (loadStatusChangedCallbackListener != null)
        {
            mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(loadStatusChangedCallbackListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    // used to set the return portal info or error in the callback
    // PortalInfoRequest when the return is created asynchronously
    public void setPortalInfoOrError(
        CorePortalInfo portal_info,
        Throwable user_defined_error)
    {
        // A null portal info is passed to the native side as handle 0. The Throwable is handed to
        // the native side as given.
        nativeSetPortalInfoOrError(getHandle(), portal_info != null ? portal_info.getHandle() : 0, user_defined_error);
    }

    // portal info callback when the PortalInfoRequest is issued
    public void setPortalInfoRequestCallback(
        CoreInfoCallbackListener portalInfoRequestCallbackListener)
    {
        // dispose of the previous callback listener
        disposePortalInfoRequestCallback();

        if (portalInfoRequestCallbackListener != null)
        {
            mPortalInfoRequestCallbackListener = new WeakReference<CoreInfoCallbackListener>(portalInfoRequestCallbackListener);
            // Registers this portal for onPortalInfoRequest. Whoever handles the request answers
            // through setPortalInfoOrError.
            mPortalInfoRequestCallbackHandle = nativeSetPortalInfoRequestCallback(mHandle, this);
        }
    }

    // Notify when a request input is required to load this portal.
    @Override
    public void setRequestRequiredCallback(
        CoreRequestRequiredCallbackListener requestRequiredCallbackListener)
    {
        // dispose of the previous callback listener
        disposeRequestRequiredCallback();

        if (requestRequiredCallbackListener != null)
        {
            mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(requestRequiredCallbackListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    // finalizer
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePortal.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // dispose the object
    public void dispose()
    {
        disposeInner();
    }

    private void disposeInner()
    {
        if (mDisposed.compareAndSet(false, true))
        {
            // Callbacks are unregistered while mHandle is still valid, because each unregister
            // call passes the portal handle to the native side.
            disposeCallbacks();
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // After disposal the handle is 0, and later calls pass 0 to the native methods.
            mHandle = 0;
        }
    }

    private void disposeCallbacks()
    {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposePortalInfoRequestCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0)
        {
            // Both the handle and the listener are cleared, so a second call does nothing.
            nativeDestroyPortalDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0)
        {
            nativeDestroyPortalLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposePortalInfoRequestCallback() {
        if (mPortalInfoRequestCallbackHandle != 0)
        {
            nativeDestroyPortalPortalInfoRequestCallback(mHandle, mPortalInfoRequestCallbackHandle);
            mPortalInfoRequestCallbackHandle = 0;
            mPortalInfoRequestCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0)
        {
            nativeDestroyPortalRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native long nativeCreateWithURL(String URL);
    private static native byte[] nativeGetURL(long mHandle);
    private static native long nativeGetInstanceId(long mHandle);
    private static native long nativeGetLoadError(long mHandle);
    private static native int nativeGetLoadStatus(long mHandle);
    private static native long nativeGetPortalInfo(long mHandle);
    private static native void nativeCancelLoad(long mHandle);
    private static native long nativeFetchLicenseInfoAsync(long mHandle);
    private static native void nativeLoad(long mHandle);
    private static native void nativeRetryLoad(long mHandle);
    private static native long nativeSetDoneLoadingCallback(long mHandle, Object listener);
    private static native void nativeDestroyPortalDoneLoadingCallback(long mHandle, long callback_handle);
    private static native long nativeSetLoadStatusChangedCallback(long mHandle, Object listener);
    private static native void nativeDestroyPortalLoadStatusChangedCallback(long mHandle, long callback_handle);
    private static native void nativeSetPortalInfoOrError(long mHandle, long portal_info, Throwable user_defined_error);
    private static native long nativeSetPortalInfoRequestCallback(long mHandle, Object listener);
    private static native void nativeDestroyPortalPortalInfoRequestCallback(long mHandle, long callback_handle);
    private static native long nativeSetRequestRequiredCallback(long mHandle, Object listener);
    private static native void nativeDestroyPortalRequestRequiredCallback(long mHandle, long callback_handle);
}
