/*
 * Wraps a native multilayer polyline symbol. Its constructors build it from symbol layers and
 * optional reference properties, and width is read and written through the handle inherited from
 * the parent.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolylineSymbol extends CoreMultilayerSymbol {

	/**
	 * Returns null for 0. Otherwise, it discards any handle that no-argument construction produced
	 * and stores the given one.
	 */
	public static CoreMultilayerPolylineSymbol createCoreMultilayerPolylineSymbolFromHandle(long handle) {
		CoreMultilayerPolylineSymbol result = null;
		if (handle != 0) {
			result = new CoreMultilayerPolylineSymbol();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	private CoreMultilayerPolylineSymbol() {
	}

	public CoreMultilayerPolylineSymbol(CoreVector symbol_layers) {
		handle = nativeCreateWithSymbolLayers(symbol_layers != null ? symbol_layers.getNativeHandle() : 0);
	}

	public CoreMultilayerPolylineSymbol(CoreVector symbol_layers, CoreSymbolReferenceProperties reference_properties) {
		// Each null argument is sent as handle 0 on its own, so layers and reference properties
		// can be omitted separately.
		handle = nativeCreateWithSymbolLayersAndSymbolReferenceProperties(symbol_layers != null ? symbol_layers.getNativeHandle() : 0, reference_properties != null ? reference_properties.getHandle() : 0);
	}

	/**
	 * Width crosses as a float, with no range check on the Java side.
	 */
	public float getWidth() {
		return nativeGetWidth(getHandle());
	}

	public void setWidth(float width) {
		nativeSetWidth(getHandle(), width);
	}

	private static native long nativeCreateWithSymbolLayers(long symbol_layers);

	private static native long nativeCreateWithSymbolLayersAndSymbolReferenceProperties(long symbol_layers, long reference_properties);

	private static native float nativeGetWidth(long handle);

	private static native void nativeSetWidth(long handle, float width);
}
