package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Source that ties a sublayer to a map sublayer Id. handle and nativeDestroy come from
 * CoreSublayerSource.
 */
public class CoreMapSublayerSource extends CoreSublayerSource {

  /**
   * Takes ownership of the native handle. 0 yields null instead of an empty wrapper.
   */
  public static CoreMapSublayerSource fromHandle(long handle) {
    CoreMapSublayerSource o = null;
    if (handle != 0L) {
      o = new CoreMapSublayerSource();
      if (o.handle != 0L) {
        nativeDestroy(o.handle);
      }
      o.handle = handle;
    }
    return o;
  }

  /**
   * Hidden constructor.
   *
   */
  private CoreMapSublayerSource() {}

  /**
   * Creates a map sublayer source from a sublayer Id.
   *
   * @param id the sublayer Id
   *
   */
  public CoreMapSublayerSource(long id) {
    // The id is passed to native code unchecked. Read it back through getMapSublayerId.
    handle = nativeCreateWithId(id);
  }

  /**
   * Returns the geodatabase version string for the table source. The default value is null.
   *
   * @return geodatabaseVersion
   *
   */
  public String getGeodatabaseVersion() {
    String return_value = null;
    // UTF-8 bytes from native code. A null array, the default, comes back as a null String.
    byte[] return_value_string = nativeGetGeodatabaseVersion(getHandle());
    if (return_value_string != null) {
      try {
        return_value = new String(return_value_string, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return return_value;
  }

  /**
   * Sets the geodatabase version string for the table source.
   *
   * @param geodatabase_version the new geodatabase version
   *
   */
  public void setGeodatabaseVersion(String geodatabase_version) {
    // A null version is handed straight to native code.
    nativeSetGeodatabaseVersion(getHandle(), geodatabase_version);
  }

  /**
   * Returns the related sublayer Id.
   *
   * @return relatedSublayerId
   *
   */
  public long getMapSublayerId() {
    return nativeGetMapSublayerId(getHandle());
  }

  private static native long nativeCreateWithId(long id);

  private static native byte[] nativeGetGeodatabaseVersion(long handle);

  private static native long nativeGetMapSublayerId(long handle);

  private static native void nativeSetGeodatabaseVersion(long handle, String geodatabase_version);

}
