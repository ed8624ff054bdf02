/*
 * Static-only gateway to the native transformation catalog. It reads and sets the directory used
 * by the projection engine, and it looks up datum transformations between two spatial references.
 * Each lookup turns its Java arguments into native handles, with null becoming 0. It wraps the
 * result either as a single CoreDatumTransformation or as a CoreArray of candidates. The
 * area-of-interest variants add an envelope handle to the lookup. No instance or handle is kept,
 * so nothing here needs disposing.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTransformationCatalog
{

  static {
    // Runs when the class is first initialized, so the runtime environment is set up before any
    // native method below is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  public static String getProjectionEngineDirectory()
  {
    String ret_val = null;
    // The path comes back as UTF-8 bytes; null bytes give a null string.
    byte[] bytes = nativeGetProjectionEngineDirectory();
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public static void setProjectionEngineDirectory(String dir)
  {
    // The String is handed to native code as is, while the getter decodes bytes.
    nativeSetProjectionEngineDirectory(dir);
  }

  public static CoreDatumTransformation getTransformation(CoreSpatialReference source, CoreSpatialReference destination)
  {
    long nativeHandle_source = (source != null) ? source.getHandle() : 0;
    long nativeHandle_destination = (destination != null) ? destination.getHandle() : 0;
    // fromHandle returns null when native code returns handle 0.
    return CoreDatumTransformation.fromHandle(nativeGetTransformation(nativeHandle_source, nativeHandle_destination));
  }

  public static CoreDatumTransformation getTransformationWithAreaOfInterest(CoreSpatialReference source, CoreSpatialReference destination, CoreEnvelope area_of_interest)
  {
    long nativeHandle_source = (source != null) ? source.getHandle() : 0;
    long nativeHandle_destination = (destination != null) ? destination.getHandle() : 0;
    long nativeHandle_area_of_interest = (area_of_interest != null) ? area_of_interest.getHandle() : 0;
    return CoreDatumTransformation.fromHandle(nativeGetTransformationWithAreaOfInterest(nativeHandle_source, nativeHandle_destination, nativeHandle_area_of_interest));
  }

  public static CoreArray getTransformationsBySuitability(CoreSpatialReference source, CoreSpatialReference destination)
  {
    long nativeHandle_source = (source != null) ? source.getHandle() : 0;
    long nativeHandle_destination = (destination != null) ? destination.getHandle() : 0;
    // Wrapped with CoreArray.wrapNativeHandle rather than fromHandle, so what a zero handle yields
    // depends on that method.
    return CoreArray.wrapNativeHandle(nativeGetTransformationsBySuitability(nativeHandle_source, nativeHandle_destination));
  }

  public static CoreArray getTransformationsBySuitabilityWithAreaOfInterest(CoreSpatialReference source, CoreSpatialReference destination, CoreEnvelope area_of_interest)
  {
    long nativeHandle_source = (source != null) ? source.getHandle() : 0;
    long nativeHandle_destination = (destination != null) ? destination.getHandle() : 0;
    long nativeHandle_area_of_interest = (area_of_interest != null) ? area_of_interest.getHandle() : 0;
    return CoreArray.wrapNativeHandle(nativeGetTransformationsBySuitabilityWithAreaOfInterest(nativeHandle_source, nativeHandle_destination, nativeHandle_area_of_interest));
  }

  private static native byte[] nativeGetProjectionEngineDirectory();
  private static native void nativeSetProjectionEngineDirectory(String path);
  private static native long nativeGetTransformation(long nativeHandle_source, long nativeHandle_destination);
  private static native long nativeGetTransformationWithAreaOfInterest(long nativeHandle_source, long nativeHandle_destination, long nativeHandle_area_of_interest);
  private static native long nativeGetTransformationsBySuitability(long nativeHandle_source, long nativeHandle_destination);
  private static native long nativeGetTransformationsBySuitabilityWithAreaOfInterest(long nativeHandle_source, long nativeHandle_destination, long nativeHandle_area_of_interest);

}
