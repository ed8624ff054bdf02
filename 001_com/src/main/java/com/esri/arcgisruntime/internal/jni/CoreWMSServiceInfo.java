/*
 * Read-only wrapper over a native WMS service-info object, created through fromHandle with a
 * handle obtained elsewhere, such as from CoreWMSService.getServiceInfo. Its getters pass the
 * handle to static native methods, decoding text from UTF-8 bytes and wrapping collections as
 * CoreArray or CoreVector. The wrapper owns the handle and destroys it at most once, when
 * finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSServiceInfo {

  protected long nativeHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A 0 handle yields null. Any other handle is stored in a new instance, which from then on owns
   * it and destroys it on finalization, so each handle should be wrapped by one instance only.
   */
  public static CoreWMSServiceInfo fromHandle(long nativeHandle) {
    CoreWMSServiceInfo instance = null;
    if (nativeHandle != 0) {
      instance = new CoreWMSServiceInfo();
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
  protected CoreWMSServiceInfo() {
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public String getDescription() {
    String value = null;
    // Null bytes give a null string; otherwise the bytes are decoded as UTF-8. getName and
    // getTitle decode the same way.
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

  public CoreArray getImageFormats() {
    return CoreArray.fromHandle(nativeGetImageFormats(getNativeHandle()));
  }

  public CoreArray getKeywords() {
    return CoreArray.fromHandle(nativeGetKeywords(getNativeHandle()));
  }

  /**
   * Layer infos come back as a CoreVector, while image formats and keywords come back as
   * CoreArray.
   */
  public CoreVector getLayerInfos() {
    return CoreVector.fromHandle(nativeGetLayerInfos(getNativeHandle()));
  }

  public String getName() {
    String value = null;
    byte[] valueBytes = nativeGetName(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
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
      System.err.println("Error - exception thrown in finalizer of CoreWMSServiceInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first dispose destroy the native object. The handle is then
    // zeroed, so any later getter passes 0 to native.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      this.nativeHandle = 0;
    }
  }

  private static native byte[] nativeGetDescription(long nativeHandle);

  private static native long nativeGetImageFormats(long nativeHandle);

  private static native long nativeGetKeywords(long nativeHandle);

  private static native long nativeGetLayerInfos(long nativeHandle);

  private static native byte[] nativeGetName(long nativeHandle);

  private static native byte[] nativeGetTitle(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);

}
