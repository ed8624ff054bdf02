/*
 * Creates a native resource provider and lets a Java ResourceStringListener answer its string
 * lookups. setGetResourceStringListener stores the listener weakly and registers this wrapper with
 * native code, keeping the callback handle that comes back. onGetResourceString turns its raw
 * arguments into a language id string, a compound id string, a CoreArray of parameters and a
 * CoreElementReference for the result, then hands them to the listener. dispose, reached only from
 * the finalizer, removes the registration before destroying the native provider.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreResourceProvider
{
    static
    {
        // Runs once at class load, so the runtime environment is set up before nativeCreate is
        // called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native registration of the resource string callback. Zero means none is registered.
     */
    private long mGetResourceStringCallbackHandle;

    /**
     * A weak reference, so this provider does not keep the listener alive. A collected listener is
     * treated the same as no listener.
     */
    private WeakReference<ResourceStringListener> mGetResourceStringCallbackListener;

    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreResourceProvider()
    {
        // Each provider creates and owns its own native object.
        handle = nativeCreate();
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Events and Event Handling"

    protected void onGetResourceString(byte[] languageId,
            byte[] compoundId,
            long parameters,
            long resultPtr)
    {
        // Both raw pointers are wrapped before the listener check, so the else branch can dispose
        // them when no listener takes them.
        CoreArray parametesArray = CoreArray.fromHandle(parameters);
        CoreElementReference resultReference = CoreElementReference.fromNativeHandle(resultPtr);
        ResourceStringListener getResourceStringCallback = null;

        if ( mGetResourceStringCallbackListener != null )
            getResourceStringCallback = mGetResourceStringCallbackListener.get();

        if ( getResourceStringCallback != null )
        {
            // Starts as an empty string. The conversion either replaces it or throws, so the
            // listener never sees a half-built value.
            String stringLanguageId = "";

            try
            {
                stringLanguageId = new String(languageId, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // This failure is reported with CoreErrorType.COMMONUSERDEFINEDFAILURE. UTF-8 is
                // required on every Java platform, so this path is not expected to run.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }

            String stringCompoundId = "";
            try
            {
                stringCompoundId = new String(compoundId, "UTF-8");
            }

            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }

            // In this branch the listener receives the parameter and result wrappers, and this
            // method does not dispose them.
            getResourceStringCallback.onGetResourceString(stringLanguageId,
                    stringCompoundId,
                    parametesArray,
                    resultReference);
        }
        else
        {
            // no listener: release the wrapped parameters and result
            if ( parametesArray != null )
                parametesArray.dispose();

            if ( resultReference != null )
                resultReference.dispose();
        }
    }

    public void setGetResourceStringListener(ResourceStringListener listener)
    {
        // Any earlier registration is removed first, so only one native callback exists at a time.
        // A null listener only clears it.
        destroyGetResourceStringCallback();
        if ( listener != null )
        {
            mGetResourceStringCallbackListener = new WeakReference<ResourceStringListener>(listener);
            // Native code receives this wrapper. Lookups reach the listener through
            // onGetResourceString.
            mGetResourceStringCallbackHandle = nativeSetGetResourceStringCallback(handle, this);
        }
    }

    // #end "Events and Event Handling"

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            dispose();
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

    // #region "Private Methods"

    private void dispose()
    {
        if ( mDisposed.compareAndSet(false, true) )
        {
            // The callback is detached before nativeDestroy, because detaching passes the handle
            // that is zeroed just below.
            detachGetResourceStringCallback();

            if ( getHandle() != 0 )
                nativeDestroy(getHandle());

            handle = 0;
        }
    }

    private void detachGetResourceStringCallback()
    {
        destroyGetResourceStringCallback();
    }

    private void destroyGetResourceStringCallback()
    {
        if ( mGetResourceStringCallbackHandle != 0 )
        {
            // Handle and listener are cleared together, so repeated calls do nothing.
            nativeDestroyResourceProviderGetResourceStringCallback(handle, mGetResourceStringCallbackHandle);

            mGetResourceStringCallbackHandle = 0;
            mGetResourceStringCallbackListener = null;
        }
    }

    // #end "Private Methods"

    // #region "Native Methods"

    private static native long nativeCreate();

    private static native void nativeDestroy(long handle);

    private static native long nativeSetGetResourceStringCallback(long handle, Object object);

    private static native void nativeDestroyResourceProviderGetResourceStringCallback(long handle,
            long callbackHandle);

    // #end "Native Methods"
}
