package com.esri.arcgisruntime.internal.jni;

/**
 * The satellite system (GNSS) type.
 */
public enum CoreNMEAGNSSType {
  /**
   * The numbers must match native code. fromValue looks up by these values, not by ordinal, so
   * reordering is harmless but renumbering is not.
   */
  UNKNOWN(0),
  GPS(1),
  GLONASS(2),
  GALILEO(3),
  BDS(4),
  QZSS(5),
  NAVIC(6);

  /**
   * CoreNMEAGNSSType enumerations are associated with integer values
   * used by native code. This returns those values.
   */
  public int getValue() {
    return mValue;
  }

  /**
   * Converts integer identifiers to CoreNMEAGNSSType enumerations.
   * @throws UnsupportedOperationException
   */
  public static CoreNMEAGNSSType fromValue(int value) {
    CoreNMEAGNSSType result = null;
    for (CoreNMEAGNSSType enumeration : CoreNMEAGNSSType.values()) {
      if (value == enumeration.mValue) {
        result = enumeration;
        break;
      }
    }
    // An unknown value throws instead of returning null. For example, fromValue(7) throws.
    if (result == null) throw new UnsupportedOperationException("Value "+value+" not found in CoreNMEAGNSSType.values()");
    return result;
  }

  private CoreNMEAGNSSType(int value)
  {
    this.mValue = value;
  }

  private final int mValue;

}
