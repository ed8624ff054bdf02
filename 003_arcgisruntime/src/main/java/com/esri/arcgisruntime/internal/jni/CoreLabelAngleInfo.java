package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This type describes basic information about an angle using keys from the new format. This is
 * used in the definition of the angle of "geographic" text (ArcGISGeographicTextSymbol).
 */
public class CoreLabelAngleInfo implements CoreJSONSerializable {

  /**
   * Instantiates a wrapper for the given native handle. This function can return null if a zero
   * handle was passed to the function. If a valid "handle" was created, it should be disposed in
   * the "dispose" function.
   */
  public static CoreLabelAngleInfo createCoreLabelAngleInfoFromHandle(long handle) {
    // Takes ownership of the handle. A zero handle yields null rather than a wrapper.
    CoreLabelAngleInfo result = null;
    if (handle != 0) {
      result = new CoreLabelAngleInfo();
      // The protected constructor leaves the handle at zero here, so this only frees a native
      // object that a subclass constructor may already have created.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Allows subclasses to initialized by specifying a handle, or to perform different initializing
   * work.
   */
  protected CoreLabelAngleInfo() {
  }

  protected long mHandle;

  /**
   * Retrieve the native handle for this object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Both JSON accessors read from the current handle, so they are only meaningful before dispose,
   * which resets the handle to zero.
   */
  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary
        .fromHandle(nativeGetUnknownJSON(this.getHandle()));
  }

  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary
        .fromHandle(nativeGetUnsupportedJSON(this.getHandle()));
  }

  /**
   * Returns null when the native parse yields a zero handle.
   */
  public static CoreLabelAngleInfo fromJSON(String JSON) {
    return createCoreLabelAngleInfoFromHandle(nativeFromJSON(JSON));
  }

  /**
   * Returns null when the native side gives no bytes.
   */
  @Override
  public String toJSON() {
    String retVal = null;
    byte[] byteArray = nativeToJSON(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        // UTF-8 is a standard charset on every Java platform, so this branch is not expected to
        // run.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  /**
   * Destroys the native object.
   */
  protected static native void nativeDestroy(long mHandle);

  private static native long nativeFromJSON(String JSON);

  private static native byte[] nativeToJSON(long mHandle);

  private static native long nativeGetUnknownJSON(long mHandle);

  private static native long nativeGetUnsupportedJSON(long mHandle);

  static {
    // Loads the runtime before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards against disposing of the native object more than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Exceptions are logged instead of propagated, and super.finalize always runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLabelAngleInfo.\n" +
          e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Disposes of the object if it can be disposed
   */
  public void dispose() {

    disposeInner();
  }

  /**
   * Within guarded environment destroy the handle
   */
  private void disposeInner() {
    // The compare-and-set makes dispose and the finalizer race-free, so nativeDestroy runs at most
    // once.
    if (mDisposed.compareAndSet(false, true)) {
      // Destroy handle if it isn't zero
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }
}
