/*
 * Wraps a native simple marker symbol whose color, outline, size and style are read and written
 * through native getters and setters. Object values cross as handles and the style as an int code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSymbol extends CoreMarkerSymbol {

  /**
   * Because the public no-arg constructor calls nativeCreate, that new native symbol is destroyed
   * here before pointer replaces it.
   */
  public static CoreSimpleMarkerSymbol a(long pointer) {
    CoreSimpleMarkerSymbol result = null;
    if (pointer != 0) {
      result = new CoreSimpleMarkerSymbol();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  public CoreSimpleMarkerSymbol() {
    this.a = nativeCreate();
  }

  public CoreSimpleMarkerSymbol(gn style, CoreColor color, float size) {
    this.a = nativeCreateWith(style.a(), color != null ? color.a() : 0, size);
  }

  public CoreColor d() {
    return CoreColor.a(nativeGetColor(s()));
  }

  public void a(CoreColor CoreColor) {
    // A null color is sent as handle 0.
    nativeSetColor(s(), CoreColor != null ? CoreColor.a() : 0);
  }

  public CoreSimpleLineSymbol e() {
    // The outline comes back wrapped by CoreSimpleLineSymbol.a, which returns null when the native
    // handle is 0.
    return CoreSimpleLineSymbol.a(nativeGetOutline(s()));
  }

  public void a(CoreSimpleLineSymbol outline) {
    // A null outline is sent as 0, and a non-null one passes its own handle.
    nativeSetOutline(s(), outline != null ? outline.s() : 0);
  }

  public float f() {
    return nativeGetSize(s());
  }

  public void f(float size) {
    // Size is a float passed unchanged, and no range is enforced here.
    nativeSetSize(s(), size);
  }

  public gn h() {
    return gn.a(nativeGetStyle(s()));
  }

  public void a(gn style) {
    nativeSetStyle(s(), style.a());
  }

  private native static long nativeCreate();

  private native static long nativeCreateWith(int style, long color, float size);

  private native static long nativeGetColor(long handle);

  private native static long nativeGetOutline(long handle);

  private native static float nativeGetSize(long handle);

  private native static int nativeGetStyle(long handle);

  private native static void nativeSetColor(long handle, long color);

  private native static void nativeSetOutline(long handle, long outline);

  private native static void nativeSetSize(long handle, float size);

  private native static void nativeSetStyle(long handle, int style);
}
