/*
 * Adds GeoPackage-specific reads to CoreRaster: a UTF-8 description and the GeoPackage returned
 * for the raster, both fetched through the inherited nativeHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoPackageRaster extends CoreRaster {
  /**
   * A zero handle gives null. Otherwise a new wrapper, built through the private constructor,
   * stores the handle.
   */
  public static CoreGeoPackageRaster fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGeoPackageRaster object_ = new CoreGeoPackageRaster();

    // dispose-by-handle
    if (object_.nativeHandle != 0) com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster.nativeDestroy(object_.nativeHandle);
    object_.nativeHandle = handle;

    return object_;
  }

  private CoreGeoPackageRaster() {
  }

  /**
   * Returns null when native code gives no bytes, and otherwise decodes them as UTF-8. UTF-8 is
   * always supported in Java, so the catch is not expected to fire.
   */
  public String getDescription() {
    long handle = getNativeHandle();
    while (true) {
      byte[] buffer_ = nativeGetDescription(handle);
      if (buffer_ == null) {
        return null;
      }
      try {
        return new String(buffer_, "UTF-8");

      } catch (UnsupportedEncodingException exception_) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception_);
      }
    }
  }

  /**
   * Each call builds a separate CoreGeoPackage wrapper, and that wrapper's finalizer destroys the
   * handle it adopted.
   */
  public CoreGeoPackage getGeoPackage() {
    long handle = getNativeHandle();
    return CoreGeoPackage.fromHandle(nativeGetGeoPackage(handle));
  }

  private static native byte[] nativeGetDescription(long handle_);

  private static native long nativeGetGeoPackage(long handle_);
}
