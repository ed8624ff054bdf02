/*
 * Wraps a native simple fill symbol that is created empty, created from a style, fill color and
 * outline, or adopted from a pointer. Its style can be read and set as an int code through a
 * helper type.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleFillSymbol extends CoreFillSymbol {

  /**
   * Uses the public constructor, which itself calls nativeCreate, so that freshly created native
   * symbol is destroyed here before the wrapper adopts pointer.
   */
  public static CoreSimpleFillSymbol a(long pointer) {
    CoreSimpleFillSymbol result = null;
    if (pointer != 0) {
      result = new CoreSimpleFillSymbol();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  public CoreSimpleFillSymbol() {
    this.a = nativeCreate();
  }

  public CoreSimpleFillSymbol(gi style, CoreColor fill_color, CoreLineSymbol outline) {
    // style is dereferenced without a null check, while a null fill color or outline is sent as 0.
    this.a = nativeCreateWith(style.a(), fill_color != null ? fill_color.a() : 0,
            outline != null ? outline.s() : 0);
  }

  public gi d() {
    return gi.a(nativeGetStyle(s()));
  }

  public void a(gi style) {
    nativeSetStyle(s(), style.a());
  }

  private native static long nativeCreate();

  private native static long nativeCreateWith(int style, long fill_color, long outline);

  private native static int nativeGetStyle(long handle);

  private native static void nativeSetStyle(long handle, int style);

}
