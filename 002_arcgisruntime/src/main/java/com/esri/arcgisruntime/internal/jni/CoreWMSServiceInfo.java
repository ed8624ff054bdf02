/*
 * Wraps a native WMS service-info object held as a long handle and reads its description, name,
 * title, image formats, keywords and layer infos. Wrappers are built by
 * createCoreWMSServiceInfoFromHandle, which adopts an existing handle. Each getter passes that
 * handle to a static native method, turning UTF-8 byte arrays into Strings and returned handles
 * into CoreArray or CoreVector wrappers. dispose and the finalizer share one atomic flag, so the
 * native object is destroyed at most once and the handle then reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSServiceInfo {
	
	/**
	 * Native handle this wrapper owns; 0 means none, either never set or already released by
	 * disposeInner.
	 */
	protected long mHandle;	

	static {
		// Runs once when the class is initialized, so the runtime environment is set up before any
		// static native method here can be called.
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/**
	 * Takes ownership of handle: a 0 handle yields null instead of a wrapper; any other value is
	 * stored and later destroyed on dispose or finalization.
	 */
	public static CoreWMSServiceInfo createCoreWMSServiceInfoFromHandle(long handle) {
		CoreWMSServiceInfo retVal; 

		if (handle != 0) {
			retVal = new CoreWMSServiceInfo();

			if (retVal.mHandle != 0) 
				CoreWMSServiceInfo.nativeDestroy(retVal.mHandle);

			retVal.mHandle = handle;
		} else {
			retVal = null;
		}
		return retVal;
	}	

	protected CoreWMSServiceInfo() {
 	}

	public long getHandle() {
		return mHandle;
	}	

	public String getDescription() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMSServiceInfo.nativeGetDescription(getHandle());
		if (byteArray != null) {
			try {
				// Native code returns the text as UTF-8 bytes, and a null array passes through as
				// a null String; every Java platform supports UTF-8, so the catch only satisfies
				// the checked exception.
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public CoreArray getImageFormats() {
		return CoreArray.createFromHandle(CoreWMSServiceInfo.nativeGetImageFormats(getHandle()));
	}

	public CoreArray getKeywords() {
		return CoreArray.createFromHandle(CoreWMSServiceInfo.nativeGetKeywords(getHandle()));
	}

	public CoreVector getLayerInfos() {
		return CoreVector.createCoreVectorFromHandle(CoreWMSServiceInfo.nativeGetLayerInfos(getHandle()));
	}

	public String getName() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMSServiceInfo.nativeGetName(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public String getTitle() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMSServiceInfo.nativeGetTitle(getHandle());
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
     * Set by the first disposeInner call; compareAndSet lets only one of dispose and the
     * finalizer, possibly on different threads, destroy the native object.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	@Override
	protected void finalize() throws Throwable {
		// Errors from disposal are printed rather than rethrown, and super.finalize still runs in
		// the finally block.
		try {
			disposeInner();
		} catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSServiceInfo.\n" + e.getMessage());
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
				CoreWMSServiceInfo.nativeDestroy(getHandle());
            mHandle = 0;
	    }        
    }

	protected static native void nativeDestroy(long handle);
	private static native byte[] nativeGetDescription(long proxy_2);
	private static native long nativeGetImageFormats(long proxy_2);
	private static native long nativeGetKeywords(long proxy_2);
	private static native long nativeGetLayerInfos(long proxy_2);
	private static native byte[] nativeGetName(long proxy_2);
	private static native byte[] nativeGetTitle(long proxy_2);

}
