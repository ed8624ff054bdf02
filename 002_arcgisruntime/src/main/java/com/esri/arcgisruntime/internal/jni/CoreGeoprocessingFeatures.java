/*
 * Wraps a native geoprocessing features parameter, built empty, from a feature-set element handle,
 * or from a URL. Getters and setters pass through to native code: the URL comes back as UTF-8
 * bytes and is decoded, and the features come back as a new CoreElement wrapper.
 * fetchOutputFeaturesAsync returns a CoreTask for the native fetch. The object can register itself
 * for request-required callbacks while holding the listener weakly, and disposal removes that
 * registration once before the base-class dispose runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingFeatures extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter implements CoreRequestable
{
  /**
   * Makes the callback teardown run a single time across dispose and finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * 0 means no native callback is currently registered.
   */
  private long mRequestRequiredCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  public static CoreGeoprocessingFeatures createCoreGeoprocessingFeaturesFromHandle(long nativeHandle) {
    CoreGeoprocessingFeatures coreGeoprocessingFeatures = null;

    // Handle 0 gives null; otherwise the constructor's default native object is destroyed and
    // replaced by the passed handle.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingFeatures = new CoreGeoprocessingFeatures();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingFeatures.mHandle != 0L) {
        coreGeoprocessingFeatures.nativeDestroy(coreGeoprocessingFeatures.mHandle);
      }

      coreGeoprocessingFeatures.mHandle = nativeHandle;
    }

    return coreGeoprocessingFeatures;
  }

  public CoreGeoprocessingFeatures()
  {
    // create default handle
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingFeatures(CoreElement feature_set)
  {
    // create handle
    mHandle = nativeCreateWithFeatureSet(feature_set != null ? feature_set.getHandle() : 0L);
  }

  public CoreGeoprocessingFeatures(String URL)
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

    // A null array from native code gives a null URL.
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // An encoding failure becomes an ArcGISRuntimeException with the user-defined-failure code
        // and the original cause.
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

  // GetCanFetchOutputFeatures
  public boolean getCanFetchOutputFeatures()
  {
    // invoke native function
    return nativeGetCanFetchOutputFeatures(getHandle());
  }

  // GetFeatures
  public CoreElement getFeatures()
  {
    // invoke native function
    return CoreElement.createCoreElementFromHandle(nativeGetFeatures(getHandle()));
  }

  // SetFeatures
  public void setFeatures(CoreElement features)
  {
    // invoke native function
    nativeSetFeatures(getHandle(), features != null ? features.getHandle() : 0L);
  }

  // FetchOutputFeaturesAsync
  public CoreTask fetchOutputFeaturesAsync()
  {
    // invoke native function
    return CoreTask.createCoreTaskFromHandle(nativeFetchOutputFeaturesAsync(getHandle()));
  }

  // Set in Native
  protected void onRequestRequired(long request_handle)
  {
    // The wrapper is built first so it can be disposed when no listener claims it.
    CoreRequest request_wrapper = CoreRequest.createFromHandle(request_handle);

    CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;

    if (listener != null)
    {
      // The request is not disposed here; the listener takes it over.
      listener.requestRequired(request_wrapper);
    }

    else if (request_wrapper != null)
    {
      // With no live listener, the request is disposed at once rather than left open.
      request_wrapper.dispose();
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener requestRequiredCallbackListener)
  {
    // dispose any existing callback
    disposeRequestRequiredCallback();

    // A null listener only removes any earlier registration.
    if (requestRequiredCallbackListener != null)
    {
      // The listener is stored before the native registration, so it exists when callbacks begin.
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
      // Finalizer errors are printed, not rethrown, so super.finalize always runs.
      System.err.println("Error - exception thrown in finalizer of " + CoreGeoprocessingFeatures.class.getSimpleName() + ".\n" + e.getMessage());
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
      // The base dispose runs even if disposeInner throws.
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
      nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);

      // Reset so a repeat call does nothing and the old listener no longer receives requests.
      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }


  private static native long nativeCreate();

  private static native long nativeCreateWithFeatureSet(long feature_set);

  private static native long nativeCreateWithURL(String url);

  private static native long nativeFetchOutputFeaturesAsync(long handle);

  private static native boolean nativeGetCanFetchOutputFeatures(long handle);

  private static native long nativeGetFeatures(long handle);

  private static native byte[] nativeGetURL(long handle);

  private static native void nativeSetFeatures(long handle, long features);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(long handle, long callbackHandle);

  private static native void nativeSetURL(long handle, String url);

}
