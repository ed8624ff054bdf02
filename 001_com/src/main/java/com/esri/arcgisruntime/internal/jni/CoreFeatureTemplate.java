/*
 * Reads the properties of a native feature template through its handle: description and name as
 * strings, drawing tool as an enum, and prototype attributes as a dictionary. Each getter passes
 * the handle to a static native method and converts the result. fromHandle and the finalizer
 * bracket the handle's lifetime, so the handle goes to nativeDestroy once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTemplate {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts a nonzero handle as this wrapper's own and returns null for zero.
   */
  public static CoreFeatureTemplate fromHandle(long nativeHandle) {

    CoreFeatureTemplate obj = null;

    if (nativeHandle != 0) {
      obj = new CoreFeatureTemplate();
      if (obj.handle != 0L) {
        nativeDestroy(obj.handle);
      }
      obj.handle = nativeHandle;
    }

    return obj;
  }

  protected CoreFeatureTemplate() {

  }

  public long getHandle() {
    return handle;
  }

  /**
   * Description bytes are decoded as UTF-8, and null bytes give null. An
   * UnsupportedEncodingException is wrapped in an ArcGISRuntimeException carrying the common
   * user-defined failure code.
   */
  public String getDescription() {
    String returnValue = null;
    long nHandle = getHandle();
    byte[] returnBytes = nativeGetDescription(nHandle);
    if (returnBytes != null) {
      try {
        returnValue = new String(returnBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(
          CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return returnValue;
  }

  /**
   * DrawingTool.fromValue maps the native int to a DrawingTool constant.
   */
  public DrawingTool getDrawingTool() {
    long nHandle = getHandle();
    int returnValue = nativeGetDrawingTool(nHandle);
    return DrawingTool.fromValue(returnValue);
  }

  /**
   * Applies the same UTF-8 decoding as getDescription to the name bytes.
   */
  public String getName() {
    String returnValue = null;
    long nHandle = getHandle();
    byte[] returnBytes = nativeGetName(nHandle);
    if (returnBytes != null) {
      try {
        returnValue = new String(returnBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(
          CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return returnValue;
  }

  public CoreDictionary getPrototypeAttributes() {
    long nHandle = getHandle();
    long returnValue = nativeGetPrototypeAttributes(nHandle);
    return CoreDictionary.fromHandle(returnValue);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureTemplate."
        + "\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }


  /**
   * Called only by finalize. compareAndSet makes the native destroy happen at most once, and
   * zeroing the handle means any later getter passes 0.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0L;
    }
  }


  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetDescription(long handle);
  private static native int nativeGetDrawingTool(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeGetPrototypeAttributes(long handle);
}
