/*
 * Wraps a native drawing-info object with read-only access. Every getter passes the handle to a
 * static native method. Renderer and labeling info are wrapped through their fromHandle factories,
 * so a handle of 0 becomes null. The finalizer frees the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDrawingInfo
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	protected long handle;

	/**
	 * Handle 0 yields null; any other handle is owned by the new wrapper and released on
	 * finalization.
	 */
	public static CoreDrawingInfo fromHandle(long handle) {
		if (handle == 0) return null;
		CoreDrawingInfo instance = new CoreDrawingInfo();
		instance.handle = handle;
		return instance;
	}

	protected CoreDrawingInfo() {
	}


	public long getHandle() {
		return handle;
	}

	/**
	 * The labeling info arrives as a generic CoreArray wrapper; what its elements are is decided
	 * by native code.
	 */
	public CoreArray getLabelingInfo() {
		CoreArray result = CoreArray.fromHandle(nativeGetLabelingInfo(getHandle()));

		return result;
	}
	private final static native long nativeGetLabelingInfo(long handle);

	/**
	 * Returns null when native code reports a renderer handle of 0.
	 */
	public CoreRenderer getRenderer() {
		CoreRenderer result = CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));

		return result;
	}
	private final static native long nativeGetRenderer(long handle);

	public boolean getScaleSymbols() {
		boolean result = nativeGetScaleSymbols(getHandle());

		return result;
	}
	private final static native boolean nativeGetScaleSymbols(long handle);

	public boolean getShowLabels() {
		boolean result = nativeGetShowLabels(getHandle());

		return result;
	}
	private final static native boolean nativeGetShowLabels(long handle);

	public double getTransparency() {
		double result = nativeGetTransparency(getHandle());

		return result;
	}
	private final static native double nativeGetTransparency(long handle);






	/**
	 * Exceptions from dispose are printed and swallowed so that super.finalize still runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		}
		catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDrawingInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	/**
	 * Ensures that nativeDestroy runs at most once, even if dispose is reached more than once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {


			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}


			handle = 0;
		}
	}


}
