/*
 * Wraps a native utility network handle and forwards each query to native code, turning what comes
 * back into Java values: definitions and elements into wrappers, names and URIs into UTF-8
 * strings, and traces and association or feature lookups into CoreTask objects. Loading follows
 * the LoadableObject methods. Native code reports progress through onDoneLoading,
 * onLoadStatusChanged and onRequestRequired, which pass results to listeners held by weak
 * reference. Each listener kind has one native callback handle, and dispose releases all of them
 * before it destroys the network.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility network: its definition, elements, traces and associations. It loads like the other loadable wrappers.
 */
public class CoreUtilityNetwork implements LoadableObject {

  static {
    // Class initialization runs this before the constructors or any native method here can be
    // used.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Lets dispose do its teardown once, even when it is called again or from the finalizer.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * For handles obtained from native code; returns null for 0. The wrapper starts with no
   * callbacks registered.
   */
  public static CoreUtilityNetwork createCoreUtilityNetworkFromHandle(long handle) {
    CoreUtilityNetwork result = null;
    if (handle != 0) {
      result = new CoreUtilityNetwork();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityNetwork() {
  }

  /**
   * Creates a new native network from the URI; this wrapper then owns the returned handle and
   * destroys it in dispose.
   */
  public CoreUtilityNetwork(String URI) {
    mHandle = nativeCreateWithURI(URI);
  }

  public CoreUtilityNetwork(String URI, CoreMap map) {
    // A null map is sent to native code as handle 0.
    mHandle = nativeCreateWithURIAndMap(URI, map != null ? map.getHandle() : 0);
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // Callbacks are released while mHandle is still valid, because each native destroy-callback
    // call also takes the network handle; only after that is the network destroyed and the handle
    // zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      releaseAllCallbacks();
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNetwork.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityNetworkDefinition getDefinition() {
    // Each call builds a new wrapper around the handle native code returns, or gives null when
    // that handle is 0.
    return CoreUtilityNetworkDefinition.createCoreUtilityNetworkDefinitionFromHandle(nativeGetDefinition(getHandle()));
  }

  public String getName() {
    // Native strings arrive as UTF-8 bytes; a null array becomes a null String, not an empty one.
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public String getURI() {
    byte[] bytes = nativeGetURI(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreUtilityElement createElementWithArcGISFeature(CoreArcGISFeature feature) {
    // A null feature is sent as handle 0; the element wrapper is null when native code returns 0.
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithArcGISFeature(getHandle(), feature != null ? feature.getHandle() : 0));
  }

  public CoreUtilityElement createElementWithArcGISFeatureAndTerminal(CoreArcGISFeature feature, CoreUtilityTerminal terminal) {
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithArcGISFeatureAndTerminal(getHandle(), feature != null ? feature.getHandle() : 0, terminal != null ? terminal.getHandle() : 0));
  }

  /**
   * Builds an element from an asset type and a GUID, with no feature object; each null argument is
   * passed as handle 0.
   */
  public CoreUtilityElement createElementWithAssetType(CoreUtilityAssetType asset_type, CoreGUID global_id) {
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithAssetType(getHandle(), asset_type != null ? asset_type.getHandle() : 0, global_id != null ? global_id.getHandle() : 0));
  }

  public CoreUtilityElement createElementWithAssetTypeAndTerminal(CoreUtilityAssetType asset_type, CoreGUID global_id, CoreUtilityTerminal terminal) {
    // Same as createElementWithAssetType, with a terminal handle added; a null terminal is sent as
    // 0.
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithAssetTypeAndTerminal(getHandle(), asset_type != null ? asset_type.getHandle() : 0, global_id != null ? global_id.getHandle() : 0, terminal != null ? terminal.getHandle() : 0));
  }

  public CoreTask trace(CoreUtilityTraceParameters trace_parameters) {
    // Returns at once with a CoreTask wrapping the native task pointer; the trace result is
    // delivered through that task, not by this call.
    return CoreTask.fromPointer(nativeTrace(getHandle(), trace_parameters != null ? trace_parameters.getHandle() : 0));
  }

  public CoreTask getFeaturesForElements(CoreVector elements) {
    // The elements go to native code as a single vector handle, or 0 when the vector is null.
    return CoreTask.fromPointer(nativeGetFeaturesForElements(getHandle(), elements != null ? elements.getHandle() : 0));
  }

  public CoreTask getAssociations(CoreUtilityElement element) {
    return CoreTask.fromPointer(nativeGetAssociations(getHandle(), element != null ? element.getHandle() : 0));
  }

  public CoreTask getAssociationsWithAssociationType(CoreUtilityElement element, CoreUtilityAssociationType type) {
    // Unlike the object arguments, type is not null-checked: a null type throws
    // NullPointerException at getValue() before native code is reached. A valid type sends its
    // number, for example 2 for CONTAINMENT.
    return CoreTask.fromPointer(nativeGetAssociationsWithAssociationType(getHandle(), element != null ? element.getHandle() : 0, type.getValue()));
  }

  public CoreTask getAssociationsWithEnvelope(CoreEnvelope extent) {
    // A null extent is passed as handle 0, and the associations arrive later through the returned
    // task.
    return CoreTask.fromPointer(nativeGetAssociationsWithEnvelope(getHandle(), extent != null ? extent.getHandle() : 0));
  }

  public CoreTask getAssociationsWithEnvelopeAndAssociationType(CoreEnvelope extent, CoreUtilityAssociationType type) {
    // Combines the envelope query with a type filter; as above, a null type throws before any
    // native call.
    return CoreTask.fromPointer(nativeGetAssociationsWithEnvelopeAndAssociationType(getHandle(), extent != null ? extent.getHandle() : 0, type.getValue()));
  }

  @Override
  public CoreError getLoadError() {
    // Wraps whatever error native code holds for the latest load, through CoreError.fromHandle.
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    // Reads the status from native code on every call and converts its number through
    // LoadState.fromValue.
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void load() {
    // Starts loading in native code. Completion and status changes arrive later through
    // onDoneLoading and onLoadStatusChanged, and reach a listener only if one is registered.
    nativeLoad(getHandle());
  }

  @Override
  public void retry() {
    // Asks native code to load again; the outcome is reported through the same callbacks as load.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  // Called from native code; an error nobody listens for is disposed here.
  protected void onDoneLoading(long load_error) {
    CoreError error = CoreError.fromHandle(load_error);
    // Reads as null both when no listener was registered and when the weakly held listener has
    // been garbage collected.
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      // The error may be null, and in this branch it is not disposed, so the listener is left
      // holding it.
      listener.onDoneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  // Called from native code.
  protected void onLoadStatusChanged(int load_status) {
    // A listener that has been collected, or was never set, makes the status change go unreported.
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  // Called from native code; a request nobody listens for is disposed here.
  protected void onRequestRequired(long request) {
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    // The request is wrapped before the lookup so that the wrapper exists to be disposed when no
    // listener takes it.
    RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(coreRequest);
    } else if (coreRequest != null) {
      coreRequest.dispose();
    }
  }

  // Each of these keeps at most one native callback: an earlier one is destroyed first, and null
  // only clears it. Listeners are held weakly.
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    releaseDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener, and calls back into onDoneLoading;
      // the returned handle is kept so the callback can be destroyed later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    releaseLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      // Same pattern for status changes: this wrapper is the native target, and
      // onLoadStatusChanged forwards to the weakly held listener.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    releaseRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      // Same pattern for requests: native code calls onRequestRequired, which hands the request to
      // the weakly held listener.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Called by dispose so that every registered callback is torn down while the network handle is
   * still valid.
   */
  private void releaseAllCallbacks() {
    releaseDoneLoadingCallback();
    releaseLoadStatusChangedCallback();
    releaseRequestRequiredCallback();
  }

  private void releaseDoneLoadingCallback() {
    // A 0 handle means no done-loading callback is registered, so there is nothing to destroy.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyUtilityNetworkDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      // Both the handle and the listener reference are cleared, leaving this kind of callback in
      // its unregistered state.
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void releaseLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      // Destroys the status-changed callback by its handle, together with the network handle.
      nativeDestroyUtilityNetworkLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void releaseRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      // Destroys the request callback, then clears its handle and listener reference.
      nativeDestroyUtilityNetworkRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * 0 while no done-loading callback is registered; otherwise the native callback handle that the
   * release method destroys.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Held weakly, so registering does not keep the listener alive; once it is collected,
   * onDoneLoading disposes errors itself.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * 0 while no status-changed callback is registered; otherwise the native handle to destroy.
   */
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  /**
   * 0 while no request callback is registered; its listener below is held weakly like the others.
   */
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  protected static native void nativeDestroy(long handle);
  private static native long nativeGetDefinition(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeCreateWithURI(String URI);
  private static native long nativeCreateWithURIAndMap(String URI, long map);
  private static native byte[] nativeGetURI(long handle);
  private static native long nativeCreateElementWithArcGISFeature(long handle, long feature);
  private static native long nativeCreateElementWithArcGISFeatureAndTerminal(long handle, long feature, long terminal);
  private static native long nativeCreateElementWithAssetType(long handle, long asset_type, long global_id);
  private static native long nativeCreateElementWithAssetTypeAndTerminal(long handle, long asset_type, long global_id, long terminal);
  private static native long nativeTrace(long handle, long trace_parameters);
  private static native long nativeGetFeaturesForElements(long handle, long elements);
  private static native long nativeGetAssociations(long handle, long element);
  private static native long nativeGetAssociationsWithAssociationType(long handle, long element, int type);
  private static native long nativeGetAssociationsWithEnvelope(long handle, long extent);
  private static native long nativeGetAssociationsWithEnvelopeAndAssociationType(long handle, long extent, int type);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeCancelLoad(long handle);
  /**
   * java_obj is this wrapper, whose protected on-methods are the callback targets; the long
   * returned identifies the callback for the matching destroy call.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object java_obj);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object java_obj);
  private static native long nativeSetRequestRequiredCallback(long handle, Object java_obj);
  private static native void nativeDestroyUtilityNetworkDoneLoadingCallback(long handle, long callback_handle);
  private static native void nativeDestroyUtilityNetworkLoadStatusChangedCallback(long handle, long callback_handle);
  private static native void nativeDestroyUtilityNetworkRequestRequiredCallback(long handle, long callback_handle);
}
