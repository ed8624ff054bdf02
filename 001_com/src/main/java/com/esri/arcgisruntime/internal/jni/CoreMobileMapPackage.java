/*
 * Wraps a native mobile map package and implements the load lifecycle: load, retry and cancel
 * forward to native code, and progress arrives through three native callbacks. Each callback pairs
 * a weak listener reference with a native registration handle. Registering replaces any earlier
 * one, and native code calls onDoneLoading, onLoadStatusChanged and onRequestRequired on this
 * object. Unlike the map view, this class owns its handle field directly; dispose(), reached only
 * from finalize(), removes every callback and then destroys the handle, once. The static
 * unpackAsync and isDirectReadSupportedAsync work on paths without an instance.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMobileMapPackage implements LoadableObject
{
  static
  {
    // Class initialization runs before the first constructor or static method, so the runtime is
    // initialized before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }


  public static CoreMobileMapPackage fromHandle(long handle)
  {
    CoreMobileMapPackage mmpk = null;
    // A zero handle returns null; otherwise the new wrapper takes ownership, and dispose() later
    // destroys the handle.
    if (handle != 0)
    {
      mmpk = new CoreMobileMapPackage();
      if (mmpk.handle != 0)
      {
        CoreMobileMapPackage.nativeDestroy(mmpk.handle);
      }
      mmpk.handle = handle;
    }
    return mmpk;
  }


  protected CoreMobileMapPackage()
  {
  }


  public CoreMobileMapPackage(String package_path)
  {
    // The package is only created here; nothing is read until load() is called.
    handle = nativeCreateWithPath(package_path);
  }


  public long getHandle()
  {
    // Returns 0 after dispose(), since dispose() zeroes the field.
    return handle;
  }


  public CoreItem getItem()
  {
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }


  @Override
  public CoreError getLoadError()
  {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }


  @Override
  public LoadState getLoadStatus()
  {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreLocatorTask getLocatorTask()
  {
    return CoreLocatorTask.fromNative(nativeGetLocatorTask(getHandle()));
  }


  public CoreArray getMaps()
  {
    return CoreArray.fromHandle(nativeGetMaps(getHandle()));
  }


  public String getPath()
  {
    String path = null;
    final byte[] bytes = nativeGetPath(getHandle());
    // Null bytes yield a null path; otherwise they are decoded as UTF-8.
    if (bytes != null)
    {
      try
      {
        path = new String(bytes, "UTF-8");
      }
      catch (final UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e);
      }
    }
    return path;
  }


  public String getVersion()
  {
    String version = null;
    // The version string is decoded the same way as the path: null stays null.
    final byte[] bytes = nativeGetVersion(getHandle());
    if (bytes != null)
    {
      try
      {
        version = new String(bytes, "UTF-8");
      }
      catch (final UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e);
      }
    }
    return version;
  }


  @Override
  public void cancel()
  {
    nativeCancelLoad(getHandle());
  }


  public static CoreTask isDirectReadSupportedAsync(String path)
  {
    // Static: takes a path, not a package, and returns the task that wraps the native pointer.
    return CoreTask.fromPointer(nativeIsDirectReadSupportedAsync(path));
  }


  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }


  // Called from native code.
  protected void onDoneLoading(long loadError)
  {
    // The listener receives error even when it is null. Only the fallback path checks for null
    // before calling dispose().
    final CoreError error = CoreError.fromHandle(loadError);
    final DoneLoadingListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null)
      listener.onDoneLoading(error);
    else if (error != null)
      error.dispose();
  }


  // Called from native code.
  protected void onLoadStatusChanged(int newStatus)
  {
    // The raw native status int is converted with LoadState.fromValue before reaching the
    // listener; without a live listener the change is ignored.
    final LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null)
      listener.onLoadStatusChanged(LoadState.fromValue(newStatus));
  }


  // Called from native code.
  protected void onRequestRequired(long request)
  {
    // As with onDoneLoading, the request goes to the live listener. Without one, dispose() is called on
    // it instead.
    final CoreRequest cRequest = CoreRequest.createFromHandle(request);
    final RequestListener listener = (mRequestRequiredCallbackListener != null)?  mRequestRequiredCallbackListener.get() : null;
    if(listener != null)
      listener.onRequest(cRequest);
    else if(cRequest != null)
      cRequest.dispose();
  }


  @Override
  public void retry()
  {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener)
  {
    // Replaces any earlier done-loading registration, so passing null only unregisters.
    removeDoneLoadingCallback();

    if (listener != null)
    {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      // This object is registered, not the listener; the listener is held weakly, so the caller
      // must keep a strong reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener)
  {
    removeLoadStatusChangedCallback();

    if (listener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void register(RequestListener listener)
  {
    // Same replace-then-register rule for the request callback.
    removeRequestRequiredCallback();

    if(listener != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }


  public static CoreTask unpackAsync(String package_path, String destination_directory_path)
  {
    // Static; both paths are passed to native code unchanged, and the returned task wraps the
    // native pointer.
    return CoreTask.fromPointer(nativeUnpackAsync(package_path, destination_directory_path));
  }

  @Override
  protected void finalize() throws Throwable
  {
    // Exceptions from dispose() are printed to standard error rather than thrown, and
    // super.finalize() runs either way.
    try
    {
      dispose();
    }
    catch (Exception ex)
    {
      System.err.println("Error - exception thrown in finalizer of CoreMobileMapPackage.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }


  private void dispose()
  {
    // compareAndSet ensures that callback removal and handle destruction happen at most once.
    if (mDisposed.compareAndSet(false, true))
    {
      // Callbacks are removed before the handle is destroyed, because each removal passes the live
      // handle to native code.
      removeAllCallbacks();
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      // Zeroing the handle makes getHandle() return 0 from now on.
      handle = 0;
    }
  }


  private void removeAllCallbacks()
  {
    removeDoneLoadingCallback();
    removeLoadStatusChangedCallback();
    removeRequestRequiredCallback();
  }


  private void removeDoneLoadingCallback()
  {
    // The non-zero check makes a repeated removal a no-op; the handle and listener are cleared
    // together.
    if (mDoneLoadingCallbackHandle != 0)
    {
      nativeDestroyMobileMapPackageDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void removeLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0)
    {
      nativeDestroyMobileMapPackageLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void removeRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0)
    {
      nativeDestroyMobileMapPackageRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * The native package pointer; 0 before creation succeeds and after dispose().
   */
  protected long handle;

  private static native void nativeCancelLoad(long p0);

  private static native long nativeCreateWithPath(String p0);

  protected static native void nativeDestroy(long p0);

  private static native long nativeGetItem(long p0);

  private static native long nativeGetLoadError(long p0);

  private static native int nativeGetLoadStatus(long p0);

  private static native long nativeGetLocatorTask(long p0);

  private static native long nativeGetMaps(long p0);

  private static native byte[] nativeGetPath(long p0);

  private static native byte[] nativeGetVersion(long p0);

  private static native long nativeIsDirectReadSupportedAsync(String p0);

  private static native void nativeLoad(long p0);

  private static native void nativeRetryLoad(long p0);

  private static native long nativeSetDoneLoadingCallback(long p0, Object p1);

  private static native void nativeDestroyMobileMapPackageDoneLoadingCallback(long p0, long p1);

  private static native long nativeSetLoadStatusChangedCallback(long p0, Object p1);

  private static native void nativeDestroyMobileMapPackageLoadStatusChangedCallback(long p0, long p1);

  private static native long nativeSetRequestRequiredCallback(long p0, Object p1);

  private static native void nativeDestroyMobileMapPackageRequestRequiredCallback(long p0, long p1);

  private static native long nativeUnpackAsync(String p0, String p1);


  /**
   * Weak listener references paired with their native registration handles; a handle of 0 means no
   * registration of that kind.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;
  /**
   * One-way flag that keeps dispose() from running its cleanup twice.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
