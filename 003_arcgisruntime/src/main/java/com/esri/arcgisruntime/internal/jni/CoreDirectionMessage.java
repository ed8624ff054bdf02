/*
 * Wraps a native direction message and exposes its text and its DirectionMessageType, both fetched
 * by static native calls on the handle. Instances come only from fromHandle and are freed once by
 * dispose, which runs from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionMessage {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Returns null for a zero handle instead of a wrapper around nothing.
	 */
	public static CoreDirectionMessage fromHandle(long handle) {
		CoreDirectionMessage _result = null;
		if (handle != 0) {
			_result = new CoreDirectionMessage();
			_result.handle = handle;
		}
		return _result;
	}

	protected CoreDirectionMessage() {
		super();
	}

	public long getHandle() {
		return handle;
	}

	public String getText() {
		String _result = null;
		// Null bytes give null; other bytes decode as UTF-8, and an encoding failure is rethrown
		// as ArcGISRuntimeException.
		byte[] _bytes = nativeGetText(getHandle());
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

	public DirectionMessageType getType() {
		// The native int code is converted with DirectionMessageType.fromValue.
		int _type = nativeGetType(getHandle());
		DirectionMessageType _result = DirectionMessageType.fromValue(_type);
		return _result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDirectionMessage.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only one call through, and the handle is then cleared to zero.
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

	private static native byte[] nativeGetText(long native_handle);

	private static native int nativeGetType(long native_handle);
}
