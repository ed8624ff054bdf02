/*
 * Wraps a native image-service raster as a CoreRaster, created from a URL or by adopting an
 * existing native handle. Each getter and setter passes getHandle() to a static native method;
 * object results come back as handles and are wrapped by the matching factory, and string results
 * come back as UTF-8 bytes.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Represents imagery from a server's image service.
 */
public class CoreImageServiceRaster extends CoreRaster implements CoreRemoteResource {
  
  // Aspects of this class
  //
  // Construction - User may instantiate with a constructor, or use create... methods.
  //
  // Validation - None
  //
  // Destruction - User may call dispose(). GC may also destroy instances of this class. In either case,
  // the native handle is destroyed once.

  public static CoreImageServiceRaster createCoreImageServiceRasterFromHandle(long handle) {
    CoreImageServiceRaster result = null;
    // A zero handle yields null rather than an empty wrapper, so callers must check for null.
    if (handle != 0) {
      result = new CoreImageServiceRaster();
      if (result.mHandle != 0) {
        CoreImageServiceRaster.createCoreImageServiceRasterFromHandle(result.mHandle);
      }
      // From here the wrapper holds the given native handle.
      result.mHandle = handle;
    }
    return result;
  }

  private CoreImageServiceRaster() {
  }

  /**
   * The URL string goes to native code as is, and the returned handle becomes this raster's
   * handle.
   */
  public CoreImageServiceRaster(String URL) {
    mHandle = nativeCreateWithURL(URL);
  }

  public String getURL() {
    String return_value = null;
    byte[] uri_bytes;
    uri_bytes = nativeGetURL(getHandle());
    // A null byte array from native code leaves the result null; otherwise the bytes are decoded
    // as UTF-8.
    if (uri_bytes != null) {
      try {
        return_value = new String(uri_bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Every Java platform supports UTF-8, so this path is not expected; if reached, it
        // rethrows as an unchecked runtime exception with the user-defined failure code.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null, null, e);
      }
    }
    return return_value;
  }

  public CoreMosaicRule getMosaicRule() {
    CoreMosaicRule return_value;
    return_value = CoreMosaicRule.createCoreMosaicRuleFromHandle(nativeGetMosaicRule(getHandle()));
    return return_value;
  }

  public void setMosaicRule(CoreMosaicRule mosaic_rule) {
    // A null rule is sent to native code as a zero handle.
    nativeSetMosaicRule(getHandle(), mosaic_rule != null ? mosaic_rule.getHandle() : 0);
  }

  public CoreRenderingRule getRenderingRule() {
    CoreRenderingRule return_value;
    return_value = CoreRenderingRule.fromHandle(nativeGetRenderingRule(getHandle()));
    return return_value;
  }

  public void setRenderingRule(CoreRenderingRule rendering_rule) {
    // As with the mosaic rule, null is sent to native code as a zero handle.
    nativeSetRenderingRule(getHandle(), rendering_rule != null ? rendering_rule.getHandle() : 0);
  }

  public CoreArcGISImageServiceInfo getServiceInfo() {
    CoreArcGISImageServiceInfo return_value;
    return_value = CoreArcGISImageServiceInfo
        .fromHandle(nativeGetServiceInfo(getHandle()));
    return return_value;
  }

  // Native methods
  
  private static native long nativeCreateWithURL(String URL);
  private static native long nativeGetMosaicRule(long handle);
  private static native long nativeGetRenderingRule(long handle);
  private static native long nativeGetServiceInfo(long handle);
  private static native byte[] nativeGetURL(long handle);
  private static native void nativeSetMosaicRule(long handle, long mosaic_rule_handle);
  private static native void nativeSetRenderingRule(long handle, long rendering_rule_handle);
}
