/*
 * Wraps a native viewpoint behind a long handle. Each public constructor asks native code to build
 * the viewpoint and stores the returned handle. The viewpoint is built from a center point and
 * scale, an extent geometry, or a latitude, longitude and scale, optionally with rotation and a
 * camera. Getters pass the handle to native calls and wrap the results in other handle classes,
 * and fromJSON and toJSON convert to and from JSON text. The finalizer destroys the handle once,
 * when the garbage collector reclaims the wrapper, so any handle stored here is owned by this
 * object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewpoint {
	static {
		// Runs when the class is first initialized, so the runtime environment is set up before
		// any constructor or static native method of this class runs.
		ArcGISRuntimeEnvironment.initialize();
	}

  	/**
  	 * Wraps an existing native handle without creating a new native object. fromHandle(0) returns
  	 * null, while fromHandle(42) returns a wrapper whose handle is 42. The wrapper then owns that
  	 * handle and destroys it when finalized.
  	 */
  	public static CoreViewpoint fromHandle(long handle) {
    	CoreViewpoint object = null;
    	if (handle != 0) {
        	object = new CoreViewpoint();
        	object.handle = handle;
    	}

    	return object;
  	}

  	/**
  	 * Leaves handle at zero; fromHandle uses this constructor and then assigns the handle
  	 * directly.
  	 */
  	protected CoreViewpoint() {
  	}

  	public CoreViewpoint(CorePoint center, double scale) {
    	// A null center is passed to native code as handle 0; every object argument of the
    	// constructors below is mapped from null to zero the same way.
    	handle = nativeCreateWithCenterPointScale((center != null ? center.getHandle() : 0), scale);
  	}

  	public CoreViewpoint(CorePoint center, double scale, double rotation) {
    	handle = nativeCreateWithCenterPointScaleRotation((center != null ? center.getHandle() : 0), scale, rotation);
  	}

  	public CoreViewpoint(CorePoint center, double scale, double rotation, CoreCamera camera) {
    	handle = nativeCreateWithCenterPointScaleRotationCamera((center != null ? center.getHandle() : 0), scale, rotation, (camera != null ? camera.getHandle() : 0));
  	}

  	public CoreViewpoint(CoreGeometry target_extent) {
    	handle = nativeCreateWithExtent((target_extent != null ? target_extent.getHandle() : 0));
  	}

  	public CoreViewpoint(CoreGeometry target_extent, CoreCamera camera) {
    	handle = nativeCreateWithExtentCamera((target_extent != null ? target_extent.getHandle() : 0), (camera != null ? camera.getHandle() : 0));
  	}

  	public CoreViewpoint(CoreGeometry target_extent, double rotation) {
    	handle = nativeCreateWithExtentRotation((target_extent != null ? target_extent.getHandle() : 0), rotation);
  	}

  	public CoreViewpoint(CoreGeometry target_extent, double rotation, CoreCamera camera) {
    	handle = nativeCreateWithExtentRotationCamera((target_extent != null ? target_extent.getHandle() : 0), rotation, (camera != null ? camera.getHandle() : 0));
  	}

  	/**
  	 * Takes plain coordinates, so no other wrapper's handle is involved; latitude comes before
  	 * longitude.
  	 */
  	public CoreViewpoint(double latitude, double longitude, double scale) {
    	handle = nativeCreateWithLatLongScale(latitude, longitude, scale);
  	}

  	public CoreViewpoint(double latitude, double longitude, double scale, CoreCamera camera) {
    	handle = nativeCreateWithLatLongScaleCamera(latitude, longitude, scale, (camera != null ? camera.getHandle() : 0));
  	}

  	public CoreViewpoint(CorePoint center, double scale, CoreCamera camera) {
    	handle = nativeCreateWithPointScaleCamera((center != null ? center.getHandle() : 0), scale, (camera != null ? camera.getHandle() : 0));
  	}

  	public long getHandle() {
    	return handle;
  	}

  	public CoreCamera getCamera() {
    	return CoreCamera.fromHandle(nativeGetCamera(getHandle()));
  	}

  	public ObjectType getObjectType() {
    	return ObjectType.fromValue(nativeGetObjectType(getHandle()));
  	}

  	public double getRotation() {
    	return nativeGetRotation(getHandle());
  	}

  	public CoreGeometry getTargetGeometry() {
    	return CoreGeometry.createFromHandle(nativeGetTargetGeometry(getHandle()));
  	}

  	public double getTargetScale() {
    	return nativeGetTargetScale(getHandle());
  	}

  	public CoreDictionary getUnknownJSON() {
    	return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  	}

  	public CoreDictionary getUnsupportedJSON() {
    	return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  	}

  	/**
  	 * Parses the JSON in native code; when the native call returns handle 0, fromHandle turns it
  	 * into a null result.
  	 */
  	public static CoreViewpoint fromJSON(String json) {
    	return CoreViewpoint.fromHandle(nativeFromJSON(json));
  	}

  	/**
  	 * Native code returns the JSON as a UTF-8 byte array, and a null array gives a null result
  	 * rather than an empty string. Java platforms must support UTF-8, so the catch branch that
  	 * rethrows as an ArcGISRuntimeException is not expected to run.
  	 */
  	public String toJSON() {
    	String outStr = null;
    	byte[] tempBytes = nativeToJSON(getHandle());
    	if (tempBytes != null) {
        	try {
            	outStr = new String(tempBytes, "UTF-8");
        	} catch (UnsupportedEncodingException e) {
            	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        	}
    	}
    	return outStr;
  	}

  	/**
  	 * Releases the native object when the wrapper is garbage collected. Exceptions are printed
  	 * rather than rethrown, and super.finalize still runs in the finally block.
  	 */
  	@Override
  	protected void finalize() throws Throwable {
    	try {
        	dispose();
    	} catch (Exception e) {
        	System.err.println("Error - exception thrown in finalizer of CoreViewpoint.\n" + e.getMessage());
        	e.printStackTrace();
    	} finally {
        	super.finalize();
    	}
  	}

  	private void dispose() {
    	// compareAndSet lets only the first caller destroy the native object, so a second dispose
    	// does nothing. The handle is then zeroed, so later getters pass 0 instead of a freed
    	// handle.
    	if (mDisposed.compareAndSet(false, true)) {
        	if (getHandle() != 0) {
            	nativeDestroy(getHandle());
        	}
        	handle = 0;
    	}
  	}

  	protected long handle;

  	/**
  	 * Guards dispose so the native destroy call happens at most once.
  	 */
  	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  	private static native long nativeCreateWithCenterPointScale(long center, double scale);
  	private static native long nativeCreateWithCenterPointScaleRotation(long center, double scale, double rotation);
  	private static native long nativeCreateWithCenterPointScaleRotationCamera(long center, double scale, double rotation, long camera);
  	private static native long nativeCreateWithExtent(long target_extent);
  	private static native long nativeCreateWithExtentCamera(long target_extent, long camera);
  	private static native long nativeCreateWithExtentRotation(long target_extent, double rotation);
  	private static native long nativeCreateWithExtentRotationCamera(long target_extent, double rotation, long camera);
  	private static native long nativeCreateWithLatLongScale(double latitude, double longitude, double scale);
  	private static native long nativeCreateWithLatLongScaleCamera(double latitude, double longitude, double scale, long camera);
  	private static native long nativeCreateWithPointScaleCamera(long center, double scale, long camera);
  	private static native void nativeDestroy(long handle);
  	private static native long nativeGetCamera(long handle);
  	private static native int nativeGetObjectType(long handle);
  	private static native double nativeGetRotation(long handle);
  	private static native long nativeGetTargetGeometry(long handle);
  	private static native double nativeGetTargetScale(long handle);
  	private static native long nativeGetUnknownJSON(long handle);
  	private static native long nativeGetUnsupportedJSON(long handle);
  	private static native long nativeFromJSON(String json);
  	private static native byte[] nativeToJSON(long handle);
}
