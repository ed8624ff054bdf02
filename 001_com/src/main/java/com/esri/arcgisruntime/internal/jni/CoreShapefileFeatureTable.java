/*
 * Wraps a native shapefile feature table opened from a file path, exposing its metadata, its path
 * and its spatial-index flag through native getters, plus a native close call.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreShapefileFeatureTable extends CoreFeatureTable {

  /**
   * Pointer 0 yields null. Otherwise any handle left by construction is destroyed before the
   * wrapper adopts pointer.
   */
  public static CoreShapefileFeatureTable a(long pointer) {
    CoreShapefileFeatureTable result = null;
    if (pointer != 0) {
      result = new CoreShapefileFeatureTable();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  private CoreShapefileFeatureTable() {
  }

  public CoreShapefileFeatureTable(String shapefile_path) {
    // The path goes to native code as a Java String, and no file check happens here.
    this.a = nativeCreateWithPath(shapefile_path);
  }

  public CoreShapefileInfo a() {
    // Wrapped by CoreShapefileInfo.a, which returns null when the native info handle is 0.
    return CoreShapefileInfo.a(nativeGetInfo(A()));
  }

  public String b() {
    String result = null;
    // The path bytes decode as UTF-8, native null gives a null String, and the checked encoding
    // exception is rethrown as ArcGISRuntimeException.
    byte[] bytes = nativeGetPath(A());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public boolean g() {
    return nativeGetSpatialIndexEnabled(A());
  }

  public void i() {
    // Closing goes through the handle, and this wrapper keeps its handle value afterwards.
    nativeClose(A());
  }

  private native static void nativeClose(long handle);

  private native static long nativeCreateWithPath(String shapefile_path);

  private native static long nativeGetInfo(long handle);

  private native static byte[] nativeGetPath(long handle);

  private native static boolean nativeGetSpatialIndexEnabled(long handle);

}
