/*
 * Wraps a native date-time value held by a long handle, and converts it to and from Unix
 * milliseconds and a string form. The object is freed either explicitly through release or by the
 * finalizer. Both paths go through dispose, which destroys the native object once and clears the
 * handle to zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDateTime {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreDateTime fromHandle(long handle) {
		CoreDateTime _result = null;
		if (handle != 0) {
			_result = new CoreDateTime();
			_result.handle = handle;
		}
		return _result;
	}

	public CoreDateTime() {
		super();
		handle = nativeCreate();
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The native side builds the value from milliseconds; if it returns a zero handle, fromHandle
	 * turns that into null.
	 */
	public static CoreDateTime fromUnixMilliseconds(long timeInMilliSeconds) {
		long _handle = nativeFromUnixMilliseconds(timeInMilliSeconds);
		CoreDateTime _result = CoreDateTime.fromHandle(_handle);
		return _result;
	}

	@Override
	public String toString() {
		String _result = null;
		// Null bytes from native code give a null string; otherwise the bytes are decoded as
		// UTF-8, and an unsupported-encoding failure is rethrown as ArcGISRuntimeException.
		byte[] _bytes = nativeToString(getHandle());
		if (_bytes != null) {
			try {
				_result = new String(_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getCode(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return _result;
	}

	public long toUnixMilliseconds() {
		long _result = nativeToUnixMilliseconds(getHandle());
		return _result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDateTime.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void release() {
		dispose();
	}

	private void dispose() {
		if (!mDisposed.compareAndSet(false, true))
			return;
		{
			long _handle = getHandle();
			if (_handle != 0) {
				nativeDestroy(_handle);
			}
		}
		// Clearing the handle makes later getHandle calls return zero rather than the destroyed
		// handle.
		handle = 0;
	}

	private static native long nativeCreate();

	private static native void nativeDestroy(long native_handle);

	private static native long nativeFromUnixMilliseconds(long timeInMilliSeconds);

	private static native byte[] nativeToString(long native_handle);

	private static native long nativeToUnixMilliseconds(long native_handle);
}
