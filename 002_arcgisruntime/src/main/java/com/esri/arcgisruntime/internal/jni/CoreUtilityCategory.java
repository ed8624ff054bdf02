/*
 * Wraps a native utility category by its handle and exposes its name, read as UTF-8 bytes from
 * native code. It also serves as the category argument of CoreUtilityCategoryComparison. The
 * wrapper owns the handle. Dispose and the finalizer both reach the same guarded release, so the
 * peer is destroyed once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityCategory {
	
	static {
        ArcGISRuntimeEnvironment.initialize();
    }
	
	// stores the address of the native peer.
    protected long mHandle;
    
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * A zero handle gives null. Otherwise the new wrapper owns and later destroys the handle.
	 */
	public static CoreUtilityCategory createCoreUtilityCategoryFromHandle(long handle) {

		CoreUtilityCategory result = null;

        if (handle != 0)
        {
        	result = new CoreUtilityCategory();
        	// Delete previously owned handle, then take ownership of new handle.
        	if(result.mHandle != 0)
        		nativeDestroy(result.mHandle);
        	result.mHandle = handle;
        }

        return result;
	}

    protected CoreUtilityCategory() {
	}

	public long getHandle() {
        return mHandle;
	}
	
	/**
	 * Null bytes from native code give null; otherwise they are decoded as UTF-8.
	 */
	public String getName() {
		
		String retVal = null;
		
		byte[] byteArray = nativeGetName(getHandle());
		
		if(null != byteArray) {
			try { 
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) { 
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e); 
			}
		}
		
		return retVal;
	}

	@Override
    protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch(Exception e) {
			System.err.println( "Error - exception thrown in finalizer of CoreUtilityCategory.\n" + e.getMessage() );
			e.printStackTrace();
		}	finally {
			super.finalize();
		} 
    }

	public void dispose() {
        disposeInner();
    }

    /**
     * The atomic flag turns a second call, from dispose or the finalizer, into a no-op.
     */
    private void disposeInner() { 	
       if (mDisposed.compareAndSet(false, true)) {
    	   	if( 0 != getHandle())
        		nativeDestroy(getHandle());
        	mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    
    private static native byte[] nativeGetName(long handle);
}
