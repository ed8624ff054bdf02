/*
 * Wraps a native line symbol handle inherited from CoreSymbol. Anti-aliasing, color and width are
 * each read and written by passing that handle to a native call. Because the constructor is
 * protected, instances come only from createCoreLineSymbolFromHandle or from subclasses.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLineSymbol extends CoreSymbol {
  /**
   * Protected constructor that ensures we can only create instances from factory methods.
   */
  protected CoreLineSymbol() {
    super();
  }

  /**
   * Returns null for a zero handle; otherwise a new wrapper adopts the handle.
   */
  public static CoreLineSymbol createCoreLineSymbolFromHandle(long handle) {
    CoreLineSymbol wrapper = null;
    if (handle != 0) {
      wrapper = new CoreLineSymbol();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
    }
    return wrapper;
  }

  public boolean getAntiAlias() {
    return nativeGetAntiAlias(getHandle());
  }

  public void setAntiAlias(boolean anti_alias) {
    nativeSetAntiAlias(getHandle(), anti_alias);
  }

  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public void setColor(CoreColor color) {
    // A null color is sent as handle 0. The getter wraps whatever handle native code returns
    // through CoreColor.createFromHandle.
    nativeSetColor(getHandle(), color != null? color.getHandle() : 0);
  }

  public float getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setWidth(float width) {
    nativeSetWidth(getHandle(), width);
  }

  public boolean equals(CoreLineSymbol line_symbol_2) {
    // The comparison runs natively on the two handles, with a null argument sent as 0. The
    // parameter type makes this an overload, so Object.equals(Object) is left unchanged.
    return nativeEquals(getHandle(), line_symbol_2 != null? line_symbol_2.getHandle() : 0);
  }

  private static native boolean nativeEquals(long handle, long line_symbol_2_handle);

  private static native boolean nativeGetAntiAlias(long handle);

  private static native long nativeGetColor(long handle);

  private static native float nativeGetWidth(long handle);

  private static native void nativeSetAntiAlias(long handle, boolean anti_alias);

  private static native void nativeSetColor(long handle, long color_handle);

  private static native void nativeSetWidth(long handle, float width);
}
