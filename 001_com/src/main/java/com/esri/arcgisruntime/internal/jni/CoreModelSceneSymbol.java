/*
 * Wraps a native model scene symbol handle and exposes its loading lifecycle (load, cancel, retry,
 * status and error) by forwarding each call to a static native method. Up to one done-loading, one
 * load-status and one request-required listener can be attached. Each is kept only through a
 * WeakReference, while the handle of its native registration is stored in a field. The object
 * itself is passed as the callback target, and the protected on... methods turn the raw values
 * they receive into wrappers for whichever listener is still alive. Finalization tears down all
 * three registrations once.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreModelSceneSymbol extends CoreMarkerSceneSymbol implements LoadableObject
{
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreModelSceneSymbol fromHandle(long handle)
	{
		CoreModelSceneSymbol _retval = null;
		if (handle !=0) {
			_retval = new CoreModelSceneSymbol();
			// If the no-argument construction left a native object behind, it is destroyed before
			// the given handle replaces it, so the wrapper ends up holding only the passed handle.
			if (_retval.handle != 0) {
				CoreModelSceneSymbol.nativeDestroy(_retval.handle);
			}
			_retval.handle = handle;
		}
		return _retval;
	}
	
	/**
	 * Creates no native object; only fromHandle uses it, and it then sets the handle.
	 */
	private CoreModelSceneSymbol()
	{
	}
	
	public CoreModelSceneSymbol(String URI, float scale)
	{
		// Each call creates a new native symbol, and this wrapper stores its handle.
		handle = nativeCreateWithURIScale(URI, scale);
	}
	
	@Override
	public CoreError getLoadError()
	{
		return CoreError.fromHandle(nativeGetLoadError(getHandle()));
	}
	
	@Override
	public LoadState getLoadStatus()
	{
		return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
	}
	
	@Override
	public void cancel()
	{
		nativeCancelLoad(getHandle());
	}
	
	@Override
	public void load()
	{
		nativeLoad(getHandle());
	}
	
	protected void onDoneLoading(long load_error)
	{
		CoreError _load_error = CoreError.fromHandle(load_error);
		// Only a weak reference is kept, so the listener can be collected while the native
		// callback is still registered; a null result sends control to the else branch.
		DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.onDoneLoading(_load_error);
		} else if (_load_error != null) {
			// nobody takes the error, so release it here
			_load_error.dispose();
		}
	}
	
	protected void onLoadStatusChanged(int load_status)
	{
		// The status int is converted through LoadState.fromValue only when a listener exists;
		// with no listener there is nothing to release.
		LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onLoadStatusChanged(LoadState.fromValue(load_status));
		}
	}
	
	protected void onRequestRequired(long request)
	{
		// The request is wrapped before the listener is looked up, so that it can be disposed here
		// if no listener takes it.
		CoreRequest _request = CoreRequest.createFromHandle(request);
		RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.onRequest(_request);
		} else if (_request != null) {
			// nobody takes the request, so release it here
			_request.dispose();
		}
	}
	
	@Override
	public void retry()
	{
		nativeRetryLoad(getHandle());
	}
	
	@Override
	public void addUpdateListener(DoneLoadingListener doneLoadingListener)
	{
		// Any earlier registration is destroyed first, so at most one native callback and one
		// listener of this kind exist. Passing null therefore only removes the current listener.
		destroyDoneLoadingCallback();
		if (doneLoadingListener != null) {
			mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingListener);
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
		}
	}
	
	@Override
	public void addLoadStatusListener(LoadStatusListener loadStatusListener)
	{
		// Same replace-then-register order as addUpdateListener, here for load-status callbacks.
		destroyLoadStatusChangedCallback();
		if (loadStatusListener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusListener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
		}
	}
	
	@Override
	public void register(RequestListener requestListener)
	{
		// Same replace-then-register order, here for request-required callbacks.
		destroyRequestRequiredCallback();
		if (requestListener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestListener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
		}
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Exceptions from disposeOnce are printed, not rethrown, so super.finalize still runs.
		try {
            disposeOnce();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreModelSceneSymbol.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
	}
	
	private void disposeOnce()
	{
		// compareAndSet lets only the first caller release the callbacks, even if several threads
		// race.
		if (mDisposed.compareAndSet(false, true))
			releaseCallbacks();
	}
	
	private void releaseCallbacks()
	{
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}
	
	private void destroyDoneLoadingCallback()
	{
		// A zero handle means nothing is registered. Resetting it to 0 and clearing the listener
		// makes repeated calls no-ops.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyModelSceneSymbolDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
	
	private void destroyLoadStatusChangedCallback()
	{
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyModelSceneSymbolLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}
	
	private void destroyRequestRequiredCallback()
	{
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyModelSceneSymbolRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
	
	/**
	 * Each callback handle is nonzero only while its registration exists, and it is paired with
	 * the weak listener reference below it.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener> mRequestRequiredCallbackListener;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static private native long nativeCreateWithURIScale(String URI, float scale);
	
	static private native long nativeGetLoadError(long handle);
	
	static private native int nativeGetLoadStatus(long handle);
	
	static private native void nativeCancelLoad(long handle);
	
	static private native void nativeLoad(long handle);
	
	static private native void nativeRetryLoad(long handle);
	
	/**
	 * Returns the registration handle that the matching destroy method needs later.
	 */
	static private native long nativeSetDoneLoadingCallback(long handle, Object callbackManager);
	
	static private native void nativeDestroyModelSceneSymbolDoneLoadingCallback(long handle, long cbkBinPtr);
	
	static private native long nativeSetLoadStatusChangedCallback(long handle, Object callbackManager);
	
	static private native void nativeDestroyModelSceneSymbolLoadStatusChangedCallback(long handle, long cbkBinPtr);
	
	static private native long nativeSetRequestRequiredCallback(long handle, Object callbackManager);
	
	static private native void nativeDestroyModelSceneSymbolRequestRequiredCallback(long handle, long cbkBinPtr);
}
