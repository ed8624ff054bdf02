package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>A task to download vector tiles and associated resources.</p>
 */
public class CoreExportVectorTilesTask implements com.esri.arcgisruntime.internal.jni.LoadableObject {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native callback registrations are removed first, because the clear methods still need
   * this.handle to reach the native object.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      clearCallbacks();
      if (getHandle() != 0) nativeDestroy(getHandle());
      handle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @SuppressWarnings("unused")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long handle);

  /**
   * A null area of interest is passed as handle 0. The returned CoreTask wraps the native pointer
   * produced for the asynchronous call.
   */
  private static native long nativeCreateDefaultExportVectorTilesParametersAsync(long handle, long areaOfInterestHandle, double maxScale);

  private static native long nativeCreateWithPortalItem(long portalItemHandle);

  private static native long nativeCreateWithServiceURL(String serviceURL);

  private static native long nativeExportStyleResourceCache(long handle, String downloadDirectoryPath);

  private static native long nativeExportVectorTiles(long handle, long parametersHandle, String downloadDirectoryPath);

  private static native long nativeExportVectorTilesWithItemResourceCache(long handle, long parametersHandle, String downloadDirectoryPath, String itemResourceCachePath);

  private static native boolean nativeGetHasStyleResources(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetPortalItem(long handle);

  private static native byte[] nativeGetServiceURL(long handle);

  private static native long nativeGetVectorTileSourceInfo(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  /**
   * Native code keeps a reference to this task and calls back into onDoneLoading. The returned
   * value identifies the registration for later removal.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object object);

  private static native void nativeDestroyExportVectorTilesTaskDoneLoadingCallback(long handle, long callbackHandle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object object);

  private static native void nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object object);

  private static native void nativeDestroyExportVectorTilesTaskRequestRequiredCallback(long handle, long callbackHandle);

  protected static native void nativeDestroy(long handle);

  /**
   * A null portal item is passed as handle 0.
   */
  public CoreExportVectorTilesTask(CorePortalItem portalItem) {
    handle = nativeCreateWithPortalItem(portalItem != null ? portalItem.getHandle() : 0);
  }

  public CoreExportVectorTilesTask(String serviceURL) {
    handle = nativeCreateWithServiceURL(serviceURL);
  }

  /**
   * The handle stays 0 until assigned.
   */
  protected CoreExportVectorTilesTask() {
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }

  /**
   * Whether the service provides style resources.
   */
  public boolean hasStyleResources() {
    return nativeGetHasStyleResources(getHandle());
  }

  /**
   * Error that occurred when object was loaded.
   */
  @Override
  public CoreError getLoadError() {
    return com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Current status of the object.
   */
  @Override
  public LoadState getLoadStatus() {
    return com.esri.arcgisruntime.internal.jni.LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Portal item for this export vector tiles task.
   */
  public CorePortalItem getPortalItem() {
    return com.esri.arcgisruntime.internal.jni.CorePortalItem.createFromHandle(nativeGetPortalItem(getHandle()));
  }

  /**
   * The URL of the service this export vector tiles task connects to.
   */
  public String getServiceUrl() {
    // Native code returns UTF-8 bytes. Null bytes give a null string. Every Java platform must
    // support UTF-8, so the catch only rewraps a checked exception into ArcGISRuntimeException.
    String string = null;
    byte[] bytes = nativeGetServiceURL(getHandle());
    if (bytes != null) {
      try {
        string = new String(bytes, "UTF-8");
      }
      catch(java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return string;
  }

  /**
   * The vector tile information retrieved from a vector tile source.
   */
  public CoreVectorTileSourceInfo getVectorTileSourceInfo() {
    return com.esri.arcgisruntime.internal.jni.CoreVectorTileSourceInfo.fromHandle(nativeGetVectorTileSourceInfo(getHandle()));
  }

  /**
   * Cancels the async loading operation.
   */
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Creates default export vector tiles parameters from an existing vector tile cache service.
   *
   * @param areaOfInterest The area of interest that defines the extent of exported tiles.
   * @param maxScale       The maximum scale for export.
   */
  public CoreTask createDefaultParametersAsync(CoreGeometry areaOfInterest, double maxScale) {
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeCreateDefaultExportVectorTilesParametersAsync(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0, maxScale));
  }

  /**
   * Creates a job to export and download the style resources of a service.
   *
   * @param downloadDirectoryPath Filesystem path where the downloaded resources should be placed.
   */
  public CoreExportVectorTilesJob exportStyleResourceCache(String downloadDirectoryPath) {
    return com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob.fromHandle(nativeExportStyleResourceCache(getHandle(), downloadDirectoryPath));
  }

  /**
   * Creates a job to export and download a vector tile cache for the specified parameters.
   *
   * @param parameters            The parameters to specify the area of interest and maximum level to export.
   * @param downloadDirectoryPath Filesystem path where the downloaded resources should be placed.
   */
  public CoreExportVectorTilesJob exportVectorTiles(CoreExportVectorTilesParameters parameters, String downloadDirectoryPath) {
    return com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob.fromHandle(nativeExportVectorTiles(getHandle(), parameters != null ? parameters.getHandle() : 0, downloadDirectoryPath));
  }

  /**
   * Creates a job to export and download a vector tile cache together with an item resource cache.
   *
   * @param parameters              The parameters to specify the area of interest and maximum level to export.
   * @param downloadDirectoryPath   Filesystem path where the downloaded resources should be placed.
   * @param mobileMapPackagePackage Filesystem path of the item resource cache.
   */
  public CoreExportVectorTilesJob exportVectorTilesWithItemResourceCache(CoreExportVectorTilesParameters parameters, String downloadDirectoryPath, String mobileMapPackagePackage) {
    return com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob.fromHandle(nativeExportVectorTilesWithItemResourceCache(getHandle(), parameters != null ? parameters.getHandle() : 0, downloadDirectoryPath, mobileMapPackagePackage));
  }

  /**
   * Starts loading the object.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * 0 means no done-loading callback is registered with native code.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Held weakly so the task does not keep the listener alive. Once the listener is collected,
   * events are dropped.
   */
  private java.lang.ref.WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  /**
   * Called from native code. The error handle is wrapped and passed to the listener. With no live
   * listener, the wrapper is disposed here instead of being left for finalization. A 0 handle
   * yields a null error.
   */
  protected void onDoneLoading(long loadError) {
    com.esri.arcgisruntime.internal.jni.CoreError loadError_ = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(loadError);

    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(loadError_);
    }
    else {
      if (loadError_ != null) loadError_.dispose();
    }
  }

  private long mLoadStatusChangedCallbackHandle;

  private java.lang.ref.WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  /**
   * status is the raw native value, mapped through LoadState.fromValue before delivery.
   */
  protected void onLoadStatusChanged(int status) {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(com.esri.arcgisruntime.internal.jni.LoadState.fromValue(status));
    }
  }

  private long mRequestRequiredCallbackHandle;

  private java.lang.ref.WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Called from native code. Without a live listener, the wrapped request is disposed here. A 0
   * handle yields a null request.
   */
  protected void onRequestRequired(long request) {
    com.esri.arcgisruntime.internal.jni.CoreRequest request_ = com.esri.arcgisruntime.internal.jni.CoreRequest.createFromHandle(request);

    RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(request_);
    }
    else {
      if (request_ != null) request_.dispose();
    }
  }

  /**
   * Attempts to reload after failing to load.
   */
  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Adds a doneLoading listener to listen for done-loading events.
   *
   * @param listener listener added to receive the done-loading events.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Only one done-loading listener is kept. Any earlier native registration is removed first.
    // Passing null just clears it.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new java.lang.ref.WeakReference<DoneLoadingListener>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  /**
   * Adds a load status change listener to listen for status change events.
   *
   * @param listener listener added to receive the status change notifications.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Replaces any earlier load-status registration. Null leaves none registered.
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new java.lang.ref.WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  /**
   * Adds a request required listener to listen for request required events.
   *
   * @param listener listener added to receive the request required events.
   */
  @Override
  public void register(RequestListener listener) {
    // Replaces any earlier request-required registration. Null leaves none registered.
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new java.lang.ref.WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  /**
   * Used by dispose to remove all three native registrations.
   */
  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    // Nothing is sent to native code when no callback is registered. Zeroing the handle makes a
    // second clear a no-op.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyExportVectorTilesTaskDoneLoadingCallback(this.handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(this.handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyExportVectorTilesTaskRequestRequiredCallback(this.handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
}
