/*
 * Wraps a native simple line symbol built from a style, color and width, optionally with a marker
 * style and placement, or adopted from a pointer. Getters and setters move the style, marker style
 * and marker placement as int codes through helper types.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLineSymbol extends CoreLineSymbol {

  /**
   * The no-arg constructor used here already creates a native symbol. It is destroyed before the
   * pointer is adopted, so only the adopted handle remains.
   */
  public static CoreSimpleLineSymbol a(long pointer) {
    CoreSimpleLineSymbol result = null;
    if (pointer != 0) {
      result = new CoreSimpleLineSymbol();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  public CoreSimpleLineSymbol() {
    this.a = nativeCreate();
  }

  public CoreSimpleLineSymbol(gl style, CoreColor color, float width) {
    // style must be non-null, a null color is sent as 0, and width is passed as a float without
    // checks.
    this.a = nativeCreateWith(style.a(), color != null ? color.a() : 0, width);
  }

  public CoreSimpleLineSymbol(gl style, CoreColor color, float width,
                              gk marker_style, gj marker_placement) {
    // marker_style and marker_placement are dereferenced without a null check, so all three
    // style-type arguments must be non-null.
    this.a = nativeCreateWithMarkerStyleAndPlacement(style.a(), color != null ? color.a() : 0, width,
            marker_style.a(), marker_placement.a());
  }

  public gj e() {
    return gj.a(nativeGetMarkerPlacement(s()));
  }

  public void a(gj marker_placement) {
    // Each setter converts its argument with a() before the native call, so a null argument throws
    // in Java before anything reaches native code.
    nativeSetMarkerPlacement(s(), marker_placement.a());
  }

  public gk f() {
    return gk.a(nativeGetMarkerStyle(s()));
  }

  public void a(gk marker_style) {
    nativeSetMarkerStyle(s(), marker_style.a());
  }

  public gl g() {
    return gl.a(nativeGetStyle(s()));
  }

  public void a(gl style) {
    nativeSetStyle(s(), style.a());
  }

  private native static long nativeCreate();

  private native static long nativeCreateWith(int style, long color, float width);

  private native static long nativeCreateWithMarkerStyleAndPlacement(int style, long color, float width, int marker_style,
                                                                    int marker_placement);

  private native static int nativeGetMarkerPlacement(long handle);

  private native static int nativeGetMarkerStyle(long handle);

  private native static int nativeGetStyle(long handle);

  private native static void nativeSetMarkerPlacement(long handle, int marker_placement);

  private native static void nativeSetMarkerStyle(long handle, int marker_style);

  private native static void nativeSetStyle(long handle, int style);
}
