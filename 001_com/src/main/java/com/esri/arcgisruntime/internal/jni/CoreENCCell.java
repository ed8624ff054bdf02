/*
 * Wraps a native ENC cell and exposes its path, its owning dataset and the loadable lifecycle:
 * load, retry, cancel, status and error. The cell is created from a dataset or a file path, or an
 * existing handle is adopted through fromHandle. Up to three listeners are held through weak
 * references and registered with native code, which calls back into onDoneLoading,
 * onLoadStatusChanged and onRequestRequired. Finalization runs release, which unregisters those
 * callbacks before destroying the handle, and does so at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCCell implements LoadableObject
{
  /**
   * Initializes the runtime environment when the class is loaded, ahead of any native call below.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Returns null for handle 0; otherwise returns a new wrapper that takes ownership of the handle
   * and destroys it when finalized. The protected constructor leaves handle at 0, so the destroy
   * branch is not taken here.
   */
  public static CoreENCCell fromHandle(long handle)
  {
    CoreENCCell result = null;

    if (handle != 0)
    {
      result = new CoreENCCell();
      if( result.handle != 0 )
      {
        CoreENCCell.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }

    return result;
  }

  public CoreENCCell(CoreENCDataset enc_data_set)
  {
    // A null dataset is passed to native code as handle 0.
    handle = CoreENCCell.nativeCreateWithDataset(enc_data_set != null ? enc_data_set.getHandle() : 0);
  }

  public CoreENCCell(String path)
  {
    handle = CoreENCCell.nativeCreateWithPath(path);
  }

  /**
   * Leaves handle at 0 so that fromHandle can assign an existing native handle.
   */
  protected CoreENCCell() {}

  /**
   * Native pointer for this cell; 0 means there is none or it has already been released.
   */
  protected long handle;

  protected static native void nativeDestroy(long nativeHandle);

  /**
   * Set by release so that a second call does nothing.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle()
  {
    return this.handle;
  }

  /**
   * Each call wraps the returned handle in a new CoreENCDataset that owns it; the result is null
   * when native code returns 0.
   */
  public CoreENCDataset getDataset()
  {
    return CoreENCDataset.fromHandle(CoreENCCell.nativeGetDataset(getHandle()));
  }

  @Override
  public CoreError getLoadError()
  {
    return CoreError.fromHandle(CoreENCCell.nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus()
  {
    return LoadState.fromValue(CoreENCCell.nativeGetLoadStatus(getHandle()));
  }

  public String getPath()
  {
    // Native code returns UTF-8 bytes, and a null array yields a null string. Every Java platform
    // must support UTF-8, so the catch only turns that theoretical failure into an
    // ArcGISRuntimeException.
    byte[] retValue = CoreENCCell.nativeGetPath(getHandle());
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
    CoreENCCell.nativeLoad(getHandle());
  }

  @Override
  public void retry()
  {
    CoreENCCell.nativeRetryLoad(getHandle());
  }

  /**
   * Called from native code when loading finishes. The error is wrapped (null for handle 0) and
   * handed to the listener, which then owns it. If no listener was set or the weak reference has
   * been cleared, the error is disposed here instead.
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
   * Converts the native integer status to a LoadState only when a listener is still reachable;
   * otherwise the event is dropped.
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
   * Follows the same ownership rule as onDoneLoading: a live listener receives the request, and
   * otherwise the request is disposed.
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
    CoreENCCell.nativeCancelLoad(getHandle());
  }

  /**
   * Replaces any earlier done-loading listener by removing the old native callback before
   * registering a new one that targets this wrapper. A null listener only clears the existing
   * registration. The listener is held weakly, so the caller must keep it reachable for events to
   * arrive.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener)
  {
    clearDoneLoadingCallback();
    if (listener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      mDoneLoadingCallbackHandle = CoreENCCell.nativeSetDoneLoadingCallback(this.handle, this);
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
      mLoadStatusChangedCallbackHandle = CoreENCCell.nativeSetLoadStatusChangedCallback(this.handle, this);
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
      mRequestRequiredCallbackHandle = CoreENCCell.nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    // Exceptions from release are printed instead of thrown so that super.finalize still runs.
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreENCCell.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void release()
  {
    // compareAndSet lets the body run at most once, even when calls race. Callbacks are cleared
    // before nativeDestroy because each clear passes the cell handle, which must still be valid at
    // that point.
    if (mDisposed.compareAndSet(false, true))
    {
      clearCallbacks();
      if (getHandle() != 0) 
      {
        CoreENCCell.nativeDestroy(getHandle());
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
   * Does nothing when no callback is registered; otherwise it unregisters the callback in native
   * code and drops the weak listener. The two methods below work the same way.
   */
  private void clearDoneLoadingCallback()
  {
    if( mDoneLoadingCallbackHandle != 0 )
    {
      CoreENCCell.nativeDestroyENCCellDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback()
  {
    if( mLoadStatusChangedCallbackHandle != 0 )
    {
      CoreENCCell.nativeDestroyENCCellLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback()
  {
    if( mRequestRequiredCallbackHandle != 0 )
    {
      CoreENCCell.nativeDestroyENCCellRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Each pair holds the native registration handle (0 when none is registered) and a weak
   * reference to the Java listener that events are forwarded to.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<DoneLoadingListener>  mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener>  mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener>  mRequestRequiredCallbackListener;

  private static native byte[] nativeGetPath(long handle);
  private static native long nativeGetDataset(long handle);

  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeCancelLoad(long handle);
  private static native void nativeLoad(long handle);

  private static native long nativeCreateWithDataset(long i_dataset_handle);
  private static native long nativeCreateWithPath(String path);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
  private static native void nativeDestroyENCCellDoneLoadingCallback(long enc_cell, long handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
  private static native void nativeDestroyENCCellLoadStatusChangedCallback(long enc_cell, long handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
  private static native void nativeDestroyENCCellRequestRequiredCallback(long enc_cell, long handle);

} // class
