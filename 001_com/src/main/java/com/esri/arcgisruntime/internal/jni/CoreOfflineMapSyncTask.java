/*
 * Java proxy for a native task that syncs an offline map, built from a CoreMap, with the Loadable2
 * load lifecycle. load, retry and cancel go straight to native code, while three listener kinds
 * (done loading, load status, request required) are each held by weak reference beside a native
 * registration handle. Registering hands this object to native code, and the protected on*
 * handlers forward events to the listener if it is still reachable. syncOfflineMap turns a
 * parameters object into a job, and the finalizer unregisters every callback before destroying the
 * task.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncTask implements Loadable2
{
  static
  {
    // Always ensure native environment has been initialized
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Listeners are held weakly so this task does not keep them alive; the paired handle is the
   * native registration, 0 when none is registered.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  protected CoreOfflineMapSyncTask()
  {
  }

  public CoreOfflineMapSyncTask(CoreMap map)
  {
    // A null map is passed to native code as handle 0 rather than rejected here.
    handle = nativeCreateWithMap(map == null ? 0 : map.getHandle());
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
    // Status arrives as an int and is mapped by LoadStatus2.fromValue.
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreMap getMap()
  {
    return CoreMap.fromHandle(nativeGetMap(getHandle()));
  }

  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }

  @Override
  public void retry()
  {
    nativeRetryLoad(getHandle());
  }

  protected void onDoneLoading(long load_error)
  {
    // The error is wrapped first; a load_error of 0 yields a null CoreError, which is passed on
    // as-is.
    CoreError error = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    // With no live listener the wrapped error is disposed here, since nobody else holds it.
    if (listener != null)
      listener.onDoneLoading(error);
    else if (error != null)
        error.dispose();
  }

  protected void onLoadStatusChanged(int load_status)
  {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    // If the listener has been collected or none is set, the status change is dropped.
    if (listener != null)
      listener.onLoadStatusChanged(LoadStatus2.fromValue(load_status));
  }

  protected void onRequestRequired(long request)
  {
    CoreRequest request_ = CoreRequest.createFromHandle(request);
    RequestListener l = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    // A request that reaches no listener is disposed here rather than left undelivered.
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
    // Any earlier registration is removed first, so at most one listener of this kind is active;
    // passing null only unregisters.
    destroyDoneLoadingCallback();
    if (listener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // The weak reference is stored before native registration, so a callback arriving right away
      // finds the listener.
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
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  public CoreOfflineMapSyncJob syncOfflineMap(CoreOfflineMapSyncParameters parameters)
  {
    // Null parameters go to native code as 0, and a zero job handle from native code comes back as
    // null.
    return CoreOfflineMapSyncJob.fromHandle(nativeSyncOfflineMap(getHandle(), parameters == null ? 0 : parameters.getHandle()));
  }

//@}

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception exception)
    {
      System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncTask.class.getSimpleName() + ".\n" + exception.getMessage());
      exception.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      // Callbacks are unregistered before the task is destroyed because each unregister call still
      // passes the task handle.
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
    // A zero registration handle means nothing is registered, so repeated calls are no-ops; both
    // fields are reset together.
    if (mDoneLoadingCallbackHandle != 0)
    {
      nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0)
    {
      nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0)
    {
      nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

//@{ Native method declarations

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithMap(long map);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetMap(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native void nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(long handle, long listenerHandle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native void nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(long handle, long listenerHandle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(long handle, long listenerHandle);

  private static native long nativeSyncOfflineMap(long handle, long parameters);

//@}
}
