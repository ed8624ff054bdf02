/*
 * Wraps a native object that ties an attribute name and a parameter name to a parameter value held
 * as a CoreElement. The public constructor creates a fresh native object, while fromHandle adopts
 * one that already exists. Names go to native code as Java strings and come back as UTF-8 bytes
 * that are decoded here. The value crosses as an element handle. The native object is destroyed
 * once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAttributeParameterValue {
  static {
    // Initialize runtime.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Handle 0 returns null. The public constructor has already created a native object, so that
   * object is destroyed before the wrapper adopts the given handle; otherwise nothing would ever
   * destroy it.
   */
  public static CoreAttributeParameterValue fromHandle(long handle) {
    if (handle == 0) {
      return null;
    } else {
      CoreAttributeParameterValue attributeParameterValueWrapper = new CoreAttributeParameterValue();

      // Destroy original Core Attribute Parameter Value handle
      if (attributeParameterValueWrapper.handle != 0) {
        nativeDestroy(attributeParameterValueWrapper.handle);
      }

      // Set handle to wrap
      attributeParameterValueWrapper.handle = handle;
      return attributeParameterValueWrapper;
    }
  }

  public CoreAttributeParameterValue() {
    handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Returns null when native code returns no bytes; otherwise the bytes are decoded as UTF-8.
   */
  public String getAttributeName() {
    byte[] attributeName = nativeGetAttributeName(getHandle());
    String result = null;

    if (attributeName != null) {
      try {
        result = new String(attributeName, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return result;
  }

  public void setAttributeName(String attributeName) {
    nativeSetAttributeName(getHandle(), attributeName);
  }

  /**
   * Decodes the parameter name the same way as getAttributeName.
   */
  public String getParameterName() {
    byte[] parameterName = nativeGetParameterName(getHandle());
    String result = null;

    if (parameterName != null) {
      try {
        result = new String(parameterName, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return result;
  }

  public void setParameterName(String parameterName) {
    nativeSetParameterName(getHandle(), parameterName);
  }

  public CoreElement getParameterValue() {
    return CoreElement.fromHandle(nativeGetParameterValue(getHandle()));
  }

  public void setParameterValue(CoreElement parameterValue) {
    // A null element is sent to native code as handle 0, so callers can pass null without a
    // separate check here.
    nativeSetParameterValue(getHandle(), (parameterValue != null ? parameterValue.getHandle() : 0));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAttributeParameterValue.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void releaseHandle() {
    // compareAndSet keeps a repeated release from destroying the same native object twice; handle
    // then reads 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreAttributeParameterValue.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native byte[] nativeGetAttributeName(long handle);

  private static native void nativeSetAttributeName(long handle, String attributeName);

  private static native byte[] nativeGetParameterName(long handle);

  private static native void nativeSetParameterName(long handle, String parameterName);

  private static native long nativeGetParameterValue(long handle);

  private static native void nativeSetParameterValue(long handle, long parameterValueHandle);

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();
}
