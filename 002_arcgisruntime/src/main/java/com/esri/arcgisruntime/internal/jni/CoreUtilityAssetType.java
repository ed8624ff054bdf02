/*
 * Wraps a native utility asset type by its handle. Each getter passes the handle to a static
 * native method and converts the result. Integer codes become enums through fromValue, handles
 * become CoreArray or terminal configuration wrappers, and name bytes are decoded as UTF-8. The
 * instance id is fetched once and cached. The handle belongs to this object and is destroyed once,
 * through dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetType implements HasInstanceId {

	static {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /**
     * Null until getInstanceId first runs; volatile so the cached value is visible across threads.
     */
    private volatile Long mInstanceId;
    
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// stores the address of the native peer.
    protected long mHandle;

	/**
	 * A zero handle gives null. Otherwise the new wrapper takes ownership and will destroy the
	 * handle when disposed.
	 */
	public static CoreUtilityAssetType createCoreUtilityAssetTypeFromHandle(long handle) {

		CoreUtilityAssetType result = null;

        if (handle != 0)
        {
        	result = new CoreUtilityAssetType();
        	// Delete previously owned handle, then take ownership of new handle.
        	if(result.mHandle != 0)
        		nativeDestroy(result.mHandle);
        	result.mHandle = handle;
        }

        return result;
	}

    protected CoreUtilityAssetType() {
	}

	public long getHandle() {
        return mHandle;
	}
	
	/**
	 * The native int is mapped to the enum by fromValue.
	 */
	public CoreUtilityAssociationDeletionSemantics getAssociationDeletionSemantics() {
		return CoreUtilityAssociationDeletionSemantics.fromValue(nativeGetAssociationDeletionSemantics(getHandle()));
	}
	public CoreUtilityAssociationRole getAssociationRole() {
		return CoreUtilityAssociationRole.fromValue(nativeGetAssociationRole(getHandle()));
	}
	/**
	 * A new CoreArray wrapper is built from the returned handle on every call.
	 */
	public CoreArray getCategories() {
		return CoreArray.fromHandle(nativeGetCategories(getHandle()));
	}
	public int getCode() {
		return nativeGetCode(getHandle());
	}
	public double getContainerViewScale() {
		return nativeGetContainerViewScale(getHandle());
	}
	/**
	 * Caches the native id on the first call. Later calls skip native code and return the same
	 * Long, also after dispose.
	 */
	public Long getInstanceId() {
		if(mInstanceId == null)
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		return mInstanceId;
	}
	/**
	 * Returns null when native code gives no bytes; otherwise decodes them as UTF-8.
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
	 * A zero handle from native code yields null through the factory.
	 */
	public CoreUtilityTerminalConfiguration getTerminalConfiguration() {
		return CoreUtilityTerminalConfiguration.createCoreUtilityTerminalConfigurationFromHandle(nativeGetTerminalConfiguration(getHandle()));
	}
	
	/**
	 * Errors from destroying the peer are printed, not rethrown, so super.finalize still runs.
	 */
	@Override
    protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch(Exception e) {
			System.err.println( "Error - exception thrown in finalizer of CoreUtilityAssetType.\n" + e.getMessage() );
			e.printStackTrace();
		}	finally {
			super.finalize();
		} 
    }

	public void dispose() {
        disposeInner();
    }

    /**
     * The atomic flag makes repeat calls do nothing. Zeroing mHandle leaves later getters passing
     * 0 to native code.
     */
    private void disposeInner() { 	
       if (mDisposed.compareAndSet(false, true)) {
    	   	if( 0 != getHandle())
        		nativeDestroy(getHandle());
        	mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native int nativeGetAssociationDeletionSemantics(long handle);
    private static native int nativeGetAssociationRole(long handle);
	private static native long nativeGetCategories(long handle);
	private static native int nativeGetCode(long handle);
	private static native double nativeGetContainerViewScale(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native long nativeGetTerminalConfiguration(long handle);
}
