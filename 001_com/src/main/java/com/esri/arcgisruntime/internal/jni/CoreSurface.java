/*
 * Wraps a native elevation surface held as a long handle, and forwards each property read, write
 * and load operation to a static native method that takes that handle. Load events reach Java
 * through three callback kinds. Registering a listener stores a weak reference to it and passes
 * this wrapper to native code, which later calls onDoneLoading, onLoadStatusChanged or
 * onRequestRequired. Finalization runs dispose, which unregisters every native callback before
 * destroying the native object and zeroing the handle, and does this at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Elevation surface.
 */
 public class CoreSurface implements com.esri.arcgisruntime.internal.jni.LoadableObject { 

  static {
    // Runs when the class is loaded, so the runtime environment is initialized before any native
    // method of this class can be reached.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts an existing native handle, and the returned wrapper's finalizer will destroy it; a
   * handle of 0 gives null. Because the no-argument constructor calls nativeCreate, a throwaway
   * native surface is made and destroyed here before the given handle replaces it.
   */
  public static CoreSurface fromHandle(long handle) {
    CoreSurface result = null;
    if (handle != 0) {
      // Allocate Java wrapper.
      result = new CoreSurface();

      // Destroy the pointer held in the new wrapper, and replace it with the 
      // valid pointer.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    } 
    return result;
  }

  /**
   * Zero means no native object, either after dispose or when none was assigned; it is protected
   * so that fromHandle and subclasses can set it.
   */
  protected long handle;

  /**
   * Guards dispose with compareAndSet, so its body runs once even if finalize and another caller
   * race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Each callback handle is nonzero only while the matching native callback is registered; the
   * clear methods test it to decide whether there is anything to unregister.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * The listener is weakly held, so registering it does not keep it alive; once it is collected,
   * the matching event is dropped or its payload is disposed.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  public CoreSurface() {
    // Allocates a new native surface that this wrapper owns and frees in dispose.
    handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }

  /** 
   * Gets the background grid. 
   * 
   * @return the background grid.
   */  
  public com.esri.arcgisruntime.internal.jni.CoreBackgroundGrid getBackgroundGrid() {
    return com.esri.arcgisruntime.internal.jni.CoreBackgroundGrid.fromHandle(nativeGetBackgroundGrid(getHandle()));
  }

  /** 
   * Sets the background grid. 
   * 
   * @param grid the background grid.
   */    
  public void setBackgroundGrid(com.esri.arcgisruntime.internal.jni.CoreBackgroundGrid grid) {
    // A null grid is sent to native code as handle 0.
    nativeSetBackgroundGrid(getHandle(), (grid != null) ? grid.getHandle() : 0);
  }

  /** 
   * Gets the elevation exaggeration value. 
   * 
   * @return the elevation exaggeration value.
   */
  public float getElevationExaggeration() {
    return nativeGetElevationExaggeration(getHandle());
  }

  /** 
   * Sets the elevation exaggeration value. 
   * 
   * @param elevationExaggeration  the elevation exaggeration value.
   */
  public void setElevationExaggeration(float elevationExaggeration) {
    nativeSetElevationExaggeration(getHandle(), elevationExaggeration);
  }
  
  /** 
   * Gets the elevation sources. 
   * 
   * @return the elevation sources.
   */   
  public com.esri.arcgisruntime.internal.jni.CoreVector getElevationSources() {
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(nativeGetElevationSources(getHandle()));
  }  

  /** 
   * Gets a value indicating whether the surface is enabled. 
   * 
   * @return a value indicating whether the surface is enabled.
   */
  public boolean isEnabled() {
    return nativeGetIsEnabled(getHandle());
  }

  /** 
   * Sets a value indicating whether the surface is enabled.
   * 
   * @param enabled if set to <c>true</c>, allows the surface to be enabled.
   */
  public void setEnabled(boolean enabled) {
    nativeSetIsEnabled(getHandle(), enabled);
  }
 
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreError getLoadError() {
    return com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }       

  @Override
  public com.esri.arcgisruntime.internal.jni.LoadState getLoadStatus() {
    // The native status arrives as an int and is mapped to the Java enum with LoadState.fromValue.
    return com.esri.arcgisruntime.internal.jni.LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }
  
  /** 
   * Gets the name of the surface.
   * 
   * @return the name of the surface.
   */
  public String getName() { 
    String result = null;
    // Native code returns the name as UTF-8 bytes; a null array yields a null name, not an empty
    // string.
    byte[] resultAsBytes = nativeGetName(getHandle());
    if (resultAsBytes != null) {
      try {
        result = new String(resultAsBytes, "UTF-8"); 
      } catch (UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so this branch only wraps an impossible checked
        // exception as a runtime error.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }  
    }
    return result;
  }

  /** 
   * Sets the name of the surface.
   * 
   * @param name the name of the surface.
   */
  public void setName(String name) { 
    // The setter hands the Java String straight to native code, unlike getName, which decodes
    // bytes.
    nativeSetName(getHandle(), name);
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /** 
   * Gets the elevation of the surface for a location.
   * 
   * @return a new elevation task object.
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask getElevationAsync(com.esri.arcgisruntime.internal.jni.CorePoint location) {
    // A null location is passed as handle 0; the returned CoreTask wraps the native asynchronous
    // operation.
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeGetElevationAsync(getHandle(), (location != null) ? location.getHandle() : 0));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Called from native code with an error handle, which may be 0 when there is no error. The error
   * is wrapped first so that, when no live listener exists, the wrapper can be disposed here
   * instead of leaking; a listener that receives it takes over its release.
   */
  protected void onDoneLoading(long error) {
    com.esri.arcgisruntime.internal.jni.CoreError errorInJava = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(error);
    DoneLoadingListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(errorInJava);
    } else if(errorInJava != null) {
      // Nobody takes the error, so release it here.
      errorInJava.dispose();
    }
  }

  /**
   * The native status integer is mapped through LoadState.fromValue. If no live listener
   * exists, the change is dropped.
   */
  protected void onLoadStatusChanged(int status) {
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : 
null;
    if (listener != null) {
      listener.onLoadStatusChanged(com.esri.arcgisruntime.internal.jni.LoadState.fromValue(status));
    }
  }

  /**
   * Called from native code for each request the surface needs; like onDoneLoading, the wrapped
   * request goes to the live listener or is disposed when none remains.
   */
  protected void onRequestRequired(long request) {
    com.esri.arcgisruntime.internal.jni.CoreRequest requestInJava = com.esri.arcgisruntime.internal.jni.CoreRequest.createFromHandle(request);
    RequestListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(requestInJava);
    } else if(requestInJava != null) {
      // Nobody takes the request, so release it here.
      requestInJava.dispose();
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addUpdateListener(com.esri.arcgisruntime.internal.jni.DoneLoadingListener listener) {
    // Clearing first means only one done-loading listener is kept, and a new one replaces the old;
    // passing null just unregisters.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener); 
      // Passes this wrapper, not the listener, so native code calls back into onDoneLoading, which
      // then looks up the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(com.esri.arcgisruntime.internal.jni.LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener); 
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void register(com.esri.arcgisruntime.internal.jni.RequestListener listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener); 
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSurface.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are cleared before nativeDestroy, because each clear call passes the surface
      // handle, which must still refer to a live object.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 instead of a freed pointer.
      handle = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Does nothing when no callback is registered; otherwise it unregisters natively, then drops
   * both the callback handle and the listener reference.
   */
  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroySurfaceDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroySurfaceLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroySurfaceRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  private static native void nativeCancelLoad(long handle);

  private static native long nativeGetBackgroundGrid(long handle);

  private static native long nativeGetElevationAsync(long handle, long location);

  private static native float nativeGetElevationExaggeration(long handle);

  private static native long nativeGetElevationSources(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native boolean nativeGetIsEnabled(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native void nativeSetBackgroundGrid(long handle, long grid);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native void nativeDestroySurfaceDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeSetElevationExaggeration(long handle, float ratio);

  private static native void nativeSetIsEnabled(long handle, boolean enabled);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native void nativeDestroySurfaceLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeSetName(long handle, String name);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  private static native void nativeDestroySurfaceRequestRequiredCallback(long handle, long callbackHandle);
  
  /**
   * Protected, so fromHandle and subclasses can free handles they replace.
   */
  protected static native void nativeDestroy(long handle); 

}
