/*
 * Wraps a native offline-map generation job on top of CoreJob, so Java code can read what the job
 * was built from and what it produced. Each getter takes the handle from getHandle and passes it
 * to a static native accessor. It then wraps the returned handle in the matching Java type through
 * that type's factory; the directory path is the exception and comes back as UTF-8 bytes.
 * Instances come only from fromHandle, since the constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGenerateOfflineMapJob extends CoreJob {
  /**
   * Adopts an existing native handle, and a zero handle yields null rather than an empty wrapper.
   * Any handle the fresh wrapper already holds is released before the given one is stored.
   */
  public static CoreGenerateOfflineMapJob fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGenerateOfflineMapJob object_ = new CoreGenerateOfflineMapJob();

    // dispose-by-handle
    if (object_.handle != 0) com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob.nativeDestroy(object_.handle);
    object_.handle = handle;

    return object_;
  }

  private CoreGenerateOfflineMapJob() {
  }

  /**
   * Returns null when native code returns no bytes, and otherwise decodes them as UTF-8. Every
   * path in the loop body returns or throws, so it runs once. UTF-8 is required on every Java
   * platform, so the catch is not expected to run.
   */
  public String getDownloadDirectoryPath() {
    long handle = getHandle();
    while (true) {
      byte[] buffer_ = nativeGetDownloadDirectoryPath(handle);
      if (buffer_ == null) {
        return null;
      }
      try {
        return new String(buffer_, "UTF-8");

      } catch (UnsupportedEncodingException exception_) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception_);
      }
    }
  }

  /**
   * The jobs collection is wrapped as an observable array through wrapObservableHandle rather than
   * through a fromHandle factory.
   */
  public CoreArrayObservable getJobs() {
    long handle = getHandle();
    return CoreArrayObservable.wrapObservableHandle(nativeGetJobs(handle));
  }

  public CoreMap getOnlineMap() {
    long handle = getHandle();
    return CoreMap.fromHandle(nativeGetOnlineMap(handle));
  }

  public CoreGenerateOfflineMapParameterOverrides getParameterOverrides() {
    long handle = getHandle();
    return CoreGenerateOfflineMapParameterOverrides.fromHandle(nativeGetParameterOverrides(handle));
  }

  public CoreGenerateOfflineMapParameters getParameters() {
    long handle = getHandle();
    return CoreGenerateOfflineMapParameters.fromHandle(nativeGetParameters(handle));
  }

  public CoreGenerateOfflineMapResult getResult() {
    long handle = getHandle();
    return CoreGenerateOfflineMapResult.fromHandle(nativeGetResult(handle));
  }

  public CoreOfflineMapTask getTask() {
    long handle = getHandle();
    return CoreOfflineMapTask.fromHandle(nativeGetTask(handle));
  }

  private static native byte[] nativeGetDownloadDirectoryPath(long handle_);

  private static native long nativeGetJobs(long handle_);

  private static native long nativeGetOnlineMap(long handle_);

  private static native long nativeGetParameterOverrides(long handle_);

  private static native long nativeGetParameters(long handle_);

  private static native long nativeGetResult(long handle_);

  private static native long nativeGetTask(long handle_);
}
