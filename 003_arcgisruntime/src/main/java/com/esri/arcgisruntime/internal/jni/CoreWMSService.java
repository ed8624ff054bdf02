/*
 * Wraps a native WMS service created from a URL and drives its load cycle. load, cancelLoad and
 * retryLoad forward to native code, while getLoadStatus, getLoadError and getServiceInfo read the
 * outcome. Three callbacks share one pattern: done loading, load status changed and request
 * required. Each setter drops any earlier registration, keeps the listener in a WeakReference,
 * registers this object with native code, and stores the returned callback handle for later
 * removal. On finalization the callbacks are removed first, and then the native service is
 * destroyed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSService implements LoadableObject {
	static {
		// Runs at class initialization, before any native method of this class is reached.
		ArcGISRuntimeEnvironment.initialize();
	}

  	/**
  	 * Leaves the handle at 0; no native service is created.
  	 */
  	protected CoreWMSService() {
  	}

  	public CoreWMSService(String URL) {
    	handle = nativeCreateWithURL(URL);
  	}

  	public long getHandle() {
    	return handle;
  	}

  	public String getURL() {
    	String outStr = null;
    	byte[] tempBytes = nativeGetURL(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	@Override
  	public CoreError getLoadError() {
    	return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  	}

  	@Override
  	public LoadState getLoadStatus() {
    	return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  	}

  	public CoreWMSServiceInfo getServiceInfo() {
    	return CoreWMSServiceInfo.fromHandle(nativeGetServiceInfo(getHandle()));
  	}

  	@Override
  	public void cancelLoad() {
    	nativeCancelLoad(getHandle());
  	}

  	@Override
  	public void load() {
    	nativeLoad(getHandle());
  	}

  	@Override
  	public void retryLoad() {
    	nativeRetryLoad(getHandle());
  	}

  	// Called from native code; an error nobody listens for is disposed here.
  	protected void onDoneLoading(long error) {
    	// A zero error handle becomes a null CoreError, so the listener may receive null.
    	CoreError coreError = CoreError.fromHandle(error);
    	// The listener is held weakly; if it has been collected, get returns null and the error is
    	// disposed below instead.
    	ErrorCallback errorCallback = (mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null);
    	if(errorCallback != null) {
        	errorCallback.onError(coreError);
    	} else if(coreError != null) {
        	coreError.dispose();
    	}
  	}

  	@Override
  	public void setDoneLoadingCallback(ErrorCallback listener) {
    	// Removes any earlier registration first, so at most one done-loading callback is
    	// registered with native code at a time; passing null therefore just clears it.
    	destroyDoneLoadingCallback();
    	if (listener != null) {
        	mDoneLoadingCallbackListener = new WeakReference<ErrorCallback>(listener);
        	// Passes this object, not the listener, to native code, and keeps the returned
        	// callback handle for destroyDoneLoadingCallback.
        	mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, CoreWMSService.this);
    	}
  	}

  	/**
  	 * Converts the native int status with LoadState.fromValue. If no listener is set or it has
  	 * been collected, the change is ignored and nothing needs disposing.
  	 */
  	protected void onLoadStatusChanged(int status) {
    	LoadStatusListener loadStatusChangedCallbackListener = (mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null);
    	if (loadStatusChangedCallbackListener != null) {
        	loadStatusChangedCallbackListener.onLoadStatusChanged(LoadState.fromValue(status));
    	}
  	}

  	@Override
  	public void setLoadStatusChangedCallback(LoadStatusListener listener) {
    	// Same replace-then-register order as setDoneLoadingCallback.
    	destroyLoadStatusChangedCallback();
    	if (listener != null) {
        	mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
        	mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, CoreWMSService.this);
    	}
  	}

  	// Called from native code; a request nobody listens for is disposed here.
  	protected void onRequestRequired(long request) {
    	// The listener reference is weak, so a listener the caller no longer holds counts as
    	// absent.
    	CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    	RequestListener requestRequiredCallbackListener = (mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null);
    	if(requestRequiredCallbackListener != null) {
        	requestRequiredCallbackListener.onRequest(coreRequest);
    	} else if(coreRequest != null) {
        	coreRequest.dispose();
    	}
  	}

  	@Override
  	public void setRequestRequiredCallback(RequestListener listener) {
    	destroyRequestRequiredCallback();
    	if (listener != null) {
        	mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
        	// The registration handle is kept so destroyRequestRequiredCallback can remove it
        	// later.
        	mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, CoreWMSService.this);
    	}
  	}

  	@Override
  	protected void finalize() throws Throwable {
    	try {
        	dispose();
    	} catch (Exception e) {
        	System.err.println("Error - exception thrown in finalizer of CoreWMSService.\n" + e.getMessage());
        	e.printStackTrace();
    	} finally {
        	super.finalize();
    	}
  	}

  	private void dispose() {
    	if (mDisposed.compareAndSet(false, true)) {
        	// Callbacks are removed before nativeDestroy and before the handle is zeroed, because
        	// each removal call passes the service handle along with its callback handle.
        	destroyCallbacks();
        	if (getHandle() != 0) {
            	nativeDestroy(getHandle());
        	}
        	handle = 0;
    	}
  	}

  	private void destroyCallbacks() {
    	destroyDoneLoadingCallback();
    	destroyLoadStatusChangedCallback();
    	destroyRequestRequiredCallback();
  	}

  	private void destroyDoneLoadingCallback() {
    	// A zero callback handle means nothing is registered, so this is a no-op. After removal,
    	// both the handle and the listener reference are cleared so a later set starts fresh.
    	if (mDoneLoadingCallbackHandle != 0) {
        	nativeDestroyWMSServiceDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
        	mDoneLoadingCallbackHandle = 0;
        	mDoneLoadingCallbackListener = null;
    	}
  	}

  	private void destroyLoadStatusChangedCallback() {
    	if (mLoadStatusChangedCallbackHandle != 0) {
        	nativeDestroyWMSServiceLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
        	mLoadStatusChangedCallbackHandle = 0;
        	mLoadStatusChangedCallbackListener = null;
    	}
  	}

  	private void destroyRequestRequiredCallback() {
    	if (mRequestRequiredCallbackHandle != 0) {
        	nativeDestroyWMSServiceRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
        	mRequestRequiredCallbackHandle = 0;
        	mRequestRequiredCallbackListener = null;
    	}
  	}

  	protected long handle;

  	/**
  	 * Zero while no done-loading callback is registered; the same holds for the other two callback
  	 * handle fields.
  	 */
  	private long mDoneLoadingCallbackHandle;
  	/**
  	 * These are weak references, so this wrapper does not keep listeners alive; callers must hold
  	 * their own reference for callbacks to reach them.
  	 */
  	private WeakReference<ErrorCallback> mDoneLoadingCallbackListener;
  	private long mLoadStatusChangedCallbackHandle;
  	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  	private long mRequestRequiredCallbackHandle;
  	private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  	/**
  	 * Ensures dispose tears down the callbacks and the native service at most once.
  	 */
  	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  	private static native void nativeCancelLoad(long handle);
  	private static native long nativeCreateWithURL(String URL);
  	private static native void nativeDestroy(long handle);
  	private static native long nativeGetLoadError(long handle);
  	private static native int nativeGetLoadStatus(long handle);
  	private static native long nativeGetServiceInfo(long handle);
  	private static native byte[] nativeGetURL(long handle);
  	private static native void nativeLoad(long handle);
  	private static native void nativeRetryLoad(long handle);
  	private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
  	private static native void nativeDestroyWMSServiceDoneLoadingCallback(long handle, long callbackHandle);
  	private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
  	private static native void nativeDestroyWMSServiceLoadStatusChangedCallback(long handle, long callbackHandle);
  	private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
  	private static native void nativeDestroyWMSServiceRequestRequiredCallback(long handle, long callbackHandle);
}
