package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds named arguments for a raster function. Plain string arguments and raster arguments are set
 * and listed separately.
 */
public class CoreRasterFunctionArguments {

  // Initialize the runtime environment.
  static {
    // Runs once when the class loads, so the runtime is initialized before nativeCreate is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // The handle of the underlying native object.
  protected long handle;

  // A boolean used to control that the dispose has been run on the Java layer
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates an instance of this class, given the handle to a native RasterFunctionArguments object.
   *
   * @param handle The handle to a native RasterFunctionArguments object.
   * @return A new instance of this java class, or null if the handle is 0
   * @hide
   */
  public static CoreRasterFunctionArguments fromHandle(long handle) {
    CoreRasterFunctionArguments cRasterFunctionArguments = null;

    // A zero handle gives null instead of a wrapper.
    if (handle != 0) {
      cRasterFunctionArguments = new CoreRasterFunctionArguments(handle);
    }

    return cRasterFunctionArguments;
  }

  /**
   * Creates an instance of a raster function arguments object with no specified arguments.
   *
   * @hide
   */
  public CoreRasterFunctionArguments() {
    // Starts with a native object that has no arguments set.
    handle = nativeCreate();
  }

  private CoreRasterFunctionArguments(long handle) {
    this.handle = handle;
  }

  /**
   * Returns this object's handle.
   *
   * @hide
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Returns the names of the non-raster arguments.
   *
   * @return The names of non-raster arguments.
   * @hide
   */
  public CoreArray getArgumentNames() {
    // Only non-raster argument names appear here. Raster arguments are listed by getRasterNames.
    return CoreArray.fromHandle(nativeGetArgumentNames(getHandle()));
  }

  /**
   * Returns the names of the raster arguments.
   *
   * @return The names of raster arguments.
   * @hide
   */
  public CoreArray getRasterNames() {
    return CoreArray.fromHandle(nativeGetRasterNames(getHandle()));
  }

  /**
   * Sets a non-raster argument of the raster function arguments.
   *
   * @param name  The name of the argument.
   * @param value The value for the argument.
   */
  public void setArgument(String name, String value) {
    // The name and value strings are passed to native code unchanged.
    nativeSetArgument(getHandle(), name, value);
  }

  /**
   * Sets a raster argument of the raster function arguments.
   *
   * @param name   The name of the raster.
   * @param raster A raster that can be used in the raster function.
   */
  public void setRaster(String name, CoreRaster raster) {
    // A null raster is sent as handle 0 under the given name.
    nativeSetRaster(getHandle(), name, raster != null ? raster.getHandle() : 0);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRasterFunctionArguments.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {

    // compareAndSet lets only the first caller destroy the native object.
    if (mDisposed.compareAndSet(false, true)) {

      // Destroy the native object.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Reset handle to zero since the backing native object is destroyed.
      handle = 0;
    }
  }

  private static native long nativeCreate();

  private static native void nativeDestroy(long handle);

  private static native long nativeGetArgumentNames(long handle);

  private static native long nativeGetRasterNames(long handle);

  private static native void nativeSetArgument(long handle, String name, String value);

  private static native void nativeSetRaster(long handle, String name, long value);
}
