package com.esri.arcgisruntime.internal.jni;

/**
 * A raster elevation source, built from the file locations of local raster files.
 */
public class CoreRasterElevationSource extends CoreElevationSource {
  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  private CoreRasterElevationSource() {
  }

  /**
   * Adopts the given handle; zero gives null.
   */
  public static CoreRasterElevationSource createFromHandle(long handle) {
    CoreRasterElevationSource result = null;
    if (handle != 0) {
      result = new CoreRasterElevationSource();
      result.handle = handle;
    }
    return result;
  }

  /**
   * Creates a new RasterElevationSource.
   *
   * @param file_paths Vector of file paths.
   */
  public CoreRasterElevationSource(CoreVector file_paths) {
    // A null vector is sent as handle 0. The new native handle is stored in the inherited field handle.
    handle = nativeCreateWithFilePaths((file_paths != null) ? file_paths.getNativeHandle() : 0);
  }

  /**
   * Returns the file paths of the raster files.
   *
   * @hide
   * @return The file paths.
   */
  public CoreVector getFilePaths() {
    // Each call queries native code again for the paths.
    return CoreVector.fromHandle(nativeGetFilePaths(getHandle()));
  }

  public CoreEnvelope getFullExtent() {
    return CoreEnvelope.createFromHandle(nativeGetFullExtent(getHandle()));
  }

  private static native long nativeCreateWithFilePaths(long file_paths);

  private static native long nativeGetFullExtent(long handle);

  private static native long nativeGetFilePaths(long handle);
}
