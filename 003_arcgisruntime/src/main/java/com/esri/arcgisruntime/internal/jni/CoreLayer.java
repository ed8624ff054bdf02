package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper around a native layer handle. The native peer is released at most once, by
 * dispose() or by the finalizer, whichever runs first. Listeners are held only weakly.
 */
public class CoreLayer implements HasInstanceId, LayerDisplay, Loadable2 {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	// Native handle - a native memory address
	protected long handle;
	// Unique ID of the native object
	private volatile Long mInstanceId;
	// Guarantees that disposal is only attempted once
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// optional callback handlers
	private WeakReference<ErrorCallback> mDoneLoadingCallbackListener;
	/**
	 * A callback handle of zero means no native callback of that kind is registered. The destroy
	 * methods rely on this to skip the native call.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<LoadStatusChangedListener2> mLoadStatusChangedCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;
	private long mRequestRequiredCallbackHandle;

	/*
	 * Returns a Java wrapper for a native pointer (handle).
	 * The concrete type of the wrapper will be determined by
	 * the corresponding native type of the handle.
	 */
	public static CoreLayer createFromHandle(long handle) {
		CoreLayer layer = null;
		// A zero handle gives null rather than a wrapper, so callers must check the result.
		if (handle != 0) {
			// The native object type, not the caller, picks the wrapper subclass. Both duplicate()
			// and clone() can therefore return any subclass listed below.
			LayerType layerType = LayerType.fromValue(nativeGetObjectType(handle));
			switch(layerType) {
				case ENCLAYER:
					layer = CoreENCLayer.fromHandle(handle);
					break;
				case FEATURELAYER:
					layer = CoreFeatureLayer.fromHandle(handle);
					break;
				case IMAGETILEDLAYER:
					layer = CoreImageTiledLayer.fromHandle(handle);
					break;
				case RASTERLAYER:
					layer = CoreRasterLayer.fromHandle(handle);
					break;
				case ARCGISSCENELAYER:
					layer = CoreArcGISSceneLayer.fromHandle(handle);
					break;
				case UNSUPPORTEDLAYER:
					layer = UnsupportedLayer.fromHandle(handle);
					break;
				case UNKNOWNLAYER:
					layer = UnknownLayer.fromHandle(handle);
					break;
				// Subclasses
				case ARCGISTILEDLAYER:
					layer = CoreArcGISTiledLayer.fromHandle(handle);
					break;
				case OPENSTREETMAPLAYER:
					layer = CoreOpenStreetMapLayer.fromHandle(handle);
					break;
				case WEBTILEDLAYER:
					layer = CoreWebTiledLayer.createCoreWebTiledLayerFromHandle(handle);
					break;				
				case ARCGISMAPIMAGELAYER:
					layer = CoreArcGISMapImageLayer.fromHandle(handle);
					break;
				case ARCGISVECTORTILEDLAYER:
					layer = CoreArcGISVectorTiledLayer.fromHandle(handle);
					break;
				case WMSLAYER:
					layer = CoreWMSLayer.fromHandle(handle);
					break;
				case WMTSLAYER:
					layer = CoreWMTSLayer.fromHandle(handle);
					break;
				case FEATURECOLLECTIONLAYER:
					layer = CoreFeatureCollectionLayer.fromHandle(handle);
					break;
				case MOBILEBASEMAPLAYER:
					layer = CoreMobileBasemapLayer.fromHandle(handle);
					break;
				case SERVICEIMAGETILEDLAYER:
					layer = CoreServiceImageTiledLayer.fromHandle(handle);
					break;
				case BINGMAPSLAYER:
					layer = CoreBingMapsLayer.fromHandle(handle);
					break;
				// Any layer type without a case here throws instead of falling back to a plain
				// CoreLayer. A new LayerType needs its own case to be wrapped.
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + layerType.toString());
			}
		}
		
		return layer;
	}

	// Creates an object with a null native peer (handle = 0)
	protected CoreLayer() {
	}

	public long getHandle() {
		return handle;
	}
	
	public String getAttribution() {
		// The native side returns UTF-8 bytes. A null array maps to a null String, and an empty
		// array maps to an empty String.
		byte[] bytes = nativeGetAttribution(getHandle());
		String value = null;	
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {   
				// The charset-name String constructor declares this checked exception. Every Java
				// platform supports UTF-8, so this branch is not expected to run.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}
	// Native method
	// Returns the source of the data represented by the layer
	private static native byte[] nativeGetAttribution(long handle);
	
	@Override
	public boolean canChangeVisibility() {
		return nativeGetCanChangeVisibility(getHandle());
	}
	// Native method
	// Returns a boolean indicating if the layer's visibility can be changed
	private static native boolean nativeGetCanChangeVisibility(long handle);
		
	public String getDescription() {
		byte[] bytes = nativeGetDescription(getHandle());
		String value = null;	
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {   
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}	
	// Native method
	// Returns the description of the layer
	private static native byte[] nativeGetDescription(long handle);
	public void setDescription(String description) {
		nativeSetDescription(getHandle(), description);
	}
	// Native method
	// Sets the description of the layer
	private static native void nativeSetDescription(long handle, String description);
	
	public CoreEnvelope getFullExtent() {
		long _retVal = nativeGetFullExtent(getHandle());
		return CoreEnvelope.fromHandle(_retVal);
	}
	// Native method
	// Returns the full extent of the layer as a CoreEnvelope
	private static native long nativeGetFullExtent(long handle);
	public String getId() {
		byte[] bytes = nativeGetId(getHandle());
		String value = null;	
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {   
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}	
	// Native method
	// Returns the id of the layer
	private static native byte[] nativeGetId(long handle);
	public void setId(String id) {
		nativeSetId(getHandle(), id);
	}
	// Native method
	// Sets the id of the layer
	private static native void nativeSetId(long handle, String id);
	
	@Override
	public Long getInstanceId() {
		// The ID is fetched once and kept in a volatile field. Two threads calling this for the
		// first time may both query the native side, and the last write is kept.
		if (mInstanceId == null) {
			// Once cached, the same ID is returned even after dispose() has zeroed the handle.
			mInstanceId = new Long(nativeGetInstanceId(this.getHandle()));
		}
		return mInstanceId;
	}

	// Native method.
	// Gets the unique ID of the native object
	private static native long nativeGetInstanceId(long handle);
	public boolean isIdentifyEnabled()
	{
		boolean _retVal = nativeGetIsIdentifyEnabled(getHandle());
		return _retVal;
	}
	// Native method
	// Returns a boolean indicating if the layer should be included in the results of the identifyLayers method
	private static native boolean nativeGetIsIdentifyEnabled(long handle);
	@Override
	public boolean isVisible() {
		return nativeGetIsVisible(getHandle());
	}
	// Native method
	// Returns a boolean value indicating whether the layer is visible
	private static native boolean nativeGetIsVisible(long handle);
	@Override
	public void setVisible(boolean isVisible) {
		nativeSetIsVisible(getHandle(), isVisible);
	}
	// Native method
	// Sets a boolean value indicating whether the layer is or is not visible
	private static native void nativeSetIsVisible(long handle, boolean isVisible);
	
	public CoreItem getItem() {
		long _retVal = nativeGetItem(getHandle());
		return CoreItem.fromHandle(_retVal);
	}
	// Native method
	// Returns the CoreItem of the layer
	private static native long nativeGetItem(long handle);
		
	@Override
	public CoreError getLoadError() {
		long _retVal = nativeGetLoadError(getHandle());
		return CoreError.fromHandle(_retVal);
	}
	// Native method
	// Returns the error after load()
	private static native long nativeGetLoadError(long handle);
	
	@Override
	public LoadStatus2 getLoadStatus() {
		int _retVal = nativeGetLoadStatus(getHandle());
		return LoadStatus2.fromValue(_retVal);
	}
	// Native method
	// Returns the load status
	private static native int nativeGetLoadStatus(long handle);
	public double getMaxScale() {
		return nativeGetMaxScale(getHandle());
	}
	// Native method
	// Returns an double value indicating the maximum scale denominator for the layer
	private static native double nativeGetMaxScale(long handle);
	public void setMaxScale(double maxScale) {
		nativeSetMaxScale(getHandle(), maxScale);
	}
	// Native method
	// Sets the maximum scale denominator for the layer
	private static native void nativeSetMaxScale(long handle, double maxScale);
	
	public double getMinScale() {
		return nativeGetMinScale(getHandle());
	}
	// Native method
	// Gets the minimum scale denominator for the layer
	private static native double nativeGetMinScale(long handle);
	public void setMinScale(double minScale)
	{
		nativeSetMinScale(getHandle(), minScale);
	}
	// Native method
	// Sets the minimum scale denominator for the layer
	private static native void nativeSetMinScale(long handle, double minScale);

	@Override
	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		String value = null;	
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {   
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}	
	// Native method
	// Returns the name of the layer
	private static native byte[] nativeGetName(long handle);
	public void setName(String name) {
		nativeSetName(getHandle(), name);
	}
	// Native method
	// Sets the name of the layer
	private static native void nativeSetName(long handle, String name);
	
	public LayerType getLayerType() {
		// This uses the same native type query as createFromHandle, so the result matches the
		// wrapper subclass chosen there.
		int _retVal = nativeGetObjectType(getHandle());
		return LayerType.fromValue(_retVal);
	}
	// Native method.
	// Returns the type of the layer
	private static native int nativeGetObjectType(long handle);
	
	public float getOpacity() {
		return nativeGetOpacity(getHandle());
	}
	// Native method
	// Returns a float value indicating the opacity of the layer
	private static native float nativeGetOpacity(long handle);
	public void setOpacity(float opacity) {
		nativeSetOpacity(getHandle(), opacity);
	}
	// Native method
	// Sets a float value indicating the opacity of the layer
	private static native void nativeSetOpacity(long handle, float opacity);
	@Override
	public boolean isShowInLegend() {
		return nativeGetShowInLegend(getHandle());
	}
	// Native method
	// Returns a boolean indicating if layer should be shown in the legends
	private static native boolean nativeGetShowInLegend(long handle);
	@Override
	public void setShowInLegend(boolean show) {
		nativeSetShowInLegend(getHandle(), show);
	}
	// Native method
	// Sets a boolean indicating if layer should be shown in the legends
	private static native void nativeSetShowInLegend(long handle, boolean show);
	
	public CoreSpatialReference getSpatialReference() {
		long _retVal = nativeGetSpatialReference(getHandle());
		return CoreSpatialReference.fromHandle(_retVal);
	}
	// Native method
	// Returns the spatial reference of this layer
	private static native long nativeGetSpatialReference(long handle);

	@Override
	public CoreArrayObservable getSubLayerContents() {
		long _retVal = nativeGetSubLayerContents(getHandle());
		return CoreArrayObservable.fromHandle(_retVal);
	}
    // Native method
    // Return an array of CoreLayerContent representing all of the sub layers
    private static native long nativeGetSubLayerContents(long handle);
		
	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}
	// Native method.
	// Cancel an asynchronous load operation
	private static native void nativeCancelLoad(long handle);
	
	public CoreLayer duplicate() {
		// The native layer makes the copy; the wrapper type follows the native type of the copy
		return (CoreLayer) createFromHandle(CoreLayer.nativeClone(getHandle()));
	}	
	// Native method
	// Returns a clone of the layer
	private static native long nativeClone(long handle);
	
	@Override
	public CoreTask fetchLegendInfos() {
		long _retVal = nativeFetchLegendInfos(getHandle());
		return CoreTask.fromHandle(_retVal);
	}
	// Native method
	// Returns the coreTask for fetching legend infos of this layer.
	private static native long nativeFetchLegendInfos(long handle);
	
	@Override
	public boolean isVisibleAtScale(double scale) {
		return nativeIsVisibleAtScale(getHandle(), scale);
	}
	// Native method
	// Returns a boolean indicating if the layer is visible at the given scale denominator
	private static native boolean nativeIsVisibleAtScale(long handle, double scale);
	
	@Override
	public void load() {
		nativeLoad(getHandle());
	}
	// Native method.
	// Loads the layer asynchronously.
	private static native void nativeLoad(long handle);
	
	// Callback methods
	// Implemented by the platform layer, and invoked by the native (JNI) layer
	protected void onDoneLoading(long load_error) {
		// The error is wrapped before the listener check, so it can still be reported when no
		// listener is present.
		CoreError error = CoreError.fromHandle(load_error);
		// get reference to listener delegate on callback thread
		ErrorCallback callback = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
		if (callback != null) {
			// invoke the virtual function, passing a Java wrapper
			callback.onError(error);
		} else if (error != null) {
			error.report();
		}		
	}

	// Callback methods
	// Implemented by the platform layer, and invoked by the native (JNI) layer
	protected void onLoadStatusChanged(int status) {
		// get reference to listener delegate on callback thread
		LoadStatusChangedListener2 callback = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
		// invoke the virtual function
		if (callback != null) {
			// The status is converted only when someone is listening for it.
			callback.onLoadStatusChanged(LoadStatus2.fromValue(status));
		}
	}
	
	// Callback methods
	// Implemented by the platform layer, and invoked by the native (JNI) layer
	protected void onRequestRequired(long request) {
		// The request is wrapped up front so that either the listener receives it or it is
		// disposed below.
		CoreRequest coreRequest = CoreRequest.fromHandle(request);
		// get reference to listener delegate on callback thread
		RequestRequiredListener callback = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
		// invoke the virtual function
		if (callback != null) {
			callback.onRequestRequired(coreRequest);
		} else if (coreRequest != null) {
			// No listener will take ownership of the request, so its wrapper is disposed here.
			coreRequest.dispose();
		}
	}
	
	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}
	// Native method.
	// Retries to load the layer asynchronously.
	private static native void nativeRetryLoad(long handle);
	
	@Override
	public void setDoneLoadingListener(ErrorCallback listener) {
		// Any earlier registration is removed first, so at most one native callback of this kind
		// is live. Passing null just clears the listener.
		destroyDoneLoadingCallback();
		if (listener != null) {
			// create a weak reference to the listener
			mDoneLoadingCallbackListener = new WeakReference<ErrorCallback>(listener);
			// register a native callback
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
		}
	}
	// Native method
	// Sets a ErrorCallback callback listener
	// Returns the native callback handle
	private static native long nativeSetDoneLoadingCallback(long handle, Object self);
	
	// Native method
	// Removes the ErrorCallback callback listener
	private static native void nativeDestroyLayerDoneLoadingCallback(long handle, long callbackHandle);
	
	@Override
	public void setLoadStatusChangedListener(LoadStatusChangedListener2 listener) {
		// Same rule as setDoneLoadingListener: the old callback is removed first, and null only
		// clears it.
		destroyLoadStatusChangedCallback();
		if (listener != null) {
			// create a weak reference to the listener
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusChangedListener2>(listener);
			// register a native callback
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
		}
	}
	// Native method
	// Sets LoadStatusChangedHandler callback listener
	// Returns the native callback handle
	private static native long nativeSetLoadStatusChangedCallback(long handle, Object self);
	
	// Native method
	// Removes the LoadStatusChangedHandler callback listener
	private static native void nativeDestroyLayerLoadStatusChangedCallback(long handle, long callbackHandle);
	
	@Override
	public void setRequestRequiredListener(RequestRequiredListener listener) {
		// Same rule as setDoneLoadingListener: the old callback is removed first, and null only
		// clears it.
		destroyRequestRequiredCallback();
		if (listener != null) {
			// create a weak reference to the listener
			mRequestRequiredCallbackListener = new WeakReference<RequestRequiredListener>(listener);
			// register a native callback
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}
	// Native method
	// Sets RequestRequiredHandler callback listener
	// Returns the native callback handle
	private static native long nativeSetRequestRequiredCallback(long handle, Object self);
	
	// Native method
	// Removes the RequestRequiredHandler callback listener
	private static native void nativeDestroyLayerRequestRequiredCallback(long handle, long callbackHandle);
	
	@Override
	protected void finalize() throws Throwable {
		// The finalizer frees the native peer if dispose() was never called. Exceptions are
		// printed rather than thrown, and super.finalize() still runs.
		try {
			// release the native peer on finalization
			releaseHandle();
		} catch (Exception e) {
			// prevent throwing of exceptions when disposing of native peers
			System.err.println("Error - exception thrown in finalizer of CoreLayer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Calling this more than once is harmless. Afterwards the handle is zero, and every getter
	 * passes zero to its native method.
	 */
	public void dispose() {
		// release the native peer
		releaseHandle();
	}
	
	/**
	 * compareAndSet makes only one caller do the release, even when dispose() and the finalizer
	 * run on different threads.
	 */
	private void releaseHandle() {
		// ensure disposal is only attempted once
		if (mDisposed.compareAndSet(false, true)) {		
			// de-register listeners and release callbacks
			destroyCallbacks();
			
			// release the native peer
			if (this.getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// zero the handle
			handle = 0;
		}
	}
	
	private void destroyCallbacks() {
		// de-register listeners and release callbacks
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}

	private void destroyDoneLoadingCallback() {
		// The zero check makes each destroy method safe to call repeatedly, both from the setters
		// and from releaseHandle.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyLayerDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
	
	private void destroyLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyLayerLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyLayerRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	// Native method.
	// Destroy this object
	private static native void nativeDestroy(long handle);
	
	/**
	 * This returns a new wrapper over a native copy, not a field-by-field Object.clone copy. It
	 * can return null if the native clone yields a zero handle. It can also throw
	 * UnsupportedOperationException for an unlisted layer type.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return duplicate();
	}
	
}
