/*
 * Wraps a native level-of-detail entry that holds a level number, a resolution and a scale. The
 * public constructor asks native code to build one from those three values, while fromHandle
 * adopts a handle produced elsewhere; either way, the getters read the values back through the
 * handle. Release happens only in the finalizer and is guarded so the native object is destroyed
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLevelOfDetail {

	static {		
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	/**
	 * Returns null for a zero handle; otherwise the new object takes ownership and destroys the
	 * handle when it is finalized.
	 */
	public static CoreLevelOfDetail fromHandle(long nativeHandle) {
		CoreLevelOfDetail instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLevelOfDetail();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	protected CoreLevelOfDetail() { }

	/**
	 * The values go to native code without any check here, and the handle it returns becomes owned
	 * by this object.
	 */
	public CoreLevelOfDetail(int level, double resolution, double scale) {
		nativeHandle = nativeCreateWith(level, resolution, scale);
	}
	private static native long nativeCreateWith(int level, double resolution, double scale) ;

	public long getNativeHandle() {
		return nativeHandle;
	}

	public int getLevel()  {
		return nativeGetLevel(getNativeHandle());
	}
	private static native int nativeGetLevel(long handle);

	public double getResolution()  {
		return nativeGetResolution(getNativeHandle());
	}
	private static native double nativeGetResolution(long handle);

	public double getScale()  {
		return nativeGetScale(getNativeHandle());
	}
	private static native double nativeGetScale(long handle);

	
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseHandle();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLevelOfDetail.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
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
