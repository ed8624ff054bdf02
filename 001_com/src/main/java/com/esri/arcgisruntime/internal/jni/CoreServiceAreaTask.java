package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used to perform service area analysis for a set of facilities within
 * given impedance cut-offs.
 */
public class CoreServiceAreaTask implements LoadableObject {

	static {
		// Loads native libraries if not already loaded
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Each callback is held as a native registration handle plus a weak reference to its listener.
	 * The task never keeps a listener reachable, so callers must hold their own strong reference
	 * or notifications stop reaching it.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener> mRequestRequiredCallbackListener;

	/**
	 * Do not construct instances manually
	 */
	protected CoreServiceAreaTask() {
	}

	/**
	 * Creates a new ServiceAreaTask from a transportation network dataset.
	 *
	 * @param dataset The TND to perform calculations against
	 * @param resources The localized resources to use
	 */
	public CoreServiceAreaTask(CoreTransportationNetworkDataset dataset, CoreLocalizedResources resources) {
		// A null dataset or resources object is passed to native code as handle 0.
		this.handle = nativeCreateWithDataset((dataset != null) ? dataset.getNativeHandle() : 0, (resources != null) ? resources.getHandle() : 0);
	}

	/**
	 * Creates a new ServiceAreaTask from a transportation network stored in a
	 * geodatabase.
	 *
	 * @param path_to_database The local geodatabase to perform calculations
	 * against
	 * @param network_name The named dataset in the geodatabase to use
	 * @param resources The localized resources to use
	 */
	public CoreServiceAreaTask(String path_to_database, String network_name, CoreLocalizedResources resources) {
		this.handle = nativeCreateWithGeodatabase(path_to_database, network_name, (resources != null) ? resources.getHandle() : 0);
	}

	/**
	 * Creates a new ServiceAreaTask from a url to a service.
	 *
	 * @param URL The url of the service to perform calculations against
	 * @param resources The localized resources to use
	 */
	public CoreServiceAreaTask(String URL, CoreLocalizedResources resources) {
		this.handle = nativeCreateWithURL(URL, (resources != null) ? resources.getHandle() : 0);
	}

	/**
	 * Get the native handle
	 * 
	 * @return the native handle
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Returns the load error of this loadable, or null if there is no error.
	 *
	 * @return A CoreError instance if the loadable has a load error to
	 * communicate, or null otherwise
	 */
	@Override
	public CoreError getLoadError() {
		return CoreError.fromHandle(nativeGetLoadError(getHandle()));
	}

	/**
	 * Returns the load status of this loadable.
	 *
	 * @return A LoadState enumeration value for the current load status.
	 * @see LoadState
	 */
	@Override
	public LoadState getLoadStatus() {
		return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
	}

	/**
	 * Data about the ServiceAreaTask
	 * 
	 * @return an instance of the CoreServiceAreaTaskInfo class
	 */
	public CoreServiceAreaTaskInfo getServiceAreaTaskInfo() {
		return CoreServiceAreaTaskInfo.fromHandle(nativeGetServiceAreaTaskInfo(getHandle()));
	}

	/**
	 * The transportation network dataset of the task.
	 *
	 * @return an instance of the CoreTransportationNetworkDataset class
	 */
	public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
		return CoreTransportationNetworkDataset.fromHandle(nativeGetTransportationNetworkDataset(getHandle()));
	}

	/**
	 * Cancels loading
	 */
	@Override
	public void cancel() {
		nativeCancelLoad(getHandle());
	}

	/**
	 * Creates the default parameters of the task.
	 *
	 * @return an instance of CoreTask class
	 */
	public CoreTask createDefaultParameters() {
		return CoreTask.fromPointer(nativeCreateDefaultParametersAsync(getHandle()));
	}

	/**
	 * Starts loading
	 */
	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	/**
	 * The error wrapper is handed to the listener if one is still reachable. Otherwise it is
	 * disposed here, so the native error is not left without an owner.
	 */
	protected void onDoneLoading(long load_error) {
		CoreError coreError = CoreError.fromHandle(load_error);
		DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.onDoneLoading(coreError);
		} else if (coreError != null) {
			coreError.dispose();
		}
	}

	/**
	 * The native int status is converted only when a listener is still reachable.
	 */
	protected void onLoadStatusChanged(int new_status) {
		LoadStatusListener listener = mLoadStatusChangedCallbackListener != null
				? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onLoadStatusChanged(LoadState.fromValue(new_status));
		}
	}

	/**
	 * This uses the same handoff as onDoneLoading: the listener takes the request, or the request
	 * is disposed when no listener is reachable.
	 */
	protected void onRequestRequired(long nativeRequest) {
		CoreRequest coreRequest = CoreRequest.createFromHandle(nativeRequest);
		RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get()
				: null;
		if (listener != null) {
			listener.onRequest(coreRequest);
		} else if (coreRequest != null) {
			coreRequest.dispose();
		}
	}

	/**
	 * Issues a new load command after canceling or failure
	 */
	@Override
	public void retry() {
		nativeRetryLoad(getHandle());
	}

	/**
	 * Sets the listener that is notified when loading is done.
	 *
	 * @param doneLoadingListener The doneLoadingListener to set, or null to clear it
	 */
	@Override
	public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
		// Any previous registration is removed first, so at most one done-loading callback is
		// registered. A null listener therefore only clears it.
		clearDoneLoadingCallback();
		if (doneLoadingListener != null) {
			this.mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingListener);
			// Native code receives this task object, not the listener. The listener is reached
			// only through the weak reference.
			this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
		}
	}

	/**
	 * Sets the listener that is notified when the load status has changed
	 *
	 * @param loadStatusListener The loadStatusListener to set, or null to clear it
	 */
	@Override
	public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
		clearLoadStatusChangedCallback();
		if (loadStatusListener != null) {
			this.mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusListener);
			this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
		}
	}

	/**
	 * Sets the listener that is called when the task needs to send a request.
	 *
	 * @param requestRequiredListener The RequestListener to use, or null to clear it
	 */
	@Override
	public void register(RequestListener requestRequiredListener) {
		clearRequestRequiredCallback();
		if (requestRequiredListener != null) {
			this.mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredListener);
			this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
		}
	}

	public void setResourceProvider(CoreResourceProvider resourceProvider) {
		// A null provider is passed as handle 0.
		nativeSetResourceProvider(getHandle(), (resourceProvider != null ? resourceProvider.getHandle() : 0));
	}

	/**
	 * Solves the service area.
	 * 
	 * @param parameters an instance of CoreServiceAreaParameters class
	 * @return an instance of CoreTask class for the solve
	 */
	public CoreTask solveServiceArea(CoreServiceAreaParameters parameters) {
		// Null parameters are passed as handle 0. The native call is the async variant, and the
		// returned CoreTask wraps it.
		return CoreTask.fromPointer(nativeSolveServiceAreaAsync(getHandle(), ((parameters != null) ? parameters.getHandle() : 0)));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTask.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet makes the callback clearing and the destroy run at most once, even if
		// dispose is reached again or concurrently.
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are cleared while the handle is still valid, because each clear call
			// passes this.handle to native code. After the handle is zeroed below, that value
			// would be 0.
			clearCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroed so that later calls pass 0 rather than a destroyed handle.
			this.handle = 0;
		}
	}

	private void clearCallbacks() {
		clearDoneLoadingCallback();
		clearLoadStatusChangedCallback();
		clearRequestRequiredCallback();
	}

	private void clearDoneLoadingCallback() {
		if (this.mDoneLoadingCallbackHandle != 0) {
			nativeDestroyServiceAreaTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
			// With the handle zeroed, a second clear does nothing, and the listener reference is
			// dropped along with it.
			this.mDoneLoadingCallbackHandle = 0;
			this.mDoneLoadingCallbackListener = null;
		}
	}

	private void clearLoadStatusChangedCallback() {
		if (this.mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyServiceAreaTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
			this.mLoadStatusChangedCallbackHandle = 0;
			this.mLoadStatusChangedCallbackListener = null;
		}
	}

	private void clearRequestRequiredCallback() {
		if (this.mRequestRequiredCallbackHandle != 0) {
			nativeDestroyServiceAreaTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
			this.mRequestRequiredCallbackHandle = 0;
			this.mRequestRequiredCallbackListener = null;
		}
	}

	private native static void nativeCancelLoad(long nativeHandle);

	private native static long nativeCreateDefaultParametersAsync(long nativeHandle);

	private native static long nativeCreateWithDataset(long dataset, long resources);

	private native static long nativeCreateWithGeodatabase(String path_to_database, String network_name, long resources);

	private native static long nativeCreateWithURL(String URL, long resources);

	protected native static void nativeDestroy(long nativeHandle);

	private native static long nativeGetLoadError(long nativeHandle);

	private native static int nativeGetLoadStatus(long nativeHandle);

	private native static long nativeGetServiceAreaTaskInfo(long nativeHandle);

	private native static long nativeGetTransportationNetworkDataset(long nativeHandle);

	private native static void nativeLoad(long nativeHandle);

	private native static void nativeRetryLoad(long nativeHandle);

	private native static long nativeSetDoneLoadingCallback(long nativeHandle, Object coreServiceAreaTask);

	private native static void nativeDestroyServiceAreaTaskDoneLoadingCallback(long nativeCallbackHandle,
			long serviceAreaTaskDoneLoadingCallbackHandle);

	private native static long nativeSetLoadStatusChangedCallback(long nativeHandle, Object coreServiceAreaTask);

	private native static void nativeDestroyServiceAreaTaskLoadStatusChangedCallback(long nativeCallbackHandle,
			long serviceAreaTaskLoadStatusChangedCallbackHandle);

	private native static long nativeSetRequestRequiredCallback(long nativeHandle, Object coreServiceAreaTask);

	private native static void nativeDestroyServiceAreaTaskRequestRequiredCallback(long nativeCallbackHandle,
			long serviceAreaTaskRequestRequiredCallbackHandle);

	private native static void nativeSetResourceProvider(long nativeHandle, long nativeProviderHandle);

	private native static long nativeSolveServiceAreaAsync(long nativeHandle, long nativeParameters);
}
