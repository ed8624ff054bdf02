package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native level of detail. Instances either adopt an existing handle through fromHandle or
 * create a new native object through the public constructor. In both cases the finalizer releases
 * the native object.
 */
public class CoreLevelOfDetail {
	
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
	public static CoreLevelOfDetail fromHandle(long handle) {
		CoreLevelOfDetail core_level_of_detail = null;
		if (handle != 0) {
		   core_level_of_detail = new CoreLevelOfDetail();
		   core_level_of_detail.handle = handle;
		}
		return core_level_of_detail;
	}
	
	// Creates an object with a null native peer (handle = 0)
	protected CoreLevelOfDetail() {
	}
	
	
	// Creates a new native CoreLevelOfDetail with the specified values
	public CoreLevelOfDetail(int level, double resolution, double scale) {
		// The values are passed to the native side unchecked. For example, level 3 with scale
		// 50000 describes level 3 at 1:50,000.
		handle = nativeCreateWith(level, resolution, scale);
	}
	
	// Native method.
	// Creates a new CoreLevelOfDetail with the specified values and returns a handle to it 
	private static native long nativeCreateWith(int level, double resolution, double scale);
		
	public long getHandle() {
		return handle;
	}
	
	
	public int getLevel() {
		int _retVal = nativeGetLevel(getHandle());
		return _retVal;
	}
	// Native method
	// Returns integer value indicating the level of detail in the set of levels of detail
	private static native int nativeGetLevel(long handle);
	public double getResolution() {
		return nativeGetResolution(getHandle());
	}
	// Native method
	// Returns an double value indicating the resolution of this level of detail
	private static native double nativeGetResolution(long handle);
	public double getScale() {
		// This is a scale denominator: 50000 means 1:50,000, and a larger value means a smaller
		// scale.
		return nativeGetScale(getHandle());
	}
	// Native method
	// Returns an double value indicating the scale denominator of this level of detail
	private static native double nativeGetScale(long handle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// release the native peer on finalization
			dispose();
		} catch (Exception e) {
			// prevent throwing of exceptions when disposing of native peers
			System.err.println("Error - exception thrown in finalizer of CoreLevelOfDetail.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet ensures nativeDestroy runs at most once, even if the finalizer is triggered on
	 * another thread.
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
