/*
 * Wraps a native WMS feature handle, reading and replacing its geometry, reading its attributes,
 * and computing a callout location against a map view. Wrappers are built by fromHandle, and each
 * destroys its handle once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSFeature {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

  	/**
  	 * Returns null for handle 0; otherwise the new wrapper takes ownership of the handle.
  	 */
  	public static CoreWMSFeature fromHandle(long handle) {
    	CoreWMSFeature object = null;
    	if (handle != 0) {
        	object = new CoreWMSFeature();
        	object.handle = handle;
    	}

    	return object;
  	}

  	protected CoreWMSFeature() {
  	}

  	public long getHandle() {
    	return handle;
  	}

  	public CoreDictionary getAttributes() {
    	return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
  	}

  	public CoreGeometry getGeometry() {
    	return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  	}

  	public void setGeometry(CoreGeometry geometry) {
    	// A null geometry is sent to native code as handle 0.
    	nativeSetGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
  	}

  	public CorePoint computeCalloutLocation(CorePoint anchor, CoreMapView mapView) {
    	// Passes the handles of both the anchor point and the map view, with null arguments mapped
    	// to 0; CorePoint.fromHandle wraps the result.
    	return CorePoint.fromHandle(nativeComputeCalloutLocation(getHandle(), (anchor != null ? anchor.getHandle() : 0), (mapView != null ? mapView.getHandle() : 0)));
  	}

  	@Override
  	protected void finalize() throws Throwable {
    	try {
        	dispose();
    	} catch (Exception e) {
        	System.err.println("Error - exception thrown in finalizer of CoreWMSFeature.\n" + e.getMessage());
        	e.printStackTrace();
    	} finally {
        	super.finalize();
    	}
  	}

  	private void dispose() {
    	// Only the first call passes compareAndSet, so nativeDestroy runs at most once and the
    	// handle is zeroed afterwards.
    	if (mDisposed.compareAndSet(false, true)) {
        	if (getHandle() != 0) {
            	nativeDestroy(getHandle());
        	}
        	handle = 0;
    	}
  	}

  	protected long handle;

  	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  	private static native long nativeComputeCalloutLocation(long handle, long anchor, long mapView);
  	private static native void nativeDestroy(long handle);
  	private static native long nativeGetAttributes(long handle);
  	private static native long nativeGetGeometry(long handle);
  	private static native void nativeSetGeometry(long handle, long geometry);
}
