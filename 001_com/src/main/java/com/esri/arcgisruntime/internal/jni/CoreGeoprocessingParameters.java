/*
 * Builds and holds the native settings for one geoprocessing run: an execution mode fixed at
 * creation, an inputs dictionary, output and process spatial references, and M/Z return flags.
 * Setters write straight through to the native object, and getters read back from it each time, so
 * no Java-side state can go stale. An instance comes either from the public constructor or from
 * fromHandle wrapping an existing handle. Either way the native object is destroyed once, when the
 * wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameters {

	static
	{
		// Ensures the runtime environment is initialized before the first native call made through
		// this class.
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long handle;

	/**
	 * Adopts a nonzero handle, and this wrapper then owns and eventually destroys it. Zero yields
	 * null.
	 */
	public static CoreGeoprocessingParameters fromHandle(long handle) {
		CoreGeoprocessingParameters ret = null;
		if (handle != 0) {
			ret = new CoreGeoprocessingParameters();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	protected CoreGeoprocessingParameters() {

	}

	/**
	 * Creates the native object from the mode's int value; a null executionType fails with
	 * NullPointerException at getValue.
	 */
	public CoreGeoprocessingParameters(GeoprocessingExecutionMode executionType)
	{
		handle = nativeCreateWithExecutionType(executionType.getValue());
	}

	public long getHandle() {
		return handle;
	}
	public GeoprocessingExecutionMode getExecutionType() {
		int _result_value;

		com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode _type = null;

		// The stored int is mapped back to the enum, so the value returned matches the one passed
		// to the constructor only if the native side keeps it unchanged.
		_result_value = nativeGetExecutionType(getHandle());

		_type = com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode.fromValue(_result_value);

		return _type;

	}
	public com.esri.arcgisruntime.internal.jni.CoreDictionary getInputs() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreDictionary pojo = null;

		_result_handle = nativeGetInputs(getHandle());

		// Wraps the native inputs dictionary handle obtained from this parameters object.
		pojo = com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result_handle);
		return pojo;

	}
	public com.esri.arcgisruntime.internal.jni.CoreSpatialReference getOutputSpatialReference() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreSpatialReference pojo = null;

		_result_handle = nativeGetOutputSpatialReference(getHandle());

		pojo = com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(_result_handle);
		return pojo;

	}
	public void setOutputSpatialReference(com.esri.arcgisruntime.internal.jni.CoreSpatialReference value) {
        // A null argument is sent as handle 0, which clears or unsets the reference on the native
        // side.
        nativeSetOutputSpatialReference(getHandle(), value != null ? value.getHandle() : 0);

	}
	public com.esri.arcgisruntime.internal.jni.CoreSpatialReference getProcessSpatialReference() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreSpatialReference pojo = null;

		_result_handle = nativeGetProcessSpatialReference(getHandle());

		pojo = com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(_result_handle);
		return pojo;

	}
	public void setProcessSpatialReference(com.esri.arcgisruntime.internal.jni.CoreSpatialReference value) {
        // Same null-to-zero rule as setOutputSpatialReference.
        nativeSetProcessSpatialReference(getHandle(), value != null ? value.getHandle() : 0);

	}
	public boolean getReturnM() {
		boolean pojo = false;

		pojo = nativeGetReturnM(getHandle());

		return pojo;

	}
	public void setReturnM(boolean value) {
        // The flag goes to native unchanged and is read back with getReturnM.
        nativeSetReturnM(getHandle(), value);

	}
	public boolean getReturnZ() {
		boolean pojo = false;

		pojo = nativeGetReturnZ(getHandle());

		return pojo;

	}
	public void setReturnZ(boolean value) {
        nativeSetReturnZ(getHandle(), value);

	}

	/**
	 * The only caller of dispose. Errors are printed instead of being thrown from the finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Runs its body once because of compareAndSet, then leaves handle at zero.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	
	private static native long nativeCreateWithExecutionType( int executionType);
	protected static native void nativeDestroy(long objHandle);
	private static native int nativeGetExecutionType( long objHandle);
	private static native long nativeGetInputs( long objHandle);
	private static native long nativeGetOutputSpatialReference( long objHandle);
	private static native long nativeGetProcessSpatialReference( long objHandle);
	private static native boolean nativeGetReturnM( long objHandle);
	private static native boolean nativeGetReturnZ( long objHandle);
	private static native void nativeSetOutputSpatialReference( long objHandle, long value);
	private static native void nativeSetProcessSpatialReference( long objHandle, long value);
	private static native void nativeSetReturnM( long objHandle, boolean value);
	private static native void nativeSetReturnZ( long objHandle, boolean value);

}
