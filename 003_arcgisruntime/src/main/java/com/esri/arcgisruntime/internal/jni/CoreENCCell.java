/*
 * Wraps a native ENC cell that can be loaded, built from a dataset handle, from a path, or from an
 * existing handle. The load, cancel and retry calls go straight to native code, as does reading
 * the load status. Listeners for done-loading, load-status and request events are stored as weak
 * references. Each registration passes this wrapper to native code and keeps the returned callback
 * handle. The protected on... methods look up the listener and forward the converted argument to
 * it. dispose first unregisters all three callbacks and then destroys the native cell, so
 * unregistering still has a valid cell handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCCell implements Loadable2
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	/**
	 * Native pointer for the cell; 0 once disposed. The callback registration and unregistration
	 * calls also read it.
	 */
	protected long handle;

	public static CoreENCCell fromHandle(long handle) {
		if (handle == 0) return null;
		CoreENCCell instance = new CoreENCCell();
		instance.handle = handle;
		return instance;
	}

	protected CoreENCCell() {
	}

	/**
	 * A null dataset is sent as handle 0; native code decides whether that is accepted.
	 */
	public CoreENCCell(CoreENCDataset enc_data_set) {

		handle = nativeCreateWithDataset(enc_data_set != null ? enc_data_set.getHandle() : 0);
	}



	/**
	 * The path is passed as a Java String, while getPath reads it back as UTF-8 bytes.
	 */
	public CoreENCCell(String path) {

		handle = nativeCreateWithPath(path);
	}

	public long getHandle() {
		return handle;
	}


	public CoreENCDataset getDataset() {
		CoreENCDataset result = CoreENCDataset.fromHandle(nativeGetDataset(getHandle()));

		return result;
	}
	private final static native long nativeGetDataset(long handle);

	@Override
	public  CoreError getLoadError() {
		CoreError result = CoreError.fromHandle(nativeGetLoadError(getHandle()));

		return result;
	}
	private final static native long nativeGetLoadError(long handle);

	@Override
	public LoadStatus2 getLoadStatus() {
		LoadStatus2 result = LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));

		return result;
	}
	private final static native int nativeGetLoadStatus(long handle);

	/**
	 * Null when native code returns no bytes; an encoding failure is rethrown as
	 * ArcGISRuntimeException.
	 */
	public String getPath() {
		String result = null;
		byte[] utf_8_bytes = nativeGetPath(getHandle());
		if (utf_8_bytes != null) {
		try {
		result = new String(utf_8_bytes, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
		throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}	}

		return result;
	}
	private final static native byte[] nativeGetPath(long handle);


	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}
	private final static native void nativeCancelLoad(long handle);

	@Override
	public void load() {
		nativeLoad(getHandle());
	}
	private final static native void nativeLoad(long handle);

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}
	private final static native void nativeRetryLoad(long handle);





	/**
	 * Wraps the error handle, which may be 0, giving null. If no listener is alive, a non-null
	 * error wrapper is disposed here, because nothing else would receive it.
	 */
	protected void onDoneLoading(long load_error) {
		CoreError p1 = CoreError.fromHandle(load_error);

		ErrorCallback listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.onError(p1);
		}
		else if (p1 != null) p1.dispose();
	}

	/**
	 * The int status is converted with LoadStatus2.fromValue only when a listener is still
	 * reachable; otherwise the event is dropped.
	 */
	protected void onLoadStatusChanged(int load_status) {
		LoadStatusChangedListener2 listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onLoadStatusChanged(LoadStatus2.fromValue(load_status));
		}
	}

	/**
	 * As with onDoneLoading, an unclaimed request wrapper is disposed when no listener is alive.
	 */
	protected void onRequestRequired(long request) {
		CoreRequest p1 = CoreRequest.fromHandle(request);

		RequestRequiredListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.onRequestRequired(p1);
		}
		else if (p1 != null) p1.dispose();
	}

	/**
	 * Any earlier registration is removed first, so only one native callback exists at a time. A
	 * null callback just clears the registration. The listener is held weakly, so the caller must
	 * keep a strong reference or events stop once it is collected.
	 */
	@Override
	public void setDoneLoadingListener(ErrorCallback callback) {
		destroyDoneLoadingCallback();
		if (callback != null) {
			mDoneLoadingCallbackListener = new java.lang.ref.WeakReference(callback);
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
		}
	}

	/**
	 * Same replace-then-register pattern as setDoneLoadingListener, with the listener likewise
	 * held only weakly.
	 */
	@Override
	public void setLoadStatusChangedListener(LoadStatusChangedListener2 callback) {
		destroyLoadStatusChangedCallback();
		if (callback != null) {
			mLoadStatusChangedCallbackListener = new java.lang.ref.WeakReference(callback);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
		}
	}

	/**
	 * Same replace-then-register pattern; passing null leaves no request callback registered.
	 */
	@Override
	public void setRequestRequiredListener(RequestRequiredListener callback) {
		destroyRequestRequiredCallback();
		if (callback != null) {
			mRequestRequiredCallbackListener = new java.lang.ref.WeakReference(callback);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}





	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		}
		catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCCell.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// The callbacks are unregistered before nativeDestroy because each unregister call
			// still passes the cell handle.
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


	/**
	 * Native registration handle for the done-loading callback; 0 means none is registered, and
	 * the destroy method uses it to skip unregistering.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Weak, so this wrapper does not keep the listener alive; get() returns null once the listener
	 * is collected.
	 */
	private java.lang.ref.WeakReference<ErrorCallback> mDoneLoadingCallbackListener;

	/**
	 * Unregisters the callback natively, then clears both the handle and the listener so that a
	 * second call does nothing.
	 */
	private void destroyDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyENCCellDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private long mLoadStatusChangedCallbackHandle;
	private java.lang.ref.WeakReference<LoadStatusChangedListener2> mLoadStatusChangedCallbackListener;

	private void destroyLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyENCCellLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private long mRequestRequiredCallbackHandle;
	private java.lang.ref.WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;

	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyENCCellRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}


	private static native long nativeCreateWithDataset(long enc_data_set);

	private static native long nativeCreateWithPath(String path);

	private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

	private static native void nativeDestroyENCCellDoneLoadingCallback(long handle, long callback_handle);

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

	private static native void nativeDestroyENCCellLoadStatusChangedCallback(long handle, long callback_handle);

	private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

	private static native void nativeDestroyENCCellRequestRequiredCallback(long handle, long callback_handle);
}
