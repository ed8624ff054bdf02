/*
 * Wraps a native geoprocessing task created from a service URL and drives its load lifecycle
 * through the LoadableObject methods. Load, retry and cancel go straight to native. Completion,
 * status changes and request callbacks come back through native callbacks, which invoke
 * onDoneLoading, onLoadStatusChanged and onRequestRequired on this object and forward to weakly
 * held listeners. Default parameters are created asynchronously as a CoreTask, and jobs are
 * created from a parameters object. On finalization, callbacks are unregistered before the native
 * task is destroyed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingTask implements LoadableObject {

	static
	{
		// Initializes the runtime environment once, before any native method of this class runs.
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long handle;

	/**
	 * Nonzero while a native done-loading callback is registered; it is needed to unregister that
	 * callback later.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Held weakly, so the listener can be garbage-collected if nothing else references it, after
	 * which callbacks find no listener.
	 */
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener> mRequestRequiredCallbackListener;

	protected CoreGeoprocessingTask() {

	}

	/**
	 * Creates the native task from the URL; this wrapper owns the resulting handle.
	 */
	public CoreGeoprocessingTask(String URL)
	{
		handle = nativeCreateWithURL(URL);
	}

	public long getHandle() {
		return handle;
	}

	public String getURL() {
		String pojo = null;

		byte[] _buf = nativeGetURL(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTaskInfo getGeoprocessingTaskInfo() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTaskInfo pojo = null;

		_result_handle = nativeGetGeoprocessingTaskInfo(getHandle());

		pojo = com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTaskInfo.fromHandle(_result_handle);
		return pojo;

	}

	@Override
	public com.esri.arcgisruntime.internal.jni.CoreError getLoadError() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreError pojo = null;

		_result_handle = nativeGetLoadError(getHandle());

		pojo = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(_result_handle);
		return pojo;

	}

	@Override
	public com.esri.arcgisruntime.internal.jni.LoadState getLoadStatus() {
		// Native returns the status as an int, which is mapped to a LoadState constant.
		return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
	}

	@Override
	public void cancel()
	{
		nativeCancelLoad(getHandle());
	}

	/**
	 * Starts creating default geoprocessing parameters asynchronously.
	 * @return the native task running the operation
	 */
	public CoreTask createDefaultParameters()
	{
		// Returns right away with a CoreTask that represents the running native operation rather
		// than with the parameters themselves.
		return CoreTask.fromPointer(nativeCreateDefaultParametersAsync(getHandle()));
	}

	/**
	 * Creates a job with the provided parameters.
	 */
	public CoreGeoprocessingJob createJob(CoreGeoprocessingParameters parameters)
	{
		// A null parameters object is sent as handle 0. The returned job wrapper comes from
		// CoreGeoprocessingJob.fromHandle.
		return CoreGeoprocessingJob.fromHandle(nativeCreateJob(getHandle(),
			parameters != null ? parameters.getHandle() : 0));
	}

	//region LoadableObject

	@Override
	public void load() {
		// Only starts loading; the outcome arrives later through the done-loading and status
		// callbacks registered below.
		nativeLoad(getHandle());
	}

	/**
	 * Invoked when native loading finishes. If a listener is still reachable, it receives the
	 * error wrapper, which is not disposed here. Otherwise a non-null error is disposed right
	 * away.
	 */
	protected /*virtual*/ void onDoneLoading(long loadError)
	{
		CoreError error = CoreError.fromHandle(loadError);

		DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null)
			listener.onDoneLoading(error);
		else if (error != null)
			error.dispose();
	}

	/**
	 * If no listener is reachable, the status change is simply dropped.
	 */
	protected /*virtual*/ void onLoadStatusChanged(int newStatus)
	{
		LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null)
			listener.onLoadStatusChanged(LoadState.fromValue(newStatus));
	}

	/**
	 * Called from native code when a request has to be handled. Without a listener the request is disposed.
	 */
	protected /*virtual*/ void onRequestRequired(long handle)
	{
		// When a listener is present, it receives the request wrapper, and the request is not
		// disposed here.
		CoreRequest request = CoreRequest.createFromHandle(handle);

		RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;

		if (listener != null)
			listener.onRequest(request);
		else if (request != null)
			request.dispose();
	}

	@Override
	public void retry() {
		nativeRetryLoad(getHandle());
	}

	@Override
	public void addUpdateListener(DoneLoadingListener listener) {
		// Any earlier callback is removed first, so at most one native callback is registered. A
		// null listener therefore just removes the existing one.
		disposeDoneLoadingCallback();
		if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Passes this wrapper to native, so onDoneLoading is called on this object rather than
            // on the listener directly.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
		}
	}

	@Override
	public void addLoadStatusListener(LoadStatusListener listener) {
		// Same replace-then-register rule as addUpdateListener, applied to status changes.
		disposeLoadStatusChangedCallback();
		if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
		}
	}

	@Override
	public void register(RequestListener listener) {
		// Same replace-then-register rule, applied to request callbacks.
		disposeRequestRequiredCallback();
		if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}

//endregion

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingTask.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are removed first because each removal passes the task handle, which must
			// still refer to a live native object.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private void disposeCallbacks() {
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	private void disposeDoneLoadingCallback() {
		// Does nothing when no callback is registered. Afterwards the handle and the listener
		// reference are cleared, so a second call does nothing as well.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyGeoprocessingTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
		}
	}

	private void disposeLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
		}
	}

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyGeoprocessingTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
		}
	}
	
	
	private static native void nativeCancelLoad( long objHandle);
	private static native long nativeCreateDefaultParametersAsync( long objHandle);
	private static native long nativeCreateJob( long objHandle, long parameters);
	private static native long nativeCreateWithURL( String URL);
	protected static native void nativeDestroy(long objHandle);
	private static native long nativeGetGeoprocessingTaskInfo( long objHandle);
	private static native long nativeGetLoadError( long objHandle);
	private static native int nativeGetLoadStatus( long objHandle);
	private static native byte[] nativeGetURL( long objHandle);
	private static native void nativeLoad( long objHandle);
	private static native void nativeRetryLoad( long objHandle);
	/**
	 * The Callable argument is the wrapper itself, on which native code invokes the matching on*
	 * method.
	 */
	private static native long nativeSetDoneLoadingCallback( long objHandle, Object Callable);
	private static native void nativeDestroyGeoprocessingTaskDoneLoadingCallback( long handle, long handle2);

	private static native long nativeSetLoadStatusChangedCallback( long objHandle, Object Callable);
	private static native void nativeDestroyGeoprocessingTaskLoadStatusChangedCallback( long handle, long handle2);

	private static native long nativeSetRequestRequiredCallback( long objHandle, Object Callable);
	private static native void nativeDestroyGeoprocessingTaskRequestRequiredCallback( long handle, long handle2);

}
