package com.esri.arcgisruntime.internal.jni;

/**
 * Base wrapper of the native fill symbols (simple and picture fill): the fill color and the
 * outline shared by both. Only subclasses create instances.
 */
public class CoreFillSymbol extends CoreSymbol {

  protected CoreFillSymbol() {
  }

  public CoreColor getColor() {
    return CoreColor.fromHandle(nativeGetColor(getHandle()));
  }

  /**
   * A null color is passed to native code as handle 0.
   */
  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  /**
   * The outline, or null when the symbol has none.
   */
  public CoreLineSymbol getOutline() {
    return (CoreLineSymbol) CoreSymbol.createFromHandle(nativeGetOutline(getHandle()));
  }

  /**
   * A null outline is passed to native code as handle 0.
   */
  public void setOutline(CoreLineSymbol outline) {
    nativeSetOutline(getHandle(), outline != null ? outline.getHandle() : 0);
  }

  private static native long nativeGetColor(long handle);

  private static native void nativeSetColor(long handle, long color);

  private static native long nativeGetOutline(long handle);

  private static native void nativeSetOutline(long handle, long outline);
}
