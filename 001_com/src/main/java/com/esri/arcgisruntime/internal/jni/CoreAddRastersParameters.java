/*
 * Wraps a native parameters object for adding rasters. The constructor creates the native object
 * and keeps its handle, and every accessor passes that handle to a matching native function. The
 * string getters receive UTF-8 bytes from native code and decode them. Numeric getters return the
 * native double as it is. When the garbage collector finalizes the object, the native object is
 * destroyed once and the handle is zeroed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAddRastersParameters {
  static {
    // Runs when the class is initialized, so the runtime environment is set up before the
    // constructor's first native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards dispose so that nativeDestroy runs at most once, even if dispose is reached more than
   * once or from several threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native pointer owned by this instance. It is 0 after dispose, and the accessors keep passing
   * whatever value it holds.
   */
  protected long handle;

  /** public constructor */
  public CoreAddRastersParameters() {
    handle = nativeCreate();
  }

  /** cast native handle of CoreAddRastersParameters instance */
  public long getHandle() { return handle; }

  /** return Filter */
  public String getFilter() {
    String str = null;
    // Native code returns the value as raw bytes. A null array is kept as a null String, not
    // turned into an empty one.
    byte[] buffer = nativeGetFilter(getHandle());


    if (buffer != null)
      try {

        // UTF-8 is a charset every Java platform must support, so the catch below only converts a
        // checked exception the constructor declares.
        str = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Rethrows as an unchecked runtime exception with the common user-defined failure code and
        // the original exception as cause.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

    return str;
  }

  /** set Filter */
  public void setFilter(String value) {
    // The Java String goes to native code unchanged. Any encoding happens on the native side,
    // unlike the getter, which decodes bytes.
    nativeSetFilter(getHandle(), value);
  }

  /** return InputDirectory */
  public String getInputDirectory() {
    String str = null;
    byte[] buffer = nativeGetInputDirectory(getHandle());


    if (buffer != null)
      try {

        str = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

    return str;
  }

  /** set InputDirectory */
  public void setInputDirectory(String value) {
    nativeSetInputDirectory(getHandle(), value);
  }

  /** return InputFile */
  public String getInputFile() {
    String str = null;
    byte[] buffer = nativeGetInputFile(getHandle());


    if (buffer != null)
      try {

        str = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

    return str;
  }

  /** set InputFile */
  public void setInputFile(String value) {
    nativeSetInputFile(getHandle(), value);
  }

  /** return MaxPixelSizeFactor */
  public double getMaxPixelSizeFactor() {
    // This default is always overwritten by the native result on the next line.
    double retVal = 0.0;

    retVal = nativeGetMaxPixelSizeFactor(getHandle());
    return retVal;
  }

  /** set MaxPixelSizeFactor */
  public void setMaxPixelSizeFactor(double value) {
    nativeSetMaxPixelSizeFactor(getHandle(), value);
  }

  /** return MinPixelSizeFactor */
  public double getMinPixelSizeFactor() {
    double retVal = 0.0;

    retVal = nativeGetMinPixelSizeFactor(getHandle());
    return retVal;
  }

  /** set MinPixelSizeFactor */
  public void setMinPixelSizeFactor(double value) {
    nativeSetMinPixelSizeFactor(getHandle(), value);
  }

  /** return RasterFunctionTemplateFile */
  public String getRasterFunctionTemplateFile() {
    String str = null;
    byte[] buffer = nativeGetRasterFunctionTemplateFile(getHandle());


    if (buffer != null)
      try {

        str = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

    return str;
  }

  /** set RasterFunctionTemplateFile */
  public void setRasterFunctionTemplateFile(String value) {
    nativeSetRasterFunctionTemplateFile(getHandle(), value);
  }

  /** @exclude Perform clean up on object being finalized by the garbage collector */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Any exception from dispose is printed to standard error instead of propagating, so
      // super.finalize in the finally block still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAddRastersParameters.\n" +
                         e.getMessage());
      e.printStackTrace();

    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller flips false to true and enters the block. Later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle means no native object exists, so destroy is skipped.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Zeroing prevents a later destroy of the same pointer.
      handle = 0;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetFilter(long nativeHandle);

  private static native void nativeSetFilter(long nativeHandle, String value);

  private static native byte[] nativeGetInputDirectory(long nativeHandle);

  private static native void nativeSetInputDirectory(long nativeHandle, String value);

  private static native byte[] nativeGetInputFile(long nativeHandle);

  private static native void nativeSetInputFile(long nativeHandle, String value);

  private static native double nativeGetMaxPixelSizeFactor(long nativeHandle);

  private static native void nativeSetMaxPixelSizeFactor(long nativeHandle, double value);

  private static native double nativeGetMinPixelSizeFactor(long nativeHandle);

  private static native void nativeSetMinPixelSizeFactor(long nativeHandle, double value);

  private static native byte[] nativeGetRasterFunctionTemplateFile(long nativeHandle);

  private static native void nativeSetRasterFunctionTemplateFile(long nativeHandle, String value);
}
