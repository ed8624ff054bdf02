/*
 * Wraps a native KML dataset, either created from a URI or adopted from an existing handle. It
 * drives loading through load, cancel and retry, and reports load status and load error. Root
 * nodes come back as a CoreArray. Five notification kinds (done loading, load status change,
 * network link message, node refresh status and request required) each keep a weakly held listener
 * and a native registration handle. The native side is given this object, and the on... methods
 * wrap the raw arguments and pass them to the listener if it is still alive. Finalization
 * unregisters all five callbacks before destroying the native dataset, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLDataset implements LoadableObject {

  static {
    // Runs when the class is initialized, before any static native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native dataset pointer; it becomes zero once dispose has destroyed the native object.
   */
  protected long handle;

  public static CoreKMLDataset fromHandle(long handle) {
    // A zero handle yields null. A nonzero handle is adopted by the new wrapper, whose finalizer
    // later destroys it.
    CoreKMLDataset coreKMLDataset = null;
    if (handle != 0) {
      coreKMLDataset = new CoreKMLDataset();
      if (coreKMLDataset.handle != 0) {
        nativeDestroy(coreKMLDataset.handle);
      }
      coreKMLDataset.handle = handle;
    }
    return coreKMLDataset;
  }

  protected CoreKMLDataset() { 
  }

  public CoreKMLDataset(String uri) {
    // Only creates the native object; load() is a separate call.
    handle = nativeCreateWithURI(uri);
  }

  public long getHandle() {
    return handle;
  }

  public String getURI() {
    // Decoded from UTF-8; a null byte array from native gives a null URI.
    String result = null;
    byte[] bytes = nativeGetURI(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreArray getRootNodes() {
    return CoreArray.fromHandle(nativeGetRootNodes(getHandle()));
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * The error is wrapped before the listener lookup. A live listener receives it; with none, the
   * wrapper is disposed here.
   */
  protected void onDoneLoading(long loadError) {
    CoreError funcResult = CoreError.fromHandle(loadError);
    DoneLoadingListener notifyListener = null;
    if (mDoneLoadingCallbackListener != null) {
      notifyListener = mDoneLoadingCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onDoneLoading(funcResult);
    } else if (funcResult != null) {
      funcResult.dispose();
    }
  }

  /**
   * The raw int is converted with LoadState.fromValue only for a live listener. Nothing is
   * wrapped, so nothing needs disposing when the listener is gone.
   */
  protected void onLoadStatusChanged(int loadStatus) {
    LoadStatusListener notifyListener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      notifyListener = mLoadStatusChangedCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onLoadStatusChanged(LoadState.fromValue(loadStatus));
    }
  }

  /**
   * The network link is wrapped before the listener lookup and disposed if no listener is alive.
   * The message bytes are decoded as UTF-8 only when a listener will receive them.
   */
  protected void onMessageCallback(long link, byte[] message) {
    CoreKMLNetworkLink funcResult = CoreKMLNetworkLink.fromHandle(link);
    NetworkLinkListener notifyListener = null;
    if (mKMLNetworkLinkMessageReceivedCallbackListener != null) {
      notifyListener = mKMLNetworkLinkMessageReceivedCallbackListener.get();
    }
    if (null != notifyListener) {
      String messageText = "";
      try {
        messageText = new String(message, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
      notifyListener.onNetworkLinkUpdated(funcResult, messageText);
    } else if (funcResult != null) {
      funcResult.dispose();
    }
  }

  /**
   * The node is wrapped with CoreKMLNode.wrapHandle rather than fromHandle, and the status int
   * becomes a KmlRefreshStatus. The node wrapper is disposed when no listener receives it.
   */
  protected void onRefreshEvent(long kmlNode, int refreshStatus) {
    CoreKMLNode funcResult = CoreKMLNode.wrapHandle(kmlNode);
    KmlNodeStatusListener notifyListener = null;
    if (mKMLNodeRefreshStatusChangedCallbackListener != null) {
      notifyListener = mKMLNodeRefreshStatusChangedCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onKmlNodeStatusChanged(funcResult, KmlRefreshStatus.fromValue(refreshStatus));
    } else if (funcResult != null) {
      funcResult.dispose();
    }
  }

  /**
   * Uses the same hand-off as onDoneLoading: the request wrapper goes to the listener, or it is
   * disposed here.
   */
  protected void onRequestRequired(long request) {
    final CoreRequest factoryRequest = CoreRequest.createFromHandle(request);
    RequestListener notifyListener = null;
    if (mRequestRequiredCallbackListener != null) {
      notifyListener = mRequestRequiredCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onRequest(factoryRequest);
    } else if (factoryRequest != null) {
      factoryRequest.dispose();
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;

  /**
   * Only one listener is held: a new call removes the earlier native registration first, and null
   * only unregisters.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    clearDoneLoadingCallback();
    if (null != listener) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // The registration handle is kept for clearDoneLoadingCallback. The native side holds this
      // object, not the listener, so a collected listener stops receiving events without any
      // error.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  private WeakReference<NetworkLinkListener> mKMLNetworkLinkMessageReceivedCallbackListener;
  private long mKMLNetworkLinkMessageReceivedCallbackHandle;

  /**
   * Uses the same replace-then-register pattern as addUpdateListener.
   */
  public void setKMLNetworkLinkMessageReceivedListener(NetworkLinkListener listener) {
    clearKMLNetworkLinkMessageReceivedCallback();
    if (null != listener) {
      mKMLNetworkLinkMessageReceivedCallbackListener = new WeakReference<>(listener);
      mKMLNetworkLinkMessageReceivedCallbackHandle = nativeSetKMLNetworkLinkMessageReceivedCallback(handle, this);
    }
  }

  private WeakReference<KmlNodeStatusListener> mKMLNodeRefreshStatusChangedCallbackListener;
  private long mKMLNodeRefreshStatusChangedCallbackHandle;

  public void setKMLNodeRefreshStatusChangedListener(KmlNodeStatusListener listener) {
    clearKMLNodeRefreshStatusChangedCallback();
    if (null != listener) {
      mKMLNodeRefreshStatusChangedCallbackListener = new WeakReference<>(listener);
      mKMLNodeRefreshStatusChangedCallbackHandle = nativeSetKMLNodeRefreshStatusChangedCallback(handle, this);
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  /**
   * Replaces rather than adds, like addUpdateListener, even though the method name says add.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (null != listener) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Uses the same single-listener replacement, for the request-required event.
   */
  @Override
  public void register(RequestListener listener) {
    clearRequestRequiredCallback();
    if (null != listener) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * This is the only caller of dispose. Exceptions are printed rather than rethrown, and
   * super.finalize always runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLDataset.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Makes the unregistering and native destruction in dispose happen at most once.
   */
  private AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are cleared first because each clear call passes handle, which is zeroed right
      // after the destroy.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearKMLNetworkLinkMessageReceivedCallback();
    clearKMLNodeRefreshStatusChangedCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    // A zero registration handle means nothing is registered, so repeated clears do nothing.
    if (mDoneLoadingCallbackHandle != 0){
      nativeDestroyKMLDatasetDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }    
  }

  private void clearKMLNetworkLinkMessageReceivedCallback() {
    if (mKMLNetworkLinkMessageReceivedCallbackHandle != 0){
      nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(handle, mKMLNetworkLinkMessageReceivedCallbackHandle);
      mKMLNetworkLinkMessageReceivedCallbackHandle = 0;
      mKMLNetworkLinkMessageReceivedCallbackListener = null;
    }    
  }

  private void clearKMLNodeRefreshStatusChangedCallback() {
    if (mKMLNodeRefreshStatusChangedCallbackHandle != 0){
      nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(handle, mKMLNodeRefreshStatusChangedCallbackHandle);
      mKMLNodeRefreshStatusChangedCallbackHandle = 0;
      mKMLNodeRefreshStatusChangedCallbackListener = null;
    }    
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0){
      nativeDestroyKMLDatasetLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }    
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0){
      nativeDestroyKMLDatasetRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }    
  }

  /**
   * Each long handle argument is the native dataset pointer. Each callback setter returns a
   * registration handle for its matching destroy call.
   */
  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateWithURI(String uri);
  protected static native void nativeDestroy(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetRootNodes(long handle);
  private static native byte[] nativeGetURI(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeDestroyKMLDatasetDoneLoadingCallback(long handle, long callbackHandle);
  private static native long nativeSetKMLNetworkLinkMessageReceivedCallback(long handle, Object callback);
  private static native void nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(long handle, long callbackHandle);
  private static native long nativeSetKMLNodeRefreshStatusChangedCallback(long handle, Object callback);
  private static native void nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeDestroyKMLDatasetLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeDestroyKMLDatasetRequestRequiredCallback(long handle, long callbackHandle);
}
