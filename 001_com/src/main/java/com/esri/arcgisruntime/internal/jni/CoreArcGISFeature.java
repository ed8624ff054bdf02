package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Feature whose loading, attachment and relationship operations run in native code. Asynchronous
 * operations return a CoreTask.
 */
public class CoreArcGISFeature extends CoreFeature implements LoadableObject {

  /** create managed instance of CoreArcGISFeature derivative */
  public static CoreArcGISFeature createFromHandle(long handle) {
    CoreArcGISFeature instance = null;

    // A zero handle yields null. Otherwise the instance takes ownership of the given handle.
    if (handle != 0) {
      instance = new CoreArcGISFeature();

      // Destroys any native object created by the constructor chain before adopting the handle, so
      // that object does not leak.
      if (instance.handle != 0) {
        nativeDestroy(instance.handle);
      }

      instance.handle = handle;
    }

    return instance;
  }

  /** private constructor used by createFromHandle */
  private CoreArcGISFeature() {

  }

  /** return If the feature can contain attachments. */
  public boolean getCanEditAttachments() {
    return nativeGetCanEditAttachments(getHandle());
  }

  /** return If the feature's geometry can be set. */
  public boolean getCanUpdateGeometry() {
    return nativeGetCanUpdateGeometry(getHandle());
  }

  /** return Error information for a load failure. */
  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  /** return Current load status. */
  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /** * Adds a new attachment with the given data. */
  public CoreTask addAttachment(String attachmentName, String contentType, byte[] contentData) {
    return CoreTask.fromPointer(nativeAddAttachment(getHandle(), attachmentName, contentType,
        contentData));
  }

  /** * Cancels a running load operation. */
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /** * Delete the specified attachment and its data. */
  public CoreTask deleteAttachment(CoreAttachment attachment) {
    // A null attachment is passed to native code as handle 0.
    return CoreTask.fromPointer(nativeDeleteAttachment(getHandle(),
        (attachment != null) ? attachment.getHandle() : 0));
  }

  /** * Deletes the given attachments. */
  public CoreTask deleteAttachments(CoreVector attachments) {
    return CoreTask.fromPointer(nativeDeleteAttachments(getHandle(),
        (attachments != null) ? attachments.getNativeHandle() : 0));
  }

  /**
   * Get a task that fetches the attachments of the feature.
   */
  public CoreTask fetchAttachments() {
    return CoreTask.fromPointer(nativeFetchAttachments(getHandle()));
  }

  /** * Starts a load operation. */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /** * Invoked when the \\c DoneLoading event is emitted. */
  protected void onDoneLoading(long loadError) {
    // The error is wrapped before the listener lookup. It is then either handed to the listener or
    // disposed below, and never left without an owner.
    CoreError coreError = CoreError.fromHandle(loadError);
    // The listener is held weakly. If it has been garbage collected, the event is handled as if no
    // listener were registered.
    DoneLoadingListener mDoneLoadingCallbackListenerStrongRef = (mDoneLoadingCallbackListener !=
                                                                 null) ? mDoneLoadingCallbackListener
        .get() : null;

    if (mDoneLoadingCallbackListenerStrongRef != null) {
      // The listener takes ownership of the error object and is responsible for disposing it.
      mDoneLoadingCallbackListenerStrongRef.onDoneLoading(coreError);
    } else if (coreError != null) {
      // If no callback listener is hooked up then we need to dispose the native/C++ object that
      // has been passed through
      coreError.dispose();
    }
  }

  /** * Invoked when the \\c LoadStatus property changes. */
  protected void onLoadStatusChanged(int newStatus) {
    // The status arrives as an int and carries no native object, so nothing needs disposing when
    // no listener is present.
    LoadStatusListener mLoadStatusChangedCallbackListenerStrongRef =
                                                                   (mLoadStatusChangedCallbackListener
                                                                       != null) ? mLoadStatusChangedCallbackListener
                                                                           .get() : null;

    if (mLoadStatusChangedCallbackListenerStrongRef != null) {
      mLoadStatusChangedCallbackListenerStrongRef.onLoadStatusChanged(LoadState
          .fromValue(newStatus));
    }
  }

  /** * Invoked when the load operation requires a request to proceed. */
  protected void onRequestRequired(long request) {
    // Same ownership rule as onDoneLoading: the request goes to the listener, or it is disposed
    // here.
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    RequestListener mRequestRequiredCallbackListenerStrongRef =
                                                              (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener
                                                                  .get() : null;

    if (mRequestRequiredCallbackListenerStrongRef != null) {
      mRequestRequiredCallbackListenerStrongRef.onRequest(coreRequest);
    } else if (coreRequest != null) {
      // If no callback listener is hooked up then we need to dispose the native/C++ object that has
      // been passed through
      coreRequest.dispose();
    }
  }

  /** * Refresh the Feature's object id. */
  public boolean refreshObjectId() {
    return nativeRefreshObjectId(getHandle());
  }

  /** * Adds a feature relationship. */
  public void relateFeature(CoreArcGISFeature feature) {
    nativeRelateFeature(getHandle(), (feature != null) ? feature.getHandle() : 0);
  }

  /** * Adds a feature relationship. */
  public void relateFeatureWithRelationshipInfo(CoreArcGISFeature feature,
      CoreRelationshipInfo relationshipInfo) {
    nativeRelateFeatureWithRelationshipInfo(getHandle(), (feature != null) ? feature.getHandle() : 0,
        (relationshipInfo != null) ? relationshipInfo.getHandle() : 0);
  }

  /** * Retries a failed load operation. */
  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  /**
   * A weak reference, so registering does not keep the listener alive. Callers must hold their own
   * strong reference, or events stop reaching the listener.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;

  /**
   * Sets the listener notified when loading is done, replacing any registered one. The listener
   * is held weakly.
   * 
   * @param doneLoadingListener The Listener. Specify null to dispose a currently registered
   *          Listener
   */
  @Override
  public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
    // Removing the previous native registration first keeps at most one done-loading callback per
    // feature. Passing null only removes the existing one.
    destroyDoneLoadingCallback();

    if (doneLoadingListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingListener);
      // This object is handed to native code as the callback target. The returned handle is needed
      // later to unregister it.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  /**
   * Sets the listener notified of load status changes, replacing any registered one. The listener
   * is held weakly.
   * 
   * @param loadStatusListener The Listener. Specify null to dispose a currently registered Listener
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
    // Same replace-then-register order as addUpdateListener, here for load status changes.
    destroyLoadStatusChangedCallback();

    if (loadStatusListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Sets the listener notified when a request is required, replacing any registered one. The
   * listener is held weakly.
   * 
   * @param callback The callback. Specify null to dispose a currently set callback.
   */
  @Override
  public void register(RequestListener callback) {
    // Same replace-then-register order, here for request-required callbacks.
    destroyRequestRequiredCallback();

    if (callback != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callback);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /** * Removes a feature relationship. */
  public void unrelateFeature(CoreArcGISFeature feature) {
    nativeUnrelateFeature(getHandle(), (feature != null) ? feature.getHandle() : 0);
  }

  /** * Update the contents of an attachment. */
  public CoreTask updateAttachment(CoreAttachment attachment, String attachmentName,
      String contentType, byte[] contentData) {
    return CoreTask.fromPointer(nativeUpdateAttachment(getHandle(),
        (attachment != null) ? attachment.getHandle() : 0, attachmentName, contentType, contentData));
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /** @exclude Perform clean up on object being finalized by the garbage collector */
  @Override
  protected void finalize() throws Throwable {
    try {
      releaseCallbacks();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArcGISFeature.\n" +
                         e.getMessage());
      e.printStackTrace();

    } finally {
      super.finalize();
    }
  }

  /**
   * Runs at most once. It releases only the three callback registrations and does not destroy the
   * feature handle itself.
   */
  private void releaseCallbacks() {
    if (mDisposed.compareAndSet(false, true)) {

      destroyCallbacks();
    }
  }

  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback() {
    // A zero handle means nothing is registered, so repeated calls are no-ops.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyArcGISFeatureDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      // Cleared together with the listener, so a later registration starts from an empty state.
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyArcGISFeatureLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyArcGISFeatureRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeAddAttachment(long nativeHandle, String attachmentName,
      String contentType, byte[] contentData);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native long nativeDeleteAttachment(long nativeHandle, long attachment);

  private static native long nativeDeleteAttachments(long nativeHandle, long attachments);

  private static native long nativeFetchAttachments(long nativeHandle);

  private static native boolean nativeGetCanEditAttachments(long nativeHandle);

  private static native boolean nativeGetCanUpdateGeometry(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native boolean nativeRefreshObjectId(long nativeHandle);

  private static native void nativeRelateFeature(long nativeHandle, long feature);

  private static native void nativeRelateFeatureWithRelationshipInfo(long nativeHandle,
      long feature, long relationshipInfo);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object objectRef);

  private static native void nativeDestroyArcGISFeatureDoneLoadingCallback(long nativeHandle,
      long nativeHandleForCallback);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object objectRef);

  private static native void nativeDestroyArcGISFeatureLoadStatusChangedCallback(long nativeHandle,
      long nativeHandleForCallback);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object objectRef);

  private static native void nativeDestroyArcGISFeatureRequestRequiredCallback(long nativeHandle,
      long nativeHandleForCallback);

  private static native void nativeUnrelateFeature(long nativeHandle, long feature);

  private static native long nativeUpdateAttachment(long nativeHandle, long attachment,
      String attachmentName, String contentType, byte[] contentData);
}
