package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native scene-properties handle. Because dispose() is private, the native peer is
 * released only when this wrapper is finalized.
 */
public class CoreLayerSceneProperties {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	// Native handle - a native memory address
	protected long handle;
	// Guarantees that disposal is only attempted once
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/*
	 * Returns a Java wrapper for a native pointer (handle).
	 */
	public static CoreLayerSceneProperties fromHandle(long handle) {
		CoreLayerSceneProperties layerSceneProperties = null;
		// A zero handle gives null rather than a wrapper.
		if (handle != 0) {
			layerSceneProperties = new CoreLayerSceneProperties();
			layerSceneProperties.handle = handle;
		}

		return layerSceneProperties;
	}

	// Creates an object with a null native peer (handle = 0)
	protected CoreLayerSceneProperties() {
	}

	public long getHandle() {
		return handle;
	}
	
	public SurfacePlacement getSurfacePlacement() {
		int _retVal = nativeGetSurfacePlacement(getHandle());
		return SurfacePlacement.fromValue(_retVal);
	}	
	// Native method.
	// Returns the surface placement of the layer if available.
	private static native int nativeGetSurfacePlacement(long handle);
	public void setSurfacePlacement(SurfacePlacement surfacePlacement) {
		// A null surfacePlacement throws NullPointerException before the native call is made.
		nativeSetSurfacePlacement(getHandle(), surfacePlacement.getValue());
	}
	// Native method.
	// Sets the surface placement of the layer / feature.
	private static native void nativeSetSurfacePlacement(long handle, int surfacePlacement);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// release the native peer on finalization
			dispose();
		} catch (Exception e) {
			// prevent throwing of exceptions when disposing of native peers
			System.err.println("Error - exception thrown in finalizer of CoreLayerSceneProperties.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet guarantees the native release is attempted at most once. Afterwards the handle
	 * is left at zero.
	 */
	private void dispose() {
		// ensure disposal is only attempted once
		if (mDisposed.compareAndSet(false, true)) {		
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// zero the handle
			handle = 0;
		}
	}

	// Native method.
	// Destroy this object
	private static native void nativeDestroy(long handle);
	
}
