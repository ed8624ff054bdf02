/*
 * Wraps a native direction event as a read-only view: its arrival time, arrival time shift,
 * messages, text and point geometry are each fetched by a static native call on the handle.
 * Instances come only from fromHandle, and the native object is destroyed once by dispose when the
 * finalizer runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionEvent {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * A zero handle returns null; otherwise the protected constructor creates no native object of
	 * its own, and the given handle is stored.
	 */
	public static CoreDirectionEvent fromHandle(long handle) {
		CoreDirectionEvent _result = null;
		if (handle != 0) {
			_result = new CoreDirectionEvent();
			_result.handle = handle;
		}
		return _result;
	}

	protected CoreDirectionEvent() {
		super();
	}

	public long getHandle() {
		return handle;
	}

	public CoreDateTime getEstimatedArrivalTime() {
		long _handle = nativeGetEstimatedArrivalTime(getHandle());
		// Each call wraps a fresh handle as a CoreDateTime, or gives null when native code returns
		// zero.
		CoreDateTime _result = CoreDateTime.fromHandle(_handle);
		return _result;
	}

	public double getEstimatedArrivalTimeShift() {
		double _result = nativeGetEstimatedArrivalTimeShift(getHandle());
		return _result;
	}

	public CoreArray getEventMessages() {
		long _handle = nativeGetEventMessages(getHandle());
		// Messages come back as a native array handle wrapped by CoreArray.
		CoreArray _result = CoreArray.fromHandle(_handle);
		return _result;
	}

	public String getEventText() {
		String _result = null;
		byte[] _bytes = nativeGetEventText(getHandle());
		// Decodes as UTF-8 and passes null through; an encoding failure becomes
		// ArcGISRuntimeException.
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

	public CorePoint getGeometry() {
		long _handle = nativeGetGeometry(getHandle());
		CorePoint _result = CorePoint.fromHandle(_handle);
		return _result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDirectionEvent.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// The first caller wins the compareAndSet, and any later call returns at once.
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

	private static native long nativeGetEstimatedArrivalTime(long native_handle);

	private static native double nativeGetEstimatedArrivalTimeShift(long native_handle);

	private static native long nativeGetEventMessages(long native_handle);

	private static native byte[] nativeGetEventText(long native_handle);

	private static native long nativeGetGeometry(long native_handle);
}
