/*
 * Maps the native integer type of a dynamic-entity data source to a Java constant and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreDynamicEntityDataSourceType {

  ARCGISSTREAMSERVICE(0);

  private final int mValue;

  CoreDynamicEntityDataSourceType(int value) {
    mValue = value;
  }

  /**
   * Does a linear search over the constants. For example, 0 gives ARCGISSTREAMSERVICE, while any
   * other value throws UnsupportedOperationException rather than returning null.
   */
  public static CoreDynamicEntityDataSourceType fromValue(int value) {
    CoreDynamicEntityDataSourceType result = null;
    for (CoreDynamicEntityDataSourceType enumeration : CoreDynamicEntityDataSourceType.values()) {
      if (value == enumeration.mValue) {
        result = enumeration;
        break;
      }
    }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreDynamicEntityDataSourceType.values()");
    }

    return result;
  }

  /**
   * Returns the integer used by the native side for this constant.
   */
  public int getValue() {
    return mValue;
  }
}
