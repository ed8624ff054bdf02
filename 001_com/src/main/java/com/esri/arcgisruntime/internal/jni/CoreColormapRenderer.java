/*
 * Raster renderer built natively from either a colormap or a color vector. getColormap returns a
 * new CoreColormap wrapper on each call, and that wrapper owns the pointer it received.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreColormapRenderer extends CoreRasterRenderer {
   private static native long nativeCreateWithColormap(long colormapHandle);

   private static native long nativeCreateWithColors(long colorsHandle);

   private static native long nativeGetColormap(long handle);

   private CoreColormapRenderer() {
   }

   public CoreColormapRenderer(CoreColormap colormap) {
      // A null colormap is sent as a zero handle, as is a null vector in the next constructor.
      this.handle = nativeCreateWithColormap(colormap != null ? colormap.getHandle() : 0L);
   }

   public CoreColormapRenderer(CoreVector colorRamp) {
      this.handle = nativeCreateWithColors(colorRamp != null ? colorRamp.getNativeHandle() : 0L);
   }

   public CoreColormap getColormap() {
      return CoreColormap.fromHandle(nativeGetColormap(this.getHandle()));
   }
}
