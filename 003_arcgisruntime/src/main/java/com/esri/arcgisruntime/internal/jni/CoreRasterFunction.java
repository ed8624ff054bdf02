package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native raster function. It is released once, through the finalizer.
 */
public class CoreRasterFunction {
  
  // Initialize the runtime environment.
  static {
    // Runs once when the class loads, so the runtime is initialized before any native call here.
    ArcGISRuntimeEnvironment.initialize();
  }

  // The handle of the underlying native object.
  protected long handle;

  // A boolean used to control that the dispose has been run on the Java layer
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates an instance of this class, given the handle to a native RasterFunction object.
   *
   * @param handle The handle to a native RasterFunction object.
   * @return A new instance of this java class, or null if the handle is 0
   * @hide
   */
  public static CoreRasterFunction fromHandle(long handle) {
    CoreRasterFunction cRasterFunction = null;

    // A zero handle gives null instead of a wrapper.
    if (handle != 0) {
      cRasterFunction = new CoreRasterFunction();
      cRasterFunction.handle = handle;
    }

    return cRasterFunction;
  }

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  protected CoreRasterFunction() {
  }

  /**
   * Creates an instance of a raster function from a file path.
   *
   * @param path The file path.
   */
  public CoreRasterFunction(String path) {
    // The native function is created from the file at path, and this wrapper owns the resulting
    // handle.
    handle = nativeCreateWithPath(path);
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
   * Returns the arguments passed into the raster function.
   *
   * @return Arguments passed in to the raster function.
   * @hide
   */
  public CoreRasterFunctionArguments getArguments() {
    // A zero handle from native code comes back as null.
    return CoreRasterFunctionArguments.fromHandle(nativeGetArguments(getHandle()));
  }

  /**
   * Creates a new function from a JSON string.
   *
   * @param json JSON string.
   * @return A new RasterFunction.
   */
  public static CoreRasterFunction fromJSON(String json) {
    // The native result goes through fromHandle, so a zero handle from nativeFromJSON yields null.
    return CoreRasterFunction.fromHandle(nativeFromJSON(json));
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed rather than rethrown, so super.finalize still runs.
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRasterFunction.\n" + ex.getMessage());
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

  private static native long nativeCreateWithPath(String path);

  private static native void nativeDestroy(long handle);

  private static native long nativeFromJSON(String json);

  private static native long nativeGetArguments(long handle);
}
