/*
 * Wraps a native request object and exposes its URI, HTTP operation, parameters, attachments,
 * object type, source type and cancel state. handleResponse passes a response body or an error
 * back to native code. fromHandle reads the native object type and hands the handle to the
 * matching subclass factory, while wrapHandle always builds a plain CoreRequest. A cancel listener
 * is held weakly and registered by passing this wrapper to native code; the returned callback
 * handle is kept so the registration can be removed later. dispose and the finalizer share
 * release, which removes that registration before destroying the native object, and does so only
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRequest implements HasInstanceId
{
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Cached instance id, null until it is first read. It is volatile so a value stored on one
     * thread is visible to others.
     */
    private volatile Long mInstanceId;

    /**
     * Native registration of the cancel callback. Zero means no callback is registered.
     */
    private long mCancelRequestCallbackHandle;

    /**
     * Held weakly, so this wrapper does not keep the listener alive. Once the caller drops the
     * listener, cancellation calls reach nothing.
     */
    private WeakReference<CancelRequestCallback> mCancelRequestCallbackListener;

    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRequest()
    {

    }

    public static CoreRequest fromHandle(long handle)
    {
        CoreRequest wrapper = null;

        if ( handle != 0 )
        {
            // The type is read from native code before any wrapper exists, so the matching
            // subclass can be built. For example, a handle whose type is TILEREQUEST comes back as
            // a CoreTileRequest.
            RequestObjectType objecType = RequestObjectType.fromValue(nativeGetObjectType(handle));
            switch (objecType)
            {
            case CREDENTIALREQUEST:
                wrapper = CoreCredentialRequest.fromHandle(handle);
                break;
            case FILEREQUEST:
                wrapper = CoreFileRequest.fromHandle(handle);
                break;
            case IMAGEREQUEST:
                wrapper = ImageRequest.fromHandle(handle);
                break;
            case JOBREQUEST:
                wrapper = JobRequest.fromHandle(handle);
                break;
            case LOADREQUEST:
                // LOADREQUEST is wrapped as CoreLoadRequest.
                wrapper = CoreLoadRequest.createCoreLoadRequestFromHandle(handle);
                break;
            case RASTERREQUEST:
                wrapper = RasterRequest.fromHandle(handle);
                break;
            case SCENEREQUEST:
                wrapper = SceneRequest.fromHandle(handle);
                break;
            case SERVICEREQUEST:
                wrapper = ServiceRequest.fromHandle(handle);
                break;
            case TILEREQUEST:
                wrapper = CoreTileRequest.fromHandle(handle);
                break;
            // A type without a case here makes the call fail instead of returning a generic
            // wrapper.
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objecType.toString());
            }

        }

        return wrapper;
    }

    public static CoreRequest wrapHandle(long handle)
    {
        CoreRequest wrapper = null;

        // Unlike fromHandle, this checks no type. The handle is adopted as a base CoreRequest
        // whatever its native type.
        if ( handle != 0 )
        {
            wrapper = new CoreRequest();
            wrapper.handle = handle;
        }

        return wrapper;
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Properties"

    public HttpOperation getHttpOperation()
    {
        // The native int is mapped to an HttpOperation by HttpOperation.fromValue.
        return HttpOperation.fromValue(nativeGetHTTPOperation(getHandle()));
    }

    public String getUri()
    {
        // Null bytes give a null URI. Otherwise the bytes are decoded as UTF-8.
        String value = null;

        byte[] buffer = nativeGetURI(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }

        return value;
    }

    public CoreArray getAttachments()
    {
        // Each call builds a new CoreArray wrapper around the handle that native code returns.
        return CoreArray.fromHandle(nativeGetAttachments(getHandle()));
    }

    public boolean isCanceled()
    {
        return nativeGetCanceled(getHandle());
    }

    @Override
    public Long getInstanceId()
    {
        // Native code is asked only while nothing is cached. Later calls return the stored Long,
        // even after release has zeroed the handle. If two threads race here, both may call native
        // code, and each stores the value it got.
        if ( mInstanceId == null )
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));

        return mInstanceId;
    }

    public RequestObjectType getObjectType()
    {
        return RequestObjectType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreStringDictionary getParameters()
    {
        return CoreStringDictionary.fromHandle(nativeGetParameters(getHandle()));
    }

    public RequestSourceType getSourceType()
    {
        return RequestSourceType.fromValue(nativeGetSourceType(getHandle()));
    }

    // #end "Properties"

    // #region "Events and Event Handling"

    public void handleResponse(byte[] body, Throwable exception)
    {
        // Body and exception both go to native code as given. No null check is made on either
        // here.
        nativeHandleResponse(getHandle(), body, exception);
    }

    protected void onCancelRequest()
    {
        // The listener is read through the weak reference on every call. If it was never set, has
        // been removed or has been collected, nothing happens.
        CancelRequestCallback cancelRequestCallback = null;

        if ( mCancelRequestCallbackListener != null )
            cancelRequestCallback = mCancelRequestCallbackListener.get();

        if ( cancelRequestCallback != null )
        {
            cancelRequestCallback.onCancel();
        }
    }

    public void setCancelRequestCallback(CancelRequestCallback listener)
    {
        // Any earlier registration is removed first, so at most one native cancel callback exists
        // at a time. Passing null only clears the current one.
        destroyCancelRequestCallback();
        if ( listener != null )
        {
            mCancelRequestCallbackListener = new WeakReference<CancelRequestCallback>(listener);
            // Native code receives this wrapper, not the listener. The listener is reached through
            // onCancelRequest.
            mCancelRequestCallbackHandle = nativeSetCancelRequestCallback(handle, this);
        }
    }

    // #end "Events and Event Handling"

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Exceptions from release are printed, not rethrown, so super.finalize still runs.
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

    public void dispose()
    {
        // Can be called before the finalizer runs. Whichever of the two calls release second finds
        // mDisposed already set and does nothing.
        release();
    }

    // #region "Private Methods"
    private void release()
    {
        if ( mDisposed.compareAndSet(false, true) )
        {
            // The callback is removed first because its removal call needs the handle, which is
            // zeroed further down.
            detachCancelRequestCallback();

            if ( getHandle() != 0 )
                nativeDestroy(getHandle());

            handle = 0;
        }
    }

    private void detachCancelRequestCallback()
    {
        destroyCancelRequestCallback();
    }

    private void destroyCancelRequestCallback()
    {
        // Callback handle and listener are cleared together, so a second call does nothing.
        if ( mCancelRequestCallbackHandle != 0 )
        {
            nativeDestroyRequestCancelRequestCallback(handle, mCancelRequestCallbackHandle);

            mCancelRequestCallbackHandle = 0;
            mCancelRequestCallbackListener = null;
        }
    }

    // #end "Private Methods"

    // #region "Native Methods"

    private static native void nativeDestroy(long handle);

    private static native long nativeGetAttachments(long handle);

    private static native boolean nativeGetCanceled(long handle);

    private static native int nativeGetHTTPOperation(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native int nativeGetObjectType(long handle);

    private static native long nativeGetParameters(long handle);

    private static native int nativeGetSourceType(long handle);

    private static native byte[] nativeGetURI(long handle);

    private static native void nativeHandleResponse(long handle, byte[] body, Throwable exception);

    private static native long nativeSetCancelRequestCallback(long handle, Object object);

    private static native void nativeDestroyRequestCancelRequestCallback(long handle, long callbackHandle);

    // #end "Native Methods"
}
