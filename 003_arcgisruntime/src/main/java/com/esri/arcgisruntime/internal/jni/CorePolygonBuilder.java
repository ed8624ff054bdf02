/*
 * Builds polygons on top of CoreMultipartBuilder: the native builder is created either from an
 * existing polygon or empty in a spatial reference, and its current content can be converted to a
 * polyline.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Builder whose native handle is kept in the inherited field mHandle.
 */
public class CorePolygonBuilder extends CoreMultipartBuilder {

	/**
	 * 0 yields null; otherwise the handle is stored in a new builder.
	 */
	public static CorePolygonBuilder fromHandle(long handle) {
		CorePolygonBuilder corePolygonBuilder = null;
		if(handle!=0){
			corePolygonBuilder = new CorePolygonBuilder();
			corePolygonBuilder.mHandle=handle;
		}
		return corePolygonBuilder;
	}  
	
	private CorePolygonBuilder(){
	}
	  /**
	   * INTERNAL
	   */
	public CorePolygonBuilder(CorePolygon geometry) {
		// A null polygon is sent as 0.
		mHandle = nativeCreateFromPolygon(geometry!=null ? geometry.getHandle() : 0 );
	}
	  /**
	   * INTERNAL
	   */
	public CorePolygonBuilder(CoreSpatialReference coreSpatialReference) {
		// A null spatial reference is sent as 0.
		mHandle = nativeCreateFromSpatialReference(coreSpatialReference!=null ? coreSpatialReference.getHandle() : 0 );
	}

  
	private static native long nativeCreateFromPolygon(long geometry);	

	private static native long nativeCreateFromSpatialReference(long spatialReference);

	/**
	   * INTERNAL
	   */
	public CorePolyline toPolyline() {
		// Converts the builder's current content in native code and wraps the resulting handle
		// with CorePolyline.createCorePolylineFromHandle.
		return CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle()));
	}

	private static native long nativeToPolyline(long nativeHandle);

}
