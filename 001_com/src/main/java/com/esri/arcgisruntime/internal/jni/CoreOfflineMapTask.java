/*
 * Java proxy for a native offline map task, built from an online CoreMap, a CorePortalItem or an
 * existing handle, with the same Loadable2 load lifecycle and weakly held listener registrations
 * as the sync task. Its work methods fall into two groups: ones that return a CoreTask wrapping a
 * native pointer (default parameters, parameter overrides, capabilities, preplanned areas) and
 * ones that return a job for downloading a preplanned area or generating an offline map into a
 * directory. Object arguments are passed to native code as handles, with null sent as 0. The
 * finalizer unregisters callbacks and then destroys the native task.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapTask implements Loadable2
{
  static
  {
    // Always ensure native environment has been initialized
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Each listener kind keeps a weak reference and a native registration handle; a handle of 0
   * means that kind is not registered.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Adopts an existing native task; handle 0 returns null. The protected constructor leaves handle
   * at 0, so the proxy starts empty before the handle is set.
   */
  public static CoreOfflineMapTask fromHandle(long handle)
  {
    CoreOfflineMapTask proxy = null;
    if (handle != 0)
    {
      proxy = new CoreOfflineMapTask();
      if (proxy.handle != 0)
        nativeDestroy(proxy.handle);
      proxy.handle = handle;
    }
    return proxy;
  }

  protected CoreOfflineMapTask()
  {
  }

  public CoreOfflineMapTask(CoreMap online_map)
  {
    // A null map reaches native code as handle 0 rather than being rejected in Java.
    handle = nativeCreateWithOnlineMap(online_map == null ? 0 : online_map.getHandle());
  }

  public CoreOfflineMapTask(CorePortalItem portal_item)
  {
    // Likewise a null portal item is sent as 0.
    handle = nativeCreateWithPortalItem(portal_item == null ? 0 : portal_item.getHandle());
  }

//@{ Public method declarations
  public long getHandle()
  {
    return handle;
  }

  @Override
  public CoreError getLoadError()
  {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus()
  {
    // Load status is read from native code on each call and mapped from its int value.
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreMap getOnlineMap()
  {
    return CoreMap.fromHandle(nativeGetOnlineMap(getHandle()));
  }

  public CorePortalItem getPortalItem()
  {
    return CorePortalItem.createFromHandle(nativeGetPortalItem(getHandle()));
  }

  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }

  public CoreTask createDefaultGenerateOfflineMapParametersAsync(CoreGeometry area_of_interest)
  {
    // The native call returns a pointer that CoreTask.fromPointer wraps; a null area of interest
    // is sent as 0.
    return CoreTask.fromPointer(nativeCreateDefaultGenerateOfflineMapParametersAsync(getHandle(), area_of_interest == null ? 0 : area_of_interest.getHandle()));
  }

  public CoreTask createGenerateOfflineMapParameterOverridesAsync(CoreGenerateOfflineMapParameters parameters)
  {
    return CoreTask.fromPointer(nativeCreateGenerateOfflineMapParameterOverridesAsync(getHandle(), parameters == null ? 0 : parameters.getHandle()));
  }

  public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(CorePreplannedMapArea preplanned_map_area, String download_directory)
  {
    // Returns a job rather than a result; a native job handle of 0 comes back as null. The
    // directory string is passed unchanged.
    return CoreDownloadPreplannedOfflineMapJob.fromHandle(nativeDownloadPreplannedOfflineMap(getHandle(), preplanned_map_area == null ? 0 : preplanned_map_area.getHandle(), download_directory));
  }

  public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithExcludeBasemap(CorePreplannedMapArea preplanned_map_area, String download_directory, boolean exclude_basemap)
  {
    // Same download as above with an extra exclude_basemap flag passed straight to native code.
    return CoreDownloadPreplannedOfflineMapJob.fromHandle(nativeDownloadPreplannedOfflineMapWithExcludeBasemap(getHandle(), preplanned_map_area == null ? 0 : preplanned_map_area.getHandle(), download_directory, exclude_basemap));
  }

  public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithParameters(CoreDownloadPreplannedOfflineMapParameters parameters, String download_directory)
  {
    // Variant taking a CoreDownloadPreplannedOfflineMapParameters handle in place of the area; a
    // null object is sent as 0.
    return CoreDownloadPreplannedOfflineMapJob.fromHandle(nativeDownloadPreplannedOfflineMapWithParameters(getHandle(), parameters == null ? 0 : parameters.getHandle(), download_directory));
  }

  public CoreGenerateOfflineMapJob generateOfflineMap(CoreGenerateOfflineMapParameters parameters, String download_directory)
  {
    return CoreGenerateOfflineMapJob.fromHandle(nativeGenerateOfflineMap(getHandle(), parameters == null ? 0 : parameters.getHandle(), download_directory));
  }

  public CoreGenerateOfflineMapJob generateOfflineMapWithOverrides(CoreGenerateOfflineMapParameters parameters, String download_directory, CoreGenerateOfflineMapParameterOverrides overrides)
  {
    // Null parameters and null overrides are each sent as 0; the native method takes the task,
    // parameters, directory and overrides in that order.
    return CoreGenerateOfflineMapJob.fromHandle(nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(getHandle(), parameters == null ? 0 : parameters.getHandle(), download_directory, overrides == null ? 0 : overrides.getHandle()));
  }

  public CoreTask getOfflineMapCapabilitiesAsync(CoreGenerateOfflineMapParameters parameters)
  {
    // Takes the same parameters type as generateOfflineMap and wraps the native result in a
    // CoreTask.
    return CoreTask.fromPointer(nativeGetOfflineMapCapabilitiesAsync(getHandle(), parameters == null ? 0 : parameters.getHandle()));
  }

  public CoreTask getPreplannedMapAreasAsync()
  {
    // Needs only the task handle; the result comes back through the returned CoreTask.
    return CoreTask.fromPointer(nativeGetPreplannedMapAreasAsync(getHandle()));
  }

  @Override
  public void retry()
  {
    nativeRetryLoad(getHandle());
  }

  protected void onDoneLoading(long load_error)
  {
    // A load_error of 0 wraps to null, which the listener receives as-is.
    CoreError error = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    // Without a live listener the error is disposed here, since no other code holds it.
    if (listener != null)
      listener.onDoneLoading(error);
    else if (error != null)
        error.dispose();
  }

  protected void onLoadStatusChanged(int load_status)
  {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    // Status changes are dropped when no listener is set or it has been collected.
    if (listener != null)
      listener.onLoadStatusChanged(LoadStatus2.fromValue(load_status));
  }

  protected void onRequestRequired(long request)
  {
    CoreRequest request_ = CoreRequest.createFromHandle(request);
    RequestListener l = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    // Undelivered requests are disposed so their native objects are released.
    if (l != null)
      l.onRequest(request_);
    else if (request_ != null)
        request_.dispose();
  }

  @Override
  public void cancel()
  {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener)
  {
    // Removing the old registration first keeps one listener per kind; a null listener only
    // unregisters.
    destroyDoneLoadingCallback();
    if (listener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // The native side gets this proxy, not the listener, so events pass through onDoneLoading
      // and its weak lookup.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener)
  {
    destroyLoadStatusChangedCallback();
    if (listener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void register(RequestListener l)
  {
    destroyRequestRequiredCallback();
    if (l != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<>(l);
      // Request callbacks follow the same pattern and reach onRequestRequired.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

//@}

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Exceptions from dispose are logged and swallowed so super.finalize still runs.
      dispose();
    }
    catch (Exception exception)
    {
      System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapTask.class.getSimpleName() + ".\n" + exception.getMessage());
      exception.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    // Only the first dispose passes this guard; callbacks are removed while the handle is still
    // valid, then the task is destroyed and the handle zeroed.
    if (mDisposed.compareAndSet(false, true))
    {
      clearCallbacks();
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  private void clearCallbacks()
  {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback()
  {
    // Nothing to do when no registration exists, so clearCallbacks can call this for every kind.
    if (mDoneLoadingCallbackHandle != 0)
    {
      nativeDestroyOfflineMapTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      // Both the handle and the weak reference are cleared so a later register or dispose does not
      // unregister twice.
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0)
    {
      nativeDestroyOfflineMapTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0)
    {
      nativeDestroyOfflineMapTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

//@{ Native method declarations

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateDefaultGenerateOfflineMapParametersAsync(long handle, long area_of_interest);

  private static native long nativeCreateGenerateOfflineMapParameterOverridesAsync(long handle, long parameters);

  private static native long nativeCreateWithOnlineMap(long online_map);

  private static native long nativeCreateWithPortalItem(long portal_item);

  protected static native void nativeDestroy(long handle);

  private static native long nativeDownloadPreplannedOfflineMap(long handle, long preplanned_map_area, String download_directory);

  private static native long nativeDownloadPreplannedOfflineMapWithExcludeBasemap(long handle, long preplanned_map_area, String download_directory, boolean exclude_basemap);

  private static native long nativeDownloadPreplannedOfflineMapWithParameters(long handle, long parameters, String download_directory);

  private static native long nativeGenerateOfflineMap(long handle, long parameters, String download_directory);

  private static native long nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(long handle, long parameters, String download_directory, long overrides);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetOfflineMapCapabilitiesAsync(long handle, long parameters);

  private static native long nativeGetOnlineMap(long handle);

  private static native long nativeGetPortalItem(long handle);

  private static native long nativeGetPreplannedMapAreasAsync(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native void nativeDestroyOfflineMapTaskDoneLoadingCallback(long handle, long listenerHandle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native void nativeDestroyOfflineMapTaskLoadStatusChangedCallback(long handle, long listenerHandle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeDestroyOfflineMapTaskRequestRequiredCallback(long handle, long listenerHandle);

//@}
}
