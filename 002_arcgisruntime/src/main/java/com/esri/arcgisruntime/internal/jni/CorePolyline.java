package com.esri.arcgisruntime.internal.jni;

/**
* A Polyline geometry.
*/
public class CorePolyline extends CoreMultipart
{

  /**
   * A zero handle returns null. Otherwise the polyline owns the passed handle, destroying any
   * handle construction left first.
   */
  public static CorePolyline createCorePolylineFromHandle(long handle) {
    CorePolyline result = null;
    if (handle != 0) {
      result = new CorePolyline();
      if (result.handle != 0)
        nativeDestroy(result.handle);
      result.handle = handle;

    }
    return result;
  }

  /*
   * Private constructor used to construct the class from a native handle
   */
  private CorePolyline() {

  }


}
