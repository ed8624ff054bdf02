/*
 * Wraps a native request object held as a long handle and reads its URI, HTTP method, parameters,
 * attachments, source type and cancel state through static native calls that each take that
 * handle. createFromHandle reads the native object type and hands the handle to the matching
 * wrapper type, while wrapHandle always builds a plain CoreRequest. handleResponse passes response
 * bytes or an error back to the native request. A cancel listener can be registered and is held
 * only weakly. The handle is released at most once, by dispose or by finalization, and is zero
 * afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRequest implements HasInstanceId
{
  /**
   * Runs on first use of the class, so the runtime environment is initialized before any native
   * method below is reached.
   */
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
   * A zero handle gives null. Otherwise the native object type picks the wrapper: for example, a
   * handle that reports TILEREQUEST goes to CoreTileRequest.fromPointer. A type with no case here
   * throws UnsupportedOperationException instead of falling back to a generic wrapper.
   */
  public static CoreRequest createFromHandle(long handle)
  {
    CoreRequest result = null;
    
    if(handle != 0)
    {
      RequestType type = RequestType.fromValue(nativeGetObjectType(handle));
      
      switch(type)
      { 
        case FILEREQUEST:
          result = CoreFileRequest.fromHandle(handle);
          break;
        case IMAGEREQUEST:
          result = CoreImageRequest.createCoreImageRequestFromHandle(handle);
          break;
        case JOBREQUEST:
          result = JobRequest.fromHandle(handle);
          break;
        case LOADREQUEST:
          result = RequestHandle.fromPointer(handle);
          break;
        case RASTERREQUEST:
          result = NativeRequestHandle.wrap(handle);
          break;
        case SCENEREQUEST:
          result = NativeRequestContext.wrap(handle);
          break;
        case SERVICEREQUEST:
          result = NativeRequest.fromHandle(handle);
          break;
        case TILEREQUEST:
          result = CoreTileRequest.fromPointer(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    
    return result;
  }

  /**
   * Unlike createFromHandle, this never looks at the object type, so the result is a plain
   * CoreRequest or, for a zero handle, null. The returned object adopts the handle and destroys it
   * on release.
   */
  public static CoreRequest wrapHandle(long handle)
  {
    CoreRequest request = null;
    
    if (handle != 0)
    {
      request = new CoreRequest();
      if(request.handle != 0)
        nativeDestroy(request.handle);
      request.handle = handle;
    }
    
    return request;
  }
  
  protected CoreRequest()
  {  
  }
  
  public HttpMethod getHttpOperation()
  {
    return HttpMethod.fromValue(nativeGetHTTPOperation(getHandle()));
  }
  
  public String getUri()
  {
    String result = null;
    
    // A null array from native yields a null URI, not an empty string.
    byte[] encodedString = nativeGetURI(getHandle());
    if(encodedString != null)
    {
      try
      {
        result = new String(encodedString, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // Java always supports UTF-8, so this branch only turns the checked exception into the
        // runtime's unchecked error type.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    
    return result;
  }
  
  public CoreArray getAttachments()
  {
    return CoreArray.fromHandle(nativeGetAttachments(getHandle()));
  }
  
  public boolean isCanceled()
  {
    return nativeGetCanceled(getHandle());
  }
  
  /**
   * Cached after the first native lookup. It is volatile, so other threads see the stored value,
   * though two threads racing on the first call may each query native.
   */
  private volatile Long mInstanceId;
  
  @Override
  public Long getInstanceId()
  {
    if (mInstanceId == null)
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    return mInstanceId;
  }
  
  public RequestType getObjectType()
  {
    return RequestType.fromValue(nativeGetObjectType(getHandle()));
  }
  
  public CoreStringDictionary getParameters()
  {
    return CoreStringDictionary.wrap(nativeGetParameters(getHandle()));
  }
  
  public RequestSourceType getSourceType()
  {
    return RequestSourceType.fromValue(nativeGetSourceType(getHandle()));
  }
  
  public void handleResponse(byte[] data, Throwable error)
  {
    nativeHandleResponse(getHandle(), data, error);
  }
  
  /**
   * Held weakly, so the caller must keep its own strong reference, or cancellations stop reaching
   * it once it is collected.
   */
  private WeakReference<CancelCallback> mCancelRequestCallbackListener;
  private long mCancelRequestCallbackHandle;
  
  /**
   * Does nothing when no listener is registered or the listener has been garbage collected.
   */
  protected void onCancelRequest()
  {
    CancelCallback listener = mCancelRequestCallbackListener != null ? mCancelRequestCallbackListener.get() : null;
    if (listener != null)
    {
      listener.onCancel();
    }
    
  }
  
  /**
   * Any earlier registration is torn down first, so at most one native callback exists per
   * request. Passing null only clears the current one.
   */
  public void setCancelRequestCallback(CancelCallback listener)
  {
    destroyCancelCallback();
    if (listener != null)
    {
      mCancelRequestCallbackListener = new WeakReference<>(listener);
      mCancelRequestCallbackHandle = nativeSetCancelRequestCallback(handle, this);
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
      System.err.println("Error - exception thrown in finalizer of CoreRequest.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  /**
   Releases the native resources this object uses
   **/
  public void dispose()
  {
    release();
  }
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  /**
   Disposable pattern for releasing native resources; later calls have no effect.
   **/
  private void release()
  {
    // compareAndSet lets only the first of dispose and finalize do the work, even when they run on
    // different threads.
    if (mDisposed.compareAndSet(false, true))
    {
      // The callback must go before the handle, because its native teardown is called with the
      // handle, which is still valid at this point.
      unregisterCancelCallback();
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
  
  private void unregisterCancelCallback()
  {
    destroyCancelCallback();
  }
  
  private void destroyCancelCallback()
  {
    // A zero callback handle means nothing is registered, so repeated calls do nothing.
    if (mCancelRequestCallbackHandle != 0)
    {
      nativeDestroyRequestCancelRequestCallback(handle, mCancelRequestCallbackHandle);
      mCancelRequestCallbackHandle = 0;
      mCancelRequestCallbackListener = null;
    }
  }
  
  protected static native void nativeDestroy(long _handle);
  
  private static native byte[] nativeGetURI(long _handle);
  
  private static native int nativeGetHTTPOperation(long _handle);
  
  private static native long nativeGetAttachments(long _handle);
  
  private static native boolean nativeGetCanceled(long _handle);
  
  private static native int nativeGetObjectType(long _handle);
  
  private static native long nativeGetInstanceId(long _handle);
  
  private static native long nativeGetParameters(long _handle);
  
  private static native int nativeGetSourceType(long _handle);
  
  private static native void nativeHandleResponse(long _handle, byte[] data, Throwable error);
  
  private static native long nativeSetCancelRequestCallback(long _handle, Object _listener);
  
  private static native void nativeDestroyRequestCancelRequestCallback(long _handle, long _callbackHandle);
  
}
