/*
 * Wraps a native layer-view-state handle so Java code can read its status code and error.
 * fromHandle turns a zero handle into null rather than an object. The handle is released either by
 * an explicit dispose call or by the finalizer, and an AtomicBoolean keeps a second release from
 * destroying it again.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerViewState {

	static {		
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Set on the first release, so nativeDestroy runs at most once per instance even when dispose
	 * and finalize both run.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	public static CoreLayerViewState fromHandle(long nativeHandle) {
		CoreLayerViewState instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLayerViewState();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	protected CoreLayerViewState() { }

	public long getNativeHandle() {
		return nativeHandle;
	}

	public CoreError getError() {
		return CoreError.fromHandle(nativeGetError(getNativeHandle()));
	}
	private static native long nativeGetError(long handle);

	public int getStatus()  {
		return nativeGetStatus(getNativeHandle());
	}
	private static native int nativeGetStatus(long handle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseHandle();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLayerViewState.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 * Public, so callers can free the native object early; the later finalizer then finds the flag
	 * already set and skips the destroy.
	 */
	public void dispose() {
		releaseHandle();
	}

	private void releaseHandle() {
		if(mDisposed.compareAndSet(false, true)) {
			if(getNativeHandle() != 0L) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);
}
