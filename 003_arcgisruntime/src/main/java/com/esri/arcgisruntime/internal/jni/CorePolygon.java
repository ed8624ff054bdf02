/*
 * Wraps a native polygon handle held in the inherited field a, and adds only a native conversion
 * to a polyline.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePolygon extends CoreMultipart {

	/**
	 * 0 yields null; any other handle is stored in a new instance.
	 */
	public static CorePolygon fromHandle(long handle) {
		CorePolygon corePolygon = null;
		if(handle!=0){
			corePolygon = new CorePolygon();
			corePolygon.a=handle;
		}
		return corePolygon;
	}  
	private CorePolygon(){
	}

	  /**
	   * INTERNAL
	   */
	public dp toPolyline() {
		return dp.a(nativeToPolyline(m()));
	}

	private static native long nativeToPolyline(long nativeHandle);

}
