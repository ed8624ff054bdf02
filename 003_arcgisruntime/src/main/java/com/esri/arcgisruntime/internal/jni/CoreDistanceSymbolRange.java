/*
 * Wraps a native distance-symbol-range object behind a long handle. The public constructors ask
 * native code to create a new object, and fromHandle adopts an existing handle instead. Every
 * getter and setter passes that handle to a static native method, and a null symbol is sent as
 * handle 0. When the wrapper is finalized, dispose releases the native object once and zeroes the
 * handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistanceSymbolRange
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	/**
	 * Native pointer for this wrapper; 0 means no native object, either because none was supplied
	 * or because dispose already released it.
	 */
	protected long handle;

	/**
	 * Handle 0 yields null rather than an empty wrapper; any other handle becomes owned by the new
	 * wrapper and is destroyed when that wrapper is finalized.
	 */
	public static CoreDistanceSymbolRange fromHandle(long handle) {
		if (handle == 0) return null;
		CoreDistanceSymbolRange instance = new CoreDistanceSymbolRange();
		instance.handle = handle;
		return instance;
	}

	protected CoreDistanceSymbolRange() {
	}

	public CoreDistanceSymbolRange(CoreSymbol symbol) {

		handle = nativeCreateWithSymbol(symbol != null ? symbol.getHandle() : 0);
	}



	/**
	 * Like the symbol-only constructor, but native code receives min_distance and max_distance at
	 * creation; Java does no range check, so whether min may exceed max is up to native code.
	 */
	public CoreDistanceSymbolRange(CoreSymbol symbol, double min_distance, double max_distance) {

		handle = nativeCreateWithSymbolAndRange(symbol != null ? symbol.getHandle() : 0, min_distance, max_distance);
	}

	public long getHandle() {
		return handle;
	}


	public double getMaxDistance() {
		double result = nativeGetMaxDistance(getHandle());

		return result;
	}
	private final static native double nativeGetMaxDistance(long handle);

	public void setMaxDistance(double distance) {
		nativeSetMaxDistance(getHandle(), distance);
	}
	private final static native void nativeSetMaxDistance(long handle, double distance);


	public double getMinDistance() {
		double result = nativeGetMinDistance(getHandle());

		return result;
	}
	private final static native double nativeGetMinDistance(long handle);

	public void setMinDistance(double distance) {
		nativeSetMinDistance(getHandle(), distance);
	}
	private final static native void nativeSetMinDistance(long handle, double distance);


	public CoreSymbol getSymbol() {
		// A symbol handle of 0 from native code comes back as null through CoreSymbol.fromHandle.
		CoreSymbol result = CoreSymbol.fromHandle(nativeGetSymbol(getHandle()));

		return result;
	}
	private final static native long nativeGetSymbol(long handle);

	public void setSymbol(CoreSymbol symbol) {
		nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
	}
	private final static native void nativeSetSymbol(long handle, long symbol);






	private static native long nativeCreateWithSymbol(long symbol);

	private static native long nativeCreateWithSymbolAndRange(long symbol, double min_distance, double max_distance);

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
			System.err.println("Error - exception thrown in finalizer of CoreDistanceSymbolRange.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	/**
	 * compareAndSet on this flag lets only the first dispose call run its body, even if calls race
	 * across threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {


			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}


			// Zeroing the handle makes later getHandle calls return 0 instead of a pointer to
			// freed native memory.
			handle = 0;
		}
	}


}
