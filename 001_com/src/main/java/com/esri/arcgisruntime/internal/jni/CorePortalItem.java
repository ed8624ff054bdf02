package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a portal item, which can be a layer, file, document, or URL.
 */
public class CorePortalItem extends CoreItem implements LoadableObject {
  /**
   * Listeners are held weakly. Callers must keep their own reference, or callbacks stop once the
   * listener is collected.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Handle of the native done loading callback, 0 if none is set.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  /**
   * Handle of the native load status changed callback, 0 if none is set.
   */
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  /**
   * Handle of the native request required callback, 0 if none is set.
   */
  private long mRequestRequiredCallbackHandle;


  /**
   * Adopts a native handle, and a handle of 0 yields null. If the private constructor left a
   * native object in the inherited handle, that object is destroyed first, so only the adopted one
   * remains.
   */
  public static CorePortalItem createFromHandle(long handle) {
    CorePortalItem result = null;
    if (handle != 0) {
      result = new CorePortalItem();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /*
   * Constructs a CorePortalItem object.
   */
  private CorePortalItem() {
  }

  /**
   * Constructs a CorePortalItem, representing a portal item, which can be a layer, file, document, or URL.
   * @param JSON the JSON containing CorePortalItem information
   * @param portal the CorePortal containing this CorePortalItem (may be null)
   */
  public CorePortalItem(String JSON, CorePortal portal) {
    // A null portal is passed to the native side as handle 0.
    handle = nativeCreateWithJSON(JSON, (portal != null ? portal.getHandle() : 0));
  }

  /**
   * Constructs a CorePortalItem with information to be retrieved from the server.
   * @param portal the CorePortal associated with the portal item
   */
  public CorePortalItem(CorePortal portal) {
    // A null portal is passed as handle 0.
    handle = nativeCreateWithPortal((portal != null ? portal.getHandle() : 0));
  }

  /**
   * Constructs a CorePortalItem based on a portal and Item ID.
   * @param portal the CorePortal associated with the portal item
   * @param item_ID the item ID
   */
  public CorePortalItem(CorePortal portal, String item_ID) {
    // As above, a null portal becomes handle 0, and item_ID is passed on as given.
    handle = nativeCreateWithPortalAndItemID((portal != null ? portal.getHandle() : 0), item_ID);
  }

  /**
   * The GUID of the item.
   * @return The GUID of the item
   */
  public String getGUID() {
    String result = null;
    byte[] resultBytes = nativeGetGUID(getHandle());
    if (resultBytes != null) {
      try {
        // The native side returns UTF-8 bytes, and null bytes give a null string. Every Java
        // platform supports UTF-8, so the catch is not expected to run.
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }


  public PortalAccess getAccess() {
    return PortalAccess.fromValue(nativeGetAccess(getHandle()));
  }


  public void setAccess(PortalAccess access) {
    // access must be non-null, because its getValue() is read before the native call.
    nativeSetAccess(getHandle(), access.getValue());
  }


  public String getAccessAndUseConstraintsHTML() {
    String result = null;
    byte[] resultBytes = nativeGetAccessAndUseConstraintsHTML(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }


  public void setAccessAndUseConstraintsHTML(String site) {
    nativeSetAccessAndUseConstraintsHTML(getHandle(), site);
  }


  public float getAverageRating() {
    return nativeGetAverageRating(getHandle());
  }


  public int getCommentCount() {
    return nativeGetCommentCount(getHandle());
  }


  public boolean isCommentsEnabled() {
    return nativeGetCommentsEnabled(getHandle());
  }


  public String getCulture() {
    String result = null;
    byte[] resultBytes = nativeGetCulture(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }


  public String getFolderID() {
    String result = null;
    byte[] resultBytes = nativeGetFolderID(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public void setFolderID(String id) {
    nativeSetFolderID(getHandle(), id);
  }

  /**
   * The last loading error.
   * @return In case of load status "FailedToLoad", this returns the error that occurred during loading,
   * otherwise returns null
   */
  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * The load status of this portal item.
   * @return The load status
   */
  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * The name of the portal item.
   * @return The name of the portal item
   */
  public String getName() {
    String result = null;
    byte[] resultBytes = nativeGetName(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }


  public String getOwner() {
    String result = null;
    byte[] resultBytes = nativeGetOwner(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }
  public void setOwner(String owner) {
    nativeSetOwner(getHandle(), owner);
  }

  /**
   * The portal associated with this portal item.
   * @return The portal associated with this portal item
   */
  public CorePortal getPortal() {
    // Each call returns a new CorePortal wrapper that adopts the returned handle and frees it when
    // disposed. A handle of 0 yields null.
    return CorePortal.fromHandle(nativeGetPortal(getHandle()));
  }


  public int getRatingCount() {
    return nativeGetRatingCount(getHandle());
  }

  /**
   * The service URL.
   * @return Name of the service URL
   */
  public String getServiceURL() {
    String result = null;
    byte[] resultBytes = nativeGetServiceURL(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }


  public long getSize() {
    return nativeGetSize(getHandle());
  }


  public PortalItemType getType() {
    return PortalItemType.fromValue(nativeGetType(getHandle()));
  }

  public void setType(PortalItemType type) {
    // type must be non-null, because its getValue() is read before the native call.
    nativeSetType(getHandle(), type.getValue());
  }


  public CoreVector getTypeKeywords() {
    return CoreVector.fromHandle(nativeGetTypeKeywords(getHandle()));
  }


  public String getTypeName() {
    String result = null;
    byte[] resultBytes = nativeGetTypeName(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * The unknown JSON of the portal item.
   * @return The JSON object representing the unknown JSON properties of the portal item
   */
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  /**
   * The unsupported JSON of the portal item.
   * @return The JSON object representing the unsupported JSON properties of the portal item
   */
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * The view count of the portal item.
   * @return the view count
   */
  public int getViewCount() {
    return nativeGetViewCount(getHandle());
  }

  /**
   * Cancels loading the portal item.
   */
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Loads the portal item.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Inner onDoneLoading callback method called from the native side.
   * @param load_error load error
   */
  protected void onDoneLoading(long load_error) {
    // Ownership of the error wrapper passes to the listener. With no live listener, the wrapper is
    // disposed here.
    CoreError theParsedLoadError = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      // The referent is read once into a local, so it cannot be collected between the null check
      // and the call.
      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      listener.onDoneLoading(theParsedLoadError);
    }
    else if (theParsedLoadError != null) {
      theParsedLoadError.dispose();
    }
  }

  /**
   * Inner onLoadStatusChanged callback method called from the native side.
   * @param load_status new load status
   */
  protected void onLoadStatusChanged(int load_status) {
    LoadStatusListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      // The status arrives as an int and is mapped with LoadState.fromValue. It is dropped if
      // there is no live listener.
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  /**
   * Inner onRequestRequired callback method called from the native side.
   * @param request request
   */
  protected void onRequestRequired(long request) {
    // If no live listener takes the request, it is disposed here instead.
    CoreRequest theParsedRequest = CoreRequest.createFromHandle(request);
    RequestListener listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.onRequest(theParsedRequest);
    }
    else if (theParsedRequest != null) {
      theParsedRequest.dispose();
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Only one listener is kept at a time. Any earlier registration is removed first, and null
    // just clears it.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      // The returned callback handle is kept so the registration, which is bound to this wrapper,
      // can be removed later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Replaces any earlier load status listener, and null only clears it.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    // register replaces any earlier request listener, and null only clears it.
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * Decodes the native JSON bytes as UTF-8, and null stays null.
   */
  public String toJSON() {
    String result = null;
    byte[] resultBytes = nativeToJSON(getHandle());
    if (resultBytes != null) {
      try {
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * Finalizer.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePortalItem.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      // super.finalize runs after dispose, so callbacks are already removed when the superclass
      // finalizer runs. Exceptions from dispose are printed, not rethrown.
      super.finalize();
    }
  }

  /**
   * Destroys the native callbacks; the native object itself is released by the superclass.
   */
  private void dispose() {
    // This flag guards only callback removal, so callbacks are removed at most once.
    if (mDisposed.compareAndSet(false, true)) {
      destroyCallbacks();
    }
  }

  /**
   * Destroys all native callbacks if they exist.
   */
  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Destroys done loading callback, if it exists.
   */
  private void destroyDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // Removal passes the object handle, so it must run while the inherited handle is still set.
      nativeDestroyPortalItemDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Destroys load status changed callback, if it exists.
   */
  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPortalItemLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Destroys request required callback, if it exists.
   */
  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPortalItemRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Flag to check if dispose has been called.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native void nativeCancelLoad(long handle);

  /**
   * Creates a native CorePortalItem object given a JSON.
   */
  private static native long nativeCreateWithJSON(String JSON, long portal_handle);

  /**
   * Creates a native CorePortalItem object.
   */
  private static native long nativeCreateWithPortal(long portal_handle);

  /**
   * Creates a native CorePortalItem object given a portal and an item ID.
   */
  private static native long nativeCreateWithPortalAndItemID(long portal_handle, String item_ID);

  private static native int nativeGetAccess(long handle);

  private static native byte[] nativeGetAccessAndUseConstraintsHTML(long handle);

  private static native float nativeGetAverageRating(long handle);

  private static native int nativeGetCommentCount(long handle);

  private static native boolean nativeGetCommentsEnabled(long handle);

  private static native byte[] nativeGetCulture(long handle);

  private static native byte[] nativeGetFolderID(long handle);

  private static native byte[] nativeGetGUID(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native byte[] nativeGetOwner(long handle);

  private static native long nativeGetPortal(long handle);

  private static native int nativeGetRatingCount(long handle);

  private static native byte[] nativeGetServiceURL(long handle);

  private static native long nativeGetSize(long handle);

  private static native int nativeGetType(long handle);

  private static native long nativeGetTypeKeywords(long handle);

  private static native byte[] nativeGetTypeName(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native int nativeGetViewCount(long handle);

  /**
   * Loads the Item
   * @param handle of native CoreItem object
   */
  private static native void nativeLoad(long handle);

  /**
   * Retries to load the CoreItem
   * @param handle of native CoreItem object
   */
  private static native void nativeRetryLoad(long handle);

  private static native void nativeSetAccess(long handle, int access);

  private static native void nativeSetAccessAndUseConstraintsHTML(long handle, String site);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native void nativeDestroyPortalItemDoneLoadingCallback(long handle, long callback_handle);

  private static native void nativeSetFolderID(long handle, String id);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native void nativeDestroyPortalItemLoadStatusChangedCallback(long handle, long callback_handle);

  private static native void nativeSetOwner(long handle, String owner);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  private static native void nativeDestroyPortalItemRequestRequiredCallback(long handle, long callback_handle);

  private static native void nativeSetType(long handle, int type);

  private static native byte[] nativeToJSON(long handle);
}
