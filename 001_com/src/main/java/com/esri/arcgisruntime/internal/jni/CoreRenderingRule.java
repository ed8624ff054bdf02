/*
 * Wraps a native rendering rule reached through a long handle. The rule can be built from a
 * rendering rule info or from a JSON string, or adopted from an existing handle by fromHandle. Its
 * two getters return the info as a new wrapper and the JSON as a UTF-8 decoded string. The
 * finalizer destroys the native rule when the wrapper is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderingRule {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreRenderingRule fromHandle(long handle) {
    CoreRenderingRule instance = null;
    if(handle != 0) {
      instance = new CoreRenderingRule();
      // The protected constructor sets no handle, so this check finds 0 and nothing is destroyed
      // before adoption.
      if(instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  protected CoreRenderingRule() {
  }

  public CoreRenderingRule(CoreRenderingRuleInfo rendering_rule_info) {
    // A null info is passed to native code as handle 0.
    handle = nativeCreateWithRenderingRuleInfo(rendering_rule_info != null ? rendering_rule_info.getHandle() : 0);
  }

  private static native long nativeCreateWithRenderingRuleInfo(long renderingRuleInfoHandle);

  public CoreRenderingRule(String renderingRuleJSON) {
    handle = nativeCreateWithRenderingRuleJSON(renderingRuleJSON);
  }

  private static native long nativeCreateWithRenderingRuleJSON(String renderingRuleJSON);

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  private static native long nativeGetRenderingRuleInfo(long handle);

  public CoreRenderingRuleInfo getRenderingRuleInfo() {
    // CoreRenderingRuleInfo.fromHandle turns a 0 handle into null, so this getter may return null.
    return CoreRenderingRuleInfo.fromHandle(nativeGetRenderingRuleInfo(getHandle()));
  }

  private static native byte[] nativeGetRenderingRuleJSON(long handle);

  public String getRenderingRuleJSON() {
    String __result = null;
    // No bytes from native code means a null result; otherwise the bytes are decoded as UTF-8.
    byte[] __resultBuf = nativeGetRenderingRuleJSON(getHandle());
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
    // compareAndSet ensures the native rule is destroyed at most once, and the handle is zeroed
    // afterwards.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRenderingRule.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

}
