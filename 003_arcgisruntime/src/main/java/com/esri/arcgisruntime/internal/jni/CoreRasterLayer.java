package com.esri.arcgisruntime.internal.jni;

/**
 * A layer that displays a raster.
 */
public class CoreRasterLayer extends CoreImageAdjustmentLayer {

  /**
   * Creates an instance of this class, given the handle to a native RasterLayer object.
   * 
   * @hide 
   */
  public static CoreRasterLayer fromHandle(long handle) {
    CoreRasterLayer imageServiceRasterLayer = null;

    // A zero handle gives null instead of a wrapper.
    if (handle != 0) {
      imageServiceRasterLayer = new CoreRasterLayer();
      // The handle goes into field handle inherited from CoreImageAdjustmentLayer.
      imageServiceRasterLayer.handle = handle;
    }

    return imageServiceRasterLayer;
  }

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  private CoreRasterLayer() {
  }

  /**
   * Creates a new instance of this class.
   * 
   * @hide 
   */
  public CoreRasterLayer(CoreItem item) {
    // A null item is sent to native code as handle 0.
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  /**
   * Creates a new instance of this class.
   * 
   * @hide 
   */
  public CoreRasterLayer(CoreRaster raster) {
    // A null raster is sent to native code as handle 0.
    handle = nativeCreateWithRaster(raster != null ? raster.getHandle() : 0);
  }

  /**
   * Returns the corresponding property value.
   *
   * @hide
   * @return The Raster object representing the raster.
   */
  public CoreRaster getRaster() {
    // CoreRaster.fromHandle returns the wrapper subclass matching the native raster type, null for
    // a zero handle, and throws for a type it cannot wrap.
    return CoreRaster.createFromHandle(nativeGetRaster(getHandle()));
  }

  /**
   * Sets the corresponding property value.
   *
   * @hide
   * @param renderer The RasterRenderer object to control the display of the image.
   */
  public void setRenderer(CoreRasterRenderer renderer) {
    // A null renderer is sent to native code as handle 0.
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }


  private static native long nativeCreateWithItem(long item);

  private static native long nativeCreateWithRaster(long raster);

  private static native long nativeGetRaster(long handle);

  private static native void nativeSetRenderer(long handle, long renderer);

}
