package com.esri.arcgisruntime.internal.jni;

/**
 * A class representing a color as red, green, blue and alpha values.
 */
public class CoreRGBColor extends CoreColor {

  /**
   * Creates an instance of this class, given the handle to a native ColorRGB object.
   * 
   * @hide
   */
  public static CoreRGBColor fromHandle(long handle) {
    CoreRGBColor cRGBColor = null;

    // A zero handle gives null instead of a wrapper.
    if (handle != 0) {
      cRGBColor = new CoreRGBColor();
      // The handle goes into field handle inherited from CoreColor. This class keeps no handle field of
      // its own.
      cRGBColor.handle = handle;
    }

    return cRGBColor;
  }

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  private CoreRGBColor() {
  

  }

  /**
   * Creates a new instance of a CoreRGBColor.
   *
   * @hide
   * @param red   The red value.
   * @param green The green value.
   * @param blue  The blue value.
   * @param alpha The alpha value.
   */
  public CoreRGBColor(short red, short green, short blue, short alpha) {

    // The native color is built from the four components, and its handle is stored in the
    // inherited field handle.
    handle = nativeCreateFromValues(red, green, blue, alpha);
  }

  /**
   * Gets RGB and alpha combined into a single value.
   *
   * @hide
   * @return The combined RGBA value.
   */
  public long getRGBA() {
    // The four components come back packed in one long. The packing is decided by native code.
    return nativeGetRGBA(getHandle());
  }

  private static native long nativeCreateFromValues(short red, short green, short blue, short alpha);

  private static native long nativeGetRGBA(long handle);
}
