/*
 * Wraps a native tile cache opened from a path and implements the loadable-object contract. load,
 * cancel and retry start, stop or repeat native loading, while getLoadStatus and getLoadError
 * report its progress. Three native callbacks (done loading, load status changed and request
 * required) are each registered by a method that first tears down the previous one, keeps the
 * listener in a WeakReference and stores the handle that native code returned. Native code calls
 * onDoneLoading, onLoadStatusChanged and onRequestRequired, which forward to the listener if it is
 * still reachable. finalize runs the private dispose, which releases all three callbacks and then
 * destroys the native pointer, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileCache implements com.esri.arcgisruntime.internal.jni.HasInstanceId, com.esri.arcgisruntime.internal.jni.LoadableObject {

	protected long nativePointer;

	/**
	 * Flag to track that the NDK resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);


	public static CoreTileCache fromPointer(long nativePointer) {
		// A zero pointer gives null, and the protected constructor sets no pointer, so the destroy
		// branch is not taken for it.
		CoreTileCache ret = 0 == nativePointer ? null : new CoreTileCache();
		if (null != ret) {
			if (0 != ret.nativePointer) {
				CoreTileCache.nativeDestroy(ret.nativePointer);
			}
			ret.nativePointer = nativePointer;
		}
		return ret;
	}

	protected CoreTileCache() {
	}


	public long getPointer() {
		return nativePointer;
	}

	// code to register the native library

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Constructors.
	 */
	public CoreTileCache(String path) {
		// The path is handed straight to native code, and no check on it happens here.
		nativePointer = nativeCreateWithPath(path);
	}

	private static native long nativeCreateWithPath(String path);


	public boolean isAntialiasing() {
		boolean _result = nativeGetAntialiasing(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native boolean nativeGetAntialiasing(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreEnvelope getFullExtent() {
		com.esri.arcgisruntime.internal.jni.CoreEnvelope _result = com.esri.arcgisruntime.internal.jni.CoreEnvelope.createFromHandle(nativeGetFullExtent(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetFullExtent(long ptr);


	/**
	 * Cached id of the core object.
	 */
	private volatile Long mInstanceId;

	@Override
	public Long getInstanceId() {
		if (this.mInstanceId == null) {
			// The id is read from native code once and cached in the volatile field for later
			// calls.
			this.mInstanceId = new Long(nativeGetInstanceId(getPointer()));
		}
		return this.mInstanceId;
	}

	/**
	 * Returns the instance id
	 */
	private static native long nativeGetInstanceId(long ptr);


	@Override
	public com.esri.arcgisruntime.internal.jni.CoreError getLoadError() {
		com.esri.arcgisruntime.internal.jni.CoreError _result = CoreError.fromHandle(nativeGetLoadError(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetLoadError(long ptr);


	@Override
	public com.esri.arcgisruntime.internal.jni.LoadState getLoadStatus() {
		// The native status arrives as an int, and LoadState.fromValue maps it to the enum.
		LoadState _result = com.esri.arcgisruntime.internal.jni.LoadState.fromValue(nativeGetLoadStatus(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetLoadStatus(long ptr);


	public String getPath() {
		String _result = null;
		byte[] result = nativeGetPath(getPointer());
		if (result != null) {
			try {
				_result = new String(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native byte[] nativeGetPath(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreImage getThumbnail() {
		com.esri.arcgisruntime.internal.jni.CoreImage _result = com.esri.arcgisruntime.internal.jni.CoreImage.fromHandle(nativeGetThumbnail(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetThumbnail(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreTileInfo getTileInfo() {
		com.esri.arcgisruntime.internal.jni.CoreTileInfo _result = com.esri.arcgisruntime.internal.jni.CoreTileInfo.fromPointer(nativeGetTileInfo(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetTileInfo(long ptr);


	@Override
	public void cancel() {
		nativeCancelLoad(getPointer());
	}

	/**
	 * Static private native methods.
	 */
	private static native void nativeCancelLoad(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreTileCache copy() {
		// The native clone returns its own pointer, which is wrapped in a new CoreTileCache, so
		// the copy has a separate lifetime and no Java-side callbacks.
		com.esri.arcgisruntime.internal.jni.CoreTileCache _result = CoreTileCache.fromPointer(nativeClone(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeClone(long ptr);


	@Override
	public void load() {
		nativeLoad(getPointer());
	}

	/**
	 * Static private native methods.
	 */
	private static native void nativeLoad(long ptr);

	// done loading callback

	@SuppressWarnings("unused")
	/**
	 * Called from native code.
	 */
	protected void onDoneLoading(long load_error) {
		// The error handle is wrapped before the listener check so that, if no listener takes it,
		// it can still be disposed.
		CoreError e = CoreError.fromHandle(load_error);

		DoneLoadingListener l = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (l != null ) {
			// With a reachable listener, the error is handed on and is not disposed here.
			l.onDoneLoading(e);
		}
		else if (e != null)  {
			// With no listener, a non-null error is disposed here so that its native object is
			// released.
			e.dispose();
		}
	}

	/**
	 * Callback that fires when loading is done.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

	/**
	 * Static private native methods.
	 */
	private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object java_obj);

	// load status callback

	@SuppressWarnings("unused")
	/**
	 * Called from native code.
	 */
	protected void onLoadStatusChanged(int load_status) {
		LoadStatusListener l = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if( l != null )  {
			// The int status is mapped to LoadState before the listener sees it.
			l.onLoadStatusChanged(LoadState.fromValue(load_status));
		}
	}

	/**
	 * Callback that fires when the load status changes.
	 */
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

	/**
	 * Static private native methods.
	 */
	private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object java_obj);

	// request required callback

	@SuppressWarnings("unused")
	/**
	 * Called from native code.
	 */
	protected void onRequestRequired(long request) {
		// This follows the same pattern as onDoneLoading: the request is wrapped, given to a
		// reachable listener, or otherwise disposed.
		CoreRequest coreRequest = CoreRequest.createFromHandle(request);
		RequestListener l = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if(l != null) {
			l.onRequest(coreRequest);
		}
		else if( coreRequest != null ) {
			coreRequest.dispose();
		}
	}

	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener> mRequestRequiredCallbackListener;

	private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object java_obj);

	@Override
	public void retry() {
		nativeRetryLoad(getPointer());
	}

	private static native void nativeRetryLoad(long ptr);

	@Override
	public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
		// Releasing first means repeated calls replace the callback instead of stacking callbacks,
		// and a null listener only removes the existing one.
		releaseDoneLoadingCallback();

		if (doneLoadingListener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingListener);
			// this is passed so native code can call onDoneLoading on this object, and the
			// returned handle is kept for later removal.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativePointer, this);
		}
	}

	@Override
	public void addLoadStatusListener(LoadStatusListener loadStatusChangedListener) {
		releaseLoadStatusChangedCallback();

		if (loadStatusChangedListener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedListener);
			// As with done loading, the handle is kept so releaseLoadStatusChangedCallback can
			// unregister it.
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativePointer, this);
		}
	}

	@Override
	public void register(RequestListener requestRequiredListener) {
		releaseRequestRequiredCallback();

		if(requestRequiredListener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredListener);
			// The handle is kept so releaseRequestRequiredCallback can unregister it later.
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativePointer, this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreTileCache.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Disposes the object, and releases any Ndk resources.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are destroyed while nativePointer is still set, since each release call
			// passes it to native code.
			releaseAllCallbacks();
			if (0 != getPointer()) {
				CoreTileCache.nativeDestroy(getPointer());
			}
			nativePointer = 0; // 0 is never valid value.
		}
	}

	private void releaseAllCallbacks() {
		releaseDoneLoadingCallback();
		releaseLoadStatusChangedCallback();
		releaseRequestRequiredCallback();
	}

	private void releaseDoneLoadingCallback() {
		// A zero handle means no callback is registered, so nothing is sent to native code.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyTileCacheDoneLoadingCallback(nativePointer, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void releaseLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyTileCacheLoadStatusChangedCallback(nativePointer, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void releaseRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyTileCacheRequestRequiredCallback(nativePointer, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}


	protected static native void nativeDestroy(long ptr);

	private static native void nativeDestroyTileCacheDoneLoadingCallback(long nativeHandle, long callbackHandle);

	private static native void nativeDestroyTileCacheLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

	private static native void nativeDestroyTileCacheRequestRequiredCallback(long nativeHandle, long callbackHandle);

	@Override
	public Object clone() throws CloneNotSupportedException {
		// clone delegates to copy, so it duplicates the native object instead of sharing the
		// pointer; it returns null if the native clone gives 0.
		return copy();
	}
}
