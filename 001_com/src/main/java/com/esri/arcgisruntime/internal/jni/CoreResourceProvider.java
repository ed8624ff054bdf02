/*
 * Creates its own native resource provider and lets Java code answer resource string lookups
 * through one registered listener. onGetResourceString receives the language and compound ids as
 * UTF-8 bytes, together with handles for a parameter array and an output element reference. It
 * wraps those handles and passes all four values to the listener, or disposes the wrappers when
 * there is no listener. The listener is held weakly, and release tears down the native callback
 * before destroying the provider handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreResourceProvider
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  public long getHandle()
  {
   return handle;
  }
  
  /**
   * The handle comes straight from nativeCreate, so each instance owns a fresh native provider
   * that its own release destroys.
   */
  public CoreResourceProvider()
  {
    handle = nativeCreate();
  }
  
  private WeakReference<ResourceStringCallback> mGetResourceStringCallbackListener;
  private long mGetResourceStringCallbackHandle;
  
  /**
   * Both handles are wrapped before the listener is checked. With a live listener, the wrappers
   * are handed on without being disposed here. With no listener or a collected one, they are
   * disposed at once, so no wrapper is left holding native memory.
   */
  protected void onGetResourceString(byte[] language_id, byte[] compound_id, long parameters, long resource_string)
  {
    // These empty strings are placeholders: the listener path overwrites both before the call, and
    // the other path never uses them.
    String java_language_id = "";
    String java_compound_id = "";
    CoreArray java_parameters = CoreArray.fromHandle(parameters);
    CoreElementReference java_resource_string = CoreElementReference.fromNativeHandle(resource_string);
    ResourceStringCallback listener = mGetResourceStringCallbackListener != null ? mGetResourceStringCallbackListener.get() : null;
    if (listener != null)
    {
      try
      {
        java_language_id = new String(language_id, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

      try
      {
        java_compound_id = new String(compound_id, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
      listener.onGetResourceString(java_language_id, java_compound_id, java_parameters, java_resource_string);    
    }
    else
    {
      if (java_parameters != null)
        java_parameters.dispose();
      if (java_resource_string != null)
        java_resource_string.dispose();
    }
  }
  
  /**
   * Registering again first destroys the old native callback, and null clears it without
   * registering a new one. The listener is held weakly, so the caller has to keep it reachable.
   */
  public void setGetResourceStringCallback(ResourceStringCallback listener)
  {
    destroyGetResourceStringCallback();
    if (listener != null)
    {
      mGetResourceStringCallbackListener = new WeakReference<>(listener);
      mGetResourceStringCallbackHandle = nativeSetGetResourceStringCallback(handle, this);
    }
  }
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreResourceProvider.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  /**
   Disposable pattern for releasing native resources; later calls have no effect.
   **/
  private void release()
  {
    // Only the first caller passes compareAndSet, so teardown never runs twice.
    if (mDisposed.compareAndSet(false, true))
    {
      // This comes before nativeDestroy because the callback teardown still needs the provider
      // handle.
      unregisterGetResourceStringCallback();
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
  
  private void unregisterGetResourceStringCallback()
  {
    destroyGetResourceStringCallback();
  }
  
  private void destroyGetResourceStringCallback()
  {
    if (mGetResourceStringCallbackHandle != 0)
    {
      nativeDestroyResourceProviderGetResourceStringCallback(handle, mGetResourceStringCallbackHandle);
      mGetResourceStringCallbackHandle = 0;
      mGetResourceStringCallbackListener = null;
    }
  }
  
  private static native long nativeCreate();
  
  protected static native void nativeDestroy(long _handle);
  
  private static native long nativeSetGetResourceStringCallback(long _handle, Object _listener);
  
  private static native void nativeDestroyResourceProviderGetResourceStringCallback(long _handle, long _callbackHandle);
}
