/*
 * Wraps a native service-version-info object, held as a long handle, in a read-only Java view.
 * Instances come from the static factory, which adopts a handle produced elsewhere. Each getter
 * passes the handle to a static native method and turns the result into a Java enum, date, GUID or
 * UTF-8 string. The wrapper owns the handle: dispose() or the finalizer destroys it once, guarded
 * by an atomic flag, and then zeroes it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceVersionInfo
{
	static 
	{
		// Runs once, when the class is first initialized, so the runtime environment is set up
		// before any native method of this class is called.
		ArcGISRuntimeEnvironment.initialize();
	}

    public static CoreServiceVersionInfo createCoreServiceVersionInfoFromHandle(long handle)
    {
        CoreServiceVersionInfo retVal = null;
        // A zero handle yields null rather than a wrapper, so callers must check the result.
        if (handle != 0)
        {
            retVal = new CoreServiceVersionInfo();
            // The protected constructor leaves mHandle at zero, so nothing is destroyed here; the
            // check only matters if a constructor has already allocated a native object.
            if (retVal.mHandle != 0)
            {
                nativeDestroy(retVal.mHandle);
            }
            // From here on the wrapper owns the handle and destroys it on dispose or finalization.
            retVal.mHandle = handle;
        }
        return retVal;
    }

    //------------------------------- HANDLE ---------------------------------

	protected long mHandle = 0;
    /**
     * Set by the first disposeInner call, so dispose() and the finalizer can both run without
     * destroying the handle twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public long getHandle()
	{
		return mHandle;
	}

	protected CoreServiceVersionInfo(){}

    //-------------------------------- PROPERTIES -------------------------------

    public CoreVersionAccess getAccess()
	{
		// The native side returns the enum's integer value, which fromValue maps back to the enum.
		return CoreVersionAccess.fromValue(nativeGetAccess(getHandle()));
	}

	public CoreDateTime getCommonAncestorDate()
	{
		return CoreDateTime.fromHandle(nativeGetCommonAncestorDate(getHandle()));
	}

	public CoreDateTime getCreationDate()
	{
		return CoreDateTime.fromHandle(nativeGetCreationDate(getHandle()));
	}

	public String getDescription()
	{
		String retVal = null;
		byte[] byteArray = nativeGetDescription(getHandle());
		// A null byte array from native code becomes a null String, not an empty one.
		if(byteArray != null)
		{
			try
			{
				retVal = new String(byteArray, "UTF-8");
			}
			catch(java.io.UnsupportedEncodingException exc_)
			{
				// Decoding by charset name forces handling of the checked
				// UnsupportedEncodingException, which is rethrown as a runtime exception carrying
				// the user-defined-failure error code.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc_);
			}
		}
		return retVal;
	}

	public CoreDateTime getEvaluationDate()
	{
		return CoreDateTime.fromHandle(nativeGetEvaluationDate(getHandle()));
	}

	public boolean getIsOwner()
	{
		return nativeGetIsOwner(getHandle());
	}

	public CoreDateTime getModifiedDate()
	{
		return CoreDateTime.fromHandle(nativeGetModifiedDate(getHandle()));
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

	public CoreDateTime getReconcileDate()
	{
		return CoreDateTime.fromHandle(nativeGetReconcileDate(getHandle()));
	}

	public CoreGUID getVersionId()
	{
		return CoreGUID.fromHandle(nativeGetVersionId(getHandle()));
	}

	//-------------------------------------- JNI ---------------------------------
	
	private static native int nativeGetAccess(long handle);
	private static native long nativeGetCommonAncestorDate(long handle);
	private static native long nativeGetCreationDate(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetEvaluationDate(long handle);
	private static native boolean nativeGetIsOwner(long handle);
	private static native long nativeGetModifiedDate(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native long nativeGetReconcileDate(long handle);
	private static native long nativeGetVersionId(long handle);

	// Call the handle's native dispose function.
	protected static native void nativeDestroy(long handle);

    //---------------------------------- FINALIZER -------------------------------

    @Override
    protected void finalize() throws Throwable
    {
        try {
            // Any Exception from disposal is logged rather than propagated, and super.finalize
            // still runs from the finally block.
            disposeInner();
        }
        catch (Exception exc)
        {
		    System.err.println("Error - exception thrown in finalizer of CoreServiceVersionInfo.\n" + exc.getMessage());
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
        // compareAndSet lets exactly one caller proceed, even among concurrent ones; every later
        // call returns at once.
        if (!mDisposed.compareAndSet(false, true)) // swap in true, check it wasn't already true
			return;

        boolean blnDispose = getHandle() != 0;
        if (blnDispose)
        {
            nativeDestroy(getHandle());
        }
        // Zeroed so that getHandle afterwards returns 0 instead of the destroyed handle.
        mHandle = 0;
    }
}
