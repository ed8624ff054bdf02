package com.esri.arcgisruntime.internal.jni;

/**
* A Polygon geometry.
*/
public class CorePolygon extends CoreMultipart
{

  /**
   * A zero handle returns null. Otherwise the polygon owns the passed handle.
   */
  public static CorePolygon createCorePolygonFromHandle(long handle) {
    CorePolygon result = null;
    if (handle != 0) {
      result = new CorePolygon();
      if (result.mHandle != 0)
        nativeDestroy(result.mHandle);
      result.mHandle = handle;

    }
    return result;
  }

  /*
   * Private constructor used to construct the class from a native handle
   */
  private CorePolygon() {

  }

  /**
  * Creates a Polyline from this Polygon.
  */
  public CorePolyline toPolyline() {
     // Returns a new polyline wrapper, or null if the native result is 0.
     return  CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle())); 
  }

  private static native long nativeToPolyline(long handle);


}
