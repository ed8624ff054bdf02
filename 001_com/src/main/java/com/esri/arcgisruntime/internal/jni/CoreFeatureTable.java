/*
 * Wraps a native feature table handle and exposes its metadata, edit checks, feature creation, and
 * add, update, delete and query operations. Each operation passes the stored handle to a static
 * native method and wraps any returned handle as a CoreTask or another wrapper. Loading goes
 * through load, retry and cancel. Three callback kinds (done loading, load status changed and
 * request required) are each registered by storing a native callback handle beside a weak
 * reference to the Java listener. On finalization the callbacks are removed before the table
 * handle is destroyed, because the removal calls still need that handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTable implements HasInstanceId, LoadableObject {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native handle of the registered done-loading callback, or 0 when none is registered. It is
   * paired with the weak listener reference below, and the two are cleared together.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Held weakly, so registering a listener does not keep it alive. Once the listener is collected,
   * onDoneLoading finds null and disposes the error wrapper instead.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  /**
   * The same pairing as the done-loading fields, used for load-status changes; the next pair does
   * the same for request-required callbacks.
   */
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  static {
    // Class initialization sets up the runtime environment before any static native method here
    // can run.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Picks the wrapper class from the native object type so the Java object matches the native one;
   * for example, a handle whose type reads SERVICEFEATURETABLE becomes a CoreServiceFeatureTable
   * through fromPointer. A zero handle returns null, and any type outside the six listed cases
   * throws UnsupportedOperationException.
   */
  public static CoreFeatureTable fromTypedHandle(long handle) {

    CoreFeatureTable obj = null;

    if (handle != 0) {
      // The object type is read from the handle through the static native getter before any
      // wrapper exists.
      ElementType otype = ElementType.fromValue(CoreFeatureTable.nativeGetObjectType(handle));
      switch (otype) {
      case FEATURECOLLECTIONTABLE:
        obj = CoreFeatureCollectionTable.fromHandle(handle);
        break;
      case FEATURETABLE:
        obj = CoreFeatureTable.fromHandle(handle);
        break;
      case GEOPACKAGEFEATURETABLE:
        obj = CoreGeoPackageFeatureTable.fromHandle(handle);
        break;
      case GEODATABASEFEATURETABLE:
        obj = CoreGeodatabaseFeatureTable.fromHandle(handle);
        break;
      case SERVICEFEATURETABLE:
        obj = CoreServiceFeatureTable.fromPointer(handle);
        break;
      case SHAPEFILEFEATURETABLE:
        obj = CoreShapefileFeatureTable.fromPointer(handle);
        break;
      default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + otype.toString());
      }
    }

    return obj;
  }

  /**
   * Builds this base class directly without checking the object type; use fromTypedHandle when the
   * handle may belong to a subclass.
   */
  public static CoreFeatureTable fromHandle(long nativeHandle) {

    CoreFeatureTable obj = null;

    if (nativeHandle != 0) {
      obj = new CoreFeatureTable();
      if (obj.handle != 0L) {
        nativeDestroy(obj.handle);
      }
      obj.handle = nativeHandle;
    }

    return obj;
  }

  protected CoreFeatureTable() {

  }

  /**
   * Returns 0 after dispose has run, since dispose zeroes the field.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Display name bytes from native code are decoded as UTF-8. Null bytes give a null name, and a
   * decoding failure becomes an ArcGISRuntimeException with the common user-defined failure code.
   */
  public String getDisplayName() {
    String returnValue = null;
    long nHandle = getHandle();
    byte[] returnBytes = nativeGetDisplayName(nHandle);
    if (returnBytes != null) {
      try {
        returnValue = new String(returnBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(
          CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return returnValue;
  }

  /**
   * The Java string is handed to the native method as is; no byte conversion happens on the Java
   * side.
   */
  public void setDisplayName(String displayName) {
    long nHandle = getHandle();
    nativeSetDisplayName(nHandle,
      displayName);
  }

  public CoreEnvelope getExtent() {
    long nHandle = getHandle();
    long returnValue = nativeGetExtent(nHandle);
    return CoreEnvelope.createFromHandle(returnValue);
  }

  public CoreFeatureLayer getFeatureLayer() {
    long nHandle = getHandle();
    long returnValue = nativeGetFeatureLayer(nHandle);
    return CoreFeatureLayer.fromPointer(returnValue);
  }

  public CoreArray getFields() {
    long nHandle = getHandle();
    long returnValue = nativeGetFields(nHandle);
    return CoreArray.fromHandle(returnValue);
  }

  public GeometryType getGeometryType() {
    long nHandle = getHandle();
    int returnValue = nativeGetGeometryType(nHandle);
    return GeometryType.fromValue(returnValue);
  }

  public boolean hasGeometry() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetHasGeometry(nHandle);
    return returnValue;
  }

  public boolean hasM() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetHasM(nHandle);
    return returnValue;
  }

  public boolean hasZ() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetHasZ(nHandle);
    return returnValue;
  }

  /**
   * Cached after the first lookup; volatile makes a value written by one thread visible to other
   * threads.
   */
  private volatile Long mInstanceId;

  /**
   * Fetches the native instance id on the first call and returns the cached Long on every later
   * call.
   */
  @Override
  public Long getInstanceId() {

    // The cached value is checked first, and the native id is fetched only while the cache is
    // still null.
    if (mInstanceId == null) {
      Long localInstanceId = new Long(CoreFeatureTable.nativeGetInstanceId(getHandle()));
      mInstanceId = localInstanceId;
    }

    return mInstanceId;
  }

  public boolean isEditable() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetIsEditable(nHandle);
    return returnValue;
  }

  public boolean isPopupEnabled() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetIsPopupEnabled(nHandle);
    return returnValue;
  }

  public void setPopupEnabled(boolean popupEnabled) {
    long nHandle = getHandle();
    nativeSetIsPopupEnabled(nHandle,
      popupEnabled);
  }

  @Override
  public CoreError getLoadError() {
    long nHandle = getHandle();
    long returnValue = nativeGetLoadError(nHandle);
    return CoreError.fromHandle(returnValue);
  }

  @Override
  public LoadState getLoadStatus() {
    long nHandle = getHandle();
    int returnValue = nativeGetLoadStatus(nHandle);
    return LoadState.fromValue(returnValue);
  }

  public long getNumberOfFeatures() {
    long nHandle = getHandle();
    long returnValue = nativeGetNumberOfFeatures(nHandle);
    return returnValue;
  }

  /**
   * Reads the same native type code that fromTypedHandle switches on and maps it to ElementType.
   */
  public ElementType getObjectType() {
    long nHandle = getHandle();
    int returnValue = nativeGetObjectType(nHandle);
    return ElementType.fromValue(returnValue);
  }

  public CorePopupDefinition getPopupDefinition() {
    long nHandle = getHandle();
    long returnValue = nativeGetPopupDefinition(nHandle);
    // Wrapped with fromPointer, as are the feature layer and task results.
    return CorePopupDefinition.fromPointer(returnValue);
  }

  /**
   * A null definition is sent as handle 0.
   */
  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    long nHandle = getHandle();
    nativeSetPopupDefinition(nHandle,
                             popupDefinition != null ? popupDefinition.getHandle() : 0);
  }

  public CoreSpatialReference getSpatialReference() {
    long nHandle = getHandle();
    long returnValue = nativeGetSpatialReference(nHandle);
    return CoreSpatialReference.fromHandle(returnValue);
  }

  public String getTableName() {
    String returnValue = null;
    long nHandle = getHandle();
    byte[] returnBytes = nativeGetTableName(nHandle);
    if (returnBytes != null) {
      try {
        returnValue = new String(returnBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(
          CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return returnValue;
  }

  /**
   * Here and in the other edit and query methods, a null argument is passed to native code as
   * handle 0, and the returned task handle is wrapped with CoreTask.fromPointer.
   */
  public CoreTask addFeature(CoreFeature feature) {
    long nHandle = getHandle();
    long returnValue = nativeAddFeature(nHandle,
                                        feature != null ? feature.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  /**
   * Vectors supply getNativeHandle rather than getHandle, and a null vector is sent as 0.
   */
  public CoreTask addFeatures(CoreVector features) {
    long nHandle = getHandle();
    long returnValue = nativeAddFeatures(nHandle,
                                         features != null ? features.getNativeHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  public boolean canAdd() {
    long nHandle = getHandle();
    boolean returnValue = nativeCanAdd(nHandle);
    return returnValue;
  }

  /**
   * Edit checks ask native code about one specific feature; a null feature is sent as 0.
   */
  public boolean canDelete(CoreFeature feature) {
    long nHandle = getHandle();
    boolean returnValue = nativeCanDelete(nHandle,
                                          feature != null ? feature.getHandle() : 0);
    return returnValue;
  }

  public boolean canEditGeometry() {
    long nHandle = getHandle();
    boolean returnValue = nativeCanEditGeometry(nHandle);
    return returnValue;
  }

  public boolean canUpdate(CoreFeature feature) {
    long nHandle = getHandle();
    boolean returnValue = nativeCanUpdate(nHandle,
                                          feature != null ? feature.getHandle() : 0);
    return returnValue;
  }

  /**
   * cancel, load and retry each forward the table handle to a native load method. Outcomes reach
   * Java through getLoadStatus, getLoadError and the registered callbacks.
   */
  @Override
  public void cancel() {
    long nHandle = getHandle();
    nativeCancelLoad(nHandle);
  }

  /**
   * The new feature's handle goes through CoreFeature.fromTypedHandle, the typed factory, rather
   * than a plain fromHandle.
   */
  public CoreFeature createFeature() {
    long nHandle = getHandle();
    long returnValue = nativeCreateFeature(nHandle);
    return CoreFeature.fromTypedHandle(returnValue);
  }

  /**
   * Either argument may be null and is then sent as handle 0.
   */
  public CoreFeature createFeature(CoreDictionary attributes, CoreGeometry geometry) {
    long nHandle = getHandle();
    long returnValue = nativeCreateFeatureWithAttributes(nHandle,
                                                         attributes != null ? attributes.getHandle() : 0,
                                                         geometry != null ? geometry.getHandle() : 0);
    return CoreFeature.fromTypedHandle(returnValue);
  }

  public CoreTask deleteFeature(CoreFeature feature) {
    long nHandle = getHandle();
    long returnValue = nativeDeleteFeature(nHandle,
                                           feature != null ? feature.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  public CoreTask deleteFeatures(CoreVector features) {
    long nHandle = getHandle();
    long returnValue = nativeDeleteFeatures(nHandle,
                                            features != null ? features.getNativeHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  /**
   * The field name string goes to native code unchanged, and the returned handle is wrapped with
   * CoreField.fromHandle.
   */
  public CoreField getField(String fieldName) {
    long nHandle = getHandle();
    long returnValue = nativeGetField(nHandle,
      fieldName);
    return CoreField.fromHandle(returnValue);
  }

  @Override
  public void load() {
    long nHandle = getHandle();
    nativeLoad(nHandle);
  }

  /**
   * Wraps the native error handle and hands the result to the listener if it is still reachable.
   * If there is no listener, or it has already been collected, a non-null error wrapper is
   * disposed here because nothing else receives it.
   */
  protected void onDoneLoading(long error) {

    final CoreError object = CoreError.fromHandle(error);

    final DoneLoadingListener listener
            = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(object);
    }
    else {
      if (object != null) {
        object.dispose();
      }
    }
  }

  /**
   * Called from native code; the int is mapped to LoadState only when a live listener exists.
   */
  protected void onLoadStatusChanged(int newLoadStatus) {

    final LoadStatusListener listener
            = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    // A missing or collected listener simply drops the status change; no wrapper is created, so
    // nothing needs disposing.
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(newLoadStatus));
    }
  }

  /**
   * Uses the same hand-off as onDoneLoading for a request wrapper: the listener receives it, and
   * otherwise it is disposed at once.
   */
  protected void onRequestRequired(long requestHandle) {

    final CoreRequest object = CoreRequest.createFromHandle(requestHandle);

    final RequestListener listener
            = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(object);
    }
    else {
      if (object != null) {
        object.dispose();
      }
    }
  }

  public CoreTask queryExtent(CoreQueryParameters parameters) {
    long nHandle = getHandle();
    long returnValue = nativeQueryExtent(nHandle,
                                         parameters != null ? parameters.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  public CoreTask queryFeatureCount(CoreQueryParameters parameters) {
    long nHandle = getHandle();
    long returnValue = nativeQueryFeatureCount(nHandle,
                                               parameters != null ? parameters.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  public CoreTask queryFeatures(CoreQueryParameters parameters) {
    long nHandle = getHandle();
    long returnValue = nativeQueryFeatures(nHandle,
                                           parameters != null ? parameters.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  public CoreTask queryStatistics(CoreStatisticsQueryParameters parameters) {
    long nHandle = getHandle();
    long returnValue = nativeQueryStatistics(nHandle,
                                             parameters != null ? parameters.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  @Override
  public void retry() {
    long nHandle = getHandle();
    nativeRetryLoad(nHandle);
  }

  /**
   * Any earlier done-loading callback is removed first, so at most one is registered, and passing
   * null only unregisters. The native registration receives this table object together with its
   * handle.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {

    destroyDoneLoadingCallback();

    if (listener != null) {

      // Only a weak reference is kept, so the caller must hold the listener for as long as it
      // should receive calls.
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);

      // The returned callback handle is kept so that destroyDoneLoadingCallback can later remove
      // exactly this registration.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(
        this.handle,
        this);
    }
  }

  /**
   * Replaces any earlier load-status callback in the same way; null leaves none registered.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {

    destroyLoadStatusChangedCallback();

    if (listener != null) {

      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);

      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(
        this.handle,
        this);
    }
  }

  /**
   * Replaces any earlier request-required callback in the same way; null leaves none registered.
   */
  @Override
  public void register(RequestListener listener) {

    destroyRequestRequiredCallback();

    if (listener != null) {

      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);

      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(
        this.handle,
        this);
    }
  }

  public CoreTask updateFeature(CoreFeature feature) {
    long nHandle = getHandle();
    long returnValue = nativeUpdateFeature(nHandle,
                                           feature != null ? feature.getHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  public CoreTask updateFeatures(CoreVector features) {
    long nHandle = getHandle();
    long returnValue = nativeUpdateFeatures(nHandle,
                                            features != null ? features.getNativeHandle() : 0);
    return CoreTask.fromPointer(returnValue);
  }

  /**
   * Errors from dispose are reported on standard error and not rethrown, and super.finalize always
   * runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureTable."
        + "\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Runs only from finalize, and compareAndSet limits it to one run. Callbacks are released before
   * nativeDestroy because each removal call passes this.handle, which must still hold the table's
   * handle. Reversing the order would pass a destroyed handle, and removing the callbacks after
   * zeroing would pass 0.
   */
  private void dispose() {

    if (mDisposed.compareAndSet(false, true)) {

      releaseCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      this.handle = 0L;
    }
  }

  /**
   * Removes all three callback kinds; each removal is skipped when its callback handle is already
   * 0.
   */
  private void releaseCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Does nothing when no done-loading callback is registered. Otherwise it asks native code to
   * remove the callback and clears both the handle and the listener reference, so the next
   * registration starts clean.
   */
  private void destroyDoneLoadingCallback() {

    if (mDoneLoadingCallbackHandle != 0L) {

      nativeDestroyFeatureTableDoneLoadingCallback(
        this.handle,
        mDoneLoadingCallbackHandle);

      // Zeroing the handle marks the slot empty, so a repeated destroy call does nothing.
      mDoneLoadingCallbackHandle = 0L;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Applies the same removal rule to the load-status callback.
   */
  private void destroyLoadStatusChangedCallback() {

    if (mLoadStatusChangedCallbackHandle != 0L) {

      nativeDestroyFeatureTableLoadStatusChangedCallback(
        this.handle,
        mLoadStatusChangedCallbackHandle);

      mLoadStatusChangedCallbackHandle = 0L;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Applies the same removal rule to the request-required callback.
   */
  private void destroyRequestRequiredCallback() {

    if (mRequestRequiredCallbackHandle != 0L) {

      nativeDestroyFeatureTableRequestRequiredCallback(
        this.handle,
        mRequestRequiredCallbackHandle);

      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeAddFeature(long nHandle, long arg0Handle);

  private static native long nativeAddFeatures(long nHandle, long arg0Handle);

  private static native boolean nativeCanAdd(long handle);

  private static native boolean nativeCanDelete(long nHandle, long arg0Handle);

  private static native boolean nativeCanEditGeometry(long handle);

  private static native boolean nativeCanUpdate(long nHandle, long arg0Handle);

  private static native long nativeCreateFeature(long nHandle);

  private static native long nativeCreateFeatureWithAttributes(long nHandle,long arg0Handle,long arg1Handle);

  private static native long nativeDeleteFeature(long nHandle, long arg0Handle);

  private static native long nativeDeleteFeatures(long nHandle, long arg0Handle);

  private static native void nativeCancelLoad(long handle);

  private static native long nativeGetExtent(long handle);

  private static native long nativeGetFeatureLayer(long handle);

  private static native long nativeGetField(long nHandle, String arg0Handle);
  private static native long nativeGetFields(long handle);

  private static native int nativeGetGeometryType(long handle);
  private static native boolean nativeGetHasGeometry(long handle);
  private static native boolean nativeGetHasM(long handle);
  private static native boolean nativeGetHasZ(long handle);
  private native static long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsEditable(long handle);
  private static native boolean nativeGetIsPopupEnabled(long handle);

  private native static long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetNumberOfFeatures(long handle);
  private native static int nativeGetObjectType(long handle);
  private static native long nativeGetPopupDefinition(long handle);
  private static native byte[] nativeGetDisplayName(long handle);
  private static native long nativeGetSpatialReference(long handle);
  private static native byte[] nativeGetTableName(long handle);

  private static native void nativeLoad(long handle);

  private static native long nativeQueryExtent(long nHandle, long arg0Handle);

  private static native long nativeQueryFeatureCount(long nHandle, long arg0Handle);

  private static native long nativeQueryFeatures(long nHandle, long arg0Handle);

  private static native long nativeQueryStatistics(long nHandle, long arg0Handle);

  private static native void nativeRetryLoad(long handle);

  private static native void nativeSetDisplayName(long handle,String displayName);

  private native static long nativeSetDoneLoadingCallback(long callbackContainer, Object callbackListener);

  private native static void nativeDestroyFeatureTableDoneLoadingCallback(long callbackContainer, long callbackHandle);

  private static native void nativeSetIsPopupEnabled(long handle,boolean popupEnabled);

  private native static long nativeSetLoadStatusChangedCallback(long callbackContainer, Object callbackListener);

  private native static void nativeDestroyFeatureTableLoadStatusChangedCallback(long callbackContainer, long callbackHandle);

  private static native void nativeSetPopupDefinition(long nHandle,long valueHandle);
  private native static long nativeSetRequestRequiredCallback(long callbackContainer, Object callbackListener);

  private native static void nativeDestroyFeatureTableRequestRequiredCallback(long callbackContainer, long callbackHandle);

  private static native long nativeUpdateFeature(long nHandle, long arg0Handle);

  private static native long nativeUpdateFeatures(long nHandle, long arg0Handle);
}
