package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * JNI wrapper around a native route task, referenced through a long handle.
 */
public class CoreRouteTask implements LoadableObject {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Handle of the native route task; zero once disposed.
	 */
	protected long handle;
	
	/**
	 * Constructs an instance without a native handle. This is provided for
	 * sub-classing.
	 */
    protected CoreRouteTask() {
    }
	
    /**
     * Construct from a transportation network dataset and localized resources.
     *
     * Parameters:
     *	dataset - the transportation network dataset
     *	resources - the localized resources
     */
	public CoreRouteTask(CoreTransportationNetworkDataset dataset, CoreLocalizedResources resources) {
		// A null dataset or null resources are sent as handle 0.
		handle = nativeCreateWithDataset(dataset != null ? dataset.getNativeHandle() : 0, resources != null ? resources.getHandle() : 0);
	}

    /**
     * Construct from path to database and network name
     *
     * Parameters:
     *	path_to_database - the path to the database
     *	network_name - the name of the network
     *	resources - the localized resources
     */
	public CoreRouteTask(String path_to_database, String network_name, CoreLocalizedResources resources) {
		// A null resources object is sent as handle 0; the strings are passed through as given.
		handle = nativeCreateWithGeodatabase(path_to_database, network_name, resources != null ? resources.getHandle() : 0);
	}

    /**
     * Construct from a transportation network dataset and network analyst resources; a null
     * argument is sent as handle 0.
     */
	public CoreRouteTask(CoreTransportationNetworkDataset dataset, CoreNetworkAnalystResources resources) {
		handle = nativeCreateWithDataset(dataset != null ? dataset.getNativeHandle() : 0, resources != null ? resources.getHandle() : 0);
	}

    /**
     * Construct from path to database, network name and network analyst resources.
     */
	public CoreRouteTask(String path_to_database, String network_name, CoreNetworkAnalystResources resources) {
		handle = nativeCreateWithGeodatabase(path_to_database, network_name, resources != null ? resources.getHandle() : 0);
	}

    /**
     * Construct from url path and CoreLocalizedResources instance.
     *
     * Parameters:
     *	URL - url of the route service
     *	resources - the localized resources
     */
	public CoreRouteTask(String URL, CoreLocalizedResources resources) {
		handle = nativeCreateWithURL(URL, resources != null ? resources.getHandle() : 0);
	}

    /**
     * Gets the handle of the native route task.
     */
	public long getHandle() {
		return handle;
	}

    
// #region native methods 

	protected static native void nativeDestroy(long handle);
    
	private static native long nativeCreateWithDataset(long dataset, long resources);

	private static native long nativeCreateWithGeodatabase(String path_to_database, String network_name, long resources);

	private static native long nativeCreateWithURL(String URL, long resources);
	
	private static native long nativeGetLoadError(long handle);

	private static native long nativeGetTransportationNetworkDataset(long handle);

    /**
     * Cancels the load operation for this object.
     */
    private static native void nativeCancelLoad(long routeTaskHandle);

	
    private static native long nativeCreateDefaultParametersAsync(long routeTaskHandle);
	
	private static native long nativeCreateParametersAsync(long routeTaskHandle, long features);

    /**
     * Creates a task that creates route parameters from the given portal item.
     */
	private static native long nativeCreateParametersWithPortalItemAsync(long routeTaskHandle, long portalItem);

    /**
     * Create a task to display a route
     *
     * Parameters:
     *	portalItem - the portal item resource
     */
	private static native long nativeCreateRouteResultAsync(long portalItem);

    /**
     * Create a task to display a route from a saved route
     *
     * Parameters:
     *	featureCollection - a saved result feature collection
     */
	private static native long nativeCreateRouteResultWithFeatureCollectionAsync(long featureCollection);

    /**
     * Gets information about the route task.
     *
     * Returns:
     *  Information about the route task.
     */
	private static native long nativeGetRouteTaskInfo(long routeTaskHandle);

    /**
     * Loads the current object asynchronously.
     */
    private static native void nativeLoad(long handle);

    /**
     * Re-attempts the load operation for this object.
     */
	private static native void nativeRetryLoad(long routeTaskHandle);

	/**
	 * Sets the private callback to be called when the Load method has completed.
	 * 
	 * @return subscription number
	 */
	private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

	/**
	 * Destroys the private callback that was to be called when the Load method has
	 * completed.
	 * 
	 * @param subscriptionNum subscription number
	 */
	private static native void nativeDestroyRouteTaskDoneLoadingCallback(long handle, long subscriptionNum);
	
	/**
	 * Sets the private callback that will be called whenever the LoadStatus value
	 * for this object has changed.
	 * 
	 * @return subscription number
	 */
	private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
	
	/**
	 * Destroys the private callback that will be called whenever the LoadStatus
	 * value for this object has changed.
	 * 
	 * @param subscriptionNum subscription number
	 */
	private static native void nativeDestroyRouteTaskLoadStatusChangedCallback(long handle, long subscriptionNum);
	
    /**
     * Sets the private callback that will be called whenever a request is required.
     *
     * @return subscription number
     */
	private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
	private static native void nativeDestroyRouteTaskRequestRequiredCallback(long handle, long subscriptionNum);

    /**
     * Set custom access logic to resources used by the object.
     *
     * Parameters:
     *	provider - resource_provider instance
     */
	private static native void nativeSetResourceProvider(long routeTaskHandle, long resourceProvider);
	
	/**
	 * Returns the load status of this object.
	 * 
	 * @return the load status value
	 */
	private static native int nativeGetLoadStatus(long handle);

    /**
     * Solves the route asynchronously.
     *
     * Parameters:
     *	routeParameters - defines the parameters of the routing task
     *
     * Returns:
     * 	A task which solves the route.
     */
	private static native long nativeSolveRouteAsync(long routeTaskHandle, long routeParameters);
	
	//#endregion Native methods

	@Override
	public CoreError getLoadError() {
		return CoreError.fromHandle(nativeGetLoadError(getHandle()));
	}
	
	@Override
	public LoadState getLoadStatus() {
		return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
	}
	
	public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
		return CoreTransportationNetworkDataset.fromHandle(nativeGetTransportationNetworkDataset(getHandle()));
	}
	
	/// <summary>
	/// Cancels the load operation for this object.
	/// </summary>
	@Override
	public void load() {
		nativeLoad(getHandle());
	}
	
	/// <summary>
	/// Gets a task to create a default route parameters object.
	/// </summary>
    public CoreTask createDefaultParametersAsync() {
    	return CoreTask.fromPointer(nativeCreateDefaultParametersAsync(getHandle()));
    }
	
	public CoreTask createParametersAsync(CoreFeatureCollection features) {
    	return CoreTask.fromPointer(nativeCreateParametersAsync(getHandle(), features!=null ? features.getNativeHandle() : 0));
    }
	
	/// <summary>
	/// Creates a task that creates route parameters from the given portal item.
	/// </summary>
	public CoreTask createParametersWithPortalItemAsync(CorePortalItem portalItem) {
        return CoreTask.fromPointer(nativeCreateParametersWithPortalItemAsync(getHandle(), (portalItem!= null ? portalItem.getHandle() : 0)));
    }

    /// <summary>
    /// Creates a task that creates a route result from the given portal item.
    /// </summary>

    public static CoreTask createRouteResultAsync(CorePortalItem portalItem) {
        // Static, so it needs no route task instance. A null portal item is sent as handle 0.
        return CoreTask.fromPointer(nativeCreateRouteResultAsync(portalItem!= null ? portalItem.getHandle() : 0));
    }

    /// <summary>
    /// Creates a task that creates a route result from a saved feature collection.
    /// </summary>

    public static CoreTask createRouteResultWithFeatureCollectionAsync(CoreFeatureCollection featureCollection) {
        return CoreTask.fromPointer(nativeCreateRouteResultWithFeatureCollectionAsync(featureCollection!= null ? featureCollection.getNativeHandle() : 0));
    }

	/// <summary>
	/// Gets information about the route task.
	/// </summary>
	/// <returns>
	/// Information about the route task.
	/// </returns>
	public CoreRouteTaskInfo getRouteTaskInfo() {
		return CoreRouteTaskInfo.fromNativeHandle(nativeGetRouteTaskInfo(getHandle()));
	}
	
	/// <summary>
	/// Loads the current object asynchronously.
	/// </summary>
	@Override
    public void retry() {
    	nativeRetryLoad(getHandle());
	}

	/**
	 * Held weakly so the registration does not keep the listener reachable. Once the listener is
	 * collected, callbacks find none.
	 */
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	/**
	 * identifies the last DoneLoadingCallback registered to this task.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * The listener takes ownership of the error wrapper. With no live listener, the wrapper is
	 * disposed here so the native error is still released.
	 */
	protected void onDoneLoading(long errorHandle) {
		CoreError coreError = CoreError.fromHandle(errorHandle);
		DoneLoadingListener listener = mDoneLoadingCallbackListener!=null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.onDoneLoading(coreError);
		} else if (coreError != null) {
			coreError.dispose();
		}
	}
	
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	/**
	 * identifies the last LoadStatusChangedCallback registered to this task.
	 */
	private long mLoadStatusChangedCallbackHandle;
	/**
	 * Only an enum value is delivered, so nothing needs releasing when there is no listener.
	 */
	protected void onLoadStatusChanged(int loadStatus) {
		LoadStatusListener listener = mLoadStatusChangedCallbackListener!=null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onLoadStatusChanged(LoadState.fromValue(loadStatus));
		}
	}

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;
    /**
     * identifies the last RequestRequiredCallback registered to this task.
     */
    private long mRequestRequiredCallbackHandle;
	/**
	 * Same ownership rule as onDoneLoading: the request goes to the listener, or it is disposed
	 * when no live listener remains.
	 */
	protected void onRequestRequired(long requestHandle) {
		CoreRequest request = CoreRequest.createFromHandle(requestHandle);
		RequestListener listener = mRequestRequiredCallbackListener!=null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.onRequest(request);
		} else if (request != null) {
			request.dispose();
		}
	}
	
	/// <summary>
	/// Re-attempts the load operation for this object.
	/// </summary>
	@Override
	public void cancel() {
		nativeCancelLoad(getHandle());
	}

	@Override
	public void addUpdateListener(DoneLoadingListener listener) {
		// Only one listener of each kind is kept. The previous native subscription is removed
		// first, so passing null simply unregisters.
		clearDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(listener);
			// The native side receives this wrapper, not the listener, so the listener is reached
			// only through the weak reference.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
		}
	}

	@Override
	public void addLoadStatusListener(LoadStatusListener listener) {
		// Same replace-then-register pattern as addUpdateListener.
		clearLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
		}
	}

	@Override
	public void register(RequestListener listener) {
		// Same replace-then-register pattern as addUpdateListener.
		clearRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
		}
	}

    /**
     * Set custom access logic to resources used by the object.
     *
     * Parameters:
     *	provider - resource_provider instance
     */
	public void setResourceProvider(CoreResourceProvider resourceProvider) {
		nativeSetResourceProvider(getHandle(), resourceProvider!=null ? resourceProvider.getHandle() : 0);
	}
	
    /// <summary>
    /// Solves the route asynchronously with the given parameters.
    /// </summary>

    public CoreTask solveRouteAsync(CoreRouteParameters routeParameters) {
        // Null parameters are sent as handle 0. The returned CoreTask wraps the pointer from the
        // native async call.
        return CoreTask.fromPointer(nativeSolveRouteAsync(getHandle(), routeParameters!= null ? routeParameters.getHandle() : 0));
    }

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception error) {
			System.err.println("Error - exception thrown in finalizer of CoreRouteTask.\n" + error.getMessage());
			error.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Called only from finalize. Subscriptions are removed before nativeDestroy because the clear
	 * methods pass this.handle, which is still valid only at this point.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			clearCallbacks();
			
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

    private void clearCallbacks() {
    	clearDoneLoadingCallback();
    	clearLoadStatusChangedCallback();
    	clearRequestRequiredCallback();
    }
    
    /**
     * A subscription handle of 0 means none is registered, so repeated calls do nothing. The
     * listener reference is dropped together with the subscription.
     */
    private void clearDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyRouteTaskDoneLoadingCallback(this.handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
    
    private void clearLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyRouteTaskLoadStatusChangedCallback(this.handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}
    
    private void clearRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyRouteTaskRequestRequiredCallback(this.handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

}
