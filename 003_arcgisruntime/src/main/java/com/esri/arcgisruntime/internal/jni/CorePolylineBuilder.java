/*
 * Builds polylines on top of CoreMultipartBuilder: the native builder is created either from an
 * existing polyline or empty in a spatial reference, and all other behaviour is inherited.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Builder whose native handle is kept in the inherited field mHandle.
 */
public class CorePolylineBuilder extends CoreMultipartBuilder {

	/**
	 * 0 yields null; otherwise the handle is stored in a new builder.
	 */
	public static CorePolylineBuilder fromHandle(long handle) {
		CorePolylineBuilder corePolylineBuilder = null;
		if(handle!=0){
			corePolylineBuilder = new CorePolylineBuilder();
			corePolylineBuilder.mHandle=handle;
		}
		return corePolylineBuilder;
	}  
	
	/**
	 * Used only by fromHandle, which sets mHandle right after construction.
	 */
	private CorePolylineBuilder(){
	}
	  /**
	   * INTERNAL
	   */
	public CorePolylineBuilder(CorePolyline geometry) {
		// A null polyline is sent as 0.
		mHandle = nativeCreateFromPolyline(geometry!=null ? geometry.getHandle() : 0 );
	}
	  /**
	   * INTERNAL
	   */
	public CorePolylineBuilder(CoreSpatialReference coreSpatialReference) {
		// A null spatial reference is sent as 0.
		mHandle = nativeCreateFromSpatialReference(coreSpatialReference!=null ? coreSpatialReference.getHandle() : 0 );
	}

  
	private static native long nativeCreateFromPolyline(long geometry);	

	private static native long nativeCreateFromSpatialReference(long spatialReference);

}
