/*
 * Wraps a native WMS layer built either from a vector of layer info objects or from a service URL
 * plus a vector of layer names. Native calls on the handle expose its URL, layer lists, sublayers
 * and preferred image format. It declares no static initializer, finalizer or handle field of its
 * own; the handle it assigns comes from CoreImageAdjustmentLayer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreWMSLayer extends CoreImageAdjustmentLayer {
  	/**
  	 * Returns null for handle 0; otherwise it returns a wrapper holding the given handle.
  	 */
  	public static CoreWMSLayer fromHandle(long handle) {
    	CoreWMSLayer object = null;
    	if (handle != 0) {
        	object = new CoreWMSLayer();
        	object.handle = handle;
    	}

    	return object;
  	}

  	/**
  	 * Private, so outside this class new instances come only from fromHandle or the public
  	 * constructors.
  	 */
  	private CoreWMSLayer() {
  	}

  	public CoreWMSLayer(CoreVector layer_infos) {
    	handle = nativeCreateWithLayerInfos((layer_infos != null ? layer_infos.getHandle() : 0));
  	}

  	/**
  	 * The URL string goes to native code as is, and a null layer_names vector is sent as handle 0.
  	 */
  	public CoreWMSLayer(String URL, CoreVector layer_names) {
    	handle = nativeCreateWithURLAndLayerNames(URL, (layer_names != null ? layer_names.getHandle() : 0));
  	}

  	public String getURL() {
    	// Decodes the native UTF-8 bytes; a null array yields null.
    	String outStr = null;
    	byte[] tempBytes = nativeGetURL(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	public CoreVector getLayerInfos() {
    	return CoreVector.fromHandle(nativeGetLayerInfos(getHandle()));
  	}

  	public CoreVector getLayerNames() {
    	return CoreVector.fromHandle(nativeGetLayerNames(getHandle()));
  	}

  	public ImageFormat getPreferredImageFormat() {
    	return ImageFormat.fromValue(nativeGetPreferredImageFormat(getHandle()));
  	}

  	public void setPreferredImageFormat(ImageFormat preferred_image_format) {
    	// preferred_image_format must not be null, because getValue is called on it before the
    	// native call.
    	nativeSetPreferredImageFormat(getHandle(), preferred_image_format.getValue());
  	}

  	public CoreArrayObservable getSublayers() {
    	return CoreArrayObservable.fromHandle(nativeGetSublayers(getHandle()));
  	}

  	private static native long nativeCreateWithLayerInfos(long layer_infos);
  	private static native long nativeCreateWithURLAndLayerNames(String URL, long layer_names);
  	private static native long nativeGetLayerInfos(long handle);
  	private static native long nativeGetLayerNames(long handle);
  	private static native int nativeGetPreferredImageFormat(long handle);
  	private static native long nativeGetSublayers(long handle);
  	private static native byte[] nativeGetURL(long handle);
  	private static native void nativeSetPreferredImageFormat(long handle, int preferred_image_format);
}
