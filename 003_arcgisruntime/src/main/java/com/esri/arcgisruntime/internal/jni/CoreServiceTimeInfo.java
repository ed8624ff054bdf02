/*
 * Wraps a native time-info object reached through a long handle, and reads its default interval,
 * interval unit, window, live-data flag, time reference and time relation by passing that handle
 * to static native getters. Instances come only from fromHandle, which maps a zero handle to null.
 * The static block runs ArcGISRuntimeEnvironment.initialize() before any native method can be
 * reached. The wrapper releases the native object itself: finalization calls dispose, which
 * destroys it once and zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreServiceTimeInfo {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreServiceTimeInfo fromHandle(long handle){
		CoreServiceTimeInfo object = null;
		// A zero handle means there is no native object, so callers get null rather than a wrapper
		// around nothing.
		if (handle != 0) {
			object = new CoreServiceTimeInfo();
			object.handle = handle;
		}

		return object;
	}
	
	protected long handle;
	
	public long getHandle() {
		return handle;
	}

	protected CoreServiceTimeInfo() {

	}

	public int getDefaultTimeInterval() {
		return nativeGetDefaultTimeInterval(getHandle());
	}

	public TimeIntervalUnit getDefaultTimeIntervalUnit() {
		// The native side returns an int code, which TimeIntervalUnit.fromValue maps back to the
		// enum constant.
		return TimeIntervalUnit.fromValue(nativeGetDefaultTimeIntervalUnit(getHandle()));
	}

	public int getDefaultTimeWindow() {
		return nativeGetDefaultTimeWindow(getHandle());
	}

	public boolean hasLiveData() {
		return nativeGetHasLiveData(getHandle());
	}

	public CoreTimeReference getTimeReference() {
		// The returned native handle is wrapped by CoreTimeReference.fromHandle on every call.
		return CoreTimeReference.fromHandle(nativeGetTimeReference(getHandle()));
	}

	public TimeRelation getTimeRelation() {
		return TimeRelation.fromValue(nativeGetTimeRelation(getHandle()));
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Any exception from dispose is printed instead of propagated, and super.finalize still
		// runs in the finally block.
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceTimeInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	
	private void dispose(){
		// compareAndSet lets only the first call release the native object, so the same handle is
		// never destroyed twice; zeroing it afterwards makes later getters pass 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}	
	}
	
	private static native void nativeDestroy(long handle);
	private static native int nativeGetDefaultTimeInterval(long handle);
	private static native int nativeGetDefaultTimeIntervalUnit(long handle);
	private static native int nativeGetDefaultTimeWindow(long handle);
	private static native boolean nativeGetHasLiveData(long handle);
	private static native long nativeGetTimeReference(long handle);
	private static native int nativeGetTimeRelation(long handle);
}
