/*
 * Wraps a native geoprocessing data-file parameter behind a long handle inherited from
 * CoreGeoprocessingParameter. The file is given by a URL, an input file path or an upload id.
 * Getters read UTF-8 bytes from native code and decode them, while setters pass Java strings
 * straight through. A request-required listener can be attached: the object registers itself with
 * native code, and onRequestRequired then receives each new request handle. Disposal, from dispose
 * or the finalizer, removes that native callback once and leaves the handle itself to the base
 * class.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingDataFile extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter implements CoreRequestable
{
  /**
   * Guards disposeInner so the callback teardown runs a single time, even when dispose and the
   * finalizer both run or race on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Handle of the native callback registration; 0 means none is registered, and
   * disposeRequestRequiredCallback relies on that.
   */
  private long mRequestRequiredCallbackHandle;
  /**
   * Held weakly so the registration does not keep the listener alive; once the listener is
   * collected, incoming requests are disposed instead of delivered.
   */
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  /**
   * Adopts a handle produced by native code; a handle of 0 yields null rather than an empty
   * wrapper.
   */
  public static CoreGeoprocessingDataFile createCoreGeoprocessingDataFileFromHandle(long nativeHandle) {
    CoreGeoprocessingDataFile coreGeoprocessingDataFile = null;

    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingDataFile = new CoreGeoprocessingDataFile();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingDataFile.mHandle != 0L) {
        // The no-argument constructor has already created a default native object, so it is
        // destroyed here before the passed handle replaces it, rather than leaked.
        coreGeoprocessingDataFile.nativeDestroy(coreGeoprocessingDataFile.mHandle);
      }

      coreGeoprocessingDataFile.mHandle = nativeHandle;
    }

    return coreGeoprocessingDataFile;
  }

  public CoreGeoprocessingDataFile()
  {
    // create default handle
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingDataFile(String URL)
  {
    // create handle
    mHandle = nativeCreateWithURL(URL);
  }

  // GetURL
  public String getURL()
  {
    String retVal = null;

    // invoke native function
    byte[] byteArray = nativeGetURL(getHandle());

    // A null array from native code makes the getter return null; otherwise the bytes are decoded
    // as UTF-8.
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // A decoding failure surfaces as an ArcGISRuntimeException with the user-defined-failure
        // code, keeping the original exception as its cause.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return retVal;
  }

  // SetURL
  public void setURL(String URL)
  {
    // invoke native function
    nativeSetURL(getHandle(), URL);
  }

  // GetInputFilePath
  public String getInputFilePath()
  {
    String retVal = null;

    // invoke native function
    byte[] byteArray = nativeGetInputFilePath(getHandle());

    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return retVal;
  }

  // SetInputFilePath
  public void setInputFilePath(String input_file_path)
  {
    // invoke native function
    nativeSetInputFilePath(getHandle(), input_file_path);
  }

  // GetUploadId
  public String getUploadId()
  {
    String retVal = null;

    // invoke native function
    byte[] byteArray = nativeGetUploadId(getHandle());

    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return retVal;
  }

  // SetUploadId
  public void setUploadId(String upload_id)
  {
    // invoke native function
    nativeSetUploadId(getHandle(), upload_id);
  }

  // FetchFileAsync
  public CoreTask fetchFileAsync(String file_path)
  {
    // invoke native function
    return CoreTask.createCoreTaskFromHandle(nativeFetchFileAsync(getHandle(), file_path));
  }

  // Set in Native
  protected void onRequestRequired(long request_handle)
  {
    // The native request is wrapped before the listener check, so it can still be disposed when
    // nobody takes it.
    CoreRequest request_wrapper = CoreRequest.createFromHandle(request_handle);

    // The weak reference may have been cleared, so a listener that was registered but since
    // collected counts as absent.
    CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;

    if (listener != null)
    {
      // The wrapper is not disposed on this path, so the listener becomes responsible for the
      // request.
      listener.requestRequired(request_wrapper);
    }

    else if (request_wrapper != null)
    {
      request_wrapper.dispose();
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener requestRequiredCallbackListener)
  {
    // dispose any existing callback
    disposeRequestRequiredCallback();

    // Passing null only clears the previous registration and leaves no callback in place.
    if (requestRequiredCallbackListener != null)
    {
      // The listener is stored before the native registration, so it is already in place when
      // native code starts calling onRequestRequired.
      mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(requestRequiredCallbackListener);

      // create a callback for the new listener
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      disposeInner();
    }
    catch (Exception e)
    {
      // Exceptions from cleanup are logged and swallowed so that finalization still reaches
      // super.finalize.
      System.err.println("Error - exception thrown in finalizer of " + CoreGeoprocessingDataFile.class.getSimpleName() + ".\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  @Override
  public void dispose()
  {
    try
    {
      disposeInner();
    }
    finally
    {
      // Runs even if the callback teardown throws, so the base-class dispose is always called.
      super.dispose();
    }
  }

  private void disposeInner() {
    // if not disposed already
    if (mDisposed.compareAndSet(false, true))
    {
      disposeCallbacks();

      // Base class will destroy the handle
    }
  }

  private void disposeCallbacks()
  {
    disposeRequestRequiredCallback();
  }

  private void disposeRequestRequiredCallback()
  {
    // if there is a callback
    if (mRequestRequiredCallbackHandle != 0L)
    {
      // destroy it
      nativeDestroyGeoprocessingDataFileRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);

      // Clearing both fields makes a second call do nothing and stops delivery to the old
      // listener.
      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }


  private static native long nativeCreate();

  private static native long nativeCreateWithURL(String url);

  private static native long nativeFetchFileAsync(long handle, String file_path);

  private static native byte[] nativeGetInputFilePath(long handle);

  private static native byte[] nativeGetURL(long handle);

  private static native byte[] nativeGetUploadId(long handle);

  private static native void nativeSetInputFilePath(long handle, String input_file_path);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeDestroyGeoprocessingDataFileRequestRequiredCallback(long handle, long callbackHandle);

  private static native void nativeSetURL(long handle, String url);

  private static native void nativeSetUploadId(long handle, String upload_id);

}
