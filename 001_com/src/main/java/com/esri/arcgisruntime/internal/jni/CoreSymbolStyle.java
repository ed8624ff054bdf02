/*
 * Wraps a native symbol style reached through a long handle, and offers loading plus asynchronous
 * symbol fetch and search, each returned as a CoreTask over a native task pointer. Load progress
 * comes back through three callback kinds. Each register method stores a weak listener reference
 * and passes this wrapper to native code, which invokes the matching protected on-method.
 * Finalization calls dispose, which unregisters the callbacks and then destroys the native object
 * exactly once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A style from which symbols can be fetched and searched.
 */
 public class CoreSymbolStyle implements com.esri.arcgisruntime.internal.jni.LoadableObject { 

  static {
    // Class loading initializes the runtime environment before any native method here can be used.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * The protected constructor creates no native object, so this stays 0 until a subclass or code
   * in this package assigns it.
   */
  protected long handle;

  /**
   * compareAndSet on this flag lets dispose free the native object only once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * A nonzero value records a live native callback registration that must be removed before the
   * handle is destroyed.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Weakly held: once the listener is collected, done-loading errors are disposed here rather than
   * delivered.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  protected CoreSymbolStyle() {
  }

  public long getHandle() {
    return handle;
  }
 
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreError getLoadError() {
    return com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }       

  @Override
  public com.esri.arcgisruntime.internal.jni.LoadState getLoadStatus() {
    // Maps the native int status to the Java enum with LoadState.fromValue.
    return com.esri.arcgisruntime.internal.jni.LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Gets default SymbolStyleSearchParameters for the current symbol style.
   * @return A new CoreTask object.
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask getDefaultSearchParametersAsync() {
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeGetDefaultSearchParametersAsync(getHandle()));
  }

  /**
   * Gets a symbol from the style.
   * @param symbolName Vector identifying the symbol to fetch.
   * @return A new CoreTask object.
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask getSymbolAsync(com.esri.arcgisruntime.internal.jni.CoreVector symbolName) {
    // A null vector becomes handle 0; this argument uses getNativeHandle, not getHandle.
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeGetSymbolAsync(getHandle(), (symbolName != null) ? symbolName.getNativeHandle() : 0));
  }


  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Native code calls this with an error handle that may be 0. The error is wrapped before the
   * listener lookup so that, with no live listener, it can still be disposed.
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

  protected void onLoadStatusChanged(int status) {
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : 
null;
    if (listener != null) {
      listener.onLoadStatusChanged(com.esri.arcgisruntime.internal.jni.LoadState.fromValue(status));
    }
  }

  /**
   * The request wrapper comes from createFromHandle and is disposed here if no live listener takes
   * it.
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

    /**
   * Searches the style for symbols matching the parameters.
   * @param symbolSearchParameters The parameters of the search.
   * @return A new CoreTask object.
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask searchSymbolsAsync(com.esri.arcgisruntime.internal.jni.CoreSymbolStyleSearchParameters 
symbolSearchParameters) {
    // Null search parameters are passed as handle 0.
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeSearchSymbolsAsync(getHandle(), 
(symbolSearchParameters != null) ? symbolSearchParameters.getHandle() : 0));
  }

  @Override
  public void addUpdateListener(com.esri.arcgisruntime.internal.jni.DoneLoadingListener listener) {
    // Clearing first keeps at most one done-loading registration, so a new listener replaces the
    // old one and null only unregisters.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener); 
      // This wrapper, not the listener, is what native code calls back; it reads the field handle
      // directly.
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
      // Errors from dispose are logged and swallowed, and super.finalize still runs in the finally
      // block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolStyle.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks go first, since their native removal takes the style handle, which must not yet
      // be destroyed.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed so that later calls through getHandle pass 0 instead of a freed pointer.
      handle = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Skips when nothing is registered; after native removal it resets the handle and drops the
   * listener, so a second call does nothing.
   */
  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroySymbolStyleDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroySymbolStyleLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroySymbolStyleRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeGetDefaultSearchParametersAsync(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetSymbolAsync(long handle, long symbolName);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSearchSymbolsAsync(long handle, long symbolSearchParameters);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native void nativeDestroySymbolStyleDoneLoadingCallback(long handle, long callbackHandle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native void nativeDestroySymbolStyleLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  private static native void nativeDestroySymbolStyleRequestRequiredCallback(long handle, long callbackHandle);
  
  /**
   * Protected, so subclasses can free native handles.
   */
  protected static native void nativeDestroy(long handle); 

}
