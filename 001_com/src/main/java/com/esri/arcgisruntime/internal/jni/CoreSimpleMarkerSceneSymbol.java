/*
 * Wraps a native simple marker scene symbol that is created empty, created from a style, color,
 * width, height, depth and anchor position, or adopted from a pointer. Its style can be read and
 * set as an int code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSceneSymbol extends CoreMarkerSceneSymbol {

  /**
   * The public no-arg constructor allocates a native symbol first, so the nonzero check destroys
   * it before pointer is adopted.
   */
  public static CoreSimpleMarkerSceneSymbol a(long pointer) {
    CoreSimpleMarkerSceneSymbol result = null;
    if (pointer != 0) {
      result = new CoreSimpleMarkerSceneSymbol();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  public CoreSimpleMarkerSceneSymbol() {
    this.a = nativeCreate();
  }

  public CoreSimpleMarkerSceneSymbol(gm style, CoreColor color, double width, double height,
                                     double depth, fy anchor_position) {
    // style and anchor_position must be non-null. width, height and depth are passed as doubles
    // without checks, and a null color becomes 0.
    this.a = nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(style.a(),
            color != null ? color.a() : 0, width, height, depth, anchor_position.a());
  }

  public gm d() {
    return gm.a(nativeGetStyle(s()));
  }

  public void a(gm style) {
    nativeSetStyle(s(), style.a());
  }

  private native static long nativeCreate();

  private native static long nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(int style, long color, double width,
                                                                                      double height, double depth, int anchor_position);

  private native static int nativeGetStyle(long handle);

  private native static void nativeSetStyle(long handle, int style);

}
