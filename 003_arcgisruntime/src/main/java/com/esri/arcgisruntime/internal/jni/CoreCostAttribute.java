/*
 * Wraps a native cost-attribute object identified by a long handle, and exposes its unit and its
 * parameter values through static native calls. Instances come only from fromHandle, since the
 * constructor is protected, and the native object is destroyed only when the finalizer runs
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCostAttribute {
	/**
	 * Set once by dispose so that the native destroy runs at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreCostAttribute fromHandle(long handle) {
		CoreCostAttribute _result = null;
		// A zero handle means there is no native object, so callers get null instead of a wrapper.
		if (handle != 0) {
			_result = new CoreCostAttribute();
			_result.handle = handle;
		}
		return _result;
	}

	protected CoreCostAttribute() {
		super();
	}

	public long getHandle() {
		return handle;
	}

	public CoreDictionary getParameterValues() {
		long _handle = nativeGetParameterValues(getHandle());
		CoreDictionary _result = CoreDictionary.fromHandle(_handle);
		return _result;
	}

	public CostUnit getUnit() {
		int _quantity = nativeGetUnit(getHandle());
		CostUnit _result = CostUnit.fromValue(_quantity);
		return _result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreCostAttribute.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first caller through; any later call returns without
		// touching the handle.
		if (!mDisposed.compareAndSet(false, true))
			return;
		{
			long _handle = getHandle();
			if (_handle != 0) {
				nativeDestroy(_handle);
			}
		}
		handle = 0;
	}

	private static native void nativeDestroy(long native_handle);

	private static native long nativeGetParameterValues(long native_handle);

	private static native int nativeGetUnit(long native_handle);
}
