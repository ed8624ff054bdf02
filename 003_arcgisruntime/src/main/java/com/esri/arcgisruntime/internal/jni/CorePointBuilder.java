/*
 * Extends CoreGeometryBuilder for single points: the constructors create a native builder either
 * from an existing point or empty in a given spatial reference, and getters and setters read and
 * write M, X, Y and Z through static native calls. The handle is stored in the inherited field a,
 * and every accessor passes the value of m() to native code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePointBuilder extends CoreGeometryBuilder {

	  /**
	   * Adopts an existing native handle by storing it in a; 0 yields null instead of a wrapper.
	   */
	  public static CorePointBuilder fromHandle(long handle) {
		CorePointBuilder corePointBuilder = null;
		if(handle!=0){
			corePointBuilder = new CorePointBuilder();
			corePointBuilder.a=handle;
		}
		return corePointBuilder;
	}  
	
	/**
	 * Used only by fromHandle, which assigns a right after construction.
	 */
	private CorePointBuilder(){
	}
	  /**
	   * INTERNAL
	   */
	public CorePointBuilder(CorePoint point) {
		// A null point is sent as 0.
		a = nativeCreateFromPoint(point!=null ? point.m() : 0 );
	}
	  /**
	   * INTERNAL
	   */
	public CorePointBuilder(CoreSpatialReference coreSpatialReference) {
		// A null spatial reference is sent as 0.
		a = nativeCreateFromSpatialReference(coreSpatialReference!=null ? coreSpatialReference.a() : 0 );
	}
	private static native long nativeCreateFromPoint(long geometry);	

	private static native long nativeCreateFromSpatialReference(long spatialReference);

	public double getM() {
		return nativeGetM(m());
	}

	public void setM(double mValue) {
		nativeSetM(m(), mValue);
	}
	
	public double getX() {
		return nativeGetX(m());
	}
	
	public void setX(double xValue) {
		nativeSetX(m(), xValue);
	}

	public double getY() {
		return nativeGetY(m());
	}
	
	public void setY(double yValue) {
		nativeSetY(m(), yValue);
	}
	
	public double getZ() {
		return nativeGetZ(m());
	}
	
	public void setZ(double zValue) {
		nativeSetZ(m(), zValue);
	}
	
	  
	  private static native double nativeGetM(long nativeHandle);	

	  private static native void nativeSetM(long nativeHandle, double m);	

	  private static native double nativeGetX(long nativeHandle);	

	  private static native void nativeSetX(long nativeHandle, double x);	

	  private static native double nativeGetY(long nativeHandle);	

	  private static native void nativeSetY(long nativeHandle, double nativeHandleHANDLE);	

	  private static native double nativeGetZ(long nativeHandle);	

	  private static native void nativeSetZ(long nativeHandle, double nativeHandleHANDLE);

    /**
     * Sets X and Y in one native call instead of separate setX and setY calls; for example
     * setXY(3, 4) leaves getX at 3 and getY at 4.
     */
    public void setXY(double x, double y) {
        nativeSetXY(m(), x, y);
    }

    private static native void nativeSetXY(long nativeHandle, double x, double y);

}
