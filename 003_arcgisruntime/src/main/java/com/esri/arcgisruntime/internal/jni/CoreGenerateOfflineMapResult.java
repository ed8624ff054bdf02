/*
 * Exposes the outcome of an offline-map generation run held by a native object: an error flag,
 * per-layer and per-table error dictionaries, the mobile map package and the offline map.
 * Instances come from fromHandle, which adopts a handle from native code. Each getter wraps the
 * native handle it gets back and returns null for zero. The adopted native object is destroyed
 * once, when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateOfflineMapResult {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * The protected constructor makes no native object, so the handle is simply adopted; zero
	 * gives null.
	 */
	public static CoreGenerateOfflineMapResult fromHandle(long handle) {
		CoreGenerateOfflineMapResult object = null;
		if (0 != handle) {
			object = new CoreGenerateOfflineMapResult();
			object.handle = handle;
		}
		return object;
	}

	// non-creatable
	protected CoreGenerateOfflineMapResult() {
	}

	public long getHandle() {
		return handle;
	}

	protected long handle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public boolean hasErrors() {
		// The flag is read from native state on each call and is not cached.
		return nativeGetHasErrors(getHandle());
	}

	public CoreDictionary getLayerErrors() {
		// Layer and table errors come as separate dictionaries, each wrapped anew on every call.
		return CoreDictionary.fromHandle(nativeGetLayerErrors(getHandle()));
	}

	public CoreMobileMapPackage getMobileMapPackage() {
		return CoreMobileMapPackage.fromHandle(nativeGetMobileMapPackage(getHandle()));
	}

	public CoreMap getOfflineMap() {
		return CoreMap.fromHandle(nativeGetOfflineMap(getHandle()));
	}

	public CoreDictionary getTableErrors() {
		return CoreDictionary.fromHandle(nativeGetTableErrors(getHandle()));
	}

	/**
	 * Ensures deletion of the peer handle for this class when the java object is
	 * garbage collected.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of " + CoreGenerateOfflineMapResult.class.getSimpleName() + ".\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Disposes this object by deleting the native handle.
	 */
	private void dispose()
	{
		// compareAndSet lets only the first caller destroy the peer; any later call does nothing.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0) nativeDestroy(getHandle());
			handle = 0;
		}
	}

	private static native void nativeDestroy(long handle);
	private static native boolean nativeGetHasErrors(long handle);
	private static native long nativeGetLayerErrors(long handle);
	private static native long nativeGetMobileMapPackage(long handle);
	private static native long nativeGetOfflineMap(long handle);
	private static native long nativeGetTableErrors(long handle);

}
