/*
 * Holds mutable version parameters (name, description and access) in a native object reached
 * through a long handle. The public constructor allocates a fresh native object, while the static
 * factory adopts an existing handle. Getters and setters forward the handle to static native
 * methods: strings come back as UTF-8 bytes, and access crosses as its enum integer value.
 * Disposal destroys the native object at most once, from dispose() or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceVersionParameters
{
	static 
	{
		// Ensures the runtime environment is initialized before any native method of this class is
		// used.
		ArcGISRuntimeEnvironment.initialize();
	}

    public static CoreServiceVersionParameters createCoreServiceVersionParametersFromHandle(long handle)
    {
        CoreServiceVersionParameters retVal = null;
        if (handle != 0)
        {
            retVal = new CoreServiceVersionParameters();
            // The public constructor has just called nativeCreate, so that fresh native object is
            // destroyed here before the given handle replaces it; once it is overwritten, nothing
            // in Java refers to it any more.
            if (retVal.mHandle != 0)
            {
                nativeDestroy(retVal.mHandle);
            }
            retVal.mHandle = handle;
        }
        return retVal;
    }

    //------------------------------- HANDLE ---------------------------------

	protected long mHandle = 0;
    /**
     * Guards disposeInner so the native object is destroyed at most once across dispose() and
     * finalize().
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public long getHandle()
	{
		return mHandle;
	}

	public CoreServiceVersionParameters()
	{
		// Allocates a new native object that this instance owns until it is disposed or finalized.
		mHandle = nativeCreate();
	}

    //-------------------------------- PROPERTIES -------------------------------

    public CoreVersionAccess getAccess()
	{
		return CoreVersionAccess.fromValue(nativeGetAccess(getHandle()));
	}

	public void setAccess(CoreVersionAccess access)
	{
		// access must not be null, because getValue is called on it directly.
		nativeSetAccess(getHandle(), access.getValue());
	}

	public String getDescription()
	{
		String retVal = null;
		byte[] byteArray = nativeGetDescription(getHandle());
		if(byteArray != null)
		{
			try
			{
				// Native code returns raw UTF-8 bytes; a null array leaves the result null.
				retVal = new String(byteArray, "UTF-8");
			}
			catch(java.io.UnsupportedEncodingException exc_)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc_);
			}
		}
		return retVal;
	}

	public void setDescription(String description)
	{
		// The String goes to native code unchanged; only the getters decode UTF-8 bytes on the
		// Java side.
		nativeSetDescription(getHandle(), description);
	}

	public String getName()
	{
		String retVal = null;
		byte[] byteArray = nativeGetName(getHandle());
		if(byteArray != null)
		{
			try
			{
				retVal = new String(byteArray, "UTF-8");
			}
			catch(java.io.UnsupportedEncodingException exc_)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc_);
			}
		}
		return retVal;
	}

	public void setName(String name)
	{
		nativeSetName(getHandle(), name);
	}

	//-------------------------------------- JNI ---------------------------------
	
	private static native long nativeCreate();
	private static native int nativeGetAccess(long handle);
	private static native void nativeSetAccess(long handle, int access);
	private static native byte[] nativeGetDescription(long handle);
	private static native void nativeSetDescription(long handle, String description);
	private static native byte[] nativeGetName(long handle);
	private static native void nativeSetName(long handle, String name);

	// Call the handle's native dispose function.
	protected static native void nativeDestroy(long handle);

    //---------------------------------- FINALIZER -------------------------------

    @Override
    protected void finalize() throws Throwable
    {
        try {
            disposeInner();
        }
        catch (Exception exc)
        {
		    System.err.println("Error - exception thrown in finalizer of CoreServiceVersionParameters.\n" + exc.getMessage());
		    exc.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    //----------------------------------- DISPOSE ---------------------------------

    public void dispose()
    {
        disposeInner();
    }

    private void disposeInner()
    {
        if (!mDisposed.compareAndSet(false, true)) // swap in true, check it wasn't already true
			return;

        boolean blnDispose = getHandle() != 0;
        if (blnDispose)
        {
            nativeDestroy(getHandle());
        }
        // After this, getters and setters pass handle 0 to native code.
        mHandle = 0;
    }
}
