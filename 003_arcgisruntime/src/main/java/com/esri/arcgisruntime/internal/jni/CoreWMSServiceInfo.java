/*
 * Wraps a native WMS service info handle. It reads the description, name and title as UTF-8 text,
 * and the image formats, keywords and layer infos as CoreArray or CoreVector wrappers. Wrappers
 * come from fromHandle, own their handle, and destroy it once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSServiceInfo {
	static {
		// Runs at class initialization, so the runtime environment is set up before any native
		// call here.
		ArcGISRuntimeEnvironment.initialize();
	}

  	/**
  	 * Handle 0 yields null; any other value is wrapped and then owned by the new object.
  	 */
  	public static CoreWMSServiceInfo fromHandle(long handle) {
    	CoreWMSServiceInfo object = null;
    	if (handle != 0) {
        	object = new CoreWMSServiceInfo();
        	object.handle = handle;
    	}

    	return object;
  	}

  	protected CoreWMSServiceInfo() {
  	}

  	public long getHandle() {
    	return handle;
  	}

  	public String getDescription() {
    	String outStr = null;
    	// Null bytes from native code give a null description; otherwise they are decoded as
    	// UTF-8. Every Java platform supports that charset, so the catch branch is not expected to
    	// run.
    	byte[] tempBytes = nativeGetDescription(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	public CoreArray getImageFormats() {
    	return CoreArray.fromHandle(nativeGetImageFormats(getHandle()));
  	}

  	public CoreArray getKeywords() {
    	return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
  	}

  	/**
  	 * The layer infos come back as a handle that CoreVector.fromHandle wraps.
  	 */
  	public CoreVector getLayerInfos() {
    	return CoreVector.fromHandle(nativeGetLayerInfos(getHandle()));
  	}

  	public String getName() {
    	String outStr = null;
    	// Decoded the same way as getDescription: null stays null.
    	byte[] tempBytes = nativeGetName(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	public String getTitle() {
    	String outStr = null;
    	byte[] tempBytes = nativeGetTitle(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	@Override
  	protected void finalize() throws Throwable {
    	try {
        	dispose();
    	} catch (Exception e) {
        	System.err.println("Error - exception thrown in finalizer of CoreWMSServiceInfo.\n" + e.getMessage());
        	e.printStackTrace();
    	} finally {
        	super.finalize();
    	}
  	}

  	private void dispose() {
    	// compareAndSet lets only the first dispose reach nativeDestroy. The handle is zeroed, so
    	// later getters pass 0 rather than a freed handle.
    	if (mDisposed.compareAndSet(false, true)) {
        	if (getHandle() != 0) {
            	nativeDestroy(getHandle());
        	}
        	handle = 0;
    	}
  	}

  	protected long handle;

  	/**
  	 * False until dispose first runs.
  	 */
  	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  	private static native void nativeDestroy(long handle);
  	private static native byte[] nativeGetDescription(long handle);
  	private static native long nativeGetImageFormats(long handle);
  	private static native long nativeGetKeywords(long handle);
  	private static native long nativeGetLayerInfos(long handle);
  	private static native byte[] nativeGetName(long handle);
  	private static native byte[] nativeGetTitle(long handle);
}
