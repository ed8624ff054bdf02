/*
 * Wraps the native scene settings of a renderer through a long handle. These settings cover an
 * extrusion mode and expression plus heading, pitch and roll expressions. The public constructor
 * creates a new native object, while fromHandle adopts a handle returned elsewhere, for example by
 * CoreRenderer.getSceneProperties. Getters and setters each pass the handle to a static native
 * method. Strings are decoded from UTF-8 bytes and enums are converted through fromValue and
 * getValue. The finalizer destroys the native object when the wrapper is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRendererSceneProperties {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for handle 0; otherwise the wrapper adopts the given handle and destroys it on
   * finalization.
   */
  public static CoreRendererSceneProperties fromHandle(long handle) {
    CoreRendererSceneProperties instance = null;
    if(handle != 0) {
      // This calls the public no-argument constructor, which runs nativeCreate, so the instance
      // already has its own native object at this point.
      instance = new CoreRendererSceneProperties();
      // The native object made by the constructor is destroyed here before the given handle
      // replaces it, so that object is not left without an owner.
      if(instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public CoreRendererSceneProperties() {
    // The new native object belongs to this wrapper and is destroyed by dispose during
    // finalization.
    handle = nativeCreate();
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  private static native byte[] nativeGetExtrusionExpression(long handle);

  public String getExtrusionExpression() {
    String __result = null;
    // A null array from native code yields null; otherwise the bytes are decoded as UTF-8.
    byte[] __resultBuf = nativeGetExtrusionExpression(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native int nativeGetExtrusionMode(long handle);

  public ExtrusionMode getExtrusionMode() {
    // The native integer is converted to the enum by ExtrusionMode.fromValue.
    return ExtrusionMode.fromValue(nativeGetExtrusionMode(getHandle()));
  }

  private static native byte[] nativeGetHeadingExpression(long handle);

  public String getHeadingExpression() {
    String __result = null;
    byte[] __resultBuf = nativeGetHeadingExpression(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native byte[] nativeGetPitchExpression(long handle);

  public String getPitchExpression() {
    String __result = null;
    byte[] __resultBuf = nativeGetPitchExpression(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native byte[] nativeGetRollExpression(long handle);

  public String getRollExpression() {
    String __result = null;
    byte[] __resultBuf = nativeGetRollExpression(getHandle());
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
    // Only the first call passes compareAndSet, so nativeDestroy runs at most once per wrapper.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle keeps getHandle from returning the destroyed address afterwards.
      handle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRendererSceneProperties.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      // In finally so the superclass finalizer runs even if dispose threw.
      super.finalize();
    }
  }

  private static native void nativeSetExtrusionExpression(long handle, String extrusionExpression);

  public void setExtrusionExpression(String extrusionExpression) {
    nativeSetExtrusionExpression(getHandle(), extrusionExpression);
  }

  private static native void nativeSetExtrusionMode(long handle, int extrusionMode);

  public void setExtrusionMode(ExtrusionMode extrusionMode) {
    // getValue is called on the argument, so a null mode throws NullPointerException before
    // reaching native code.
    nativeSetExtrusionMode(getHandle(), extrusionMode.getValue());
  }

  private static native void nativeSetHeadingExpression(long handle, String headingExpression);

  public void setHeadingExpression(String headingExpression) {
    nativeSetHeadingExpression(getHandle(), headingExpression);
  }

  private static native void nativeSetPitchExpression(long handle, String pitchExpression);

  public void setPitchExpression(String pitchExpression) {
    nativeSetPitchExpression(getHandle(), pitchExpression);
  }

  private static native void nativeSetRollExpression(long handle, String rollExpression);

  public void setRollExpression(String rollExpression) {
    nativeSetRollExpression(getHandle(), rollExpression);
  }

}
