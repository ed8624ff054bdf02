package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
* A layer capable of visualizing and interacting with a point cloud.
*/
public class CorePointCloudLayer extends CoreLayer implements CoreRemoteResource
{

  /**
   * A zero handle returns null. Otherwise the layer takes ownership of the passed handle.
   */
  public static CorePointCloudLayer createCorePointCloudLayerFromHandle(long handle) {
    CorePointCloudLayer result = null;
    if (handle != 0) {
      result = new CorePointCloudLayer();
      if (result.handle != 0)
        nativeDestroy(result.handle);
      result.handle = handle;

    }
    return result;
  }

  /*
   * Private constructor used to construct the class from a native handle
   */
  private CorePointCloudLayer() {

  }


    /**
    * Creates a CorePointCloudLayer with the specified item.
    */
    public CorePointCloudLayer(CoreItem item) {
      // A null item reaches native code as handle 0.
      handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
    }
  
    /**
    * Creates a CorePointCloudLayer with the specified URI.
    */
    public CorePointCloudLayer(String URI) {
      // The URI is passed as a Java String; getURI returns it decoded from UTF-8 bytes.
      handle = nativeCreateWithURI(URI);
    }
  
    /**
    * The URI reference to the resource.
    */
    public String getURI() {
      // Null when native code gives no bytes.
      String retVal = null;
        byte[] byteArray = nativeGetURI(getHandle());
        if (byteArray != null) {
          try {
            retVal = new String(byteArray, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          }
        }
      return retVal;
    }

    public void setURI(String URI) {
      nativeSetURI(getHandle(), URI);
    }

    /**
    * The offset applied to all z-values.
    */
    public double getAltitudeOffset() {
       return  nativeGetAltitudeOffset(getHandle()); 
    }

    /**
     * Added to every z-value: an offset of 10 shows a stored z of 5 at 15.
     */
    public void setAltitudeOffset(double altitude_offset) {
      nativeSetAltitudeOffset(getHandle(), altitude_offset);
    }

    /**
    * The altitude unit of the point cloud data.
    */
    public CoreLinearUnit getAltitudeUnit() {
       // Returns a new wrapper each call, or null for a zero handle.
       return  CoreLinearUnit.fromHandle(nativeGetAltitudeUnit(getHandle())); 
    }

    public void setAltitudeUnit(CoreLinearUnit altitude_unit) {
      // A null unit is passed as handle 0.
      nativeSetAltitudeUnit(getHandle(), altitude_unit != null ? altitude_unit.getNativeHandle() : 0);
    }
  
    private static native long nativeCreateWithItem(long item);
  
    private static native long nativeCreateWithURI(String uri);
  
    private static native byte[] nativeGetURI(long handle);
  
    private static native double nativeGetAltitudeOffset(long handle);
  
    private static native long nativeGetAltitudeUnit(long handle);
  
    private static native void nativeSetURI(long handle, String uri);
  
    private static native void nativeSetAltitudeOffset(long handle, double altitude_offset);
  
    private static native void nativeSetAltitudeUnit(long handle, long altitude_unit);
  
}
