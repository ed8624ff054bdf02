package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper around a native map object, addressed through handle. Each instance owns its handle
 * and destroys it at most once, when dispose runs from the finalizer.
 */
public class CoreMap implements HasInstanceId, LoadableObject {
  static {
    // Runs before any native method of this class can be called, so the runtime environment is
    // initialized first.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Takes ownership of an existing native handle. A handle of 0 yields null rather than a wrapper
   * around nothing.
   */
  public static CoreMap fromHandle(long handle) {
    CoreMap o = null;
    if (handle != 0L) {
      o = new CoreMap();
      // The no-argument constructor has already created a native map of its own. It is destroyed
      // here before being overwritten, otherwise it would leak.
      if (o.handle != 0L) {
        nativeDestroy(o.handle);
      }
      o.handle = handle;
    }
    return o;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Goes through copy so the result wraps a new native clone. Two wrappers sharing one handle
    // would each destroy it when finalized.
    return copy();
  }

  /**
   * Constructor with nothing set
   *
   */
  public CoreMap() {
    handle = nativeCreate();
  }

  /**
   * Constructor with basemap set
   *
   * @param basemap The basemap to create with
   */
  public CoreMap(CoreBasemap basemap) {
    // A null basemap is passed to native code as handle 0.
    handle = nativeCreateWithBasemap(basemap != null ? basemap.getHandle() : 0L);
  }

  /**
   * Constructor with basemap type, latitude, longitude, and level of detail
   *
   * @param basemap_type The type of basemap to create with
   * @param latitude The center point's latitude
   * @param longitude The center point's longitude
   * @param level_of_detail The initial zoom scale of the base map.
   */
  public CoreMap(BasemapType basemap_type, double latitude, double longitude, int level_of_detail) {
    // basemap_type must not be null; getValue would throw NullPointerException before the native
    // call.
    handle = nativeCreateWithBasemapAndCenter(basemap_type.getValue(), latitude, longitude, level_of_detail);
  }

  /**
   * Constructor with item
   *
   * @param item The item
   */
  public CoreMap(CoreItem item) {
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0L);
  }

  /**
   * Constructor with a spatial reference
   *
   * @param spatial_reference the starting spatial reference
   */
  public CoreMap(CoreSpatialReference spatial_reference) {
    handle = nativeCreateWithSpatialReference(spatial_reference != null ? spatial_reference.getHandle() : 0L);
  }

  /**
   * Constructor with Package URI
   *
   * @param URI The URI path of a package
   */
  public CoreMap(String URI) {
    handle = nativeCreateWithURI(URI);
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Get the URI of a Map loaded from a Mobile Map Package.  Only valid when the MapMobilePackage is loaded, null otherwise.
   *
   * @return the URI
   *
   */
  public String getUri() {
    String return_value = null;
    // Native code returns UTF-8 bytes. A null array is returned as a null String, not an empty
    // one.
    byte[] return_value_string = nativeGetURI(getHandle());
    if (return_value_string != null) {
      try {
        return_value = new String(return_value_string, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // Every Java platform must support UTF-8, so this branch is not expected to run. It only
        // wraps the checked exception.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return return_value;
  }

  /**
   * Get this map's basemap
   *
   * @return the basemap
   *
   */
  public CoreBasemap getBasemap() {
    return CoreBasemap.fromHandle(nativeGetBasemap(getHandle()));
  }

  /**
   * Set this map's basemap
   *
   * @param basemap the new basemap
   *
   */
  public void setBasemap(CoreBasemap basemap) {
    // A null basemap is sent as handle 0.
    nativeSetBasemap(getHandle(), basemap != null ? basemap.getHandle() : 0L);
  }

  /**
   * Get this map's bookmarks.
   *
   * @return Bookmarks for this map
   *
   */
  public CoreVector getBookmarks() {
    return CoreVector.fromHandle(nativeGetBookmarks(getHandle()));
  }

  /**
   * Get this map's initial viewpoint
   *
   * @return the initial viewpoint
   *
   */
  public CoreViewpoint getInitialViewpoint() {
    return CoreViewpoint.fromHandle(nativeGetInitialViewpoint(getHandle()));
  }

  /**
   * Set this map's initial viewpoint
   *
   * @param viewpoint the new initial viewpoint
   *
   */
  public void setInitialViewpoint(CoreViewpoint viewpoint) {
    nativeSetInitialViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0L);
  }

  /**
   * @brief getInstanceId with value semantics
   *
   * Object name: CoreMap
   *
   * @return int64_t with objects handle as an id.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Lazily cached. volatile makes a stored value visible to other threads. Two threads racing
    // here may both call native code, and the last write wins.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Get the PortalItem that this map originated from when it has basemap or operational layer.
   *
   * @return the item
   *
   */
  public CoreItem getItem() {
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }

  /**
   * Set the PortalItem on the map.  Used by the loading framework.
   *
   * @param item the new item
   *
   */
  public void setItem(CoreItem item) {
    nativeSetItem(getHandle(), item != null ? item.getHandle() : 0L);
  }

  /**
   * Returns the error in case the load failed. Call this when loadStatus() is Failed.
   *
   * @return If loadStatus() is Failed, then the error, otherwise null.
   *
   */
  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Get the LoadSettings instance for this object. Returns null if no LoadSettings has been set.
   *
   * @return the LoadSettings instance
   *
   */
  public CoreLoadSettings getLoadSettings() {
    return CoreLoadSettings.fromHandle(nativeGetLoadSettings(getHandle()));
  }

  /**
   * Set the LoadSettings instance for this object
   *
   * @param settings the new LoadSettings instance, can be null
   *
   */
  public void setLoadSettings(CoreLoadSettings settings) {
    nativeSetLoadSettings(getHandle(), settings != null ? settings.getNativeHandle() : 0L);
  }

  /**
   * Return the load status of this object.
   *
   * @return the LoadStatus
   *
   */
  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Max scale
   *
   * @return the maximum scale of a map. This provides the clients with the understanding of the maximum scale at which
   * MapView can zoom into a map. This is defined by the min value among the maxScale of all GeoElements in the map. For
   * example, SceneService does not provide maxScale, but TileLayer does. The map's maxScale is defined by the maxScale
   * of the TileLayer. Returns the scale as 0 if no geoelement provides maxScale.
   *
   */
  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  /**
   * Set the maximum scale of this map
   *
   * @param max_scale the new maximum scale
   *
   */
  public void setMaxScale(double max_scale) {
    nativeSetMaxScale(getHandle(), max_scale);
  }

  /**
   * Min scale
   *
   * @return the minimum scale of a map. This provides the clients with the understanding of the minimum scale at which
   * MapView can zoom out of a map. This is defined by the max value among the minScale of all GeoElements in the map.
   * For example, SceneService does not provide minScale, but TileLayer does. The map's minScale is defined by the
   * minScale of the TileLayer. Returns the scale as 0 if no geoelement provides minScale.
   *
   */
  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  /**
   * Set the minimum scale of this map
   *
   * @param min_scale the new minimum scale
   *
   */
  public void setMinScale(double min_scale) {
    nativeSetMinScale(getHandle(), min_scale);
  }

  /**
   * Get the layers that are used to display data in this Map.
   *
   * @return the operational layers
   *
   */
  public CoreVector getOperationalLayers() {
    return CoreVector.fromHandle(nativeGetOperationalLayers(getHandle()));
  }

  /**
   * Get the spatial reference of this object, or null if it is not yet set. The spatial reference cannot be explicitly
   * set but is derived from the baseSurface of the Scene object, or the spatial reference of the Map's base layers, if
   * any.
   *
   * @return the spatial reference, if set
   *
   */
  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  }

  /**
   * Get the tables from a Map. Only valid when the MapMobilePackage is loaded, null otherwise.
   *
   * @return the tables
   *
   */
  public CoreVector getTables() {
    return CoreVector.fromHandle(nativeGetTables(getHandle()));
  }

  /**
   * Returns the TransportationNetworks of a Map. Only valid when the MapMobilePackage is loaded, null otherwise.
   *
   * @return transportation networks
   *
   */
  public CoreArray getTransportationNetworks() {
    return CoreArray.fromHandle(nativeGetTransportationNetworks(getHandle()));
  }

  /**
   * Map's unknown JSON
   *
   * @return map's unknown JSON values. If there is no unknown json, the function returns an empty json.
   *
   */
  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  /**
   * Map's unsupported JSON
   *
   * @return map's unsupported JSON values. If there is no unsupported json, the function returns an empty json.
   *
   */
  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * The version of the map. Only valid when the MapMobilePackage is loaded, null otherwise.
   *
   * @return the version
   *
   */
  public String getVersion() {
    String return_value = null;
    byte[] return_value_string = nativeGetVersion(getHandle());
    if (return_value_string != null) {
      try {
        return_value = new String(return_value_string, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return return_value;
  }

  /**
   * Returns whether the map can be saved to the server without a force-save. If this call returns false, it
   * indicates that a force-save is required.
   *
   * @return true if the map can be saved to the server without a force-save; false otherwise.
   */
  public boolean canSaveWithoutForce() {
    return nativeCanSaveWithoutForce(getHandle());
  }

  /**
   * Cancel a running load request.
   *
   */
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Clone this object
   *
   * @return a new instance which is a clone of this object
   *
   */
  public CoreMap copy() {
    // Returns null if native cloning yields handle 0.
    return CoreMap.fromHandle(nativeClone(getHandle()));
  }

  /**
   * Creates a map from a JSON string.
   *
   * @param json JSON representing the map
   *
   * @return the map, or null if none was created
   *
   */
  public static CoreMap fromJson(String json) {
    // Static factory. Returns null when native parsing yields handle 0.
    return CoreMap.fromHandle(nativeFromJSON(json));
  }

  /**
   * Load this object.
   *
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  // NotifiesOthers
  protected void onBasemapChanged(long baseMap_handle) {
    // Invoked from native code through the callback registered with this object. The handle is
    // wrapped before checking for a listener so that it can be released either way.
    CoreBasemap listener_arg0 = CoreBasemap.fromHandle(baseMap_handle);
    // The listener is only weakly held. If it was never set or has been garbage collected, the
    // event is dropped.
    BasemapChangedListener listener = (mBasemapChangedCallbackListener != null) ? mBasemapChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onBasemapChanged(listener_arg0);
    } else if (listener_arg0 != null) {
      // No one receives the wrapper, so it is disposed now instead of being left to finalization.
      listener_arg0.dispose();
    }
  }

  // NotifiesOthers
  protected void onDoneLoading(long error_handle) {
    CoreError listener_arg0 = CoreError.fromHandle(error_handle);
    DoneLoadingListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(listener_arg0);
    } else if (listener_arg0 != null) {
      listener_arg0.dispose();
    }
  }

  // NotifiesOthers
  protected void onLoadStatusChanged(int load_status) {
    // The status arrives as a plain int, so there is nothing to release when no listener is
    // present.
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  // NotifiesOthers
  protected void onRequestRequired(long request_handle) {
    // With no listener, the request wrapper is disposed rather than passed on.
    CoreRequest listener_arg0 = CoreRequest.createFromHandle(request_handle);
    RequestListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(listener_arg0);
    } else if (listener_arg0 != null) {
      listener_arg0.dispose();
    }
  }

  /**
   * Clear the load error and load the object again.
   *
   */
  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Native registration for the basemap callback. 0 means none is registered. The same rule
   * applies to the other callback handles below.
   */
  private long mBasemapChangedCallbackHandle;
  /**
   * Weak so the map does not keep the listener alive. Callers must hold their own strong
   * reference, or events stop once it is collected.
   */
  private WeakReference<BasemapChangedListener> mBasemapChangedCallbackListener;

  /**
   * Called while setting the basemap changed callback.
   *
   * @param listener
   *
   */
  public void addBasemapChangedListener(BasemapChangedListener listener) {
    // Only one listener per event. Any previous native registration is destroyed first, so adding
    // replaces, and passing null just clears.
    clearBasemapChangedCallback();
    if (listener != null) {
      mBasemapChangedCallbackListener = new WeakReference<BasemapChangedListener>( listener );
      // Passes this, so native code calls back into onBasemapChanged on this instance.
      mBasemapChangedCallbackHandle = nativeSetBasemapChangedCallback(handle, this);
    }
  }

  private long mDoneLoadingCallbackHandle;
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  /**
   * Called while setting the done loading callback.
   *
   * @param listener
   *
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Replaces any existing done-loading listener. Null only removes it.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>( listener );
      // Native code reports completion through onDoneLoading on this instance.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  /**
   * Called while setting the load status changed callback.
   *
   * @param listener
   *
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Replaces any existing load-status listener. Null only removes it.
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>( listener );
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Called while setting the request required callback.
   *
   * @param listener
   *
   */
  @Override
  public void register(RequestListener listener) {
    // Replaces any existing request-required listener. Null only removes it.
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>( listener );
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * Convert this object to JSON
   *
   * @return this object converted to JSON
   *
   */
  public String toJson() {
    String return_value = null;
    byte[] return_value_string = nativeToJSON(getHandle());
    if (return_value_string != null) {
      try {
        return_value = new String(return_value_string, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return return_value;
  }

  /**
   * Finalize this object
   *
   */
  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable {
    // Exceptions from dispose are printed and swallowed, so super.finalize always runs.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println( "Error - exception thrown in finalizer of CoreMap.\n" + e.getMessage() );
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Guards dispose so native destruction happens once, even if it is entered from more than one
   * thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean( false );

  private void dispose() {
    if( mDisposed.compareAndSet( false, true ) ) {;
      // Callbacks are removed first, because their native destroy calls take the map handle, which
      // must still be valid.
      clearCallbacks();
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      // Zeroed so that later calls pass 0 instead of a freed pointer.
      handle = 0L;
    }
  }

  /**
   * 0 means no native object is attached.
   */
  protected long handle;

  private void clearCallbacks() {
    clearBasemapChangedCallback();
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearBasemapChangedCallback() {
    // No-op when nothing is registered. Both fields are reset afterwards, so repeated clears never
    // destroy a registration twice.
    if (mBasemapChangedCallbackHandle != 0L) {
      nativeDestroyMapBasemapChangedCallback(handle, mBasemapChangedCallbackHandle);
      mBasemapChangedCallbackHandle = 0L;
      mBasemapChangedCallbackListener = null;
    }
  }

  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0L) {
      nativeDestroyMapDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0L;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0L) {
      nativeDestroyMapLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0L;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0L) {
      nativeDestroyMapRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }

  protected static native void nativeDestroy(long pointer);

  private static native boolean nativeCanSaveWithoutForce(long handle);

  private static native void nativeCancelLoad(long handle);

  private static native long nativeClone(long handle);

  private static native long nativeCreate();

  private static native long nativeCreateWithBasemap(long basemap_handle);

  private static native long nativeCreateWithBasemapAndCenter(int basemap_type, double latitude, double longitude, int level_of_detail);

  private static native long nativeCreateWithItem(long item_handle);

  private static native long nativeCreateWithSpatialReference(long spatial_reference_handle);

  private static native long nativeCreateWithURI(String URI);

  private static native long nativeFromJSON(String json_string);

  private static native long nativeGetBasemap(long handle);

  private static native long nativeGetBookmarks(long handle);

  private static native long nativeGetInitialViewpoint(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native long nativeGetLoadSettings(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  private static native long nativeGetOperationalLayers(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetTables(long handle);

  private static native long nativeGetTransportationNetworks(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeGetVersion(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native void nativeSetBasemap(long handle, long basemap_handle);

  private static native long nativeSetBasemapChangedCallback(long handle, Object callback);

  private static native void nativeDestroyMapBasemapChangedCallback(long pointer, long callback);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native void nativeDestroyMapDoneLoadingCallback(long pointer, long callback);

  private static native void nativeSetInitialViewpoint(long handle, long viewpoint_handle);

  private static native void nativeSetItem(long handle, long item_handle);

  private static native void nativeSetLoadSettings(long handle, long settings_handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native void nativeDestroyMapLoadStatusChangedCallback(long pointer, long callback);

  private static native void nativeSetMaxScale(long handle, double max_scale);

  private static native void nativeSetMinScale(long handle, double min_scale);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  private static native void nativeDestroyMapRequestRequiredCallback(long pointer, long callback);

  private static native byte[] nativeToJSON(long handle);

}
