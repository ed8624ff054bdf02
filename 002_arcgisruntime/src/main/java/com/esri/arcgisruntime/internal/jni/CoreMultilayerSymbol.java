/*
 * Base wrapper for native multilayer symbols. It exposes color, reference properties and the
 * symbol layer vector through static native calls on the handle inherited from CoreSymbol. The
 * point, polygon and polyline variants in this package extend it and add their own constructors
 * and properties.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerSymbol extends CoreSymbol {

	/**
	 * Adopts a handle as a plain multilayer symbol and returns null for 0. Any handle that
	 * construction produced is destroyed before it is replaced.
	 */
	public static CoreMultilayerSymbol createCoreMultilayerSymbolFromHandle(long handle) {
		CoreMultilayerSymbol result = null;
		if (handle != 0) {
			result = new CoreMultilayerSymbol();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	/**
	 * Empty and protected, so subclass constructors and factories can assign the handle themselves
	 * after construction.
	 */
	protected CoreMultilayerSymbol() {
	}

	public CoreColor getColor() {
		return CoreColor.fromHandle(nativeGetColor(getHandle()));
	}

	public void setColor(CoreColor color) {
		nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
	}

	public CoreSymbolReferenceProperties getReferenceProperties() {
		// Unlike the color and layer getters, which use fromHandle, this getter builds its wrapper
		// with the createCoreSymbolReferencePropertiesFromHandle factory.
		return CoreSymbolReferenceProperties.createCoreSymbolReferencePropertiesFromHandle(nativeGetReferenceProperties(getHandle()));
	}

	public void setReferenceProperties(CoreSymbolReferenceProperties reference_properties) {
		nativeSetReferenceProperties(getHandle(), reference_properties != null ? reference_properties.getHandle() : 0);
	}

	public CoreVector getSymbolLayers() {
		return CoreVector.fromHandle(nativeGetSymbolLayers(getHandle()));
	}

	public void setSymbolLayers(CoreVector symbol_layers) {
		// A null vector is sent as 0; otherwise the vector is passed by its native handle.
		nativeSetSymbolLayers(getHandle(), symbol_layers != null ? symbol_layers.getNativeHandle() : 0);
	}

	private static native long nativeGetColor(long handle);

	private static native void nativeSetColor(long handle, long color);

	private static native long nativeGetReferenceProperties(long handle);

	private static native void nativeSetReferenceProperties(long handle, long reference_properties);

	private static native long nativeGetSymbolLayers(long handle);

	private static native void nativeSetSymbolLayers(long handle, long symbol_layers);
}
