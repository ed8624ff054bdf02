/*
 * Wraps a native direction maneuver and exposes its text, type, duration, length, arrival time,
 * level range, geometry, events and messages through static native calls keyed by the handle.
 * Object results are wrapped by type: CoreDateTime and CoreArray through fromHandle, and geometry
 * through CoreGeometry.createFromHandle. The wrapper is created only by fromHandle and freed once
 * by dispose from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionManeuver {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Zero yields null, so callers must check the result before use.
	 */
	public static CoreDirectionManeuver fromHandle(long handle) {
		CoreDirectionManeuver _result = null;
		if (handle != 0) {
			_result = new CoreDirectionManeuver();
			_result.handle = handle;
		}
		return _result;
	}

	protected CoreDirectionManeuver() {
		super();
	}

	public long getHandle() {
		return handle;
	}

	public CoreArray getDirectionEvents() {
		// Events come back as an array handle wrapped by CoreArray; messages come separately from
		// getManeuverMessages.
		long _handle = nativeGetDirectionEvents(getHandle());
		CoreArray _result = CoreArray.fromHandle(_handle);
		return _result;
	}

	public String getDirectionText() {
		String _result = null;
		// Null bytes stay null; other bytes decode as UTF-8, and an encoding failure is rethrown
		// as ArcGISRuntimeException.
		byte[] _bytes = nativeGetDirectionText(getHandle());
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

	public double getDuration() {
		double _result = nativeGetDuration(getHandle());
		return _result;
	}

	public CoreDateTime getEstimatedArrivalTime() {
		long _handle = nativeGetEstimatedArrivalTime(getHandle());
		// Each call returns a new CoreDateTime wrapper, or null when native code gives zero; that
		// wrapper destroys its own handle through its release or finalizer.
		CoreDateTime _result = CoreDateTime.fromHandle(_handle);
		return _result;
	}

	public double getEstimatedArrivalTimeShift() {
		double _result = nativeGetEstimatedArrivalTimeShift(getHandle());
		return _result;
	}

	public int getFromLevel() {
		// The from and to levels are plain ints read directly from native code; no range is
		// checked here.
		int _result = nativeGetFromLevel(getHandle());
		return _result;
	}

	public CoreGeometry getGeometry() {
		long _handle = nativeGetGeometry(getHandle());
		// Uses CoreGeometry.createFromHandle rather than fromHandle, unlike the other object
		// getters in this class.
		CoreGeometry _result = CoreGeometry.createFromHandle(_handle);
		return _result;
	}

	public double getLength() {
		double _result = nativeGetLength(getHandle());
		return _result;
	}

	public CoreArray getManeuverMessages() {
		long _handle = nativeGetManeuverMessages(getHandle());
		CoreArray _result = CoreArray.fromHandle(_handle);
		return _result;
	}

	public DirectionManeuverType getManeuverType() {
		// The raw native int is mapped to a DirectionManeuverType by fromValue.
		int _type = nativeGetManeuverType(getHandle());
		DirectionManeuverType _result = DirectionManeuverType.fromValue(_type);
		return _result;
	}

	public int getToLevel() {
		int _result = nativeGetToLevel(getHandle());
		return _result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CoreDirectionManeuver.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Guarded by compareAndSet so the destroy runs at most once.
		if (!mDisposed.compareAndSet(false, true))
			return;
		{
			long _handle = getHandle();
			if (_handle != 0) {
				nativeDestroy(_handle);
			}
		}
		// Zero marks the wrapper as released for any later getHandle call.
		handle = 0;
	}

	private static native void nativeDestroy(long native_handle);

	private static native long nativeGetDirectionEvents(long native_handle);

	private static native byte[] nativeGetDirectionText(long native_handle);

	private static native double nativeGetDuration(long native_handle);

	private static native long nativeGetEstimatedArrivalTime(long native_handle);

	private static native double nativeGetEstimatedArrivalTimeShift(long native_handle);

	private static native int nativeGetFromLevel(long native_handle);

	private static native long nativeGetGeometry(long native_handle);

	private static native double nativeGetLength(long native_handle);

	private static native long nativeGetManeuverMessages(long native_handle);

	private static native int nativeGetManeuverType(long native_handle);

	private static native int nativeGetToLevel(long native_handle);
}
