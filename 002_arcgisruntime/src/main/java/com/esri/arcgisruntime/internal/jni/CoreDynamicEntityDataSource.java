/*
 * Wraps a native dynamic-entity data source held as a long handle. Getters and actions forward the
 * handle to static natives, and the connect, disconnect and purge actions return task wrappers.
 * Seven callback kinds each pair a WeakReference to a listener with a native callback handle
 * registered with this object as owner. The matching on* method reads the weak listener and
 * forwards the event, so listeners must stay strongly reachable elsewhere or events are dropped.
 * Setting a callback first unregisters the previous one, and disposal unregisters all seven before
 * destroying the native object, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDynamicEntityDataSource implements HasInstanceId, LoadableObject, CoreRemoteResource {

  /**
   * Picks the concrete wrapper from the native object type. A zero handle gives null. Type value 0
   * maps to ARCGISSTREAMSERVICE and goes to the stream-service factory. Any value not in the enum
   * makes fromValue throw before the switch is reached.
   */
  public static CoreDynamicEntityDataSource createFromHandle(long handle) {
    CoreDynamicEntityDataSource result = null;
    if (handle != 0) {
      CoreDynamicEntityDataSourceType type = CoreDynamicEntityDataSourceType.fromValue(nativeGetObjectType(handle));
      switch (type) {
      case ARCGISSTREAMSERVICE:
        result = CoreArcGISStreamService.createCoreArcGISStreamServiceFromHandle(handle);
        break;
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }

    return result;
  }

  /**
   * Builds a plain base-class wrapper with no type lookup. The new instance's handle starts at 0,
   * so nothing is destroyed before the given handle is adopted.
   */
  public static CoreDynamicEntityDataSource createCoreDynamicEntityDataSourceFromHandle(long handle) {
    CoreDynamicEntityDataSource result = null;
    if (handle != 0) {
      result = new CoreDynamicEntityDataSource();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  /**
   * Ensures that disposeInner runs its body at most once, even when dispose and finalize race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  protected CoreDynamicEntityDataSource() {
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The native error handle is converted by CoreError.fromHandle on each call. Nothing is cached.
   */
  public CoreError getConnectionError() {
    return CoreError.fromHandle(nativeGetConnectionError(getHandle()));
  }

  public CoreConnectionStatus getConnectionStatus() {
    return CoreConnectionStatus.fromValue(nativeGetConnectionStatus(getHandle()));
  }

  /**
   * Lazily cached identity value; volatile makes a value stored by one thread visible to others.
   */
  private volatile Long mInstanceId;

  public Long getInstanceId() {
    // Racing first calls may each query native code, and whichever result is written last stays
    // cached. Once set, the value is returned even after dispose.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreDynamicEntityDataSourceType getObjectType() {
    return CoreDynamicEntityDataSourceType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreDynamicEntityPurgeOptions getPurgeOptions() {
    return CoreDynamicEntityPurgeOptions.createCoreDynamicEntityPurgeOptionsFromHandle(nativeGetPurgeOptions(getHandle()));
  }

  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Each call starts a new native operation and returns a fresh task wrapper for it.
   */
  public CoreTask connectAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeConnectAsync(getHandle()));
  }

  public CoreTask disconnectAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeDisconnectAsync(getHandle()));
  }

  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Dispatch point for the connection-requested callback. If no listener was set, or it has been
   * garbage-collected, the event is silently ignored.
   */
  protected void onConnectionRequestedEvent() {
    CoreConnectionRequestedCallbackListener listener = mConnectionRequestedEventCallbackListener == null ? null : mConnectionRequestedEventCallbackListener.get();

    if (listener != null) {
      listener.connectionRequested();
    }

  }

  /**
   * The raw int from native code is converted to the enum before the listener sees it. No
   * conversion happens when no listener is present.
   */
  protected void onConnectionStatusChangedEvent(int connection_status) {
    CoreConnectionStatusChangedCallbackListener listener = mConnectionStatusChangedEventCallbackListener == null ? null : mConnectionStatusChangedEventCallbackListener.get();

    if (listener != null) {
      listener.connectionStatusChanged(CoreConnectionStatus.fromValue(connection_status));
    }

  }

  protected void onDisconnectionRequestedEvent() {
    CoreDisconnectionRequestedCallbackListener listener = mDisconnectionRequestedEventCallbackListener == null ? null : mDisconnectionRequestedEventCallbackListener.get();

    if (listener != null) {
      listener.disconnectionRequested();
    }

  }

  /**
   * The error wrapper is created before the listener lookup. If no live listener exists it is
   * disposed here, so the native error is not left unreleased. Otherwise the listener receives it
   * undisposed.
   */
  protected void onDoneLoading(long load_error) {
    CoreError load_error_wrapper = CoreError.fromHandle(load_error);

    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener == null ? null : mDoneLoadingCallbackListener.get();

    if (listener != null) {
      listener.doneLoading(load_error_wrapper);
    } else {
      if (load_error_wrapper != null) {
        load_error_wrapper.dispose();
      }
    }
  }

  protected void onLoadStatusChanged(int load_status) {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener == null ? null : mLoadStatusChangedCallbackListener.get();

    if (listener != null) {
      listener.loadStatusChanged(LoadState.fromValue(load_status));
    }

  }

  /**
   * Follows the same rule as onDoneLoading: the observation wrapper goes to a live listener, or is
   * disposed here when there is none.
   */
  protected void onNewDynamicEntityObservationEvent(long dynamic_entity_observation_info) {
    CoreDynamicEntityObservationInfo dynamic_entity_observation_info_wrapper = CoreDynamicEntityObservationInfo.createCoreDynamicEntityObservationInfoFromHandle(dynamic_entity_observation_info);

    CoreNewDynamicEntityObservationCallbackListener listener = mNewDynamicEntityObservationEventCallbackListener == null ? null : mNewDynamicEntityObservationEventCallbackListener.get();

    if (listener != null) {
      listener.newDynamicEntityObservation(dynamic_entity_observation_info_wrapper);
    } else {
      if (dynamic_entity_observation_info_wrapper != null) {
        dynamic_entity_observation_info_wrapper.dispose();
      }
    }
  }

  /**
   * The request wrapper comes from CoreRequest.createFromHandle. It is passed to the listener's
   * onRequest, or disposed immediately when no listener is alive.
   */
  protected void onRequestRequired(long request) {
    CoreRequest request_wrapper = CoreRequest.createFromHandle(request);

    RequestListener listener = mRequestRequiredCallbackListener == null ? null : mRequestRequiredCallbackListener.get();

    if (listener != null) {
      listener.onRequest(request_wrapper);
    } else {
      if (request_wrapper != null) {
        request_wrapper.dispose();
      }
    }
  }

  public CoreTask purgeAllAsync() {
    return CoreTask.createCoreTaskFromHandle(nativePurgeAllAsync(getHandle()));
  }

  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * The token returned by native registration; 0 means nothing is registered. Each dispose helper
   * checks this token, not the listener reference.
   */
  private long mConnectionRequestedEventCallbackHandle;

  /**
   * Weak reference, so registration never keeps the listener object alive by itself.
   */
  private WeakReference<CoreConnectionRequestedCallbackListener> mConnectionRequestedEventCallbackListener;

  /**
   * Passing null only removes the current registration. Passing a listener replaces any previous
   * one and registers a new native callback with this object as owner.
   */
  public void setConnectionRequestedEventCallback(final CoreConnectionRequestedCallbackListener connectionRequestedEventCallbackListener) {
    disposeConnectionRequestedEventCallback();

    if (connectionRequestedEventCallbackListener != null) {
      mConnectionRequestedEventCallbackListener = new WeakReference<CoreConnectionRequestedCallbackListener>(connectionRequestedEventCallbackListener);
      mConnectionRequestedEventCallbackHandle = nativeSetConnectionRequestedEventCallback(mHandle, this);
    }
  }

  /**
   * status must not be null, because status.getValue() is called on it directly. The Throwable is
   * passed to native code as is.
   */
  public void setConnectionStatusAndError(CoreConnectionStatus status, Throwable user_defined_error) {
    nativeSetConnectionStatusAndError(getHandle(), status.getValue(), user_defined_error);
  }

  private long mConnectionStatusChangedEventCallbackHandle;

  private WeakReference<CoreConnectionStatusChangedCallbackListener> mConnectionStatusChangedEventCallbackListener;

  public void setConnectionStatusChangedEventCallback(final CoreConnectionStatusChangedCallbackListener connectionStatusChangedEventCallbackListener) {
    disposeConnectionStatusChangedEventCallback();

    if (connectionStatusChangedEventCallbackListener != null) {
      mConnectionStatusChangedEventCallbackListener = new WeakReference<CoreConnectionStatusChangedCallbackListener>(connectionStatusChangedEventCallbackListener);
      mConnectionStatusChangedEventCallbackHandle = nativeSetConnectionStatusChangedEventCallback(mHandle, this);
    }
  }

  private long mDisconnectionRequestedEventCallbackHandle;

  private WeakReference<CoreDisconnectionRequestedCallbackListener> mDisconnectionRequestedEventCallbackListener;

  public void setDisconnectionRequestedEventCallback(final CoreDisconnectionRequestedCallbackListener disconnectionRequestedEventCallbackListener) {
    disposeDisconnectionRequestedEventCallback();

    if (disconnectionRequestedEventCallbackListener != null) {
      mDisconnectionRequestedEventCallbackListener = new WeakReference<CoreDisconnectionRequestedCallbackListener>(disconnectionRequestedEventCallbackListener);
      mDisconnectionRequestedEventCallbackHandle = nativeSetDisconnectionRequestedEventCallback(mHandle, this);
    }
  }

  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Replaces the done-loading listener. The old native callback is always destroyed first, so at
   * most one registration exists at a time.
   */
  public void setDoneLoadingCallback(final CoreDoneLoadingCallbackListener doneLoadingCallbackListener) {
    disposeDoneLoadingCallback();

    if (doneLoadingCallbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(doneLoadingCallbackListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  /**
   * Same replace-then-register pattern as the other setters, for load-status changes.
   */
  public void setLoadStatusChangedCallback(final LoadStatusListener loadStatusChangedCallbackListener) {
    disposeLoadStatusChangedCallback();

    if (loadStatusChangedCallbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedCallbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  private long mNewDynamicEntityObservationEventCallbackHandle;

  private WeakReference<CoreNewDynamicEntityObservationCallbackListener> mNewDynamicEntityObservationEventCallbackListener;

  public void setNewDynamicEntityObservationEventCallback(final CoreNewDynamicEntityObservationCallbackListener newDynamicEntityObservationEventCallbackListener) {
    disposeNewDynamicEntityObservationEventCallback();

    if (newDynamicEntityObservationEventCallbackListener != null) {
      mNewDynamicEntityObservationEventCallbackListener = new WeakReference<CoreNewDynamicEntityObservationCallbackListener>(newDynamicEntityObservationEventCallbackListener);
      mNewDynamicEntityObservationEventCallbackHandle = nativeSetNewDynamicEntityObservationEventCallback(mHandle, this);
    }
  }

  private long mRequestRequiredCallbackHandle;

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Registering a request listener means onRequestRequired hands requests to it instead of
   * disposing them.
   */
  public void setRequestRequiredCallback(final RequestListener requestRequiredCallbackListener) {
    disposeRequestRequiredCallback();

    if (requestRequiredCallbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredCallbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are only printed, so super.finalize still runs in the finally
      // block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDynamicEntityDataSource.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Callbacks are unregistered while mHandle is still valid, since each unregister call passes
    // mHandle to native code. Only then is the object destroyed and the handle zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  /**
   * Unregisters all seven callback kinds. Each helper skips kinds that were never registered, so
   * the order here has no effect on the result.
   */
  private void disposeCallbacks() {
    disposeConnectionRequestedEventCallback();
    disposeConnectionStatusChangedEventCallback();
    disposeDisconnectionRequestedEventCallback();
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeNewDynamicEntityObservationEventCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Resets the token and clears the listener after the native destroy. Calling it again, or when
   * nothing was registered, does nothing.
   */
  private void disposeConnectionRequestedEventCallback() {
    if (mConnectionRequestedEventCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceConnectionRequestedEventCallback(mHandle, mConnectionRequestedEventCallbackHandle);
      mConnectionRequestedEventCallbackHandle = 0;
      mConnectionRequestedEventCallbackListener = null;
    }
  }

  private void disposeConnectionStatusChangedEventCallback() {
    if (mConnectionStatusChangedEventCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceConnectionStatusChangedEventCallback(mHandle, mConnectionStatusChangedEventCallbackHandle);
      mConnectionStatusChangedEventCallbackHandle = 0;
      mConnectionStatusChangedEventCallbackListener = null;
    }
  }

  private void disposeDisconnectionRequestedEventCallback() {
    if (mDisconnectionRequestedEventCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceDisconnectionRequestedEventCallback(mHandle, mDisconnectionRequestedEventCallbackHandle);
      mDisconnectionRequestedEventCallbackHandle = 0;
      mDisconnectionRequestedEventCallbackListener = null;
    }
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeNewDynamicEntityObservationEventCallback() {
    if (mNewDynamicEntityObservationEventCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceNewDynamicEntityObservationEventCallback(mHandle, mNewDynamicEntityObservationEventCallbackHandle);
      mNewDynamicEntityObservationEventCallbackHandle = 0;
      mNewDynamicEntityObservationEventCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyDynamicEntityDataSourceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeConnectAsync(long handle);

  protected static native void nativeDestroy(long handle);

  private static native long nativeDisconnectAsync(long handle);

  private static native long nativeGetConnectionError(long handle);

  private static native int nativeGetConnectionStatus(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetPurgeOptions(long handle);

  private static native void nativeLoad(long handle);

  private static native long nativePurgeAllAsync(long handle);

  private static native void nativeRetryLoad(long handle);

  /**
   * Returns a nonzero callback token when registration succeeds. owner is the wrapper whose on*
   * method receives the events.
   */
  private static native long nativeSetConnectionRequestedEventCallback(long handle, Object owner);

  /**
   * Takes both the data-source handle and the callback token, so it must run before the
   * data-source handle is zeroed.
   */
  private static native void nativeDestroyDynamicEntityDataSourceConnectionRequestedEventCallback(long handle, long callback);

  /**
   * Sends the status as its int value together with a Throwable that may be null.
   */
  private static native void nativeSetConnectionStatusAndError(long handle, int status, Throwable user_defined_error);

  private static native long nativeSetConnectionStatusChangedEventCallback(long handle, Object owner);

  private static native void nativeDestroyDynamicEntityDataSourceConnectionStatusChangedEventCallback(long handle, long callback);

  private static native long nativeSetDisconnectionRequestedEventCallback(long handle, Object owner);

  private static native void nativeDestroyDynamicEntityDataSourceDisconnectionRequestedEventCallback(long handle, long callback);

  private static native long nativeSetDoneLoadingCallback(long handle, Object owner);

  private static native void nativeDestroyDynamicEntityDataSourceDoneLoadingCallback(long handle, long callback);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object owner);

  private static native void nativeDestroyDynamicEntityDataSourceLoadStatusChangedCallback(long handle, long callback);

  private static native long nativeSetNewDynamicEntityObservationEventCallback(long handle, Object owner);

  private static native void nativeDestroyDynamicEntityDataSourceNewDynamicEntityObservationEventCallback(long handle, long callback);

  private static native long nativeSetRequestRequiredCallback(long handle, Object owner);

  private static native void nativeDestroyDynamicEntityDataSourceRequestRequiredCallback(long handle, long callback);

  static {
    // Initializes the runtime environment before any native method of this class is used.
    ArcGISRuntimeEnvironment.initialize();
  }
}
