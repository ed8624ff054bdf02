/*
 * RGB color wrapper, built either from four channel values or by adopting a native handle, using
 * the handle field and native destroy inherited from CoreColor.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBColor extends CoreColor
{

  /**
   * A zero handle yields null; otherwise the wrapper takes ownership of the handle.
   */
  public static CoreRGBColor fromHandle(long rgbColorHandle)
  {
    CoreRGBColor result = null;
    if (rgbColorHandle != 0)
    {
      result = new CoreRGBColor();
      if (result.handle != 0)
        CoreRGBColor.nativeDestroy(result.handle);
      result.handle = rgbColorHandle;
    }
    return result;
  }

  private CoreRGBColor()
  {
  }

  public CoreRGBColor(short red, short green, short blue, short alpha)
  {
    // The channels are passed to native creation as short values.
    handle = CoreRGBColor.nativeCreateFromValues(red, green, blue, alpha);
  }

  public long getRGBA()
  {
    // Reads the color's RGBA value from native code as a long.
    return CoreRGBColor.nativeGetRGBA(getHandle());
  }

  private native static long nativeCreateFromValues(short red, short green, short blue, short alpha);

  private native static long nativeGetRGBA(long rgbColorHandle);

}
