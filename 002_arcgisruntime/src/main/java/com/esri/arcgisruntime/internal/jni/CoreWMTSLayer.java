/*
 * Wraps a native WMTS tiled layer, building on CoreImageTiledLayer and its inherited mHandle. Each
 * public constructor calls a single native creator, chosen by which of service URL, layer id, tile
 * matrix set id, layer info, tile matrix set and preferred image format are given, and stores the
 * returned handle; createCoreWMTSLayerFromHandle instead adopts an existing handle. Getters and
 * setters pass that handle to static native methods, turning UTF-8 byte arrays into Strings, int
 * codes into TileImageFormat values and handles into wrapper objects.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public class CoreWMTSLayer extends CoreImageTiledLayer implements CoreRemoteResource{
	
	/**
	 * Returns null for a 0 handle; otherwise the private constructor makes an empty wrapper that
	 * takes ownership of the given handle.
	 */
	public static CoreWMTSLayer createCoreWMTSLayerFromHandle(long handle) {
		CoreWMTSLayer retVal; 

		if (handle != 0) {
			retVal = new CoreWMTSLayer();

			if (retVal.mHandle != 0) 
				CoreWMTSLayer.nativeDestroy(retVal.mHandle);

			retVal.mHandle = handle;
		} else {
			retVal = null;
		}
		return retVal;
	}	

	/**
	 * Leaves mHandle for createCoreWMTSLayerFromHandle to set.
	 */
	private CoreWMTSLayer() {
 	}

	public CoreWMTSLayer(String URL, String layer_id) {
		mHandle = nativeCreateWithURLAndLayerId(URL, layer_id);
	}

	/**
	 * preferred_image_format is converted with getValue before the native call, so a null format
	 * throws NullPointerException; the same holds for every constructor taking a format.
	 */
	public CoreWMTSLayer(String URL, String layer_id, TileImageFormat preferred_image_format) {
		mHandle = nativeCreateWithURLLayerIdAndImageFormat(URL, layer_id, preferred_image_format.getValue());
	}

	public CoreWMTSLayer(String URL, String layer_id, String matrix_set_id) {
		mHandle = nativeCreateWithURLLayerIdAndMatrixSetId(URL, layer_id, matrix_set_id);
	}

	public CoreWMTSLayer(String URL, String layer_id, String matrix_set_id, TileImageFormat preferred_image_format) {
		mHandle = nativeCreateWithURLLayerIdMatrixSetIdAndImageFormat(URL, layer_id, matrix_set_id, preferred_image_format.getValue());
	}

	/**
	 * A null layer_info reaches native code as handle 0, and native code decides what that means;
	 * the other layer-info and tile-matrix-set constructors map null the same way.
	 */
	public CoreWMTSLayer(CoreWMTSLayerInfo layer_info) {
		mHandle = nativeCreateWithWMTSLayerInfo(((layer_info != null) ? layer_info.getHandle() : 0));
	}

	public CoreWMTSLayer(CoreWMTSLayerInfo layer_info, TileImageFormat preferred_image_format) {
		mHandle = nativeCreateWithWMTSLayerInfoAndImageFormat(((layer_info != null) ? layer_info.getHandle() : 0), preferred_image_format.getValue());
	}

	public CoreWMTSLayer(CoreWMTSLayerInfo layer_info, CoreWMTSTileMatrixSet tile_matrix_set) {
		mHandle = nativeCreateWithWMTSLayerInfoAndTileMatrixSet(((layer_info != null) ? layer_info.getHandle() : 0), ((tile_matrix_set != null) ? tile_matrix_set.getHandle() : 0));
	}

	public CoreWMTSLayer(CoreWMTSLayerInfo layer_info, CoreWMTSTileMatrixSet tile_matrix_set, TileImageFormat preferred_image_format) {
		mHandle = nativeCreateWithWMTSLayerInfoTileMatrixSetAndImageFormat(((layer_info != null) ? layer_info.getHandle() : 0), ((tile_matrix_set != null) ? tile_matrix_set.getHandle() : 0), preferred_image_format.getValue());
	}

	public String getURL() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMTSLayer.nativeGetURL(getHandle());
		if (byteArray != null) {
			try {
				// A null byte array from native code gives a null URL; otherwise the bytes are
				// decoded as UTF-8. The catch only covers the checked exception, since every Java
				// platform supports UTF-8.
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public CoreDictionary getCustomParameters() {
		return CoreDictionary.createCoreDictionaryFromHandle(CoreWMTSLayer.nativeGetCustomParameters(getHandle()));
	}

	public void setCustomParameters(CoreDictionary custom_parameters) {
		// A null dictionary is sent to native code as handle 0.
		CoreWMTSLayer.nativeSetCustomParameters(getHandle(), ((custom_parameters != null) ? custom_parameters.getHandle() : 0));
	}

	public String getLayerId() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMTSLayer.nativeGetLayerId(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public CoreWMTSLayerInfo getLayerInfo() {
		// Returns null when native code reports no layer info, because the factory maps handle 0
		// to null.
		return CoreWMTSLayerInfo.createCoreWMTSLayerInfoFromHandle(CoreWMTSLayer.nativeGetLayerInfo(getHandle()));
	}

	public TileImageFormat getPreferredImageFormat() {
		// The native int code is mapped back to an enum constant through
		// TileImageFormat.fromValue.
		return TileImageFormat.fromValue(CoreWMTSLayer.nativeGetPreferredImageFormat(getHandle()));
	}

	public CoreWMTSTileMatrixSet getTileMatrixSet() {
		return CoreWMTSTileMatrixSet.createCoreWMTSTileMatrixSetFromHandle(CoreWMTSLayer.nativeGetTileMatrixSet(getHandle()));
	}

	public String getTileMatrixSetId() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMTSLayer.nativeGetTileMatrixSetId(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	private static native long nativeCreateWithURLAndLayerId(String URL, String layer_id);
	private static native long nativeCreateWithURLLayerIdAndImageFormat(String URL, String layer_id, int preferred_image_format);
	private static native long nativeCreateWithURLLayerIdAndMatrixSetId(String URL, String layer_id, String matrix_set_id);
	private static native long nativeCreateWithURLLayerIdMatrixSetIdAndImageFormat(String URL, String layer_id, String matrix_set_id, int preferred_image_format);
	private static native long nativeCreateWithWMTSLayerInfo(long layer_info);
	private static native long nativeCreateWithWMTSLayerInfoAndImageFormat(long layer_info, int preferred_image_format);
	private static native long nativeCreateWithWMTSLayerInfoAndTileMatrixSet(long layer_info, long tile_matrix_set);
	private static native long nativeCreateWithWMTSLayerInfoTileMatrixSetAndImageFormat(long layer_info, long tile_matrix_set, int preferred_image_format);
	private static native long nativeGetCustomParameters(long handle);
	private static native void nativeSetCustomParameters(long handle, long custom_parameters);
	private static native byte[] nativeGetLayerId(long handle);
	private static native long nativeGetLayerInfo(long handle);
	private static native int nativeGetPreferredImageFormat(long handle);
	private static native long nativeGetTileMatrixSet(long handle);
	private static native byte[] nativeGetTileMatrixSetId(long handle);
	private static native byte[] nativeGetURL(long handle);

}
