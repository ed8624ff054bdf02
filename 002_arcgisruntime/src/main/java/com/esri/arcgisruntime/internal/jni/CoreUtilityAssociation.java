/*
 * Wraps a native utility association by its handle. Getters forward to static native calls and
 * convert results: the association type to an enum, the from and to elements to CoreUtilityElement
 * wrappers, and geometry and global id through their fromHandle factories. The wrapper owns the
 * handle, and dispose or finalization destroys it only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssociation {
	
	static {
        ArcGISRuntimeEnvironment.initialize();
    }
	
	// stores the address of the native peer.
    protected long mHandle;
    
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * A zero handle gives null. Otherwise the returned wrapper owns the handle.
	 */
	public static CoreUtilityAssociation createCoreUtilityAssociationFromHandle(long handle) {

		CoreUtilityAssociation result = null;

        if (handle != 0)
        {
        	result = new CoreUtilityAssociation();
        	// Delete previously owned handle, then take ownership of new handle.
        	if(result.mHandle != 0)
        		nativeDestroy(result.mHandle);
        	result.mHandle = handle;
        }

        return result;
	}

    protected CoreUtilityAssociation() {
	}

	public long getHandle() {
        return mHandle;
	}
	
	public CoreUtilityAssociationType getAssociationType() {
		return CoreUtilityAssociationType.fromValue(nativeGetAssociationType(getHandle()));
	}
	public double getFractionAlongEdge() {
		return nativeGetFractionAlongEdge(getHandle());
	}
	/**
	 * Builds a new element wrapper each call; a zero handle from native code yields null.
	 */
	public CoreUtilityElement getFromElement() {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetFromElement(getHandle()));
	}
	/**
	 * Converts through CoreGeometry.fromHandle on every call, with no caching.
	 */
	public CoreGeometry getGeometry() {
		return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
	}
	public CoreGUID getGlobalId() {
		return CoreGUID.fromHandle(nativeGetGlobalId(getHandle()));
	}
	public boolean getIsContainmentVisible() {
		return nativeGetIsContainmentVisible(getHandle());
	}
	/**
	 * Like getFromElement, a new wrapper each call and null for a zero handle.
	 */
	public CoreUtilityElement getToElement() {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetToElement(getHandle()));
	}

	@Override
    protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch(Exception e) {
			System.err.println( "Error - exception thrown in finalizer of CoreUtilityAssociation.\n" + e.getMessage() );
			e.printStackTrace();
		}	finally {
			super.finalize();
		} 
    }

	public void dispose() {
        disposeInner();
    }

    /**
     * compareAndSet lets only the first dispose or finalizer call destroy the handle. Setting it
     * to 0 afterwards keeps a stale address from being reused.
     */
    private void disposeInner() { 	
       if (mDisposed.compareAndSet(false, true)) {
    	   	if( 0 != getHandle())
        		nativeDestroy(getHandle());
        	mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    
    private static native int nativeGetAssociationType(long handle);
    private static native double nativeGetFractionAlongEdge(long handle);
    private static native long nativeGetFromElement(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native long nativeGetGlobalId(long handle);
    private static native boolean nativeGetIsContainmentVisible(long handle);
    private static native long nativeGetToElement(long handle);
}
