/*
 * Wraps a native raster created from an image service URL and exposes its URL, rendering rule and
 * service info. Objects cross the boundary as handles. A returned handle is wrapped by the
 * matching class's fromHandle, and a passed wrapper is reduced to its handle, with null sent as 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Jni wrapper for a native image service raster.
 */

public class CoreImageServiceRaster extends CoreRaster {

    /**
     * Creates a Jni wrapper for the native object from the native handle.
     *
     * @param handle native handle
     * @return Jni wrapper
     */
    public static CoreImageServiceRaster fromHandle(long handle) {

      CoreImageServiceRaster raster = null;

      // A zero handle gives null; otherwise the new wrapper adopts the handle after any handle set
      // during construction has been destroyed.
      if (handle != 0) {
        raster = new CoreImageServiceRaster();
        if (raster.handle != 0)
          nativeDestroy(raster.handle);
        raster.handle = handle;
      }

      return raster;
    }

    private CoreImageServiceRaster() {
    }

    public CoreImageServiceRaster(String URL) {

      super();

      // The URL string goes to native code as is; nothing here checks it for null or for its form.
      handle = nativeCreateWithURL(URL);

    }

    public String getUrl() {

      String url = null;
      byte[] bytes = nativeGetURL(getHandle());
      // Native code returns the URL as bytes decoded here as UTF-8; null bytes give a null URL.
      if (bytes != null) {
        try {
          url = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          // Every Java platform must support UTF-8, so this conversion into a runtime exception is
          // not expected to be reached.
          throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                           ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
      }

      return url;
    }

    public CoreRenderingRule getRenderingRule() {

      return CoreRenderingRule.fromHandle(nativeGetRenderingRule(getHandle()));
    }

    public void setRenderingRule(CoreRenderingRule renderingRule) {

      long renderingRuleHandle = 0;

      // A null rule is passed as handle 0.
      if (renderingRule != null)
        renderingRuleHandle = renderingRule.getHandle();

      nativeSetRenderingRule(getHandle(), renderingRuleHandle);
    }

    public CoreArcGISImageServiceInfo getServiceInfo() {

      return CoreArcGISImageServiceInfo.fromHandle(nativeGetServiceInfo(getHandle()));
    }

    private static native long nativeCreateWithURL(String url);

    private static native long nativeGetRenderingRule(long handle);

    private static native long nativeGetServiceInfo(long handle);

    private static native byte[] nativeGetURL(long handle);

    private static native void nativeSetRenderingRule(long handle, long renderingRuleHandle);
}
