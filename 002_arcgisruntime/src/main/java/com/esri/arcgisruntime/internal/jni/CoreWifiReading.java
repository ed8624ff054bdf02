package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The value of an indoor positioning access point &#8212; RSSI and MAC address
 */
public class CoreWifiReading {

	static {
		// The static initializer runs before any native method of this class can be called, so the
		// runtime environment is always set up first.
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Create a high level CoreWifiReading from a handle.
	 * For internal use only.
	 */
	public static CoreWifiReading createCoreWifiReadingFromHandle(long handle) {
		CoreWifiReading object = null;
		// A zero handle yields null rather than a wrapper around nothing.
		if (handle != 0) {
			object = new CoreWifiReading();
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}
			object.mHandle = handle;
		}
		return object;
	}

	protected CoreWifiReading() {
	}

	/**
	 * Create a CoreWifiReading from the parameter values provided
	 */
	public CoreWifiReading(long BSSID, int RSSI) {
		mHandle = nativeCreateWithParameters(BSSID, RSSI);
	}

	/**
	 * For internal use only.
	 */
	public long getHandle() {
		return mHandle;
	}

	/**
	 * The MAC address of this WiFi access point
	 */
	public long getBSSID() {
		return nativeGetBSSID(getHandle());
	}

	/**
	 * The received signal strength indicator
	 */
	public int getRSSI() {
		return nativeGetRSSI(getHandle());
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreWifiReading.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void dispose() {
		disposeInner();
	}

	private void disposeInner() {
		// compareAndSet lets only the first of dispose() and the finalizer reach nativeDestroy, so
		// the handle is never destroyed twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}

			// After disposal the handle is 0, and the getters pass 0 to native code.
			mHandle = 0;
		}
	}

	private static native long nativeCreateWithParameters(long bSSID0, int rSSI1);
	protected static native void nativeDestroy(long handle);

	/* getters */
	private static native long nativeGetBSSID(long handle);
	private static native int nativeGetRSSI(long handle);
}
