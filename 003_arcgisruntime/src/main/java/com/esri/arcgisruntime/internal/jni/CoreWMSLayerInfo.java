/*
 * Wraps a native WMS layer info handle as a read-only view. Description, name and title arrive as
 * UTF-8 byte arrays and are decoded here. Collections come back as CoreArray or CoreVector
 * wrappers, and the extent comes back as a CoreEnvelope. The instance id is fetched from native
 * code and cached, and the native object is destroyed once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSLayerInfo implements HasInstanceId {
	static {
		// Runs at class initialization, before any native method of this class can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

  	/**
  	 * Returns null for handle 0; otherwise the wrapper owns the handle and destroys it on
  	 * finalization.
  	 */
  	public static CoreWMSLayerInfo fromHandle(long handle) {
    	CoreWMSLayerInfo object = null;
    	if (handle != 0) {
        	object = new CoreWMSLayerInfo();
        	object.handle = handle;
    	}

    	return object;
  	}

  	protected CoreWMSLayerInfo() {
  	}

  	public long getHandle() {
    	return handle;
  	}

  	public String getDescription() {
    	String outStr = null;
    	// A null byte array from native code gives a null description. UTF-8 is a required
    	// charset, so the exception branch is not expected to run.
    	byte[] tempBytes = nativeGetDescription(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	public CoreEnvelope getExtent() {
    	return CoreEnvelope.fromHandle(nativeGetExtent(getHandle()));
  	}

  	/**
  	 * Returns the native value unchanged; no range check is done here.
  	 */
  	public int getFixedImageHeight() {
    	return nativeGetFixedImageHeight(getHandle());
  	}

  	public int getFixedImageWidth() {
    	return nativeGetFixedImageWidth(getHandle());
  	}

  	@Override
  	public Long getInstanceId() {
    	if (mInstanceId == null) {
        	mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    	}
    	return mInstanceId;
  	}

  	public CoreArray getKeywords() {
    	return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
  	}

  	public String getName() {
    	String outStr = null;
    	// Decoded the same way as getDescription: null bytes give null, otherwise UTF-8 text.
    	byte[] tempBytes = nativeGetName(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	public boolean isOpaque() {
    	return nativeGetOpaque(getHandle());
  	}

  	public boolean isQueryable() {
    	return nativeGetQueryable(getHandle());
  	}

  	public CoreArray getSpatialReferences() {
    	return CoreArray.fromHandle(nativeGetSpatialReferences(getHandle()));
  	}

  	public CoreArray getStyles() {
    	return CoreArray.fromHandle(nativeGetStyles(getHandle()));
  	}

  	public CoreVector getSublayerInfos() {
    	return CoreVector.fromHandle(nativeGetSublayerInfos(getHandle()));
  	}

  	public String getTitle() {
    	String outStr = null;
    	byte[] tempBytes = nativeGetTitle(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	@Override
  	protected void finalize() throws Throwable {
    	try {
        	dispose();
    	} catch (Exception e) {
        	System.err.println("Error - exception thrown in finalizer of CoreWMSLayerInfo.\n" + e.getMessage());
        	e.printStackTrace();
    	} finally {
        	super.finalize();
    	}
  	}

  	private void dispose() {
    	// compareAndSet makes the native destroy run at most once. Zeroing the handle afterwards
    	// keeps later calls from passing a freed handle.
    	if (mDisposed.compareAndSet(false, true)) {
        	if (getHandle() != 0) {
            	nativeDestroy(getHandle());
        	}
        	handle = 0;
    	}
  	}

  	protected long handle;

  	/**
  	 * Null until getInstanceId first runs.
  	 */
  	private volatile Long mInstanceId;

  	/**
  	 * Flips to true on the first dispose.
  	 */
  	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  	private static native void nativeDestroy(long handle);
  	private static native byte[] nativeGetDescription(long handle);
  	private static native long nativeGetExtent(long handle);
  	private static native int nativeGetFixedImageHeight(long handle);
  	private static native int nativeGetFixedImageWidth(long handle);
  	private static native long nativeGetInstanceId(long handle);
  	private static native long nativeGetKeywords(long handle);
  	private static native byte[] nativeGetName(long handle);
  	private static native boolean nativeGetOpaque(long handle);
  	private static native boolean nativeGetQueryable(long handle);
  	private static native long nativeGetSpatialReferences(long handle);
  	private static native long nativeGetStyles(long handle);
  	private static native long nativeGetSublayerInfos(long handle);
  	private static native byte[] nativeGetTitle(long handle);
}
