/*
 * Wraps the native result of a preplanned offline map download. Each getter passes the handle to a
 * static native method and wraps any returned handle through the target type's fromHandle, so a
 * handle of 0 comes back as null. The object is read-only from Java. The finalizer releases the
 * native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapResult
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	protected long handle;

	/**
	 * Handle 0 yields null; any other handle is owned by the new wrapper and destroyed when it is
	 * finalized.
	 */
	public static CoreDownloadPreplannedOfflineMapResult fromHandle(long handle) {
		if (handle == 0) return null;
		CoreDownloadPreplannedOfflineMapResult instance = new CoreDownloadPreplannedOfflineMapResult();
		instance.handle = handle;
		return instance;
	}

	protected CoreDownloadPreplannedOfflineMapResult() {
	}


	public long getHandle() {
		return handle;
	}

	/**
	 * The flag comes straight from native code; Java does not derive it from the two error
	 * dictionaries.
	 */
	public boolean getHasErrors() {
		boolean result = nativeGetHasErrors(getHandle());

		return result;
	}
	private final static native boolean nativeGetHasErrors(long handle);

	/**
	 * Per-layer errors as a native dictionary wrapper, or null if native code returns handle 0;
	 * the key and value types are set on the native side.
	 */
	public CoreDictionary getLayerErrors() {
		CoreDictionary result = CoreDictionary.fromHandle(nativeGetLayerErrors(getHandle()));

		return result;
	}
	private final static native long nativeGetLayerErrors(long handle);

	public CoreMobileMapPackage getMobileMapPackage() {
		CoreMobileMapPackage result = CoreMobileMapPackage.fromHandle(nativeGetMobileMapPackage(getHandle()));

		return result;
	}
	private final static native long nativeGetMobileMapPackage(long handle);

	public CoreMap getOfflineMap() {
		CoreMap result = CoreMap.fromHandle(nativeGetOfflineMap(getHandle()));

		return result;
	}
	private final static native long nativeGetOfflineMap(long handle);

	/**
	 * Per-table errors, returned the same way as getLayerErrors, including null for a 0 handle.
	 */
	public CoreDictionary getTableErrors() {
		CoreDictionary result = CoreDictionary.fromHandle(nativeGetTableErrors(getHandle()));

		return result;
	}
	private final static native long nativeGetTableErrors(long handle);






	/**
	 * Exceptions from dispose are printed and swallowed so that super.finalize still runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		}
		catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapResult.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * The compareAndSet lets only the first call destroy the native object and zero the handle.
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
