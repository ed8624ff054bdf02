/*
 * Direction message kinds coded 0 to 14, converted from a code back to a constant by fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DirectionMessageType {

  LENGTH(0),
  TIME(1),
  SUMMARY(2),
  TIMEWINDOW(3),
  VIOLATIONTIME(4),
  WAITTIME(5),
  SERVICETIME(6),
  ESTIMATEDARRIVALTIME(7),
  CUMULATIVELENGTH(8),
  STREETNAME(9),
  ALTERNATIVENAME(10),
  BRANCH(11),
  TOWARD(12),
  CROSSSTREET(13),
  EXIT(14);


  private final int mValue;

  DirectionMessageType(int value) {
    mValue = value;
  }

  public static DirectionMessageType fromValue(int value) {
    DirectionMessageType ret = null;
    // Matches on the stored code, not the ordinal; here both agree since codes run in declaration
    // order.
    for (DirectionMessageType x : DirectionMessageType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // A code of 15 or any negative value throws.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionMessageType.values()");
    return ret;
  }

}
