/*
 * Adds GeoPackage-specific reads to CoreFeatureTable: a UTF-8 description and the GeoPackage
 * returned for the table, each fetched through the inherited handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoPackageFeatureTable extends CoreFeatureTable {
  /**
   * Adopts a native handle and returns null for zero. Instances come only from here, since the
   * constructor is private.
   */
  public static CoreGeoPackageFeatureTable fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGeoPackageFeatureTable object_ = new CoreGeoPackageFeatureTable();

    // dispose-by-handle
    if (object_.handle != 0) com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable.nativeDestroy(object_.handle);
    object_.handle = handle;

    return object_;
  }

  private CoreGeoPackageFeatureTable() {
  }

  /**
   * Null bytes give null. Otherwise the bytes are decoded as UTF-8 on the first and only pass
   * through the loop.
   */
  public String getDescription() {
    long handle = getHandle();
    while (true) {
      byte[] buffer_ = nativeGetDescription(handle);
      if (buffer_ == null) {
        return null;
      }
      try {
        return new String(buffer_, "UTF-8");

      } catch (UnsupportedEncodingException exception_) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception_);
      }
    }
  }

  /**
   * Returns a new CoreGeoPackage wrapper that takes ownership of the handle native code returns.
   */
  public CoreGeoPackage getGeoPackage() {
    long handle = getHandle();
    return CoreGeoPackage.fromHandle(nativeGetGeoPackage(handle));
  }

  private static native byte[] nativeGetDescription(long handle_);

  private static native long nativeGetGeoPackage(long handle_);
}
