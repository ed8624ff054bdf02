/*
 * Wraps a native WMTS layer-info handle and reads its description, id, title, image formats,
 * keywords, styles and tile matrix sets. Wrappers are created through
 * createCoreWMTSLayerInfoFromHandle or its alias fromHandle, which adopt an existing handle.
 * Getters pass that handle to static native methods, decoding UTF-8 byte arrays to Strings and
 * wrapping returned handles with CoreArray.fromHandle. An atomic flag shared by dispose and the
 * finalizer lets the native object be destroyed at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSLayerInfo {
	
	/**
	 * Owned native handle; 0 after disposal, after which getters pass 0 to native code.
	 */
	protected long mHandle;	

	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/**
	 * Same as createCoreWMTSLayerInfoFromHandle, under the name other callers use.
	 */
	public static CoreWMTSLayerInfo fromHandle(long handle) {
		return createCoreWMTSLayerInfoFromHandle(handle);
	}

	/**
	 * A 0 handle gives null, which CoreWMTSLayer.getLayerInfo returns as-is; any other handle is
	 * adopted by a fresh wrapper and later destroyed by disposeInner.
	 */
	public static CoreWMTSLayerInfo createCoreWMTSLayerInfoFromHandle(long handle) {
		CoreWMTSLayerInfo retVal; 

		if (handle != 0) {
			retVal = new CoreWMTSLayerInfo();

			if (retVal.mHandle != 0) 
				CoreWMTSLayerInfo.nativeDestroy(retVal.mHandle);

			retVal.mHandle = handle;
		} else {
			retVal = null;
		}
		return retVal;
	}	

	protected CoreWMTSLayerInfo() {
 	}

	public long getHandle() {
		return mHandle;
	}	

	public String getDescription() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMTSLayerInfo.nativeGetDescription(getHandle());
		if (byteArray != null) {
			try {
				// A null byte array gives a null description; otherwise the bytes are decoded as
				// UTF-8.
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public String getId() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMTSLayerInfo.nativeGetId(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public CoreArray getImageFormats() {
		return CoreArray.fromHandle(CoreWMTSLayerInfo.nativeGetImageFormats(getHandle()));
	}

	public CoreArray getKeywords() {
		return CoreArray.fromHandle(CoreWMTSLayerInfo.nativeGetKeywords(getHandle()));
	}

	public CoreArray getStyles() {
		return CoreArray.fromHandle(CoreWMTSLayerInfo.nativeGetStyles(getHandle()));
	}

	public CoreArray getTileMatrixSets() {
		return CoreArray.fromHandle(CoreWMTSLayerInfo.nativeGetTileMatrixSets(getHandle()));
	}

	public String getTitle() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMTSLayerInfo.nativeGetTitle(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

    /**
     * compareAndSet from false to true succeeds exactly once, so whichever of dispose or finalize
     * runs first destroys the native object and the other does nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	@Override
	protected void finalize() throws Throwable {
		// An exception from disposal is printed, not rethrown, and super.finalize always runs
		// afterwards.
		try {
			disposeInner();
		} catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSLayerInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
			super.finalize();
		}
	}	

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false /* expected mValue */, true /* new mValue */)) {
			if (getHandle() != 0)
				CoreWMTSLayerInfo.nativeDestroy(getHandle());
            mHandle = 0;
	    }        
    }

	protected static native void nativeDestroy(long handle);
	private static native byte[] nativeGetDescription(long proxy_2);
	private static native byte[] nativeGetId(long proxy_2);
	private static native long nativeGetImageFormats(long proxy_2);
	private static native long nativeGetKeywords(long proxy_2);
	private static native long nativeGetStyles(long proxy_2);
	private static native long nativeGetTileMatrixSets(long proxy_2);
	private static native byte[] nativeGetTitle(long proxy_2);

}
