/*
 * Wraps a native rendering rule info, reached through a long handle, that carries a name,
 * description and help text. A new native object is made from a name, or an existing handle is
 * adopted by fromHandle. Each getter fetches UTF-8 bytes from a static native method and decodes
 * them. The finalizer destroys the native object once, when the wrapper is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderingRuleInfo {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for handle 0; otherwise the new wrapper owns the given handle and destroys it on
   * finalization.
   */
  public static CoreRenderingRuleInfo fromHandle(long handle) {
    CoreRenderingRuleInfo instance = null;
    if(handle != 0) {
      instance = new CoreRenderingRuleInfo();
      // The protected constructor leaves the handle at 0, so nothing is destroyed here before the
      // given handle is adopted.
      if(instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  protected CoreRenderingRuleInfo() {
  }

  public CoreRenderingRuleInfo(String name) {
    // The name string is passed straight to native code, which returns the handle of the new info
    // object.
    handle = nativeCreateWithName(name );
  }

  private static native long nativeCreateWithName(String name);

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  private static native byte[] nativeGetDescription(long handle);

  public String getDescription() {
    String __result = null;
    // A null array gives a null description instead of an empty string; other arrays are read as
    // UTF-8.
    byte[] __resultBuf = nativeGetDescription(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native byte[] nativeGetHelp(long handle);

  public String getHelp() {
    String __result = null;
    byte[] __resultBuf = nativeGetHelp(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native byte[] nativeGetName(long handle);

  public String getName() {
    String __result = null;
    byte[] __resultBuf = nativeGetName(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose() {
    // Only the first caller passes compareAndSet, so nativeDestroy cannot run twice on the same
    // handle.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal the handle reads as 0, not as the freed address.
      handle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRenderingRuleInfo.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      // Placed in finally so the superclass finalizer runs even when dispose throws.
      super.finalize();
    }
  }

}
