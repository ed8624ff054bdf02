/*
 * Wraps a native job object behind a long handle so Java code can start, pause, cancel and query
 * it, and receive its change, completion, progress and request notifications. The static
 * fromHandle and fromJSON entry points turn a handle into the subclass that matches the native job
 * type. Each getter forwards the handle to a native call and wraps or decodes what comes back.
 * Each notification kind keeps a weakly held listener plus a native registration handle; the
 * native side is given this object, and the on... methods pass events to whichever listener is
 * still alive. Finalization unregisters every callback and then destroys the native job, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreJob implements HasInstanceId, RequestNotifier {

  static {
    // Runs when the class is initialized, before any of its static native methods can be called,
    // so the runtime environment is set up first.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native job pointer; zero means there is no object, either because none was set or because
   * dispose has destroyed it.
   */
  protected long handle;

  // Wraps the handle in the job subclass matching its native object type.
  public static CoreJob fromHandle(long handle) {
    CoreJob coreJob = null;
    // A zero handle yields null rather than a wrapper. A nonzero handle has its native type read
    // once to pick the subclass, and any type outside the nine listed cases throws
    // UnsupportedOperationException.
    if (handle != 0) {
      JobType jobType = JobType.fromValue(nativeGetObjectType(handle));
      switch (jobType) {
        case DOWNLOADPREPLANNEDOFFLINEMAPJOB:
          coreJob = CoreDownloadPreplannedOfflineMapJob.fromHandle(handle);
          break;
        case ESTIMATETILECACHESIZEJOB:
          coreJob = CoreEstimateTileCacheSizeJob.fromHandle(handle);
          break;
        case EXPORTTILECACHEJOB:
          coreJob = CoreExportTileCacheJob.fromHandle(handle);
          break;
        case EXPORTVECTORTILESJOB:
          coreJob = CoreExportVectorTilesJob.fromHandle(handle);
          break;
        case GENERATEGEODATABASEJOB:
          coreJob = CoreGenerateGeodatabaseJob.fromHandle(handle);
          break;
        case GENERATEOFFLINEMAPJOB:
          coreJob = CoreGenerateOfflineMapJob.fromHandle(handle);
          break;
        case GEOPROCESSINGJOB:
          coreJob = CoreGeoprocessingJob.fromHandle(handle);
          break;
        case OFFLINEMAPSYNCJOB:
          coreJob = CoreOfflineMapSyncJob.fromHandle(handle);
          break;
        case SYNCGEODATABASEJOB:
          coreJob = CoreSyncGeodatabaseJob.fromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException(
              "Unable to create Java wrapper for handle of type: " + jobType.toString());
      }
    }
    return coreJob;
  }

  protected CoreJob() { 
  }

  public long getHandle() {
    return handle;
  }

  public CoreError getError() {
    return CoreError.fromHandle(nativeGetError(getHandle()));
  }

  /**
   * Filled on the first getInstanceId call and reused afterwards; volatile so a value written by
   * one thread is visible to others.
   */
  private volatile Long mInstanceId;
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public CoreArray getMessages() {
    return CoreArray.fromHandle(nativeGetMessages(getHandle()));
  }

  /**
   * Reads the type from the native object on every call instead of caching it.
   */
  public JobType getJobType() {
    return JobType.fromValue(nativeGetObjectType(getHandle()));
  }

  public int getProgress() {
    return nativeGetProgress(getHandle());
  }

  public String getServerJobId() {
    // The native bytes are decoded as UTF-8, and a null byte array gives a null id. Every Java
    // platform must support UTF-8, so the catch branch is not expected to run.
    String result = null;
    byte[] bytes = nativeGetServerJobId(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public JobStatus getStatus() {
    return JobStatus.fromValue(nativeGetStatus(getHandle()));
  }

  public boolean cancel() {
    return nativeCancel(getHandle());
  }

  /**
   * The JSON is parsed natively and the handle goes through fromHandle, so a zero handle gives
   * null and the wrapper class follows the job type.
   */
  public static CoreJob fromJSON(String json) {
    return CoreJob.fromHandle(nativeFromJSON(json));
  }

  /**
   * The listener is weakly held, so once it has been garbage collected the event is dropped
   * without any error.
   */
  protected void onJobChanged() {
    JobChangedListener notifyListener = null;
    if (mJobChangedCallbackListener != null) {
      notifyListener = mJobChangedCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onChanged();
    }
  }

  protected void onJobDone() {
    JobDoneListener notifyListener = null;
    if (mJobDoneCallbackListener != null) {
      notifyListener = mJobDoneCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onDone();
    }
  }

  protected void onJobProgressChanged() {
    Callback notifyListener = null;
    if (mProgressChangedCallbackListener != null) {
      notifyListener = mProgressChangedCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.invoke();
    }
  }

  /**
   * The request is wrapped before the listener lookup. A live listener receives the wrapper; with
   * none, the wrapper is disposed here.
   */
  protected void onRequestRequired(long request) {
    final CoreRequest factoryRequest = CoreRequest.createFromHandle(request);
    RequestListener notifyListener = null;
    if (mRequestRequiredCallbackListener != null) {
      notifyListener = mRequestRequiredCallbackListener.get();
    }
    if (null != notifyListener) {
      notifyListener.onRequest(factoryRequest);
    } else if (factoryRequest != null) {
      factoryRequest.dispose();
    }
  }

  public boolean pause() {
    return nativePause(getHandle());
  }

  private WeakReference<JobChangedListener> mJobChangedCallbackListener;
  private long mJobChangedCallbackHandle;

  /**
   * Only one listener is kept per event kind: the earlier native registration is removed first,
   * and passing null only unregisters. The other three setters follow the same pattern.
   */
  public void setJobChangedListener(JobChangedListener listener) {
    clearJobChangedCallback();
    if (null != listener) {
      mJobChangedCallbackListener = new WeakReference<>(listener);
      // The native side is given this object, not the listener. The returned registration handle
      // is kept so clearJobChangedCallback can pass it back later.
      mJobChangedCallbackHandle = nativeSetJobChangedCallback(handle, this);
    }
  }

  private WeakReference<JobDoneListener> mJobDoneCallbackListener;
  private long mJobDoneCallbackHandle;

  public void setJobDoneListener(JobDoneListener listener) {
    clearJobDoneCallback();
    if (null != listener) {
      mJobDoneCallbackListener = new WeakReference<>(listener);
      mJobDoneCallbackHandle = nativeSetJobDoneCallback(handle, this);
    }
  }

  private WeakReference<Callback> mProgressChangedCallbackListener;
  private long mProgressChangedCallbackHandle;

  public void setProgressChangedListener(Callback listener) {
    clearProgressChangedCallback();
    if (null != listener) {
      mProgressChangedCallbackListener = new WeakReference<>(listener);
      mProgressChangedCallbackHandle = nativeSetProgressChangedCallback(handle, this);
    }
  }

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Follows the same replace-then-register pattern as the setters above, for the request-required
   * event.
   */
  @Override
  public void register(RequestListener listener) {
    clearRequestRequiredCallback();
    if (null != listener) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  public boolean start() {
    return nativeStart(getHandle());
  }

  /**
   * Decoded from UTF-8 like getServerJobId; null bytes from native give a null string.
   */
  public String toJSON() {
    String result = null;
    byte[] bytes = nativeToJSON(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * This is the only caller of dispose. Exceptions are printed rather than rethrown, and
   * super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreJob.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Guards dispose so that unregistering and native destruction happen at most once.
   */
  private AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are unregistered while handle is still set, because each clear call passes
      // handle to the native side; zeroing it first would send 0 instead.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void clearCallbacks() {
    clearJobChangedCallback();
    clearJobDoneCallback();
    clearProgressChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearJobChangedCallback() {
    // A zero registration handle means nothing is registered, so clearing twice, or clearing
    // before any setter call, does nothing.
    if (mJobChangedCallbackHandle != 0){
      nativeDestroyJobJobChangedCallback(handle, mJobChangedCallbackHandle);
      mJobChangedCallbackHandle = 0;
      mJobChangedCallbackListener = null;
    }    
  }

  private void clearJobDoneCallback() {
    if (mJobDoneCallbackHandle != 0){
      nativeDestroyJobJobDoneCallback(handle, mJobDoneCallbackHandle);
      mJobDoneCallbackHandle = 0;
      mJobDoneCallbackListener = null;
    }    
  }

  private void clearProgressChangedCallback() {
    if (mProgressChangedCallbackHandle != 0){
      nativeDestroyJobProgressChangedCallback(handle, mProgressChangedCallbackHandle);
      mProgressChangedCallbackHandle = 0;
      mProgressChangedCallbackListener = null;
    }    
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0){
      nativeDestroyJobRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }    
  }

  /**
   * Each long handle argument is the native job pointer. Each callback setter returns a
   * registration handle, which the matching destroy call takes back.
   */
  private static native boolean nativeCancel(long handle);
  protected static native void nativeDestroy(long handle);
  private static native long nativeFromJSON(String json);
  private static native long nativeGetError(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native long nativeGetMessages(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native int nativeGetProgress(long handle);
  private static native byte[] nativeGetServerJobId(long handle);
  private static native int nativeGetStatus(long handle);
  private static native boolean nativePause(long handle);
  private static native long nativeSetJobChangedCallback(long handle, Object callback);
  private static native void nativeDestroyJobJobChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetJobDoneCallback(long handle, Object callback);
  private static native void nativeDestroyJobJobDoneCallback(long handle, long callbackHandle);
  private static native long nativeSetProgressChangedCallback(long handle, Object callback);
  private static native void nativeDestroyJobProgressChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeDestroyJobRequestRequiredCallback(long handle, long callbackHandle);
  private static native boolean nativeStart(long handle);
  private static native byte[] nativeToJSON(long handle);
}
