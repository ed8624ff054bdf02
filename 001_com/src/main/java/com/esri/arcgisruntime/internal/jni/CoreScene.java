/*
 * Wraps a native scene peer. The peer is created empty or from a basemap, basemap type, item,
 * tiling scheme or URI, and its properties are exposed through getters and setters. Loading is
 * driven through the LoadableObject methods load, retry and cancel. Getters turn native results
 * into wrapper objects or enum values, and setters pass a wrapper's handle, or 0 for null. Four
 * event kinds are relayed to Java listeners held by WeakReference, each paired with a native
 * callback handle. Disposal in the finalizer unregisters every callback before destroying the
 * peer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreScene implements LoadableObject
{
  /**
   * Pointer to instance held by native layer
   */
  protected long nativeHandle;

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts an existing peer handle, and a handle of 0 returns null. The public constructor creates
   * a fresh peer, so that peer is destroyed here before the given handle replaces it, leaving the
   * wrapper owning only the adopted peer.
   */
  public static CoreScene fromNativeHandle(long nativeHandle)
  {
    CoreScene _item = null;

    if (nativeHandle != 0)
    {
      _item = new CoreScene();
      if (_item.nativeHandle != 0)
        nativeDestroy(_item.nativeHandle);

      _item.nativeHandle = nativeHandle;
    }

    return _item;
  }

  /**
   * Creates an empty native scene. fromNativeHandle also goes through this constructor and then
   * discards this peer.
   */
  public CoreScene()
  {
    nativeHandle = nativeCreate();
  }

  /**
   * A null basemap is passed to the native layer as handle 0.
   */
  public CoreScene(com.esri.arcgisruntime.internal.jni.CoreBasemap basemap)
  {
    nativeHandle = nativeCreateWithBasemap((basemap != null) 
      ? basemap.getHandle() : 0L);
  }

  /**
   * Reads basemap_type.getValue() directly, so the argument must not be null.
   */
  public CoreScene(com.esri.arcgisruntime.internal.jni.BasemapType basemap_type)
  {
    nativeHandle = nativeCreateWithBasemapType(basemap_type.getValue());
  }

  public CoreScene(com.esri.arcgisruntime.internal.jni.CoreItem item)
  {
    nativeHandle = nativeCreateWithItem((item != null) 
      ? item.getHandle() : 0L);
  }

  public CoreScene(com.esri.arcgisruntime.internal.jni.SceneViewTilingScheme tiling_scheme)
  {
    nativeHandle = nativeCreateWithTilingScheme(tiling_scheme.getValue());
  }

  public CoreScene(java.lang.String URI)
  {
    nativeHandle = nativeCreateWithURI(URI);
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public com.esri.arcgisruntime.internal.jni.CoreSurface getBaseSurface()
  {
    long _result = nativeGetBaseSurface(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreSurface.fromHandle(_result);
  }

  /**
   * A null surface is sent to the native layer as handle 0.
   */
  public void setBaseSurface(com.esri.arcgisruntime.internal.jni.CoreSurface surface)
  {
    nativeSetBaseSurface(getNativeHandle(), (surface != null) 
      ? surface.getHandle() : 0L);
  }

  public com.esri.arcgisruntime.internal.jni.CoreBasemap getBasemap()
  {
    long _result = nativeGetBasemap(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreBasemap.fromHandle(_result);
  }

  public void setBasemap(com.esri.arcgisruntime.internal.jni.CoreBasemap basemap)
  {
    nativeSetBasemap(getNativeHandle(), (basemap != null) 
      ? basemap.getHandle() : 0L);
  }

  public com.esri.arcgisruntime.internal.jni.CoreVector getBookmarks()
  {
    long _result = nativeGetBookmarks(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreViewpoint getInitialViewpoint()
  {
    long _result = nativeGetInitialViewpoint(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreViewpoint.fromHandle(_result);
  }

  public void setInitialViewpoint(com.esri.arcgisruntime.internal.jni.CoreViewpoint viewpoint)
  {
    nativeSetInitialViewpoint(getNativeHandle(), (viewpoint != null) 
      ? viewpoint.getHandle() : 0L);
  }

  public com.esri.arcgisruntime.internal.jni.CoreItem getItem()
  {
    long _result = nativeGetItem(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreItem.fromHandle(_result);
  }

  /**
   * Part of LoadableObject. Converts the native error handle into a CoreError wrapper.
   */
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreError getLoadError()
  {
    long _result = nativeGetLoadError(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreLoadSettings getLoadSettings()
  {
    long _result = nativeGetLoadSettings(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreLoadSettings.fromHandle(_result);
  }

  /**
   * The settings handle comes from getNativeHandle rather than getHandle. A null argument is sent
   * as 0.
   */
  public void setLoadSettings(com.esri.arcgisruntime.internal.jni.CoreLoadSettings settings)
  {
    nativeSetLoadSettings(getNativeHandle(), (settings != null) 
      ? settings.getNativeHandle() : 0L);
  }

  @Override
  public com.esri.arcgisruntime.internal.jni.LoadState getLoadStatus()
  {
    int _result = nativeGetLoadStatus(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.LoadState.fromValue(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreVector getOperationalLayers()
  {
    long _result = nativeGetOperationalLayers(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.SceneViewTilingScheme getSceneViewTilingScheme()
  {
    int _result = nativeGetSceneViewTilingScheme(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.SceneViewTilingScheme.fromValue(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreSpatialReference getSpatialReference()
  {
    long _result = nativeGetSpatialReference(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreVector getTables()
  {
    long _result = nativeGetTables(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreDictionary getUnknownJSON()
  {
    long _result = nativeGetUnknownJSON(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreDictionary getUnsupportedJSON()
  {
    long _result = nativeGetUnsupportedJSON(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result);
  }

  /**
   * Returns null when the native layer returns no bytes. Otherwise the bytes are decoded as UTF-8.
   */
  public java.lang.String getVersion()
  {
    byte[] _result = nativeGetVersion(getNativeHandle());
    String _string = null;
    try
    {
      if (_result != null)
        _string = new String(_result, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return _string;
  }

  /**
   * Delegates cancelling a load to the native peer.
   */
  @Override
  public void cancel()
  {
    nativeCancelLoad(getNativeHandle());
  }

  /**
   * Parses the JSON in the native layer and adopts the resulting handle. A result of 0 makes this
   * return null, and adopting a handle destroys the extra peer made by the constructor.
   */
  public static CoreScene fromJSON(java.lang.String s)
  {
    long _result = nativeFromJSON(s);
    return fromNativeHandle(_result);
  }

  /**
   * Starts loading in the native peer. The outcome can be read through getLoadStatus and
   * getLoadError.
   */
  @Override
  public void load()
  {
    nativeLoad(getNativeHandle());
  }

  /**
   * Builds the old-basemap wrapper first, so it can be disposed when no listener is present to
   * receive it.
   */
  protected void onBasemapChanged(long old_basemap)
  {
    final com.esri.arcgisruntime.internal.jni.CoreBasemap _oldBasemap = com.esri.arcgisruntime.internal.jni.CoreBasemap.fromHandle(old_basemap);
    
    BasemapChangedListener _listener = (mBasemapChangedCallbackListener != null) 
      ? mBasemapChangedCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onBasemapChanged(_oldBasemap);
    }
    else if (_oldBasemap != null)
      _oldBasemap.dispose();
  }

  /**
   * The load error wrapper is passed to the listener as it is, null included. Without a listener,
   * a non-null wrapper is disposed here.
   */
  protected void onDoneLoading(long load_error)
  {
    final com.esri.arcgisruntime.internal.jni.CoreError _loadError = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(load_error);
    
    DoneLoadingListener _listener = (mDoneLoadingCallbackListener != null) 
      ? mDoneLoadingCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onDoneLoading(_loadError);
    }
    else if (_loadError != null)
      _loadError.dispose();
  }

  /**
   * The int status is mapped with LoadState.fromValue, and nothing is built that needs disposing.
   */
  protected void onLoadStatusChanged(int load_status)
  {
    LoadStatusListener _listener = (mLoadStatusChangedCallbackListener != null) 
      ? mLoadStatusChangedCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onLoadStatusChanged(com.esri.arcgisruntime.internal.jni.LoadState.fromValue(load_status));
    }
  }

  /**
   * The request wrapper comes from createFromHandle rather than fromHandle. As with the other
   * events, it is disposed here only when no listener receives it.
   */
  protected void onRequestRequired(long request)
  {
    final com.esri.arcgisruntime.internal.jni.CoreRequest _request = com.esri.arcgisruntime.internal.jni.CoreRequest.createFromHandle(request);
    
    RequestListener _listener = (mRequestRequiredCallbackListener != null) 
      ? mRequestRequiredCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onRequest(_request);
    }
    else if (_request != null)
      _request.dispose();
  }

  /**
   * Delegates a load retry to the native peer.
   */
  @Override
  public void retry()
  {
    nativeRetryLoad(getNativeHandle());
  }

  /**
   * Replaces any earlier registration: the old native callback is removed first, so at most one
   * basemap-changed callback is active, and a null listener only unregisters. Only a weak
   * reference is kept, so the caller must hold the listener strongly for events to keep arriving.
   */
  public void setBasemapChangedListener(BasemapChangedListener listener)
  {
    clearBasemapChangedCallback();
    if (listener != null)
    {
      mBasemapChangedCallbackListener = new WeakReference<BasemapChangedListener>(listener);
      mBasemapChangedCallbackHandle = nativeSetBasemapChangedCallback(nativeHandle, this);
    }
  }

  /**
   * Despite its name, this replaces rather than adds: a second call drops the first listener. The
   * same weak-reference rule as setBasemapChangedListener applies.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener)
  {
    clearDoneLoadingCallback();
    if (listener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  /**
   * Also holds a single listener: registering a new load-status listener unregisters the previous
   * one.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener)
  {
    clearLoadStatusChangedCallback();
    if (listener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  /**
   * Holds a single listener for request events, and null unregisters it.
   */
  @Override
  public void register(RequestListener listener)
  {
    clearRequestRequiredCallback();
    if (listener != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  /**
   * Makes the body of dispose run once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreScene.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Callbacks are unregistered while nativeHandle is still valid, because each clear call passes
   * it. The peer is then destroyed and the handle zeroed.
   */
  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      clearCallbacks();
      if (getNativeHandle() != 0)
        nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  /**
   * Unregisters the four event callbacks. Each clear does nothing when its handle is 0.
   */
  private void clearCallbacks()
  {
    clearBasemapChangedCallback();
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Nonzero while a native basemap-changed callback is registered. It is set from the registration
   * result and reset together with the listener reference.
   */
  private long mBasemapChangedCallbackHandle;
  private WeakReference<BasemapChangedListener> mBasemapChangedCallbackListener;

  /**
   * Runs both when a listener is re-registered and on dispose. Resetting the handle to 0 makes a
   * second call harmless.
   */
  private void clearBasemapChangedCallback()
  {
    if (mBasemapChangedCallbackHandle != 0)
    {
      nativeDestroySceneBasemapChangedCallback(nativeHandle, mBasemapChangedCallbackHandle);
      mBasemapChangedCallbackHandle = 0;
      mBasemapChangedCallbackListener = null;
    }
  }

  private long mDoneLoadingCallbackHandle;
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  private void clearDoneLoadingCallback()
  {
    if (mDoneLoadingCallbackHandle != 0)
    {
      nativeDestroySceneDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private void clearLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0)
    {
      nativeDestroySceneLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  private void clearRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0)
    {
      nativeDestroySceneRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  /**
   * Create the C++ peer instance
   */
  private static native long nativeCreate();

  private static native long nativeCreateWithBasemap(long basemap);

  private static native long nativeCreateWithBasemapType(int basemap_type);

  private static native long nativeCreateWithItem(long item);

  private static native long nativeCreateWithTilingScheme(int tiling_scheme);

  private static native long nativeCreateWithURI(java.lang.String URI);

  /**
   * Free the C++ peer instance
   */
  protected static native void nativeDestroy(long handle);

  private static native long nativeFromJSON(java.lang.String s);

  private static native long nativeGetBaseSurface(long handle);

  private static native long nativeGetBasemap(long handle);

  private static native long nativeGetBookmarks(long handle);

  private static native long nativeGetInitialViewpoint(long handle);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native long nativeGetLoadSettings(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetOperationalLayers(long handle);

  private static native int nativeGetSceneViewTilingScheme(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetTables(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeGetVersion(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native void nativeSetBaseSurface(long handle, long surface);

  private static native void nativeSetBasemap(long handle, long basemap);

  /**
   * Takes this object as the listener argument and returns the handle that the matching destroy
   * call later needs. The other three set-callback methods follow the same pattern.
   */
  private static native long nativeSetBasemapChangedCallback(long handle, Object listener);

  private static native void nativeDestroySceneBasemapChangedCallback(
    long handle, long callbackHandle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native void nativeDestroySceneDoneLoadingCallback(
    long handle, long callbackHandle);

  private static native void nativeSetInitialViewpoint(long handle, long viewpoint);

  private static native void nativeSetLoadSettings(long handle, long settings);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native void nativeDestroySceneLoadStatusChangedCallback(
    long handle, long callbackHandle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeDestroySceneRequestRequiredCallback(
    long handle, long callbackHandle);

}
