package com.esri.arcgisruntime.internal.jni;

/**
 * An implementation of a {@link CoreDomain} that specifies a range of accepted values.
 */
public class CoreRangeDomain extends CoreDomain {

  /**
   * Creates an instance of this class, given the handle to a native RangeDomain object.
   *
   * @param handle The handle to a native RangeDomain object.
   * @return A new instance of this class, or null if the handle is 0.
   * @hide
   */
  public static CoreRangeDomain fromHandle(long handle) {
    CoreRangeDomain cRangeDomain = null;

    // A zero handle gives null instead of a wrapper.
    if (handle != 0) {
      cRangeDomain = new CoreRangeDomain();
      // The handle goes into field a inherited from CoreDomain.
      cRangeDomain.a = handle;
    }

    return cRangeDomain;
  }

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  private CoreRangeDomain() {
  }

  /**
   * Returns the maximum value that is acceptable.
   *
   * @hide
   * @return The maximum acceptable value.
   */
  public CoreElement getMaxValue() {
    // The bounds are read separately, each call querying native code again.
    return CoreElement.a(nativeGetMaxValue(b()));
  }

  /**
   * Returns the minimum value that is acceptable.
   *
   * @hide
   * @return The minimum acceptable value.
   */
  public CoreElement getMinValue() {
    return CoreElement.a(nativeGetMinValue(b()));
  }

  private static native long nativeGetMaxValue(long handle);

  private static native long nativeGetMinValue(long handle);
}
