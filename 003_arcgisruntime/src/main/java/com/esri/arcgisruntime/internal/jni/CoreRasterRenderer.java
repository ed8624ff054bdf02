package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class for raster renderer implementations.
 */
public class CoreRasterRenderer {

  // Initialize the runtime environment.
  static {
    // Runs once when the class loads, so the runtime is initialized before any subclass creates a
    // native renderer.
    ArcGISRuntimeEnvironment.initialize();
  }

  // The handle of the underlying native object.
  protected long handle;

  // A boolean used to control that the dispose has been run on the Java layer
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  protected CoreRasterRenderer() {
  }

  /**
   * Returns this object's handle.
   * 
   * @hide
   */
  public long getHandle() {
    return handle;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRasterRenderer.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Subclasses fill handle in their constructors. This base class destroys that native object,
   * once, when the finalizer runs.
   */
  private void dispose() {

    // compareAndSet makes sure only the first call destroys the native renderer.
    if (mDisposed.compareAndSet(false, true)) {

      // Destroy the native object.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Reset handle to zero since the backing native object is destroyed.
      handle = 0;
    }
  }

  private static native void nativeDestroy(long handle);
}
