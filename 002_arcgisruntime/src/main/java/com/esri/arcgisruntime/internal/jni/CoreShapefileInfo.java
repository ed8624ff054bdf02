package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreShapefileInfo
{
	static 
	{
		// Runs on first class initialization, so the runtime environment is ready before any
		// native call here.
		ArcGISRuntimeEnvironment.initialize();
	}

    public static CoreShapefileInfo createCoreShapefileInfoFromHandle(long handle)
    {
        CoreShapefileInfo retVal = null;
        // A zero handle gives null instead of a wrapper.
        if (handle != 0)
        {
            retVal = new CoreShapefileInfo();
            // The protected constructor allocates nothing, so mHandle is still zero here and no
            // destroy call is made.
            if (retVal.mHandle != 0)
            {
                nativeDestroy(retVal.mHandle);
            }
            // The new wrapper now owns the handle and releases it on dispose or finalization.
            retVal.mHandle = handle;
        }
        return retVal;
    }

    //------------------------------- HANDLE ---------------------------------

	protected long mHandle = 0;
    /**
     * Flips to true on the first disposeInner call, so later calls from dispose() or the finalizer
     * do nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public long getHandle()
	{
		return mHandle;
	}

	/**
	 * Empty, so a new instance holds handle 0 until the factory assigns one.
	 */
	protected CoreShapefileInfo(){}

    //-------------------------------- PROPERTIES -------------------------------

    public String getCopyrightText()
	{
		String retVal = null;
		byte[] byteArray = nativeGetCopyrightText(getHandle());
		// Each text getter follows the same pattern: null bytes give a null String, and anything
		// else is decoded as UTF-8.
		if(byteArray != null)
		{
			try
			{
				retVal = new String(byteArray, "UTF-8");
			}
			catch(java.io.UnsupportedEncodingException exc_)
			{
				// The checked exception required by the charset-name String constructor is
				// rethrown as an ArcGISRuntimeException with the user-defined-failure code.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc_);
			}
		}
		return retVal;
	}

	public String getCredits()
	{
		String retVal = null;
		byte[] byteArray = nativeGetCredits(getHandle());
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

	public String getDescription()
	{
		String retVal = null;
		byte[] byteArray = nativeGetDescription(getHandle());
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

	public String getSummary()
	{
		String retVal = null;
		byte[] byteArray = nativeGetSummary(getHandle());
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

	public CoreArray getTags()
	{
		// The native call returns an array handle, which CoreArray.createFromHandle wraps.
		return CoreArray.createFromHandle(nativeGetTags(getHandle()));
	}

	public CoreImage getThumbnail()
	{
		return CoreImage.createCoreImageFromHandle(nativeGetThumbnail(getHandle()));
	}

	//-------------------------------------- JNI ---------------------------------
	
	private static native byte[] nativeGetCopyrightText(long handle);
	private static native byte[] nativeGetCredits(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native byte[] nativeGetSummary(long handle);
	private static native long nativeGetTags(long handle);
	private static native long nativeGetThumbnail(long handle);

	// Call the handle's native dispose function.
	protected static native void nativeDestroy(long handle);

    //---------------------------------- FINALIZER -------------------------------

    @Override
    protected void finalize() throws Throwable
    {
        try {
            // Exceptions from disposal are printed to standard error instead of escaping the
            // finalizer, and super.finalize still runs in the finally block.
            disposeInner();
        }
        catch (Exception exc)
        {
		    System.err.println("Error - exception thrown in finalizer of CoreShapefileInfo.\n" + exc.getMessage());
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
        // Only the caller that swaps false to true goes on to destroy the handle, even if
        // dispose() and the finalizer race.
        if (!mDisposed.compareAndSet(false, true)) // swap in true, check it wasn't already true
			return;

        boolean blnDispose = getHandle() != 0;
        if (blnDispose)
        {
            nativeDestroy(getHandle());
        }
        // Zeroed so getHandle reports 0 once the native object is gone.
        mHandle = 0;
    }
}
