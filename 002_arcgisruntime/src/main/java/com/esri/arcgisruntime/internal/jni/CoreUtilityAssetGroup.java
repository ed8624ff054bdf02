/*
 * Wraps a native utility asset group by its handle, reading its code, name, instance id and asset
 * types through static native calls. Asset types come back either as an array handle or, by name,
 * as a CoreUtilityAssetType wrapper. The instance id is fetched once and cached. The handle is
 * owned by this object and destroyed once, through dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetGroup implements HasInstanceId {

	static {
        ArcGISRuntimeEnvironment.initialize();
    }
	
	// stores the address of the native peer.
    protected long mHandle;
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Volatile so a value cached by one thread is visible to others; null means not yet fetched.
	 */
	private volatile Long mInstanceId;
	
	/**
	 * A zero handle gives null. Otherwise the new wrapper owns the handle and destroys it on
	 * dispose or finalization.
	 */
	public static CoreUtilityAssetGroup createCoreUtilityAssetGroupFromHandle(long handle) {

		CoreUtilityAssetGroup result = null;

        if (handle != 0)
        {
        	result = new CoreUtilityAssetGroup();
        	// Delete previously owned handle, then take ownership of new handle.
        	if(result.mHandle != 0)
        		nativeDestroy(result.mHandle);
        	result.mHandle = handle;
        }

        return result;
	}

    protected CoreUtilityAssetGroup() {
	}

	public long getHandle() {
        return mHandle;
	}
	
	/**
	 * Each call wraps the array handle from native code anew; nothing is cached.
	 */
	public CoreArray getAssetTypes() {
		return CoreArray.fromHandle(nativeGetAssetTypes(getHandle()));
	}
	public int getCode() {
		return nativeGetCode(getHandle());
	}
	/**
	 * Only the first call reaches native code. Later calls, even after dispose, return the cached
	 * Long.
	 */
	public Long getInstanceId() {
		if(mInstanceId == null)
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		return mInstanceId;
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
	/**
	 * A zero handle from native code becomes null through the factory, so callers must check the
	 * result.
	 */
	public CoreUtilityAssetType getAssetType(String name) {
		return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle(), name));
	}

	@Override
    protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch(Exception e) {
			System.err.println( "Error - exception thrown in finalizer of CoreUtilityAssetGroup.\n" + e.getMessage() );
			e.printStackTrace();
		}	finally {
			super.finalize();
		} 
    }

	public void dispose() {
        disposeInner();
    }

    /**
     * compareAndSet ensures that dispose followed by finalization destroys the handle only once.
     */
    private void disposeInner() { 	
       if (mDisposed.compareAndSet(false, true)) {
    	   	if( 0 != getHandle())
        		nativeDestroy(getHandle());
        	mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native long nativeGetAssetType(long handle, String name);
    private static native long nativeGetAssetTypes(long handle);
    private static native int nativeGetCode(long handle);
    private static native long nativeGetInstanceId(long handle);
	private static native byte[] nativeGetName(long handle);
}
