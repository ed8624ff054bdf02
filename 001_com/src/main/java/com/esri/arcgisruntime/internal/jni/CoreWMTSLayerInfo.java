/*
 * Read-only wrapper over a native WMTS layer-info object, created through fromHandle and owning
 * that handle. Getters pass the handle to static native methods, decoding text fields from UTF-8
 * and wrapping lists such as image formats, keywords, styles and tile matrix sets as CoreArray.
 * CoreWMTSLayer accepts one of these in its constructors and returns one from getLayerInfo.
 * Finalization disposes at most once and destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSLayerInfo {

  protected long nativeHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A 0 handle gives null. A nonzero handle is owned by the new wrapper, which destroys it on
   * finalization, so each handle should be wrapped by one instance only.
   */
  public static CoreWMTSLayerInfo fromHandle(long nativeHandle) {
    CoreWMTSLayerInfo instance = null;
    if (nativeHandle != 0) {
      instance = new CoreWMTSLayerInfo();
      if (instance.nativeHandle != 0) {
        nativeDestroy(instance.nativeHandle);
      }
      instance.nativeHandle = nativeHandle;
    }
    return instance;
  }

  /**
   * Protected, so instances come from fromHandle or a subclass; nativeHandle starts at 0.
   */
  protected CoreWMTSLayerInfo() {
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public String getDescription() {
    String value = null;
    // Null bytes give a null string; otherwise the bytes are decoded as UTF-8. getId and getTitle
    // work the same way.
    byte[] valueBytes = nativeGetDescription(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 support is required on every Java platform, so this wrap is not expected to run.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  public String getId() {
    String value = null;
    byte[] valueBytes = nativeGetId(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  public CoreArray getImageFormats() {
    return CoreArray.fromHandle(nativeGetImageFormats(getNativeHandle()));
  }

  public CoreArray getKeywords() {
    return CoreArray.fromHandle(nativeGetKeywords(getNativeHandle()));
  }

  public CoreArray getStyles() {
    return CoreArray.fromHandle(nativeGetStyles(getNativeHandle()));
  }

  /**
   * Tile matrix sets come back as a CoreArray wrapper around the native list.
   */
  public CoreArray getTileMatrixSets() {
    return CoreArray.fromHandle(nativeGetTileMatrixSets(getNativeHandle()));
  }

  public String getTitle() {
    String value = null;
    byte[] valueBytes = nativeGetTitle(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMTSLayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first dispose call nativeDestroy. The handle is then zeroed, so
    // any later getter passes 0 to native.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      this.nativeHandle = 0;
    }
  }

  private static native byte[] nativeGetDescription(long nativeHandle);

  private static native byte[] nativeGetId(long nativeHandle);

  private static native long nativeGetImageFormats(long nativeHandle);

  private static native long nativeGetKeywords(long nativeHandle);

  private static native long nativeGetStyles(long nativeHandle);

  private static native long nativeGetTileMatrixSets(long nativeHandle);

  private static native byte[] nativeGetTitle(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);

}
