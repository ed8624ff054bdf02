/*
 * Holds native settings for how loaded content is drawn. These are a preferred feature rendering
 * mode for point, polygon and polyline geometry, plus an advanced-symbology flag. The public
 * constructor creates a fresh native object, and fromHandle adopts an existing one. Each getter
 * and setter then passes the handle straight to a matching native method, so no state is kept in
 * Java beyond the handle. The finalizer destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLoadSettings {

	static {		
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	public static CoreLoadSettings fromHandle(long nativeHandle) {
		CoreLoadSettings instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLoadSettings();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	
	public CoreLoadSettings() {
		nativeHandle = nativeCreate();
	}
	
	private static native long nativeCreate();


	public long getNativeHandle() {
		return nativeHandle;
	}

	/**
	 * fromValue turns the int code read from native code into a FeatureRenderingMode.
	 */
	public FeatureRenderingMode getPointRenderingMode() {
		return FeatureRenderingMode.fromValue(nativeGetPreferredPointFeatureRenderingMode(getNativeHandle()));
	}
	private static native int nativeGetPreferredPointFeatureRenderingMode(long handle);
	/**
	 * The enum is passed as its int value, so a null mode throws NullPointerException before
	 * native code is reached.
	 */
	public void setPointRenderingMode(FeatureRenderingMode mode) {
		nativeSetPreferredPointFeatureRenderingMode(getNativeHandle(), mode.getValue());
	}
	private static native void nativeSetPreferredPointFeatureRenderingMode(long handle, int mode);

	
	public FeatureRenderingMode getPolygonRenderingMode() {
		return FeatureRenderingMode.fromValue(nativeGetPreferredPolygonFeatureRenderingMode(getNativeHandle()));
	}
	private static native int nativeGetPreferredPolygonFeatureRenderingMode(long handle);
	/**
	 * Same contract as the point setter: null fails in Java, and any other mode goes to native
	 * code as its int value.
	 */
	public void setPolygonRenderingMode(FeatureRenderingMode mode) {
		nativeSetPreferredPolygonFeatureRenderingMode(getNativeHandle(), mode.getValue());
	}
	private static native void nativeSetPreferredPolygonFeatureRenderingMode(long handle, int mode);
	
	public FeatureRenderingMode getPolylineRenderingMode() {
		return FeatureRenderingMode.fromValue(nativeGetPreferredPolylineFeatureRenderingMode(getNativeHandle()));
	}
	private static native int nativeGetPreferredPolylineFeatureRenderingMode(long handle);
	public void setPolylineRenderingMode(FeatureRenderingMode mode) {
		nativeSetPreferredPolylineFeatureRenderingMode(getNativeHandle(), mode.getValue());
	}
	private static native void nativeSetPreferredPolylineFeatureRenderingMode(long handle, int mode);	
	
	public boolean isUseAdvancedSymbology() {
		return nativeGetUseAdvancedSymbology(getNativeHandle());
	}
	private static native boolean nativeGetUseAdvancedSymbology(long handle);
	/**
	 * The flag is written through at once, so each setter call crosses into native code.
	 */
	public void setUseAdvancedSymbology(boolean enabled) {
		nativeSetUseAdvancedSymbology(getNativeHandle(), enabled);
	}
	private static native void nativeSetUseAdvancedSymbology(long handle, boolean enabled);

	
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseHandle();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLoadSettings.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 * Only the first call after the flag flips destroys the handle, so a second finalize cannot
	 * free it twice.
	 */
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
