/*
 * Wraps a native ENC exchange set built from a vector of paths. It exposes the set's datasets,
 * paths and readme text, along with the loadable lifecycle. Done-loading, load-status and
 * request-required listeners are held weakly and registered with native code, which calls back
 * into the on methods. Unlike the other wrappers, there is no fromHandle here; instances come from
 * the constructors. Finalization unregisters the callbacks and then destroys the handle, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCExchangeSet implements LoadableObject
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Leaves handle at 0; no native object is created.
   */
  protected CoreENCExchangeSet() {}

  public CoreENCExchangeSet(CoreVector paths)
  {
    // A null path vector is passed to native code as handle 0.
    handle = CoreENCExchangeSet.nativeCreateWithPaths(paths != null ? paths.getNativeHandle() : 0);
  }

  /**
   * Native pointer for this exchange set; 0 means there is none or it has already been released.
   */
  protected long handle;

  protected static native void nativeDestroy(long nativeHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle()
  {
    return this.handle;
  }

  public CoreArray getDatasets()
  {
    // Each call wraps the returned handle in a new CoreArray.
    return CoreArray.fromHandle(CoreENCExchangeSet.nativeGetDatasets(getHandle()));
  }

  @Override
  public CoreError getLoadError()
  {
    return CoreError.fromHandle(CoreENCExchangeSet.nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus()
  {
    return LoadState.fromValue(CoreENCExchangeSet.nativeGetLoadStatus(getHandle()));
  }

  public CoreArray getPaths()
  {
    // Returns the paths as a new CoreArray wrapper built from the native handle.
    return CoreArray.fromHandle(CoreENCExchangeSet.nativeGetPaths(getHandle()));
  }

  public String getReadme()
  {
    // A null byte array gives null; otherwise the readme is decoded as UTF-8.
    byte[] retValue = CoreENCExchangeSet.nativeGetReadme(getHandle());
    String result = null;
    if(retValue != null)
    {
      try 
      {
        result = new String(retValue, "UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException((CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()),
                                      ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                      null, null, e);
      }
    }
    return result;
  }

  @Override
  public void load()
  {
    // Starts loading in native code. The outcome is read with getLoadStatus and getLoadError, or
    // received through the listeners registered below.
    CoreENCExchangeSet.nativeLoad(getHandle());
  }

  @Override
  public void retry()
  {
    CoreENCExchangeSet.nativeRetryLoad(getHandle());
  }

  /**
   * Called from native code. The wrapped error (null for handle 0) goes to a live listener, which
   * then owns it. If the weak listener is missing or has been collected, the error is disposed
   * here.
   */
  protected void onDoneLoading(long i_handle)
  {
    CoreError obj = CoreError.fromHandle(i_handle);
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if( listener != null )
    {
      listener.onDoneLoading(obj);
    }
    else if( obj != null )
    {
      obj.dispose();
    }
  }

  /**
   * Converts the integer status to a LoadState only if a listener is still reachable; otherwise
   * the event is dropped.
   */
  protected void onLoadStatusChanged(int load_status)
  {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if( listener != null )
    {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  /**
   * A live listener receives the request; otherwise the request is disposed so its native object
   * is not kept.
   */
  protected void onRequestRequired(long i_handle)
  {
    CoreRequest obj = CoreRequest.createFromHandle(i_handle);
    RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if( listener != null )
    {
      listener.onRequest(obj);
    }
    else if( obj != null )
    {
      obj.dispose();
    }
  }

  @Override
  public void cancel()
  {
    CoreENCExchangeSet.nativeCancelLoad(getHandle());
  }

  /**
   * Removes any previous done-loading registration before registering this wrapper as the native
   * target. A null listener just clears the registration. The caller must keep the listener
   * reachable, because only a weak reference is kept.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener)
  {
    clearDoneLoadingCallback();
    if (listener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      mDoneLoadingCallbackHandle = CoreENCExchangeSet.nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  /**
   * Uses the same clear-then-register pattern for load-status events.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener)
  {
    clearLoadStatusChangedCallback();
    if (listener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = CoreENCExchangeSet.nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  /**
   * Uses the same clear-then-register pattern for request-required events.
   */
  @Override
  public void register(RequestListener listener)
  {
    clearRequestRequiredCallback();
    if (listener != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = CoreENCExchangeSet.nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    // Exceptions from release are printed so that super.finalize still runs.
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreENCExchangeSet.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void release()
  {
    // Runs its body at most once because of compareAndSet. Callbacks are removed first, while the
    // exchange-set handle they pass is still valid, and only then is the handle destroyed and set
    // to 0.
    if (mDisposed.compareAndSet(false, true))
    {
      clearCallbacks();
      if (getHandle() != 0) 
      {
        CoreENCExchangeSet.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void clearCallbacks()
  {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Does nothing when nothing is registered; otherwise it unregisters the callback in native code
   * and forgets the listener. The next two methods follow the same rule.
   */
  private void clearDoneLoadingCallback()
  {
    if( mDoneLoadingCallbackHandle != 0 )
    {
      CoreENCExchangeSet.nativeDestroyENCExchangeSetDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback()
  {
    if( mLoadStatusChangedCallbackHandle != 0 )
    {
      CoreENCExchangeSet.nativeDestroyENCExchangeSetLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback()
  {
    if( mRequestRequiredCallbackHandle != 0 )
    {
      CoreENCExchangeSet.nativeDestroyENCExchangeSetRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Each pair holds the native callback registration (0 when none is registered) and a weak
   * reference to the listener that events are forwarded to.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<DoneLoadingListener>  mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener>  mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener>  mRequestRequiredCallbackListener;

  private static native void nativeLoad(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeCancelLoad(long handle);
  private static native long nativeGetDatasets(long handle);
  private static native long nativeGetPaths(long handle);
  private static native byte[] nativeGetReadme(long handle);

  private static native long nativeCreateWithPaths(long i_path_handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
  private static native void nativeDestroyENCExchangeSetDoneLoadingCallback(long enc_exchange_set, long handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
  private static native void nativeDestroyENCExchangeSetLoadStatusChangedCallback(long enc_exchange_set, long handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
  private static native void nativeDestroyENCExchangeSetRequestRequiredCallback(long enc_exchange_set, long handle);

} // class
