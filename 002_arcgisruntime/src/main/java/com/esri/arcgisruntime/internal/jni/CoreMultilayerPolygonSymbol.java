/*
 * Wraps a native multilayer polygon symbol. It adds only constructors, which take a vector of
 * symbol layers and optional reference properties, and relies on the parent class for all
 * properties.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolygonSymbol extends CoreMultilayerSymbol {

	/**
	 * Returns null for handle 0. Otherwise, any handle left by no-argument construction is
	 * destroyed and replaced by the given one.
	 */
	public static CoreMultilayerPolygonSymbol createCoreMultilayerPolygonSymbolFromHandle(long handle) {
		CoreMultilayerPolygonSymbol result = null;
		if (handle != 0) {
			result = new CoreMultilayerPolygonSymbol();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	private CoreMultilayerPolygonSymbol() {
	}

	public CoreMultilayerPolygonSymbol(CoreVector symbol_layers) {
		// The vector's handle comes from getNativeHandle, and a null vector is sent as 0.
		handle = nativeCreateWithSymbolLayers(symbol_layers != null ? symbol_layers.getNativeHandle() : 0);
	}

	public CoreMultilayerPolygonSymbol(CoreVector symbol_layers, CoreSymbolReferenceProperties reference_properties) {
		handle = nativeCreateWithSymbolLayersAndSymbolReferenceProperties(symbol_layers != null ? symbol_layers.getNativeHandle() : 0, reference_properties != null ? reference_properties.getHandle() : 0);
	}

	private static native long nativeCreateWithSymbolLayers(long symbol_layers);

	private static native long nativeCreateWithSymbolLayersAndSymbolReferenceProperties(long symbol_layers, long reference_properties);
}
