/*
 * Wraps a native multilayer point symbol and adds angle, angle alignment and size to what the
 * parent multilayer symbol exposes. Each accessor forwards the inherited handle to a static native
 * method.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPointSymbol extends CoreMultilayerSymbol {

	/**
	 * Adopts an existing handle and returns null for 0. If no-argument construction left a nonzero
	 * handle, that handle is destroyed before it is replaced.
	 */
	public static CoreMultilayerPointSymbol createCoreMultilayerPointSymbolFromHandle(long handle) {
		CoreMultilayerPointSymbol result = null;
		if (handle != 0) {
			result = new CoreMultilayerPointSymbol();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	private CoreMultilayerPointSymbol() {
	}

	/**
	 * A null layer vector is sent as handle 0; the vector's handle is read with getHandle.
	 */
	public CoreMultilayerPointSymbol(CoreVector symbol_layers) {
		handle = nativeCreateWithSymbolLayers(symbol_layers != null ? symbol_layers.getHandle() : 0);
	}

	/**
	 * Works like the single-argument form but also passes reference properties, and each null
	 * argument becomes 0 independently.
	 */
	public CoreMultilayerPointSymbol(CoreVector symbol_layers, CoreSymbolReferenceProperties reference_properties) {
		handle = nativeCreateWithSymbolLayersAndSymbolReferenceProperties(symbol_layers != null ? symbol_layers.getHandle() : 0, reference_properties != null ? reference_properties.getHandle() : 0);
	}

	public float getAngle() {
		return nativeGetAngle(getHandle());
	}

	public void setAngle(float angle) {
		nativeSetAngle(getHandle(), angle);
	}

	public SymbolAngleAlignment getAngleAlignment() {
		return SymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
	}

	public void setAngleAlignment(SymbolAngleAlignment angle_alignment) {
		// A null alignment throws NullPointerException from getValue before native code is called.
		nativeSetAngleAlignment(getHandle(), angle_alignment.getValue());
	}

	public float getSize() {
		return nativeGetSize(getHandle());
	}

	public void setSize(float size) {
		nativeSetSize(getHandle(), size);
	}

	private static native long nativeCreateWithSymbolLayers(long symbol_layers);

	private static native long nativeCreateWithSymbolLayersAndSymbolReferenceProperties(long symbol_layers, long reference_properties);

	private static native float nativeGetAngle(long handle);

	private static native void nativeSetAngle(long handle, float angle);

	private static native int nativeGetAngleAlignment(long handle);

	private static native void nativeSetAngleAlignment(long handle, int angle_alignment);

	private static native float nativeGetSize(long handle);

	private static native void nativeSetSize(long handle, float size);
}
