/*
 * Wraps a native set of ENC display category flags: base, standard and other. Each getter and
 * setter passes the handle and a boolean straight to a static native method, with no Java-side
 * state beyond the handle. The finalizer frees the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplayCategories
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	protected long handle;

	/**
	 * Handle 0 yields null; any other handle becomes owned by the new wrapper and is destroyed
	 * when it is finalized.
	 */
	public static CoreENCDisplayCategories fromHandle(long handle) {
		if (handle == 0) return null;
		CoreENCDisplayCategories instance = new CoreENCDisplayCategories();
		instance.handle = handle;
		return instance;
	}

	/**
	 * Protected and empty, so instances come from fromHandle and no native object is created here.
	 */
	protected CoreENCDisplayCategories() {
	}


	public long getHandle() {
		return handle;
	}

	public boolean getDisplayBase() {
		boolean result = nativeGetDisplayBase(getHandle());

		return result;
	}

	/**
	 * Writes through to the native object at once; no value is cached in Java, so getDisplayBase
	 * reads back what native code holds.
	 */
	public void setDisplayBase(boolean display_base) {
		nativeSetDisplayBase(getHandle(), display_base);
	}
	private final static native void nativeSetDisplayBase(long handle, boolean display_base);


	public boolean getOtherDisplay() {
		boolean result = nativeGetOtherDisplay(getHandle());

		return result;
	}

	public void setOtherDisplay(boolean other_display) {
		nativeSetOtherDisplay(getHandle(), other_display);
	}
	private final static native void nativeSetOtherDisplay(long handle, boolean other_display);


	public boolean getStandardDisplay() {
		boolean result = nativeGetStandardDisplay(getHandle());

		return result;
	}

	/**
	 * Like the other setters, this writes directly to native code and does not check the other two
	 * flags.
	 */
	public void setStandardDisplay(boolean standard_display) {
		nativeSetStandardDisplay(getHandle(), standard_display);
	}
	private final static native void nativeSetStandardDisplay(long handle, boolean standard_display);






	private final static native boolean nativeGetDisplayBase(long handle);



	private final static native boolean nativeGetOtherDisplay(long handle);



	private final static native boolean nativeGetStandardDisplay(long handle);


	/**
	 * Exceptions from dispose are printed and swallowed so that super.finalize still runs in the
	 * finally block.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		}
		catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCDisplayCategories.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Runs its body only on the first call, so the native object is destroyed once and the handle
	 * is then set to 0.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {


			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}


			handle = 0;
		}
	}


}
