package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native layer view state. Unlike several sibling wrappers, it has a public dispose() for
 * early release, and the finalizer shares the same release path.
 */
public class CoreLayerViewState {
	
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
	public static CoreLayerViewState fromHandle(long handle) {
		CoreLayerViewState core_layer_view_state = null;
		// A zero handle gives null rather than a wrapper.
		if (handle != 0) {
		   core_layer_view_state = new CoreLayerViewState();
		   core_layer_view_state.handle = handle;
		}
		return core_layer_view_state;
	}
	
	// Creates an object with a null native peer (handle = 0)
	protected CoreLayerViewState() {
	}
		
	
	public long getHandle() {
		return handle;
	}
	
	
	public CoreError getError() {
		long _retVal = nativeGetError(getHandle());
		return CoreError.fromHandle(_retVal);
	}
	// Native method
	// Returns an error object if the layer could not be displayed.
	private static native long nativeGetError(long handle);
	/**
	 * The status is returned as a raw int and is not converted to an enum here.
	 */
	public int getStatus() {
		int _retVal = nativeGetStatus(getHandle());
		return _retVal;
	}
	// Native method
	// Returns a status that represents the overall condition of the layer view.
	private static native int nativeGetStatus(long handle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// release the native peer on finalization
			releaseHandle();
		} catch (Exception e) {
			// prevent throwing of exceptions when disposing of native peers
			System.err.println("Error - exception thrown in finalizer of CoreLayerViewState.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	public void dispose() {
		// release the native peer
		releaseHandle();
	}
	
	/**
	 * compareAndSet lets dispose() and the finalizer race safely; only the first caller destroys
	 * the native peer.
	 */
	private void releaseHandle() {
		// ensure disposal is only attempted once
		if (mDisposed.compareAndSet(false, true)) {		
			// release the native peer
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
