/*
 * Holds the handle of a native stretch parameters object and destroys it at most once, through
 * dispose, when the finalizer runs; the static block sets up the runtime environment when the
 * class loads.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds stretch parameters. */
public class CoreStretchParameters {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	
	protected long handle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Leaves the handle at 0; dispose skips the native destroy while it stays 0.
	 */
	protected CoreStretchParameters() { }
	
	public long getHandle() {
		return handle;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			this.dispose();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreStretchParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle() != 0) {
	            this.nativeDestroy(getHandle());
			}		
			this.handle = 0;
		}		
	}

	protected static native void nativeDestroy(long handle);
	
}
