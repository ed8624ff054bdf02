/*
 * Wraps a native preplanned map area handle so Java code can load it, read its area of interest,
 * portal item and cached content items, and receive loading and request callbacks. Instances come
 * from the portal-item constructor or from fromHandle, which adopts an existing handle. Every
 * getter passes getHandle() to a static native method and wraps the handle that comes back. Each
 * of the three callback slots pairs a weak listener reference with a native registration handle.
 * dispose releases those registrations before destroying the object handle, so callbacks are torn
 * down while the handle is still valid.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a preplanned map area from a portal item.
 */
public class CorePreplannedMapArea implements HasInstanceId, LoadableObject
{

  /**
   * Runs runtime initialization once when the class loads, before any native method of this class
   * can be reached.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Wraps an existing native handle without creating a new native object. A zero handle yields
   * null, so callers must check the result; otherwise the wrapper owns the handle and destroys it
   * when finalized.
   */
  public static CorePreplannedMapArea fromHandle(long preplannedMapAreaHandle)
  {
    CorePreplannedMapArea result = null;
    if (preplannedMapAreaHandle != 0)
    {
      result = new CorePreplannedMapArea();
      // The no-argument constructor leaves handle at 0, so this branch releases a handle only if
      // one was already set before the adopted handle overwrites it.
      if (result.handle != 0)
        CorePreplannedMapArea.nativeDestroy(result.handle);
      result.handle = preplannedMapAreaHandle;
    }
    return result;
  }

  /**
   * Filled lazily by getInstanceId; volatile so a value cached by one thread is visible to others.
   */
  private volatile Long mInstanceId;
  protected long handle;

  protected CorePreplannedMapArea()
  {
  }

  public CorePreplannedMapArea(CorePortalItem portalItem)
  {
    // A null portal item is passed to native code as handle 0.
    handle = CorePreplannedMapArea.nativeCreateWithItem((portalItem != null) ? portalItem.getHandle() : 0);
  }

  /**
   * Flipped once by dispose, so native resources are released at most once even if dispose is
   * reached again.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeCreateWithItem(long portalItemHandle);

  protected static native void nativeDestroy(long preplannedMapAreaHandle);

  /**
   * Held weakly: if the caller keeps no strong reference, the listener can be collected, and later
   * events then reach no listener.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Native registration handle for the done-loading callback; 0 means none is registered.
   */
  private long mDoneLoadingCallbackHandle;

  private static native long nativeSetDoneLoadingCallback(long preplannedMapAreaHandle,
      Object preplannedMapAreaDoneLoadingListener);

  private static native void nativeDestroyPreplannedMapAreaDoneLoadingCallback(long preplannedMapAreaHandle,
      long preplannedMapAreaDoneLoadingCallbackHandle);

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  private static native long nativeSetLoadStatusChangedCallback(long preplannedMapAreaHandle,
      Object preplannedMapAreaLoadStatusChangedListener);

  private static native void nativeDestroyPreplannedMapAreaLoadStatusChangedCallback(long preplannedMapAreaHandle,
      long loadStatusChangedCallbackHandle);

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  private static native long nativeSetRequestRequiredCallback(long preplannedMapAreaHandle,
      Object preplannedMapAreaRequestRequiredListener);

  private static native void nativeDestroyPreplannedMapAreaRequestRequiredCallback(long preplannedMapAreaHandle,
      long requestRequiredCallbackHandle);

  public long getHandle()
  {
    return handle;
  }

  private native static long nativeGetAreaOfInterest(long preplannedMapAreaHandle);

  public CoreGeometry getAreaOfInterest()
  {
    long coreGeometryHandle = nativeGetAreaOfInterest(getHandle());
    return CoreGeometry.fromHandle(coreGeometryHandle);
  }

  private native static long nativeGetCachedContentItems(long preplannedMapAreaHandle);

  public CoreArrayObservable getCachedContentItems()
  {
    long observableVectorHandle = nativeGetCachedContentItems(getHandle());
    return CoreArrayObservable.wrapObservableHandle(observableVectorHandle);
  }

  private native static long nativeGetInstanceId(long thisHandle);

  /**
   * This method returns a uniquely identifying id for a particular native preplanned map area.
   * 
   * @return id for native preplanned map area
   */
  @Override
  public Long getInstanceId()
  {
    // The id is read from native code on first use and the cached value is returned afterwards.
    if (mInstanceId == null)
      mInstanceId = Long.valueOf(CorePreplannedMapArea.nativeGetInstanceId(getHandle()));
    return mInstanceId;
  }

  private native static long nativeGetLoadError(long mapHandle);

  @Override
  public CoreError getLoadError()
  {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  private native static int nativeGetLoadStatus(long mapHandle);

  @Override
  public LoadState getLoadStatus()
  {
    int value = nativeGetLoadStatus(getHandle());
    return LoadState.fromValue(value);
  }

  private native static long nativeGetPortalItem(long preplannedMapAreaHandle);

  public CorePortalItem getPortalItem()
  {
    long portalItemHandle = nativeGetPortalItem(getHandle());
    return CorePortalItem.createFromHandle(portalItemHandle);
  }

  private native static void nativeLoad(long mapHandle);

  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }

  private native static long nativeGetContentItemsAsync(long mapHandle);

  public CoreTask getContentItemsAsync()
  {
    // Wraps the native task pointer returned for the content-item request in a CoreTask.
    final long taskPointer = nativeGetContentItemsAsync(getHandle());
    return CoreTask.fromPointer(taskPointer);
  }

  private native static void nativeCancelLoad(long preplannedMapAreaHandle);

  @Override
  public void cancel()
  {
    CorePreplannedMapArea.nativeCancelLoad(getHandle());
  }

  protected void onDoneLoading(long errorHandle)
  {
    // Turns the native error handle into a CoreError for the listener. When no listener is alive,
    // the error wrapper is disposed here, because nothing else receives it.
    CoreError coreError = CoreError.fromHandle(errorHandle);
    DoneLoadingListener doneLoadingListener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener
        .get() : null;
    if (doneLoadingListener != null)
      doneLoadingListener.onDoneLoading(coreError);
    else if (coreError != null)
      coreError.dispose();
  }

  protected void onLoadStatusChanged(int newLoadStatus)
  {
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener
        .get() : null;
    if (listener != null)
      listener.onLoadStatusChanged(LoadState.fromValue(newLoadStatus));
  }

  protected void onRequestRequired(long requestHandle)
  {
    // Same pattern as onDoneLoading: the request wrapper goes to a live listener and is otherwise
    // disposed at once.
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);
    RequestListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null)
      listener.onRequest(request);
    else if (request != null)
      request.dispose();
  }

  private native static void nativeRetryLoad(long preplannedMapAreaHandle);

  @Override
  public void retry()
  {
    CorePreplannedMapArea.nativeRetryLoad(getHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener doneLoadingListener)
  {
    // Any earlier registration is released first, so at most one done-loading listener is active;
    // passing null only clears the slot.
    destroyDoneLoadingCallback();
    if (doneLoadingListener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingListener);
      // Native code receives this wrapper, not the listener; the listener is reached only through
      // the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusChangedListener)
  {
    // Same replace-then-register pattern as addUpdateListener, for load status changes.
    destroyLoadStatusChangedCallback();
    if (loadStatusChangedListener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void register(RequestListener requestRequiredListener)
  {
    // Same replace-then-register pattern, for request-required events.
    destroyRequestRequiredCallback();
    if (requestRequiredListener != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Exceptions from dispose are printed rather than rethrown, and super.finalize runs in every
      // case.
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CorePreplannedMapArea.\n" + e.getMessage());
      e.printStackTrace();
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
      // Callbacks are destroyed first because each destroy call needs the object handle, which is
      // zeroed below.
      destroyCallbacks();
      long tempHandle = getHandle();
      if (tempHandle != 0)
        CorePreplannedMapArea.nativeDestroy(tempHandle);
      // After disposal getHandle returns 0.
      handle = 0;
    }
  }

  private void destroyCallbacks()
  {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback()
  {
    // The registration handle is zeroed after destruction, so a second call, for example from
    // dispose after a listener was replaced, does nothing.
    if (mDoneLoadingCallbackHandle != 0)
    {
      nativeDestroyPreplannedMapAreaDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0)
    {
      nativeDestroyPreplannedMapAreaLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0)
    {
      nativeDestroyPreplannedMapAreaRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

}
