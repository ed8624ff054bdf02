package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Wrapper around a native geo view.
 *
 *  Exposes the view's properties, identify operations, viewpoint control and change callbacks.
 */
public class CoreGeoView {

	/**
	 * A value of 0 means there is no native view, both before the handle is assigned and after
	 * dispose.
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Gets Get Attribution Text
	 *
	 * Get the attribution text for the current view.
	 *
	 * @return the attribution text, or null if there is none
	 */
	public String getAttributionText() {
		String ret = null;
		// Native code returns UTF-8 bytes, or null when there is no text. A null is returned as it
		// is.
		byte[] retData = nativeGetAttributionText(getHandle());
		if (retData != null) {
            try {
				ret = new String(retData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				// Any failure is rethrown with the original exception as its cause.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	/**
	 * Gets Get Draw Status
	 *
	 * Get the current draw status
	 */
	public DrawStatus2 getDrawStatus() {
		return DrawStatus2.fromValue(nativeGetDrawStatus(getHandle()));
	}

	/**
	 * Gets Get Graphics Overlays
	 *
	 * Get the set of GraphicsOverlays in this view.
	 */
	public CoreVector getGraphicsOverlays() {
		return CoreVector.fromHandle(nativeGetGraphicsOverlays(getHandle()));
	}

	/**
	 * Set whether the user is interacting with the GeoView via a touch or gesture
	 *
	 * @param isInteracting Boolean
	 */
	public void setIsInteracting(boolean isInteracting) {
		nativeSetIsInteracting(getHandle(), isInteracting);
	}

	/**
	 * Gets Get Is Navigating
	 *
	 * Indicate whether the view is undergoing a navigation.
	 */
	public boolean isNavigating() {
		return nativeGetIsNavigating(getHandle());
	}

	/**
	 * Gets Get Is Wrap Around Enabled
	 *
	 * Gets whether wrap around is enabled in the view.
	 */
	public boolean isWrapAroundEnabled() {
		return nativeGetIsWrapAroundEnabled(getHandle());
	}

	/**
	 * Gets Get Selection Properties
	 *
	 * Get the SelectionProperties of the view.
	 */
	public CoreSelectionProperties getSelectionProperties() {
		return CoreSelectionProperties.fromHandle(nativeGetSelectionProperties(getHandle()));
	}

	/**
	 * Gets Get Sketch Overlay
	 *
	 * The optional GraphicsOverlay used when sketching onto the view.
	 */
	public CoreGraphicsOverlay getSketchOverlay() {
		return CoreGraphicsOverlay.fromHandle(nativeGetSketchOverlay(getHandle()));
	}

	/**
	 * Set Sketch Overlay
	 *
	 * The optional GraphicsOverlay used when sketching onto the view.
	 *
	 * @param sketchOverlay the overlay, or null to clear it
	 */
	public void setSketchOverlay(CoreGraphicsOverlay sketchOverlay) {
		// A null overlay is sent as handle 0, which clears the sketch overlay as the method
		// comment states.
		nativeSetSketchOverlay(getHandle(), sketchOverlay != null ? sketchOverlay.getHandle() : 0L);
	}

	/**
	 * Gets Get Time Extent
	 *
	 * Returns the view's current time extent.
	 */
	public CoreTimeExtent getTimeExtent() {
		return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
	}

	/**
	 * Set Time Extent
	 *
	 * Sets the view's time extent to the time extent provided
	 *
	 * @param timeExtent TimeExtent
	 */
	public void setTimeExtent(CoreTimeExtent timeExtent) {
		// A null time extent is sent to native code as handle 0.
		nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getNativeHandle() : 0L);
	}

	/**
	 * Export Image
	 *
	 * Export an image from the view.
	 */
	public CoreTask exportImageAsync() {
		return CoreTask.fromPointer(nativeExportImageAsync(getHandle()));
	}

	/**
	 * Get Current Viewpoint
	 *
	 * Gets the current viewpoint of the given type.
	 *
	 * @param type ViewpointType
	 */
	public CoreViewpoint getCurrentViewpoint(ViewpointType2 type) {
		// type is dereferenced without a null check, so a null type throws NullPointerException
		// here. The other object arguments in this class are sent as 0 instead.
		return CoreViewpoint.fromHandle(nativeGetCurrentViewpoint(getHandle(), type.getValue()));
	}

	/**
	 * Gets the layer view state.
	 *
	 * @param layer The layer.
	 * @return The current state.
	 */
	public CoreLayerViewState getLayerViewState(CoreLayer layer) {
		// A null layer is sent as handle 0. identifyLayer and identifyLayerWithMaxResults use the
		// same mapping.
		return CoreLayerViewState.fromHandle(nativeGetLayerViewState(getHandle(), layer != null ? layer.getHandle() : 0L));
	}

	/**
	 * Perform an identify operation on a GraphicsOverlay with default parameters.
	 *
	 * @param graphicsOverlay The GraphicsOverlay to identify on
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 */
	public CoreTask identifyGraphicsOverlay(CoreGraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
		// A null overlay is sent as handle 0. screenPoint is passed to native code without any
		// check.
		return CoreTask.fromPointer(nativeIdentifyGraphicsOverlay(getHandle(), graphicsOverlay != null ? graphicsOverlay.getHandle() : 0L, screenPoint, tolerance, returnPopupsOnly));
	}

	/**
	 * Perform an identify operation on a GraphicsOverlay with a maximum number of results.
	 *
	 * @param graphicsOverlay The GraphicsOverlay to identify on
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 * @param maxResults The maximum number of results to return
	 */
	public CoreTask identifyGraphicsOverlayWithMaxResults(CoreGraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maxResults) {
		return CoreTask.fromPointer(nativeIdentifyGraphicsOverlayWithMaxResults(getHandle(), graphicsOverlay != null ? graphicsOverlay.getHandle() : 0L, screenPoint, tolerance, returnPopupsOnly, maxResults));
	}

	/**
	 * Perform an identify operation on all GraphicsOverlays with default parameters.
	 *
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 */
	public CoreTask identifyGraphicsOverlays(double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
		return CoreTask.fromPointer(nativeIdentifyGraphicsOverlays(getHandle(), screenPoint, tolerance, returnPopupsOnly));
	}

	/**
	 * Perform an identify operation on all GraphicsOverlays with a maximum number of results.
	 *
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 * @param maxResults The maximum number of results to return
	 */
	public CoreTask identifyGraphicsOverlaysWithMaxResults(double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maxResults) {
		return CoreTask.fromPointer(nativeIdentifyGraphicsOverlaysWithMaxResults(getHandle(), screenPoint, tolerance, returnPopupsOnly, maxResults));
	}

	/**
	 * Perform an identify operation on a Layer with default parameters.
	 *
	 * @param layer The Layer to identify on
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 */
	public CoreTask identifyLayer(CoreLayer layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
		return CoreTask.fromPointer(nativeIdentifyLayer(getHandle(), layer != null ? layer.getHandle() : 0L, screenPoint, tolerance, returnPopupsOnly));
	}

	/**
	 * Perform an identify operation on a Layer with a maximum number of results.
	 *
	 * @param layer The Layer to identify on
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 * @param maxResults The maximum number of results to return
	 */
	public CoreTask identifyLayerWithMaxResults(CoreLayer layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maxResults) {
		return CoreTask.fromPointer(nativeIdentifyLayerWithMaxResults(getHandle(), layer != null ? layer.getHandle() : 0L, screenPoint, tolerance, returnPopupsOnly, maxResults));
	}

	/**
	 * Perform an identify operation on all Layers with default parameters.
	 *
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 */
	public CoreTask identifyLayers(double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
		return CoreTask.fromPointer(nativeIdentifyLayers(getHandle(), screenPoint, tolerance, returnPopupsOnly));
	}

	/**
	 * Perform an identify operation on all Layers with a maximum number of results.
	 *
	 * @param screenPoint The screen coordinate point to perform the identify at
	 * @param tolerance The on-screen tolerance
	 * @param returnPopupsOnly Whether to return popups only
	 * @param maxResults The maximum number of results to return
	 */
	public CoreTask identifyLayersWithMaxResults(double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maxResults) {
		return CoreTask.fromPointer(nativeIdentifyLayersWithMaxResults(getHandle(), screenPoint, tolerance, returnPopupsOnly, maxResults));
	}

	/**
	 * Zoom in one level of scale at coordinate.
	 *
	 * @param screen_point The screen point at which to zoom in
	 * @param duration The duration of the zoom in animation
	 */
	public void zoomInAnimated(double[] screen_point, double duration) {
		nativeInteractionZoomInAnimated(getHandle(), screen_point, duration);
	}

	/**
	 * Zoom out one level of scale at coordinate.
	 *
	 * @param screen_point The screen point at which to zoom out
	 * @param duration The duration of the zoom out animation
	 */
	public void zoomOutAnimated(double[] screen_point, double duration) {
		nativeInteractionZoomOutAnimated(getHandle(), screen_point, duration);
	}

	/**
	 * Called from native code when the attribution changed.
	 */
	protected void onAttributionChanged() {
		// The reference is null when no listener was set or it was removed. It is cleared when the
		// listener was garbage-collected. In either case the event is dropped.
		AttributionChangedListener listener = mAttributionChangedCallbackListener != null ? mAttributionChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onAttributionChanged();
		}
	}

	/**
	 * Called from native code when a draw is requested.
	 */
	protected void onDrawRequested() {
		// As in onAttributionChanged, a missing or collected listener drops the event.
		SimpleCallback listener = mDrawRequestedCallbackListener != null ? mDrawRequestedCallbackListener.get() : null;
		if (listener != null) {
			listener.invoke();
		}
	}

	/**
	 * Called from native code when the draw status changed.
	 */
	protected void onDrawStatusChanged(int status) {
		// A missing or collected listener drops the event, and the status is not converted.
		DrawStatusListener listener = mDrawStatusChangedCallbackListener != null ? mDrawStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onStatusChanged(DrawStatus2.fromValue(status));
		}
	}

	/**
	 * Called from native code when a layer's view state changed. Without a listener the
	 * received layer and state are released right away.
	 */
	protected void onLayerViewStateChanged(long layer, long layer_view_state) {
		// Both handles are wrapped before the listener check, so they can be released below when
		// nobody receives them.
		CoreLayer coreLayer = CoreLayer.fromHandle(layer);
		CoreLayerViewState state = CoreLayerViewState.fromHandle(layer_view_state);
		LayerViewStateListener listener = mLayerViewStateChangedCallbackListener != null ? mLayerViewStateChangedCallbackListener.get() : null;
		if (listener != null) {
			// Ownership of both wrappers passes to the listener, so they are not released here.
			listener.onLayerViewStateChanged(coreLayer, state);
		} else {
			// Either wrapper may be null, so each one is checked before it is released.
			if (coreLayer != null) {
				coreLayer.dispose();
			}
			if (state != null) {
				state.dispose();
			}
		}
	}

	/**
	 * Called from native code when the navigation state changed.
	 */
	protected void onNavigationChanged(boolean is_navigating) {
		// A missing or collected listener drops the event.
		BooleanListener listener = mNavigationChangedCallbackListener != null ? mNavigationChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onFlagChanged(is_navigating);
		}
	}

	/**
	 * Called from native code when the spatial reference changed.
	 */
	protected void onSpatialReferenceChanged() {
		// A missing or collected listener drops the event.
		SpatialReferenceListener listener = mSpatialReferenceChangedCallbackListener != null ? mSpatialReferenceChangedCallbackListener.get()
				: null;
		if (listener != null) {
			listener.onSpatialReferenceChanged();
		}
	}

	/**
	 * Called from native code when the viewpoint changed.
	 */
	protected void onViewpointChanged() {
		// A missing or collected listener drops the event.
		Notifier listener = mViewpointChangedCallbackListener != null ? mViewpointChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.notifyListeners();
		}
	}

	/**
	 * Resize
	 *
	 * Resizes the viewport to the given size
	 *
	 * @param width The viewport width
	 * @param height The viewport height
	 */
	public void resize(int width, int height) {
		nativeResize(getHandle(), width, height);
	}

	/**
	 * Set Attribution Changed Listener
	 *
	 * Sets the Attribution Changed callback function
	 * @param listener The listener
	 */
    public void setAttributionChangedListener(AttributionChangedListener listener) {
        // Any earlier registration is dropped first, so its native callback handle is not
        // overwritten and lost. With a null listener the call only unregisters.
        removeAttributionChangedCallback();

        if (listener != null) {
            // The listener is held weakly. If the caller keeps no strong reference, it can be
            // garbage-collected, and events are then silently ignored.
            mAttributionChangedCallbackListener = new WeakReference<>(listener);
            // This wrapper itself is passed so native code can call onAttributionChanged on it.
            // The returned handle is kept so the callback can be destroyed later.
            this.mAttributionChangedCallbackHandle = nativeSetAttributionChangedCallback(handle, this);
        }
    }

	/**
	 * Sets the current viewpoint to a given bookmark asynchronously, and returns a Task.
	 *
	 * @param bookmark Bookmark
	 */
	public CoreTask setBookmarkAsync(CoreBookmark bookmark) {
		return CoreTask.fromPointer(nativeSetBookmarkAsync(getHandle(), bookmark != null ? bookmark.getHandle() : 0L));
	}

	/**
	 * Set Draw Requested Listener
	 *
	 * Sets the Draw Requested callback function
	 *
	 * @param listener The listener
	 */
	public void setDrawRequestedListener(SimpleCallback listener) {
		// This follows the same pattern as setAttributionChangedListener: remove the old
		// registration, hold the listener weakly, and store the native callback handle.
		removeDrawRequestedCallback();

		if (listener != null) {
			mDrawRequestedCallbackListener = new WeakReference<>(listener);
			this.mDrawRequestedCallbackHandle = nativeSetDrawRequestedCallback(handle, this);
		}
	}

	/**
	 * Set Draw Status Changed Listener
	 *
	 * Sets the Draw Status Changed callback function
	 *
	 * @param listener The listener
	 */
	public void setDrawStatusChangedListener(DrawStatusListener listener) {
		// Same pattern: remove first, then register only for a non-null listener.
		removeDrawStatusChangedCallback();

		if (listener != null) {
			mDrawStatusChangedCallbackListener = new WeakReference<>(listener);
			this.mDrawStatusChangedCallbackHandle = nativeSetDrawStatusChangedCallback(handle, this);
		}
	}

	/**
	 * Set Layer View State Changed Listener
	 *
	 * Sets the Layer View State Changed callback function
	 *
	 * @param listener The listener
	 */
	public void setLayerViewStateChangedListener(LayerViewStateListener listener) {
		// Same pattern: remove first, then register only for a non-null listener.
		removeLayerViewStateChangedCallback();

		if (listener != null) {
			mLayerViewStateChangedCallbackListener = new WeakReference<>(listener);
			this.mLayerViewStateChangedCallbackHandle = nativeSetLayerViewStateChangedCallback(handle, this);
		}
	}

	/**
	 * Set Navigation Changed Listener
	 *
	 * Sets the Navigation Changed callback function
	 * @param listener The listener
	 */
    public void setNavigationChangedListener(BooleanListener listener) {
        // Same pattern: remove first, then register only for a non-null listener.
        removeNavigationChangedCallback();

        if (listener != null) {
            mNavigationChangedCallbackListener = new WeakReference<>(listener);
            this.mNavigationChangedCallbackHandle = nativeSetNavigationChangedCallback(handle, this);
        }
    }

	/**
	 * Set Spatial Reference Changed Listener
	 *
	 * Sets the Spatial Reference Changed callback function
	 * @param listener The listener
	 */
    public void setSpatialReferenceChangedListener(SpatialReferenceListener listener) {
        // Same pattern: remove first, then register only for a non-null listener.
        removeSpatialReferenceChangedCallback();

        if (listener != null) {
            mSpatialReferenceChangedCallbackListener = new WeakReference<>(listener);
            this.mSpatialReferenceChangedCallbackHandle = nativeSetSpatialReferenceChangedCallback(handle, this);
        }
    }

	/**
	 * Set Viewpoint
	 *
	 * Requests a new Viewpoint to be displayed by the view.
	 *
	 * @param viewpoint The new viewpoint
	 */
	public void setViewpoint(CoreViewpoint viewpoint) {
		// A null viewpoint is sent to native code as handle 0. setViewpointAsync,
		// setViewpointWithDurationAsync and setBookmarkAsync map null the same way.
		nativeSetViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0L);
	}

	/**
	 * Sets the current viewpoint of the view asynchronously and returns a Task
	 *
	 * @param viewpoint ViewpointCore
	 */
	public CoreTask setViewpointAsync(CoreViewpoint viewpoint) {
		return CoreTask.fromPointer(nativeSetViewpointAsync(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0L));
	}

	/**
	 * Set Viewpoint Changed Listener
	 *
	 * Sets the Viewpoint Changed callback function
	 * @param listener The listener
	 */
	public void setViewpointChangedListener(Notifier listener) {
		// Same pattern: remove first, then register only for a non-null listener.
		removeViewpointChangedCallback();

		if (listener != null) {
			mViewpointChangedCallbackListener = new WeakReference<Notifier>(listener);
			this.mViewpointChangedCallbackHandle = nativeSetViewpointChangedCallback(handle, this);
		}
	}

	/**
	 * Sets the current viewpoint of the view asynchronously over the given duration and returns a Task
	 *
	 * @param viewpoint ViewpointCore
	 * @param duration float
	 */
	public CoreTask setViewpointWithDurationAsync(CoreViewpoint viewpoint, float duration) {
		return CoreTask.fromPointer(nativeSetViewpointWithDurationAsync(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0L, duration));
	}

	/**
	 * Destroys the native instance.
	 */
	public void dispose() {
		// This can be called more than once. Only the first call releases anything.
		releaseNative();
	}

	/**
	 * Native ref.
	 */
	protected long handle = 0;

	/**
	 * Flag for determining if non-static native resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Each callback handle is 0 while no native callback of that type is registered. The remove
	 * methods rely on this.
	 */
	private long mAttributionChangedCallbackHandle;
	private WeakReference<AttributionChangedListener> mAttributionChangedCallbackListener;
	private long mDrawRequestedCallbackHandle;
	private WeakReference<SimpleCallback> mDrawRequestedCallbackListener;
	private long mDrawStatusChangedCallbackHandle;
	private WeakReference<DrawStatusListener> mDrawStatusChangedCallbackListener;
	private long mLayerViewStateChangedCallbackHandle;
	private WeakReference<LayerViewStateListener> mLayerViewStateChangedCallbackListener;
	private long mNavigationChangedCallbackHandle;
	private WeakReference<BooleanListener> mNavigationChangedCallbackListener;
	private long mSpatialReferenceChangedCallbackHandle;
	private WeakReference<SpatialReferenceListener> mSpatialReferenceChangedCallbackListener;
	private long mViewpointChangedCallbackHandle;
	private WeakReference<Notifier> mViewpointChangedCallbackListener;

    // Native static load
    static {
        // This runs once at class initialisation, before any native method of this class can be
        // called.
        ArcGISRuntimeEnvironment.initialize();
    }

	/**
	 * Native initialization
	 */
	protected CoreGeoView() {
	}

	/**
	 * Releases native resources.
	 */
	private void releaseNative() {
		// compareAndSet makes the release run only once, even if dispose is called from several
		// threads at the same time. Later calls do nothing, and the flag is never reset.
		if (mDisposed.compareAndSet(false, true)) {
			// Ensure all callbacks have been removed
			removeAllCallbacks();

			// This runs after all callbacks are removed. Each removal call passes handle to native
			// code, so the view must still exist at that point; destroying it first would hand the
			// removals a dead view.
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// From here on the handle stays 0, and every wrapper method passes 0 to native code.
			this.handle = 0;
		}
	}

	/**
	 * Removes all registered callbacks and releases references to associated listeners.
	 */
	private void removeAllCallbacks() {
		// Every callback type must be listed here. One that is left out gets no native destroy
		// call before nativeDestroy runs.
		removeAttributionChangedCallback();
		removeDrawRequestedCallback();
		removeDrawStatusChangedCallback();
		removeLayerViewStateChangedCallback();
		removeNavigationChangedCallback();
		removeSpatialReferenceChangedCallback();
		removeViewpointChangedCallback();
	}

	/**
	 * This does nothing when no callback is registered, so it can be called any number of times.
	 * It clears both the handle and the listener.
	 */
	private void removeAttributionChangedCallback() {
		if (mAttributionChangedCallbackHandle != 0L) {
			nativeDestroyGeoViewAttributionChangedCallback(handle, mAttributionChangedCallbackHandle);
			mAttributionChangedCallbackHandle = 0L;
			mAttributionChangedCallbackListener = null;
		}
	}

	private void removeDrawRequestedCallback() {
		if (mDrawRequestedCallbackHandle != 0L) {
			nativeDestroyGeoViewDrawRequestedCallback(handle, mDrawRequestedCallbackHandle);
			mDrawRequestedCallbackHandle = 0L;
			mDrawRequestedCallbackListener = null;
		}
	}

	private void removeDrawStatusChangedCallback() {
		if (mDrawStatusChangedCallbackHandle != 0L) {
			nativeDestroyGeoViewDrawStatusChangedCallback(handle, mDrawStatusChangedCallbackHandle);
			mDrawStatusChangedCallbackHandle = 0L;
			mDrawStatusChangedCallbackListener = null;
		}
	}

	private void removeLayerViewStateChangedCallback() {
		if (mLayerViewStateChangedCallbackHandle != 0L) {
			nativeDestroyGeoViewLayerViewStateChangedCallback(handle, mLayerViewStateChangedCallbackHandle);
			mLayerViewStateChangedCallbackHandle = 0L;
			mLayerViewStateChangedCallbackListener = null;
		}
	}

	private void removeNavigationChangedCallback() {
		if (mNavigationChangedCallbackHandle != 0L) {
			nativeDestroyGeoViewNavigationChangedCallback(handle, mNavigationChangedCallbackHandle);
			mNavigationChangedCallbackHandle = 0L;
			mNavigationChangedCallbackListener = null;
		}
	}

	private void removeSpatialReferenceChangedCallback() {
		if (mSpatialReferenceChangedCallbackHandle != 0L) {
			nativeDestroyGeoViewSpatialReferenceChangedCallback(handle, mSpatialReferenceChangedCallbackHandle);
			mSpatialReferenceChangedCallbackHandle = 0L;
			mSpatialReferenceChangedCallbackListener = null;
		}
	}

	private void removeViewpointChangedCallback() {
		if (mViewpointChangedCallbackHandle != 0L) {
			nativeDestroyGeoViewViewpointChangedCallback(handle, mViewpointChangedCallbackHandle);
			mViewpointChangedCallbackHandle = 0L;
			mViewpointChangedCallbackListener = null;
		}
	}

	protected static native void nativeDestroy(long handle);

	/**
	 * Native function to retrieve the attribution text.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @return Attribution text.
	 */
	private static native byte[] nativeGetAttributionText(long nativeHandle);

	/**
	 * Get Draw Status
	 */
	private static native int nativeGetDrawStatus(long m_handle);

	/**
	 * Get Graphics Overlays
	 */
	private static native long nativeGetGraphicsOverlays(long m_handle);

	/**
	 * Set whether the user is interacting with the GeoView via a touch or gesture
	 *
	 * @param isInteracting Boolean
	 */
	private static native void nativeSetIsInteracting(long m_handle, boolean isInteracting);

	/**
	 * Get Is Navigating
	 */
	private static native boolean nativeGetIsNavigating(long m_handle);

	/**
	 * Get Is Wrap Around Enabled
	 */
	private static native boolean nativeGetIsWrapAroundEnabled(long m_handle);

	/**
	 * Get Selection Properties
	 */
	private static native long nativeGetSelectionProperties(long m_handle);

	/**
	 * Get Sketch Overlay
	 */
	private static native long nativeGetSketchOverlay(long m_handle);

	/**
	 * Set Sketch Overlay
	 *
	 * @param sketchOverlay handle of the overlay
	 */
	private static native void nativeSetSketchOverlay(long m_handle, long sketchOverlay);

	/**
	 * Get Time Extent
	 */
	private static native long nativeGetTimeExtent(long m_handle);

	/**
	 * Set Time Extent
	 *
	 * @param timeExtent handle of the time extent
	 */
	private static native void nativeSetTimeExtent(long m_handle, long timeExtent);

	/**
	 * Export Image
	 */
	private static native long nativeExportImageAsync(long m_handle);

	/**
	 * Get Current Viewpoint
	 *
	 * @param type ViewpointType
	 */
	private static native long nativeGetCurrentViewpoint(long m_handle, int type);

	/**
	 * Get Layer View State
	 *
	 * @param layer layer
	 * @return LayerViewState
	 */
	private static native long nativeGetLayerViewState(long m_handle, long layer);

	/**
	 * Native function to set the attribution changed callback.
	 *
	 * @param nativeHandle    Native handle for the current GeoView.
	 * @param jCoreGeoView CoreGeoView object.
	 * @return Native handle for the callback.
	 */
	private static native long nativeSetAttributionChangedCallback(long nativeHandle, Object jCoreGeoView);

	/**
	 * Native function to destroy the attribution changed callback.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @param callbackHandle Native handle for the callback.
	 */
	private static native void nativeDestroyGeoViewAttributionChangedCallback(long nativeHandle, long callbackHandle);

	/**
	 * Set bookmark asynchronous
	 *
	 * @param bookmarkHandle Bookmark
	 */
	private static native long nativeSetBookmarkAsync(long m_handle, long bookmarkHandle);

	/**
	 * Native function to set the draw requested callback.
	 *
	 * @param nativeHandle    Native handle for the current GeoView.
	 * @param jCoreGeoView CoreGeoView object.
	 * @return Native handle for the callback.
	 */
	private static native long nativeSetDrawRequestedCallback(long nativeHandle, Object jCoreGeoView);

	/**
	 * Native function to destroy the draw requested callback.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @param callbackHandle Native handle for the callback.
	 */
	private static native void nativeDestroyGeoViewDrawRequestedCallback(long nativeHandle, long callbackHandle);

	/**
	 * Native function to set the draw status changed callback.
	 *
	 * @param nativeHandle    Native handle for the current GeoView.
	 * @param jCoreGeoView CoreGeoView object.
	 * @return Native handle for the callback.
	 */
	private static native long nativeSetDrawStatusChangedCallback(long nativeHandle, Object jCoreGeoView);

	/**
	 * Native function to destroy the draw status changed callback.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @param callbackHandle Native handle for the callback.
	 */
	private static native void nativeDestroyGeoViewDrawStatusChangedCallback(long nativeHandle, long callbackHandle);

	private static native long nativeSetLayerViewStateChangedCallback(long m_handle, Object coreGeoView);

	private static native void nativeDestroyGeoViewLayerViewStateChangedCallback(long m_handle, long callbackHandle);

	/**
	 * Native function to set the navigation changed callback.
	 *
	 * @param nativeHandle    Native handle for the current GeoView.
	 * @param jCoreGeoView CoreGeoView object.
	 * @return Native handle for the callback.
	 */
	private static native long nativeSetNavigationChangedCallback(long nativeHandle, Object jCoreGeoView);

	/**
	 * Native function to destroy the navigation changed callback.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @param callbackHandle Native handle for the callback.
	 */
	private static native void nativeDestroyGeoViewNavigationChangedCallback(long nativeHandle, long callbackHandle);

	/**
	 * Native function to set the spatial reference changed callback.
	 *
	 * @param nativeHandle    Native handle for the current GeoView.
	 * @param jCoreGeoView CoreGeoView object.
	 * @return Native handle for the callback.
	 */
	private static native long nativeSetSpatialReferenceChangedCallback(long nativeHandle, Object jCoreGeoView);

	/**
	 * Native function to destroy the spatial reference changed callback.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @param callbackHandle Native handle for the callback.
	 */
	private static native void nativeDestroyGeoViewSpatialReferenceChangedCallback(long nativeHandle, long callbackHandle);

	private static native void nativeSetViewpoint(long m_handle, long viewpoint);

	private static native long nativeSetViewpointAsync(long m_handle, long viewpoint);

	/**
	 * Native function to set the view point changed callback.
	 *
	 * @param nativeHandle    Native handle for the current GeoView.
	 * @param jCoreGeoView CoreGeoView object.
	 * @return Native handle for the callback.
	 */
	private static native long nativeSetViewpointChangedCallback(long nativeHandle, Object jCoreGeoView);

	/**
	 * Native function to destroy the view point changed callback.
	 *
	 * @param nativeHandle Native handle for the current GeoView.
	 * @param callbackHandle Native handle for the callback.
	 */
	private static native void nativeDestroyGeoViewViewpointChangedCallback(long nativeHandle, long callbackHandle);

	private static native long nativeSetViewpointWithDurationAsync(long m_handle, long viewpoint, float duration);

	/**
	 * Perform identify operation on a GraphicsOverlay with default parameters.
	 *
	 * @param m_handle
	 * @param graphicsOverlayHandle handle of graphics overlay
	 * @param screenPoint coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 */
	private static native long nativeIdentifyGraphicsOverlay(long m_handle, long graphicsOverlayHandle ,double[] screenPoint , double tolerance , boolean returnPopupsOnly);

	/**
	 * Perform identify operation on a GraphicsOverlay with a maximum number of results.
	 *
	 * @param m_handle
	 * @param graphicsOverlayHandle handle of graphics overlay
	 * @param screenPoint coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 * @param maxResults the maximum number of results to return
	 */
	private static native long nativeIdentifyGraphicsOverlayWithMaxResults(long m_handle, long graphicsOverlayHandle ,double[] screenPoint , double tolerance , boolean returnPopupsOnly , int maxResults);

	/**
	 * Perform identify operation on all GraphicsOverlays with default parameters.
	 *
	 * @param m_handle handle of the GeoView
	 * @param screenPoint screen coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 */
	private static native long nativeIdentifyGraphicsOverlays(long m_handle, double[] screenPoint , double tolerance , boolean returnPopupsOnly );

	/**
	 * Perform identify operation on all GraphicsOverlays with a maximum number of results.
	 *
	 * @param m_handle handle of the GeoView
	 * @param screenPoint screen coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 * @param maxResults the maximum number of results to return
	 */
	private static native long nativeIdentifyGraphicsOverlaysWithMaxResults(long m_handle, double[] screenPoint , double tolerance , boolean returnPopupsOnly , int maxResults);

	/**
	 * Perform identify operation on a Layer with default parameters.
	 *
	 * @param m_handle
	 * @param layerHandle handle of layer
	 * @param screenPoint screen coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 */
	private static native long nativeIdentifyLayer(long m_handle, long layerHandle ,double[] screenPoint , double tolerance , boolean returnPopupsOnly );

	/**
	 * Perform identify operation on a Layer with a maximum number of results.
	 *
	 * @param m_handle
	 * @param layerHandle handle of layer
	 * @param screenPoint screen coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 * @param maxResults the maximum number of results to return
	 */
	private static native long nativeIdentifyLayerWithMaxResults(long m_handle, long layerHandle ,double[] screenPoint , double tolerance , boolean returnPopupsOnly , int maxResults);

	/**
	 * Perform identify operation on all Layers with default parameters.
	 *
	 * @param m_handle
	 * @param screenPoint screen coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 */
	private static native long nativeIdentifyLayers(long m_handle, double[] screenPoint , double tolerance , boolean returnPopupsOnly );

	/**
	 * Perform identify operation on all Layers with a maximum number of results.
	 *
	 * @param m_handle
	 * @param screenPoint screen coordinates
	 * @param tolerance on-screen tolerance
	 * @param returnPopupsOnly whether to return popups only
	 * @param maxResults the maximum number of results to return
	 */
	private static native long nativeIdentifyLayersWithMaxResults(long m_handle, double[] screenPoint , double tolerance , boolean returnPopupsOnly , int maxResults);

	/**
	 * Zoom in one level of scale at coordinate.
	 *
	 * @param screen_point at which to zoom in
	 * @param duration of the zoom in animation
	 */
	private static native void nativeInteractionZoomInAnimated(long m_handle, double[] screen_point, double duration);

	/**
	 * Zoom out one level of scale at coordinate.
	 *
	 * @param screen_point at which to zoom out
	 * @param duration of the zoom out animation
	 */
	private static native void nativeInteractionZoomOutAnimated(long m_handle, double[] screen_point, double duration);

	/**
	 * Resize
	 *
	 * Resizes the viewport to the given size
	 *
	 * @param width The viewport width
	 * @param height The viewport height
	 */
	private static native void nativeResize(long m_handle, int width, int height);

}
