/*
 * Wraps a native ENC dataset that exposes a description, extent, name and volume name. The public
 * constructor creates a new native object. fromHandle adopts an existing handle, but because it
 * builds its instance with that same constructor, it first destroys the freshly created object.
 * String getters decode native UTF-8 bytes, the extent is wrapped through CoreEnvelope.fromHandle,
 * and the finalizer frees the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDataset
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	protected long handle;

	/**
	 * Handle 0 yields null. The instance comes from the public constructor, which already
	 * allocated a native object, so that object is destroyed before the given handle replaces it.
	 * The wrapper then owns only the adopted handle.
	 */
	public static CoreENCDataset fromHandle(long handle) {
		if (handle == 0) return null;
		CoreENCDataset instance = new CoreENCDataset();
		if (instance.handle != 0) nativeDestroy(instance.handle);
		instance.handle = handle;
		return instance;
	}

	/**
	 * Allocates a new native dataset; the returned handle is owned by this wrapper until dispose.
	 */
	public CoreENCDataset() {

		handle = nativeCreate();
	}


	public long getHandle() {
		return handle;
	}

	/**
	 * Null when native code returns no bytes; an encoding failure is rethrown as
	 * ArcGISRuntimeException. getName and getVolumeName follow the same pattern.
	 */
	public String getDescription() {
		String result = null;
		byte[] utf_8_bytes = nativeGetDescription(getHandle());
		if (utf_8_bytes != null) {
		try {
		result = new String(utf_8_bytes, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
		throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}	}

		return result;
	}
	private final static native byte[] nativeGetDescription(long handle);

	/**
	 * Returns null when native code reports an extent handle of 0.
	 */
	public CoreEnvelope getExtent() {
		CoreEnvelope result = CoreEnvelope.fromHandle(nativeGetExtent(getHandle()));

		return result;
	}
	private final static native long nativeGetExtent(long handle);

	public String getName() {
		String result = null;
		byte[] utf_8_bytes = nativeGetName(getHandle());
		if (utf_8_bytes != null) {
		try {
		result = new String(utf_8_bytes, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
		throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}	}

		return result;
	}
	private final static native byte[] nativeGetName(long handle);

	public String getVolumeName() {
		String result = null;
		byte[] utf_8_bytes = nativeGetVolumeName(getHandle());
		if (utf_8_bytes != null) {
		try {
		result = new String(utf_8_bytes, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
		throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}	}

		return result;
	}
	private final static native byte[] nativeGetVolumeName(long handle);























	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		}
		catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCDataset.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * The compareAndSet lets only the first call destroy the native object; the handle is then
	 * zeroed so that later reads get 0.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {


			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}


			handle = 0;
		}
	}


	private static native long nativeCreate();
}
